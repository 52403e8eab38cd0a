/*
 * Fills the SharedPrefs field of BoostView and CoinView from the app component's
 * sharedPrefProvider, the same provider the repositories and the OkHttpClient header interceptor
 * draw from.
 */
package app.di;

import com.velnonor.sub4sub.view.BoostView;
import com.velnonor.sub4sub.view.CoinView;

public final class ViewComponentImpl extends BaseViewComponent {
    public final AppComponent component;

    public ViewComponentImpl(AppComponent component) {
        this.component = component;
    }

    @Override
    public void injectBoost(BoostView targetView) {
        targetView.sharedPref = this.component.sharedPrefProvider.get();
    }

    @Override
    public void injectCoin(CoinView targetView) {
        targetView.sharedPref = this.component.sharedPrefProvider.get();
    }
}
