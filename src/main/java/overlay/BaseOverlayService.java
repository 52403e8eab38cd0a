package overlay;

import android.app.Service;

import com.velnonor.sub4sub.service.ScreenOverlayService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import messaging.ScreenOverlayServiceInjector;

/**
 * Hilt base of ScreenOverlayService. It builds the service component through the Hilt manager
 * and injects the service once, before Service.onCreate() runs.
 */
public abstract class BaseOverlayService extends Service implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock keeps creation to one instance.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ScreenOverlayServiceInjector) generatedComponent()).injectScreenOverlayService((ScreenOverlayService) this);
        }
    }
}
