/*
 * Shows a non-cancelable feedback form in a Material dialog, animates it in and out, and reports
 * the user's choice to a FeedbackListener. onCreateDialog inflates the layout and keeps the text
 * field. onStart runs after the dialog exists; it plays a grow-in and wires the Submit and Not Now
 * buttons. Each button plays a shrink-out whose end listener reports an option code and then
 * dismisses the fragment.
 */
package app.clicklisteners

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tubeforces.sub4sub.R

class FeedbackDialog : DialogFragment() {
    /**
     * The owner sets this before showing. While it is null, either button only dismisses. onDetach
     * clears it, so an animation that ends after detach reports nothing.
     */
    var listener: FeedbackListener? = null
    /**
     * onCreateDialog assigns this, so it stays null until the dialog is built. The receiver of
     * SEND_FEEDBACK reads its text for the mail body.
     */
    var feedbackInput: EditText? = null

    interface FeedbackListener {
        fun onFeedbackSelected(option: Int)
    }
    
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            MaterialAlertDialogBuilder(ContextThemeWrapper(requireContext(), R.style.Theme_RatingAgentTheme), R.style.CutShapeTheme)
        val inflater = LayoutInflater.from(requireContext())
        val layout = inflater.inflate(R.layout.dialog_send_feedback, null)
        feedbackInput = layout.findViewById(R.id.etFeedback)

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
        // There is no once-only flag here, unlike RatingDialog. Every onStart, including one after
        // returning to the screen, replays the grow-in and sets the button listeners again.
        val alertDialog = dialog as AlertDialog?
        val window = alertDialog?.window
        val decorView = window?.decorView

        // Scale and alpha go from 0 to 1 together over 250 ms, so the dialog grows from its centre
        // while fading in.
        val anim = ObjectAnimator.ofPropertyValuesHolder(
            decorView,
            PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
            PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
            PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f)
        )
        anim.duration = 250
        anim.start()

        // Submit shrinks out in 150 ms, faster than Not Now's 250 ms. The choice is reported only
        // when the shrink-out ends, not on the tap itself.
        alertDialog?.findViewById<Button>(R.id.btnSubmit)?.setOnClickListener{
            alertDialog?.let {
                ObjectAnimator.ofPropertyValuesHolder(
                    it.window?.decorView,
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 0.0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f),
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f)
                ).also { animation ->
                    animation.duration = 150
                    animation.addListener(FeedbackSubmitListener(this))
                    animation.start()
                }
            }
        }

        alertDialog?.findViewById<Button>(R.id.btnNotNow)?.setOnClickListener{
            alertDialog?.let {
                ObjectAnimator.ofPropertyValuesHolder(
                    it.window?.decorView,
                    PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f),
                    PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f)
                ).also { animation ->
                    animation.duration = 250
                    animation.addListener(FeedbackDismissListener(this))
                    animation.start()
                }
            }
        }
    }

    class FeedbackSubmitListener(val feedback: FeedbackDialog) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {

        }

        /**
         * The report comes before dismiss, so the receiver can still read feedbackInput and start
         * the mail chooser while this fragment is still attached.
         */
        override fun onAnimationEnd(animation: Animator) {

            feedback.listener?.let {
                it.onFeedbackSelected(app.clicklisteners.RatingController.SEND_FEEDBACK)

            }
            feedback.dismiss()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }

    class FeedbackDismissListener(val feedback: FeedbackDialog) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        /**
         * REMIND_LATER is reported the same way. RatingController has no branch for this code, so
         * in practice this path only closes the dialog.
         */
        override fun onAnimationEnd(animation: Animator) {
            feedback.listener?.let {
                it.onFeedbackSelected(app.clicklisteners.RatingController.REMIND_LATER)
            }
            feedback.dismiss()
        }

        override fun onAnimationCancel(animation: Animator) {}

        override fun onAnimationRepeat(animation: Animator) {}
    }
}
