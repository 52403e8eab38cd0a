package app.campaign;

import androidx.lifecycle.ViewModelProvider;

import com.velnonor.sub4sub.screens.BaseActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltCampaignLinkActivity extends BaseActivity implements qa.b_2 {
    /**
     * Volatile is needed for the double-checked locking in l(); without it a thread could see a
     * partly built manager.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock;
    public boolean injected;

    public HiltCampaignLinkActivity() {
        this.componentLock = new Object();
        this.injected = false;
        // Registered in the constructor so injection runs as soon as the context is available,
        // before code that uses injected fields.
        this.addOnContextAvailableListener(new CampaignLinkContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return na.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object l() {
        if(this.componentManager == null) {
            synchronized(this.componentLock) {
                if(this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager.l();
    }
}
