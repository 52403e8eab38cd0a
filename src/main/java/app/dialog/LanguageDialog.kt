/*
 * Shows a single-choice language picker whose initial selection comes from the stored language_key
 * preference. One IntRef holds the selected index and is passed to both the choice listener and
 * the OK listener, so both work on the same mutable holder. Cancel uses a DialogClickDispatcher
 * built with DEFAULT_VALUE.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.preference.PreferenceManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.tubeforces.sub4sub.R
import kotlin.jvm.internal.Ref

class LanguageDialog : BaseDialogFragment() {

    interface Callback {
        fun onSelected()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val languages = arrayOf(
        "বাংলা",
        "English",
        "Pilipino",
        "हिंदी",
        "bahasa Indonesia",
        "Português",
        "සිංහල",
        "Tiếng Việt",
        "German",
        "French",
        "Russian"
    );
    @JvmField
    var listener: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val selected = Ref.IntRef()
            val sharedPref = PreferenceManager.getDefaultSharedPreferences(it)
            val language = sharedPref.getString("language_key", "en")
            // Maps the stored code to its position in languages, e.g. "hi" gives 3, which is
            // "हिंदी"; a missing key reads as "en", and an unknown code also falls back to 1,
            // English.
            selected.element = when (language) {
                "en" -> 1
                "hi" -> 3
                "vi" -> 7
                "si" -> 6
                "pt" -> 5
                "in" -> 4
                "fil" -> 2
                "de" -> 8
                "fr" -> 9
                "ru" -> 10
                "bn" -> 0
                else -> 1
            }
            // show() builds and displays the AlertDialog at once and returns it as this fragment's
            // dialog.
            return MaterialAlertDialogBuilder(it, R.style.ThemeOverlay_App_MaterialAlertDialog)
                .setTitle("Choose Language...")
                .setNeutralButton(
                    resources.getString(R.string.label_cancel),
                    DialogClickDispatcher(DEFAULT_VALUE)
                )
                .setPositiveButton(
                    resources.getString(R.string.labelOk),
                    LanguageSelectListener(
                        it,
                        selected,
                        this
                    )
                )
                .setSingleChoiceItems(
                    languages,
                    selected.element,
                    ChoiceListener(DEFAULT_VALUE + 2, selected)
                ).show()
        }
        // Reached only when activity is null, because the let block returns in every other case.
        throw IllegalStateException("Activity cannot be null")

    }
}
