package purchase;

import premium.PremiumSheetInjector;

import app.di.HiltFragment;

/**
 * Hilt base of CoinPurchaseFragment: injects it once, on its first attach.
 */
public abstract class BaseCoinPurchaseFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((PremiumSheetInjector) generatedComponent()).injectCoinPurchaseFragment((CoinPurchaseFragment) this);
    }
}
