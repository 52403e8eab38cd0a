/*
 * Clicking the span calls onSuccess on the owning NumberPickerDialog's resultListener, if one is
 * set.
 */
package app.dialog

import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(val owner: NumberPickerDialog) : ClickableSpan() {

    override fun onClick(widget: View) {
        owner.apply {
            resultListener?.onSuccess()
        }
    }
}
