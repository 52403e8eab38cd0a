/*
 * Shows a five-star rating dialog with a reaction emoji and message, then reports the chosen star
 * count to a RatingListener. onCreate reads the feedback threshold from the arguments.
 * onCreateDialog inflates the layout, stores the star views and wires each star to fill the stars
 * and update the reaction. The first onStart after creation grows the dialog in and wires the Rate
 * button; when the grow-in ends, it posts a runnable that preselects one star. Rate plays a
 * shrink-out whose end listener reports selectedRating and dismisses. selectedRating is the state
 * shared between star taps and that report.
 */
package app.clicklisteners

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tubeforces.sub4sub.R

class RatingDialog : DialogFragment() {

    /**
     * onCreateDialog assigns every lateinit view below. Reading one before that, for example from
     * a runnable posted too early, throws.
     */
    lateinit var dialogLayout: ConstraintLayout
    lateinit var rateButton: AppCompatButton
    lateinit var rating1Holder: FrameLayout
    lateinit var rating2Holder: FrameLayout
    lateinit var rating3Holder: FrameLayout
    lateinit var rating4Holder: FrameLayout
    lateinit var rating5Holder: FrameLayout
    lateinit var rating1: LottieAnimationView
    lateinit var rating2: LottieAnimationView
    lateinit var rating3: LottieAnimationView
    lateinit var rating4: LottieAnimationView
    lateinit var rating5: LottieAnimationView
    /**
     * onCreate replaces this with the argument value whenever arguments exist. If the key is
     * missing, getInt gives 0, so every rating from 1 to 5 counts as at or above it.
     */
    var minRateForFeedback = 4
    var listener: RatingListener? = null
    /**
     * This is the star count reported when Rate's shrink-out ends. fillStars sets it, and it stays
     * 0 until the first fill.
     */
    @JvmField
    var selectedRating = 0
    @JvmField
    var pendingAction = false
    /**
     * This flag makes onStart's grow-in and Rate wiring run once per created dialog.
     * onCreateDialog sets it back to false, so a rebuilt dialog is wired again.
     */
    var started = false

