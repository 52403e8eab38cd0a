package app.shared.core.screens.purchase;

import androidx.lifecycle.ViewModelProvider;

import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of ProductPurchaseActivity: it injects the activity's fields once its context is
 * available and hands out Hilt's view model factory.
 */
public abstract class BaseActivity extends com.velnonor.sub4sub.screens.BaseActivity
        implements GeneratedComponentManager<Object> {
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public BaseActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so injection runs before onCreate uses the fields.
        this.addOnContextAvailableListener(context -> inject());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ProductPurchaseInjector) generatedComponent())
                    .injectProductPurchaseActivity((ProductPurchaseActivity) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
