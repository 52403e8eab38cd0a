package app.ui.campaign;

import androidx.lifecycle.ViewModelProvider;

import com.velnonor.sub4sub.screens.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 *
 * Base da CustomCampaignActivity que faz a injecao pelo Hilt.
 *
 */
public abstract class CustomCampaignBaseActivity extends BaseActivity implements GeneratedComponentManager<Object> {

  public CustomCampaignBaseActivity() {

    // Registered in the constructor so injection runs once the activity's context becomes
    // available.
    this.addOnContextAvailableListener(new InjectionContextListener(this));
  }

  // criado sob demanda, com dupla verificacao
  public volatile ActivityComponentManager componentManager;

  // trava usada para criar o componentManager
  public final Object componentLock = new Object();
  /**
   * Set by InjectionContextListener so injection happens at most once.
   */
  public boolean injected = false;

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {

    // Wraps the default factory so Hilt can build the view models.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Retorna o componente gerado. O ActivityComponentManager e criado apenas uma vez.
   */
  @Override
  public final Object generatedComponent() {

    // The volatile read skips the lock once the manager exists; the second check under the lock
    // keeps two threads from creating two managers.
    if (componentManager == null) {

      synchronized (componentLock) {
        if (componentManager == null) componentManager = new ActivityComponentManager(this);
      }
    }

    return componentManager.generatedComponent();
  }

}
