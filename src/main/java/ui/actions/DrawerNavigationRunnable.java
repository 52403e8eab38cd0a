/*
 * Runs one of two actions picked by kind. Kind 0 logs a fragment strict-mode violation with the
 * fragment's name and rethrows it. Any other kind handles a drawer menu click for MainActivity: it
 * logs an analytics event for the item, then opens a screen, dialog or external intent, or signs
 * out. Target and argument swap roles between the two: a fragment name and a violation, or a menu
 * item and an activity.
 */
package ui.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.fragment.app.strictmode.Violation;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

import app.dialog.LanguageDialog;
import app.main.jobs.RecreateListener;
import app.ui.UiHelpersKt;
import app.ui.binding.MainActivityBinding;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.velnonor.sub4sub.screens.app_rules.AppRulesActivity;
import com.velnonor.sub4sub.screens.faq.FaqActivity;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import com.velnonor.sub4sub.screens.splash.SplashActivity;
import com.tubeforces.sub4sub.R;
import kotlin.jvm.internal.Intrinsics;

public final class DrawerNavigationRunnable implements Runnable {
    public final int kind;

    public final Object target;

    public final Object argument;

    public DrawerNavigationRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                String fragmentName = (String) this.target;
                Violation violation = (Violation) this.argument;
                // Logged first so the cause is recorded before the rethrown violation propagates
                // to the caller.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                throw violation;
            }
            default: {
                // The switch below compares resource ids, which must match the drawer menu's item
                // ids.
                MenuItem item = (MenuItem) this.target;
                MainActivity activity = (MainActivity) this.argument;
                // Each known item id logs its analytics event name before acting; ids not listed
                // fall to default and do nothing.
                switch (item.getItemId()) {
                    case R.id.appRulesId:
                        // Event names differ in style per item, for example "nav_faq" versus
                        // "LogOut_NavDrawer", so reports must match them exactly.
                        activity.getAnalytics().logEvent("nav_app_rules");
                        UiHelpersKt.openActivity(activity, AppRulesActivity.class);
                        break;
                    case R.id.buyCoinId: {
                        activity.getAnalytics().logEvent("nav_buy_coin");
                        // binding is read from the activity field and must be set before any
                        // drawer click, or this branch throws.
                        MainActivityBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The bottom bar is moved to the purchase tab first, so its highlight
                        // matches the destination reached through the nav controller with default
                        // options.
                        binding.bottomNav.setSelectedItemId(R.id.purchase_fragment);
                        Navigation.findNavController(activity, R.id.fragment_container)
                                .navigate(R.id.purchase_fragment, null, new NavOptions.Builder().build());
                        break;
                    }
                    case R.id.emailId:
                        activity.getAnalytics().logEvent("nav_email");
                        try {
                            // SENDTO with a mailto: URI limits matches to apps that handle mail
                            // addresses.
                            Intent intent = new Intent("android.intent.action.SENDTO");
                            // A chooser is used for the mailto intent. If no app can handle it, a
                            // long toast is shown instead.
                            intent.setData(Uri.parse("mailto:" + activity.getString(R.string.feedback_email_link)));
                            activity.startActivity(Intent.createChooser(intent, "Send Email"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No application can handle this request.", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                        break;
                    case R.id.faqId:
                        activity.getAnalytics().logEvent("nav_faq");
                        UiHelpersKt.openActivity(activity, FaqActivity.class);
                        break;
                    case R.id.inviteFriendsId:
                        activity.getAnalytics().logEvent("Invite_Friend_NavDrawer");
                        // The invite item delegates to the activity's own invite dialog.
                        activity.showInviteDialog();
                        break;
                    case R.id.languageId: {
                        activity.getAnalytics().logEvent("nav_language");
                        // A new dialog is built on each click. Its listener gets the activity, and
                        // the tag names it in the fragment manager.
                        LanguageDialog dialog = new LanguageDialog();
                        dialog.listener = new RecreateListener(activity);
                        dialog.show(activity.getSupportFragmentManager(), "LanguagePickerFragment");
                        break;
                    }
                    case R.id.logoutId: {
                        // The event is logged before sign-out starts. The completion listener
                        // fires whether sign-out succeeds or fails, so the restart happens either
                        // way.
                        activity.getAnalytics().logEvent("LogOut_NavDrawer");
                        // Signs out with a copy of the default sign-in options
                        GoogleSignInOptions signInOptions =
                                new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).build();
                        // Once signed out, the task is restarted at the sign-in screen.
                        GoogleSignIn.getClient(activity, signInOptions).signOut().addOnCompleteListener(
                                task -> UiHelpersKt.startActivityAndFinish(activity, SplashActivity.class));
                        break;
                    }
                    case R.id.privacyPolicyId:
                        activity.getAnalytics().logEvent("nav_privacy_policy");
                        try {
                            // The policy address comes from a string resource and opens with
                            // ACTION_VIEW; with no handler, a long toast is shown instead.
                            Uri uri = Uri.parse(activity.getString(R.string.privacy_policy_link));
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No application can handle this request.", Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rateId:
                        activity.getAnalytics().logEvent("nav_rate");
                        try {
                            // The market: scheme targets an installed store app by this package
                            // name.
                            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (ActivityNotFoundException e) {
                            // Fall back to the web store link when no market app is installed
                            String template = activity.getString(R.string.share_link);
                            // The share_link template gets the package name through String.format;
                            // a template ending in id=%s becomes that link with this app's
                            // package.
                            String link = String.format(template, activity.getPackageName());
                            Uri uri = Uri.parse(link);
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                        break;
                    case R.id.shareId:
                        activity.getAnalytics().logEvent("nav_share");
                        try {
                            // ACTION_SEND with text/plain is started directly, without a chooser,
                            // and any exception is printed and dropped.
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.SEND");
                            intent.putExtra("android.intent.extra.TEXT",
                                    "Hey check out my app at: https://play.google.com/store/apps/details?id=com.tubeforces.sub4sub");
                            intent.setType("text/plain");
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.vipAccountId:
                        activity.getAnalytics().logEvent("nav_vip_account");
                        // Opens the premium screen through the shared helper, the same way as the
                        // rules and FAQ items.
                        UiHelpersKt.openActivity(activity, PremiumActivity.class);
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
}
