package app.analytics2;

import connector.EventSource;
import events.EventBus;
import receiver.EventReceiver;

import java.util.HashSet;

/**
 * Guarda os eventos permitidos e o destino para onde eles sao encaminhados.
 */
public final class AllowedEventFilter {

  /**
   * Subscribes on construction; allowedEvents starts empty, so nothing is forwarded until names
   * are added.
   */
  public AllowedEventFilter(EventBus eventBus, EventReceiver eventSink) {
    this.eventSink = eventSink;
    allowedEvents = new HashSet<>();
    eventBus.subscribe(new AllowedEventForwarder(this));
  }

  public final EventSource.EventSink eventSink;
  public final HashSet<String> allowedEvents;
}
