/*
 * Base for the campaign-link activity that wires in Hilt. The constructor registers a
 * CampaignLinkContextListener to inject once a context exists. generatedComponent() lazily builds
 * one ActivityComponentManager per activity, and the default view-model factory is wrapped by
 * Hilt's activity factory.
 */
package app.campaign;

import androidx.lifecycle.ViewModelProvider;

import com.velnonor.sub4sub.screens.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltCampaignLinkActivity extends BaseActivity implements GeneratedComponentManager<Object> {
    /**
     * Volatile is needed for the double-checked locking in generatedComponent(); without it a thread could see a
     * partly built manager.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * A dedicated monitor for creating componentManager, so the lock is not shared with code that
     * synchronizes on the activity.
     */
    public final Object componentLock;
    /**
     * Set by CampaignLinkContextListener before injecting, and never reset, so injection runs at
     * most once.
     */
    public boolean injected;

    public HiltCampaignLinkActivity() {
        this.componentLock = new Object();
        this.injected = false;
        this.addOnContextAvailableListener(new CampaignLinkContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        if(this.componentManager == null) {
            synchronized(this.componentLock) {
                if(this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }
}
