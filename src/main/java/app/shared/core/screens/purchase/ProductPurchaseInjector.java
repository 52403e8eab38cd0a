package app.shared.core.screens.purchase;

import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity;

/**
 * Implemented by the component that BaseActivity.generatedComponent() returns.
 */
public interface ProductPurchaseInjector {
    void injectProductPurchaseActivity(ProductPurchaseActivity productPurchaseActivity);
}
