/*
 * A title-less dialog with a transparent window, fade animations and no cancel on outside touch,
 * showing the given layout.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import androidx.annotation.LayoutRes
import com.tubeforces.sub4sub.R

class TransparentDialog(context: Context, @LayoutRes layout: Int) : Dialog(context) {

    init {
        // This must run before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.attributes?.windowAnimations = R.style.DialogFadeAnimation

        setCanceledOnTouchOutside(false)

        setContentView(layout)
    }
}
