/*
 * Full-screen dialog showing the instant-offer layout over a dark overlay with a fade animation,
 * kept open on outside touches; setup errors are printed and swallowed.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Window
import com.tubeforces.sub4sub.R

class TalraDorDialog(context: Context) : Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen) {

    init {
        try {
            // Window features must be requested before setContentView, which is why the content is
            // set last.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(androidx.core.content.ContextCompat.getColor(context, R.color.overlay_dark_80)))
            window?.attributes?.windowAnimations = R.style.DialogFadeAnimation
            setCanceledOnTouchOutside(false)
            setContentView(R.layout.dialog_instant_offer)
        }
        catch(ex:Exception){ ex.printStackTrace()}
    }

}
