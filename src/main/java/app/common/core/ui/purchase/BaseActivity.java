package app.common.core.ui.purchase;

import app.di.HiltActivity;
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity;

/**
 * Hilt base of SubscriptionPurchaseActivity: the shared Hilt activity, injecting through its own
 * injector.
 */
public abstract class BaseActivity extends HiltActivity {
    @Override
    protected void inject() {
        ((SubscriptionPurchaseInjector) generatedComponent())
                .injectSubscriptionPurchaseActivity((SubscriptionPurchaseActivity) this);
    }
}