    companion object {
        const val ZERO = 0

        /**
         * This runs on the main thread. It fills stars up to rate, which also sets selectedRating,
         * and hides the reaction block if it is showing. The view returns to the plain star state
         * while keeping the new selection.
         */
        private class AnimationStartRunnable(val rating: RatingDialog, val rate: Int) : Runnable {
            override fun run() {
                rating.fillStars(rate)
                rating.dialogLayout.findViewById<View>(R.id.labelReactContainer)?.let { container ->
                    if (container.visibility == View.VISIBLE) {
                        container.visibility = View.GONE
                    }
                }

            }
        }

        /**
         * Swaps the description label for the reaction block. The description is hidden only if it
         * is visible, while the reaction block is always made visible.
         */
        @JvmStatic
        fun showReactLabel(v: View) {
            val label = v.findViewById<TextView>(R.id.labelDesc)
            val reactLabel = v.findViewById<FrameLayout>(R.id.labelReactContainer)

            if (label.visibility == View.VISIBLE) {
                label.visibility = View.GONE
            }
            reactLabel.visibility = View.VISIBLE
        }

        /**
         * Gives each star holder a listener that reveals the Rate button and posts a star fill. A
         * view keeps a single click listener, so calling this replaces the listeners
         * onCreateDialog set, and taps then no longer update the emoji or message.
         */
        @JvmStatic
        fun setupStarListeners(rating: RatingDialog, dialogLayout: ConstraintLayout) {
            val button = dialogLayout.findViewById<Button>(R.id.btnRate)
            rating.getRatingHolder(1)?.setOnClickListener {
                button?.visibility = View.VISIBLE
                notifyListenerDelayed(rating, 1)
            }

            rating.getRatingHolder(2)?.setOnClickListener {
                button?.visibility = View.VISIBLE
                notifyListenerDelayed(rating, 2)
            }

            rating.getRatingHolder(3)?.setOnClickListener {
                button?.visibility = View.VISIBLE
                notifyListenerDelayed(rating, 3)

            }
            rating.getRatingHolder(4)?.setOnClickListener {
                button?.visibility = View.VISIBLE
                notifyListenerDelayed(rating, 4)

            }

            rating.getRatingHolder(5)?.setOnClickListener {
                button?.visibility = View.VISIBLE
                notifyListenerDelayed(rating, 5)
            }
        }

        /**
         * Posts AnimationStartRunnable to the main looper with a 10 ms delay. No RatingListener is
         * called here, despite what the caller might expect.
         */
        fun notifyListenerDelayed(rating: RatingDialog, rate: Int) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(AnimationStartRunnable(rating, rate), 10)
        }
    }

    interface RatingListener {
        fun onRatingSelected(rating: Int)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            minRateForFeedback = it.getInt("_key_min_rate_for_feedback_")
        }
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.Theme_RatingAgentTheme), R.style.CutShapeTheme)
        // Reset here so that onStart wires this newly built dialog, even when the fragment builds
        // its dialog again.
        started = false
        val inflater = LayoutInflater.from(requireContext())
        val layout = inflater.inflate(R.layout.dialog_rating, null)
        dialogLayout = layout.findViewById(R.id.dialog)
        rateButton = layout.findViewById(R.id.btnRate)

        rating1Holder = layout.findViewById(R.id.rating1Holder)
        rating2Holder = layout.findViewById(R.id.rating2Holder)
        rating3Holder = layout.findViewById(R.id.rating3Holder)
        rating4Holder = layout.findViewById(R.id.rating4Holder)
        rating5Holder = layout.findViewById(R.id.rating5Holder)

        rating1 = layout.findViewById(R.id.rating1)
        rating2 = layout.findViewById(R.id.rating2)
        rating3 = layout.findViewById(R.id.rating3)
        rating4 = layout.findViewById(R.id.rating4)
        rating5 = layout.findViewById(R.id.rating5)

        // Each star tap fills the stars, shows the reaction block, then sets the emoji, message
        // and button text. For example, tapping star 3 fills stars 1 to 3, sets selectedRating to
        // 3, and shows the third emoji with the sad message.
        rating1Holder.setOnClickListener {
            fillStars(1)
            showReactLabel(layout)
            updateReactLabel(1, layout)
        }

        rating2Holder.setOnClickListener {
            fillStars(2)
            showReactLabel(layout)
            updateReactLabel(2, layout)
        }

        rating3Holder.setOnClickListener {
            fillStars(3)
            showReactLabel(layout)
            updateReactLabel(3, layout)
        }

        rating4Holder.setOnClickListener {
            fillStars(4)
            showReactLabel(layout)
            updateReactLabel(4, layout)
        }

        rating5Holder.setOnClickListener {
            fillStars(5)
            showReactLabel(layout)
            updateReactLabel(5, layout)
        }

        return builder
            .setView(layout)
            .setCancelable(false)
            .create()
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onStart() {
        super.onStart()
        // Any later onStart, such as one after coming back from another screen, leaves the dialog
        // as it is: no second grow-in and no second Rate listener.
        if (started) {
            return
        }
        Log.d("RatingDialog", "onStart: called")
        started = true
        val alertDialog = dialog as AlertDialog?
        val window = alertDialog?.window
        val decorView = window?.decorView

        val anim = ObjectAnimator.ofPropertyValuesHolder(
            decorView,
            PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
            PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        )

        // When the grow-in ends, one star is filled. selectedRating is therefore 1 until the user
        // taps a star, and Rate would report 1.
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                notifyListenerDelayed(this@RatingDialog, 1)
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

        anim.duration = 250
        anim.start()

        // 250 ms shrink-out. RatingDismissListener then reports and dismisses. The first tap
        // takes the listener off, so a second tap during the shrink-out reports nothing more.
        alertDialog?.findViewById<Button>(R.id.btnRate)?.setOnClickListener { button ->
            button.setOnClickListener(null)
            alertDialog?.let {
                ObjectAnimator.ofPropertyValuesHolder(
                    it.window?.decorView,
                    android.animation.PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                    android.animation.PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f),
                    android.animation.PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f)
                ).also { animation ->
                    animation.duration = 250
                    animation.addListener(RatingDismissListener(this))
                    animation.start()
                }


            }

        }
        Log.d("RatingDialog", "onStart: end")
    }

    /**
     * Maps 1 to 5 onto the holders. Any other value gives null, which callers step over with ?.
     */
    fun getRatingHolder(rate: Int): FrameLayout? {
        return when (rate) {
            1 -> rating1Holder
            2 -> rating2Holder
            3 -> rating3Holder
            4 -> rating4Holder
            5 -> rating5Holder
            else -> null
        }
    }

    /**
     * This uses the same 1 to 5 mapping for the star images. 0 and other values give null, which
     * fillStars relies on.
     */
    fun getStar(rate: Int): LottieAnimationView? {
        return when (rate) {
            1 -> rating1
            2 -> rating2
            3 -> rating3
            4 -> rating4
            5 -> rating5
            else -> null
        }
    }

    /**
     * Star 5 uses its own empty drawable, while stars 1 to 4 share one.
     */
    fun resetStars() {
        getStar(1)?.setImageResource(R.drawable.rate_star_empty)
        getStar(2)?.setImageResource(R.drawable.rate_star_empty)
        getStar(3)?.setImageResource(R.drawable.rate_star_empty)
        getStar(4)?.setImageResource(R.drawable.rate_star_empty)
        getStar(5)?.setImageResource(R.drawable.star_rate_empty_5)

    }

    /**
     * The range starts at ZERO, whose getStar is null, so only stars 1 to rate are filled. For
     * example, rate 3 resets all five, fills 1, 2 and 3, and sets selectedRating to 3.
     */
    fun fillStars(rate: Int) {
        resetStars()
        (ZERO..rate).forEach {
            getStar(it)?.setImageResource(R.drawable.star_rate_fill)
        }
        selectedRating = rate
    }

    fun updateReactLabel(rate: Int, v: View) {
        val label = v.findViewById<TextView>(R.id.labelReact)
        val reactLabel = v.findViewById<ViewGroup>(R.id.labelReactContainer)
        val emojiContainer = v.findViewById<ViewGroup>(R.id.lavContainer)
        // beginDelayedTransition must be called before the changes below. That way the label's
        // fade and the emoji container's bounds change animate on the next layout pass, rather
        // than jumping.
        val controlledTransition = androidx.transition.Fade().apply {
            mode = androidx.transition.Fade.IN or androidx.transition.Fade.OUT
        }
        val emojiTransition = androidx.transition.ChangeBounds()
        TransitionManager.beginDelayedTransition(reactLabel, controlledTransition)
        TransitionManager.beginDelayedTransition(emojiContainer, emojiTransition)

        // Ratings 1 to 3 each get their own emoji and share the sad message. Ratings 4 and 5 each
        // get their own emoji and share the love message.
        if (rate <= 3) {
            val anim = v.findViewById<ImageView>(R.id.lav)
            when (rate) {
                1 -> {
                    anim.setImageResource(R.drawable.emoji_rate_1)
                }
                2 -> {
                    anim.setImageResource(R.drawable.emoji_rate_2)
                }
                else -> {
                    anim.setImageResource(R.drawable.emoji_rate_3)
                }
            }
            label.text = context?.resources?.getString(R.string.label_sad_react_message)
        } else {
            val anim = v.findViewById<ImageView>(R.id.lav)
            anim.setImageResource(if (rate == 4) R.drawable.emoji_rate_4 else R.drawable.emoji_rate_5)
            label.text = context?.resources?.getString(R.string.label_love_react_message)
        }
        val button = v.findViewById<Button>(R.id.btnRate)
        // This is the same threshold test as RatingController.onRatingSelected, so the text
        // matches where Rate will lead. With 5, ratings 1 to 4 show the plain rate text and 5
        // shows the Play Store text.
        val message = if (rate < minRateForFeedback) {
            context?.resources?.getString(R.string.btn_rate)
        } else {
            context?.resources?.getString(R.string.btn_rate_google_play)
        }
        button.text = message

    }


    /**
     * Reports selectedRating before dismissing, so the controller acts while this fragment is
     * still attached. After onDetach the listener is null and only the dismiss runs.
     */
    class RatingDismissListener(private val ratingDialog: RatingDialog) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            ratingDialog.listener?.let {
                it.onRatingSelected(ratingDialog.selectedRating)
            }
            Log.d("RatingDialog", "onAnimationEnd: called")
            ratingDialog.dismiss()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
