package app.di;

import component.ComponentMarker;
import messaging.MessageServiceInjector;
import messaging.NotificationServiceInjector;

/**
 * Component base for the message and notification service injectors. It declares no members.
 */
public abstract class BaseEventComponent
        implements
        MessageServiceInjector,
        NotificationServiceInjector ,
      ComponentMarker{
}
