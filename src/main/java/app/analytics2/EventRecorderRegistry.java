package app.analytics2;

import connector.EventSource;
import events.EventBus;
import receiver.EventReceiver;

/**
 * Guarda o destino dos eventos registrados pelo EventRecorder.
 */
public final class EventRecorderRegistry {

  /**
   * Subscribes on construction; each new registry adds another recorder to the bus.
   */
  public EventRecorderRegistry(EventBus eventBus, EventReceiver eventSink) {
    this.eventSink = eventSink;
    eventBus.subscribe(new EventRecorder(this));
  }

  public final EventSource.EventSink eventSink;
}
