package ui.actions;

import android.accounts.Account;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.navigation.o;

import app.dialog.LanguageDialog;
import app.main.jobs.RecreateListener;
import app.ui.UiHelpersKt;
import app.ui.binding.MainActivityBinding;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.velnonor.sub4sub.screens.app_rules.AppRulesActivity;
import com.velnonor.sub4sub.screens.faq.FaqActivity;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import com.tubeforces.sub4sub.R;
import db.Intrinsics;
import ui.actions.m_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Runnable for strict-mode penalties and drawer menu actions. kind 0 expects a fragment name and a
 * violation; any other kind expects a MenuItem and MainActivity.
 */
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
                m_2 violation = (m_2) this.argument;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + fragmentName, violation);
                // The violation is logged, then rethrown on the running thread, which ends that
                // thread's work with the violation.
                throw violation;
            }
            default: {
                MenuItem item = (MenuItem) this.target;
                MainActivity activity = (MainActivity) this.argument;
                int flag = MainActivity.DEFAULT_FLAG;
                // Each drawer item logs its analytics event before acting. Item ids not listed
                // here are ignored.
                switch (item.getItemId()) {
                    case R.id.appRulesId:
                        activity.getAnalytics().logEvent("nav_app_rules");
                        UiHelpersKt.launchActivity(activity, AppRulesActivity.class);
                        break;
                    case R.id.buyCoinId: {
                        activity.getAnalytics().logEvent("nav_buy_coin");
                        MainActivityBinding binding = activity.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // The bottom navigation selection is updated first so the selected tab
                        // matches the destination navigated to next.
                        binding.bottomNavigation.setSelectedItemId(R.id.purchase_fragment);
                        com.facebook.shimmer.a_2.k(activity)
                                .f(R.id.purchase_fragment, new o(false, -1, false, -1, -1, -1, -1));
                        break;
                    }
                    case R.id.emailId:
                        activity.getAnalytics().logEvent("nav_email");
                        try {
                            Intent intent = new Intent("android.intent.action.SENDTO");
                            // A chooser is used for the mailto intent. If no app can handle it, a
                            // long toast (duration 1) is shown instead.
                            intent.setData(Uri.parse("mailto:" + activity.getString(R.string.feedback_email_link)));
                            activity.startActivity(Intent.createChooser(intent, "Send Email"));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No application can handle this request.", 1).show();
                            e.printStackTrace();
                        }
                        break;
                    case R.id.faqId:
                        activity.getAnalytics().logEvent("nav_faq");
                        UiHelpersKt.launchActivity(activity, FaqActivity.class);
                        break;
                    case R.id.inviteFriendsId:
                        activity.getAnalytics().logEvent("Invite_Friend_NavDrawer");
                        activity.inviteFriends();
                        break;
                    case R.id.languageId: {
                        activity.getAnalytics().logEvent("nav_language");
                        LanguageDialog dialog = new LanguageDialog();
                        dialog.listener = new RecreateListener(activity);
                        dialog.show(activity.getSupportFragmentManager(), "LanguagePickerFragment");
                        break;
                    }
                    case R.id.logoutId: {
                        activity.getAnalytics().logEvent("LogOut_NavDrawer");
                        // Rebuild the default sign-in options before signing out
                        GoogleSignInOptions options = GoogleSignInOptions.A;
                        new HashSet<>();
                        new HashMap<>();
                        z3.n_2.i(options);
                        ArrayList scopes = options.r;
                        HashSet scopeSet = new HashSet<>(scopes);
                        boolean serverAuthCodeRequested = options.u;
                        boolean forceRefresh = options.v;
                        boolean idTokenRequested = options.t;
                        String serverClientId = options.w;
                        Account account = options.s;
                        String hostedDomain = options.x;
                        HashMap extensions = GoogleSignInOptions.J(options.y);
                        String logSessionId = options.z;
                        // When scope E is present, scope D is removed from the set.
                        if (scopeSet.contains(GoogleSignInOptions.E)) {
                            Scope scope = GoogleSignInOptions.D;
                            if (scopeSet.contains(scope)) {
                                scopeSet.remove(scope);
                            }
                        }
                        // If an id token is requested and there is no account or at least one
                        // scope, scope C is added.
                        if (idTokenRequested && (account == null || !scopeSet.isEmpty())) {
                            scopeSet.add(GoogleSignInOptions.C);
                        }
                        ArrayList scopeList = new ArrayList<>(scopeSet);
                        GoogleSignInOptions signInOptions = new GoogleSignInOptions(3, scopeList, account,
                                idTokenRequested, serverAuthCodeRequested, forceRefresh, serverClientId, hostedDomain,
                                extensions, logSessionId);
                        // Sign-out uses the rebuilt options, and its completion is handled by the
                        // listener given the activity.
                        new t3.a_2(activity, signInOptions).e().o(new m3.s_2(5, activity));
                        break;
                    }
                    case R.id.privacyPolicyId:
                        activity.getAnalytics().logEvent("nav_privacy_policy");
                        try {
                            Uri uri = Uri.parse(activity.getString(R.string.privacy_policy_link));
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "No application can handle this request.", 1).show();
                            e.printStackTrace();
                        }
                        break;
                    case R.id.rateId:
                        activity.getAnalytics().logEvent("nav_rate");
                        try {
                            // The store app is tried first. If none is installed, share_link is
                            // formatted with the package name and opened instead. A failure in
                            // that second start is not caught and propagates.
                            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        } catch (ActivityNotFoundException e) {
                            // Fall back to the web store link when no market app is installed
                            String template = activity.getString(R.string.share_link);
                            String link = String.format(template, new Object[]{activity.getPackageName()});
                            Uri uri = Uri.parse(link);
                            activity.startActivity(new Intent("android.intent.action.VIEW", uri));
                        }
                        break;
                    case R.id.shareId:
                        activity.getAnalytics().logEvent("nav_share");
                        // Any exception while sharing is only printed. The shared link names the
                        // package id literally, independent of getPackageName().
                        try {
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
                        UiHelpersKt.launchActivity(activity, PremiumActivity.class);
                        break;
                    default:
                        break;
                }
                return;
            }
        }
    }
}
