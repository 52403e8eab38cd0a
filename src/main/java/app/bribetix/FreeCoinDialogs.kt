package app.bribetix

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.DailyBonusDialog
import app.dialog.InviteDialog
import com.velnonor.sub4sub.screens.main.MainActivity

/*
 * The free-coins screen's "invite friends" and "daily bonus" entries. They are no screens of their
 * own: each is the main screen's dialog for the job, built over the main screen (whose user
 * listener claims the daily bonus).
 */

object InviteFriendFragment {
    /** The tag MainActivity shows its invite dialog under. */
    const val TAG = "TAG_INVITE_DIALOG"

    fun newInstance(): (MainActivity) -> DialogFragment = { InviteDialog(it.sharedPref) }
}

object DailyBonusFragment {
    const val TAG = "TAG_DAILY_BONUS_DIALOG"

    fun newInstance(): (MainActivity) -> DialogFragment = { activity ->
        DailyBonusDialog(activity.sharedPref).apply { userClickListener = activity }
    }
}

/**
 * Shows [dialog] over the main screen under [tag]. A dialog has no container, back stack entry or
 * transition, so [containerId], [addToBackStack] and [animation] play no part.
 */
fun Fragment.replaceFragment(
    dialog: (MainActivity) -> DialogFragment,
    containerId: Int,
    fragmentManager: FragmentManager,
    tag: String,
    addToBackStack: Boolean,
    animation: Boolean
) {
    dialog(requireActivity() as MainActivity).show(fragmentManager, tag)
}
