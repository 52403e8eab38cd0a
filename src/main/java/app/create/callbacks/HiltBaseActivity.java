package app.create.callbacks;

import androidx.lifecycle.r0_2.b_2;

import com.velnonor.sub4sub.screens.BaseActivity;

import dagger.hilt.android.internal.managers.a_2;

public abstract class HiltBaseActivity extends BaseActivity implements qa.b_2 {
    public volatile a_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseActivity() {
        // Registered in the constructor so the listener is in place before the first context
        // becomes available.
        addOnContextAvailableListener(
                new HiltContextListener(this)
        );
    }

    @Override
    public final Object l() {
        // Double-checked locking. The volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps creation to one instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new a_2(this);
                }
            }
        }
        return componentManager.l();
    }

    @Override
    public final b_2 getDefaultViewModelProviderFactory() {
        return na.a_2.a(
                this, super.getDefaultViewModelProviderFactory());
    }
}
