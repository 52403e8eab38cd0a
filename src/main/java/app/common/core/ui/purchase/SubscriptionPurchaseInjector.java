package app.common.core.ui.purchase;

import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity;

/**
 * Implemented by the component that BaseActivity.generatedComponent() returns.
 */
public interface SubscriptionPurchaseInjector {
    void injectSubscriptionPurchaseActivity(SubscriptionPurchaseActivity subscriptionPurchaseActivity);
}
