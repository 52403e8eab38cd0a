package purchase;

import premium.CoinPurchaseFragmentInjector;

import app.di.HiltFragment;

/**
 * Hilt base of CoinPurchaseFragment: injects it once, on its first attach.
 */
public abstract class BaseCoinPurchaseFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((CoinPurchaseFragmentInjector) generatedComponent()).injectCoinPurchaseFragment((CoinPurchaseFragment) this);
    }
}
