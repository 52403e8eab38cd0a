package app.choosevideo

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Keeps touches on the sheet's own background from reaching what lies behind it. */
class TouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean = true
}
