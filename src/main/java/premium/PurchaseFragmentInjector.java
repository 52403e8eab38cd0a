package premium;

import com.velnonor.sub4sub.screens.purchase.PurchaseFragment;

/**
 * Implemented by the component that purchase.BaseFragment.generatedComponent() returns.
 */
public interface PurchaseFragmentInjector {
    void injectPurchaseFragment(PurchaseFragment purchaseFragment);
}
