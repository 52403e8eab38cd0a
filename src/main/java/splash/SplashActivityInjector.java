package splash;

import com.velnonor.sub4sub.screens.splash.SplashActivity;

/**
 * Implemented by the component that BaseSplashActivity.generatedComponent() returns.
 */
public interface SplashActivityInjector {
    void injectSplashActivity(SplashActivity splashActivity);
}
