package app.di;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;
import messaging.ScreenOverlayServiceInjector;

/**
 * Component base for the notification service injector. It declares no members.
 */
public abstract class BaseServiceComponent
        implements
        ScreenOverlayServiceInjector ,
        ServiceComponent,
      GeneratedComponent{
}
