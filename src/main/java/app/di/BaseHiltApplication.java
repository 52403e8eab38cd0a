package app.di;

import android.app.Application;

import com.velnonor.sub4sub.MyApplication;

import component.GeneratedComponentHolder;

/**
 * Builds its component lazily through componentManager and injects itself once on first creation.
 */
public abstract class BaseHiltApplication extends Application implements GeneratedComponentHolder {
  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});

  @Override
  public final Object generatedComponent() {
    return componentManager.l();
  }

  public boolean injected = false;
  @Override
  public void onCreate() {
    // The flag keeps injection to a single run. Injection happens before super.onCreate(), so
    // injected fields are ready for it.
    if (!injected) {
      injected = true;
      ApplicationInjector injector = (ApplicationInjector) generatedComponent();
      // Fails fast when this is not the app's own application class.
      MyApplication application = (MyApplication) this;
      injector.inject();
    }
    super.onCreate();
  }
}
