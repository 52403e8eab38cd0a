package premium;

import purchase.CoinPurchaseFragment;

/**
 * Implemented by the component that purchase.BaseCoinPurchaseFragment.generatedComponent()
 * returns.
 */
public interface CoinPurchaseFragmentInjector {
    void injectCoinPurchaseFragment(CoinPurchaseFragment coinPurchaseFragment);
}
