package app.analytics2;

import android.os.Bundle;

import events.EventBus;
import names.EventKeys;
import receiver.EventReceiver;
import util.ViewFinder;

import java.util.HashSet;

/**
 * Encaminha ao receptor, com o codigo 2, os eventos que constam em allowedEvents.
 */
public final class AllowedEventForwarder implements EventBus.EventListener {

  /**
   * The registry's set is read on every event, so names added later apply to later events.
   */
  public AllowedEventForwarder(AllowedEventFilter allowedEventRegistry) {
    this.allowedEventRegistry = allowedEventRegistry;
  }

  public final AllowedEventFilter allowedEventRegistry;

  @Override
  public void onEvent(
      long timestampInMillis,
      Bundle params,
      String origin,
      String eventName
  ) {
    // Names not in allowedEvents are dropped; an empty set forwards nothing.
    if (!allowedEventRegistry.allowedEvents.contains(eventName)) {
      return;
    }
    // A new bundle per event, holding only the name under the key "events".
    Bundle bundle = new Bundle();
    // carrega EventWhitelist; o valor nao e usado
    HashSet<?> whitelist = EventWhitelist.EVENTS;
    // usa o nome mapeado, se houver
    String mappedName = ViewFinder.mapName(eventName, EventKeys.SOURCE_NAMES, EventKeys.TARGET_NAMES);
    bundle.putString("events", mappedName != null ? mappedName : eventName);
    ((EventReceiver) allowedEventRegistry.eventSink).onMessage(2, bundle);
  }
}
