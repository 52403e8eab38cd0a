/*
 * Applies the language picked in LanguageDialog when a dialog button is pressed, then notifies the
 * dialog's callback and dismisses the dialog. The choice is read from the shared IntRef at click
 * time, not from the button index i. Whatever last wrote checkedItem.element therefore decides the
 * language.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import app.ui.LocaleHelper;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.IntRef;

public final class LanguageSelectListener implements DialogInterface.OnClickListener {

    public final FragmentActivity activity;
    public final IntRef checkedItem;
    public final LanguageDialog owner;

    public LanguageSelectListener(FragmentActivity fragmentActivity, IntRef checkedItem, LanguageDialog languageDialog) {
        this.activity = fragmentActivity;
        this.checkedItem = checkedItem;
        this.owner = languageDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        FragmentActivity fragmentActivity = this.activity;
        IntRef checkedItem = this.checkedItem;
        LanguageDialog languageDialog = this.owner;
        // Both checks throw if the captured activity or IntRef is null, before any language is
        // set.
        Intrinsics.checkNotNullParameter(fragmentActivity, "$it");
        Intrinsics.checkNotNullParameter(checkedItem, "$checkedItem");
        // Positions 0 through 10 map to fixed language tags in list order; for example, element 3
        // sets "hi". Any other value leaves the language unchanged but still runs the callback and
        // the dismiss below.
        switch (checkedItem.element) {
            case 0:
                LocaleHelper.setLanguage(fragmentActivity, "bn");
                break;
            case 1:
                LocaleHelper.setLanguage(fragmentActivity, "en");
                break;
            case 2:
                LocaleHelper.setLanguage(fragmentActivity, "fil");
                break;
            case 3:
                LocaleHelper.setLanguage(fragmentActivity, "hi");
                break;
            case 4:
                LocaleHelper.setLanguage(fragmentActivity, "in");
                break;
            case 5:
                LocaleHelper.setLanguage(fragmentActivity, "pt");
                break;
            case 6:
                LocaleHelper.setLanguage(fragmentActivity, "si");
                break;
            case 7:
                LocaleHelper.setLanguage(fragmentActivity, "vi");
                break;
            case 8:
                LocaleHelper.setLanguage(fragmentActivity, "de");
                break;
            case 9:
                LocaleHelper.setLanguage(fragmentActivity, "fr");
                break;
            case 10:
                LocaleHelper.setLanguage(fragmentActivity, "ru");
                break;
        }
        // The language is stored before onSelected runs, so the callback acts after the change. A
        // null listener skips the notification, but the dialog is still dismissed.
        LanguageDialog.Callback callback = languageDialog.listener;
        if (callback != null) {
            callback.onSelected();
        }
        languageDialog.dismiss();
    }
}
