package purchase;

import com.velnonor.sub4sub.screens.purchase.PurchaseFragment;
import premium.PurchaseFragmentInjector;

import app.di.HiltFragment;

/**
 * Hilt base of PurchaseFragment: injects it once, on its first attach.
 */
public abstract class BaseFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((PurchaseFragmentInjector) generatedComponent()).injectPurchaseFragment((PurchaseFragment) this);
    }
}
