/*
 * Drives the rate-the-app flow: it shows RatingDialog, then sends the chosen rating either to the
 * Play Store or to FeedbackDialog, and turns submitted feedback into a mail chooser. Builder
 * collects the settings and checks the address, and the constructor copies them into read-only
 * fields. Each dialog is created lazily once per controller and reused. The controller sets itself
 * as that dialog's listener right before each show. completionListener hears only about an opened
 * store or a started mail chooser.
 */
package app.clicklisteners

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.tubeforces.sub4sub.R

class RatingController(builder: Builder) : RatingDialog.RatingListener,
    FeedbackDialog.FeedbackListener {
    /**
     * These are lazy, so each fragment is built on first use and the same instance is reused
     * afterwards. Its dialog field then shows whether it is already on screen.
     */
    val ratingDialogProvider: Lazy<RatingDialog>
    val feedbackDialogProvider: Lazy<FeedbackDialog>
    val activity: AppCompatActivity
    val cancelable: Boolean
    val minRateForFeedback: Int
    val email: String?
    val completionListener: RatingCompletionListener?

    companion object {
        // These are the option codes FeedbackDialog passes to onFeedbackSelected.
        const val SEND_FEEDBACK = 2
        const val REMIND_LATER = 4
    }

    init {
        activity = builder.activity
        cancelable = builder.cancelable
        minRateForFeedback = builder.minRateForFeedback
        email = builder.email
        completionListener = builder.completionListener
        ratingDialogProvider = lazy {
            // The threshold travels in the fragment arguments, which RatingDialog reads in
            // onCreate. This is how the button text there follows the same cut-off as
            // onRatingSelected.
            val minRateForFeedback = minRateForFeedback
            val bundle = Bundle().apply {
                putInt("_key_min_rate_for_feedback_", minRateForFeedback)
            }
            RatingDialog().apply {
                arguments = bundle
            }
        }
        feedbackDialogProvider = lazy {
            FeedbackDialog()
        }
    }

    override fun onFeedbackSelected(option: Int) {
        // Only SEND_FEEDBACK has a branch. REMIND_LATER and any other code do nothing and do not
        // call completionListener.
        when (option) {
            SEND_FEEDBACK -> {
                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "plain/text"
                    putExtra(Intent.EXTRA_EMAIL, arrayOf(email))

                    val text = "Feedback: ${activity.resources.getString(R.string.app_name)}"

                    putExtra(Intent.EXTRA_SUBJECT, text)
                    // The text typed in the feedback dialog is the mail's body.
                    putExtra(Intent.EXTRA_TEXT, feedbackDialogProvider.value.feedbackInput?.text?.toString())
                }
                // A chooser lets the user pick a mail app. Completion is reported as soon as the
                // chooser starts, not when a mail is actually sent.
                activity.startActivity(Intent.createChooser(emailIntent, "Send Mail"))
                completionListener?.onComplete()
            }
        }
    }

    override fun onRatingSelected(rating: Int) {
        when {
            // With the Builder default of 5, ratings 1 to 4 open the feedback form and 5 opens the
            // store. RatingDialog uses the same test to pick its button text.
            rating < minRateForFeedback -> {
                val dialog = feedbackDialogProvider.value.dialog
                // This check skips a second show while the form is visible. Before the first show,
                // dialog is null, so the form is shown.
                if (dialog == null || !dialog.isShowing) {
                    feedbackDialogProvider.value.isCancelable = cancelable
                    feedbackDialogProvider.value.listener = this
                    feedbackDialogProvider.value.show(
                        activity.supportFragmentManager,
                        FeedbackDialog::class.java.simpleName
                    )
                }
            }
            else -> {
            // A market: URI opens the store app. If no app handles it, ActivityNotFoundException
            // falls back to the web page for the same package name.
            try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=${activity.applicationContext.packageName}")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=${activity.applicationContext.packageName}")
                    )
                )
            }
            completionListener?.onComplete()
            }
        }
    }

    fun showRatingDialog() {
        // Any exception thrown while showing is only printed. A failed show leaves the caller
        // running with no dialog and no completion call.
        try {
            val dialog = ratingDialogProvider.value.dialog
            if (dialog == null || !dialog.isShowing) {
                ratingDialogProvider.value.isCancelable = cancelable
                ratingDialogProvider.value.listener = this
                ratingDialogProvider.value.show(
                    activity.supportFragmentManager,
                    RatingDialog::class.java.simpleName
                )
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }
    }

    data class Builder(var activity: AppCompatActivity) {
        var cancelable = true
        var minRateForFeedback = 5
        var email: String? = null
        var completionListener: RatingCompletionListener? = null
        var requireEmail = true

        fun build(): RatingController {

            // When requireEmail is true, both a null and an empty email fail. error throws
            // IllegalStateException, so build returns a controller without an address only when
            // requireEmail is false.
            if (requireEmail && (email?.isEmpty() == true || email == null)) {
                error("you must provide mail for feedback when you enable feedback")
            }
            return RatingController(this)
        }
    }

    interface RatingCompletionListener {
        fun onComplete()
    }
}
