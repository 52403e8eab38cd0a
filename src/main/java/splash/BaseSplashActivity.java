package splash;

import app.di.HiltActivity;
import com.velnonor.sub4sub.screens.splash.SplashActivity;

/** Hilt base of SplashActivity: the shared Hilt activity, injecting through its own injector. */
public abstract class BaseSplashActivity extends HiltActivity {
    @Override
    protected void inject() {
        ((SplashActivityInjector) generatedComponent()).injectSplashActivity((SplashActivity) this);
    }
}
