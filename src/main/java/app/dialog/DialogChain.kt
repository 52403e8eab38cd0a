/*
 * Shows the dialogs in the list one after another, each opening when the previous one is
 * dismissed.
 */
package app.dialog

import androidx.fragment.app.FragmentManager
import java.util.ArrayList

class DialogChain(private val fragmentManager: FragmentManager) {
    val dialogs: ArrayList<BaseDialogFragment> = arrayListOf()

    fun showChain() {
        for ((i, dialog) in dialogs.withIndex()) {
            // The last dialog gets no callback, so the chain ends there; dialogs added after
            // showChain are not linked, and an IllegalStateException from show empties the list.
            if (i + 1 < dialogs.size)
                dialog.dismissCallback = object : BaseDialogFragment.DismissCallback {
                    override fun onDismiss() {
                        try {
                            dialogs[i + 1].show(fragmentManager, "chained dialog ${i + 1}")
                        } catch (e: IllegalStateException) {
                            dialogs.clear()
                        }
                    }
                }
        }
        if (dialogs.isNotEmpty())
            try {
                dialogs[0].show(fragmentManager, "chained dialog")
            } catch (e: IllegalStateException) {
                dialogs.clear()
            }
    }
}
