package provider;

import app.di.AppComponent;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Wraps one numbered AppComponent.SwitchingProvider in Dagger's DoubleCheck, so each binding is
 * built once, on its first get(), and the same instance is returned after that.
 */
public final class ProviderFactory {
    public static <T> Provider<T> create(AppComponent component, int providerId) {
        return DoubleCheck.provider(new AppComponent.SwitchingProvider<T>(component, providerId));
    }
}
