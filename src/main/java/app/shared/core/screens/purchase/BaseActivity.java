package app.shared.core.screens.purchase;

import app.di.HiltActivity;
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity;

/** Hilt base of ProductPurchaseActivity: the shared Hilt activity, injecting through its own injector. */
public abstract class BaseActivity extends HiltActivity {
    @Override
    protected void inject() {
        ((ProductPurchaseInjector) generatedComponent())
                .injectProductPurchaseActivity((ProductPurchaseActivity) this);
    }
}
