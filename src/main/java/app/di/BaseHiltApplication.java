/*
 * Builds the application-wide component lazily around this application and runs its inject() hook
 * before Application.onCreate. componentManager creates the component on the first
 * generatedComponent() call and returns that same object afterwards, so the cast in onCreate sees
 * the shared component.
 */
package app.di;

import android.app.Application;

import com.velnonor.sub4sub.MyApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseHiltApplication extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return new AppComponent(new ApplicationContextModule(BaseHiltApplication.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;
  @Override
  public void onCreate() {
    // The flag keeps a second onCreate call from injecting again.
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      // Fails fast when this is not the app's own application class.
      MyApplication application = (MyApplication) this;
      injector.inject();
    }
    // Runs after injection, so code that follows a subclass's super.onCreate() finds inject()
    // already done.
    super.onCreate();
  }
}
