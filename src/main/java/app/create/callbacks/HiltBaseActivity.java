/*
 * Base for the create screen that builds a Hilt activity component lazily and injects the activity
 * from it. The constructor registers a HiltContextListener, which calls inject once the context is
 * available. inject casts the generated component to CreateActivityInjector and passes the
 * activity cast to CreateActivity. The default view model factory is wrapped by Hilt's activity
 * factory.
 */
package app.create.callbacks;

import androidx.lifecycle.ViewModelProvider;

import com.velnonor.sub4sub.screens.BaseActivity;
import com.velnonor.sub4sub.screens.create.CreateActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Uses volatile with double-checked locking on componentLock, so generatedComponent creates
     * the manager only once even when several threads call it.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * HiltContextListener sets this before calling inject, so later context callbacks skip
     * injection.
     */
    public boolean injected = false;

    public HiltBaseActivity() {
        addOnContextAvailableListener(
                new HiltContextListener(this)
        );
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /** Sets the activity's @Inject fields through its injector: the create screen's here. */
    protected void inject() {
        ((CreateActivityInjector) generatedComponent()).injectCreateActivity((CreateActivity) this);
    }
}
