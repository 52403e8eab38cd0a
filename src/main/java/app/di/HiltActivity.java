package app.di;

import androidx.lifecycle.ViewModelProvider;

import com.velnonor.sub4sub.screens.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * What every Hilt activity base shares: it builds the activity component through the Hilt
 * managers, injects the screen once its first context is available through the base's own
 * injector ([inject]), and hands its view models to Hilt's factory.
 */
public abstract class HiltActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile is needed for the double-checked locking in generatedComponent(); without it a
     * thread could see a partly built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltActivity() {
        // Registered in the constructor so injection runs as soon as the context is available,
        // before code that uses injected fields; the flag keeps it to one run per activity.
        addOnContextAvailableListener(context -> {
            if (!injected) {
                injected = true;
                inject();
            }
        });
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Sets the activity's @Inject fields through its injector. */
    protected abstract void inject();
}
