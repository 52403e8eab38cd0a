package app.analytics2;

import android.os.Bundle;

import events.EventBus;
import receiver.EventReceiver;

/**
 * Encaminha ao receptor, com o codigo 3, os eventos com origem que nao estao em EventWhitelist.
 */
public final class EventRecorder implements EventBus.EventListener {

  public EventRecorder(EventRecorderRegistry eventRecorderRegistry) {
    this.eventRecorderRegistry = eventRecorderRegistry;
  }

  public final EventRecorderRegistry eventRecorderRegistry;

  /**
   * A null origin skips the event even when its name is outside the whitelist.
   */
  @Override
  public void onEvent(
      long timestampInMillis,
      Bundle params,
      String origin,
      String eventName
  ) {
    /*
     * Registra eventos com origem que NAO estao na whitelist.
     */
    if (origin != null && !EventWhitelist.EVENTS.contains(eventName)) {
      // params is nested as is, so a null params is stored as a null bundle value.
      Bundle bundle = new Bundle();
      bundle.putString("name", eventName);
      bundle.putLong("timestampInMillis", timestampInMillis);
      bundle.putBundle("params", params);
      ((EventReceiver) eventRecorderRegistry.eventSink).onMessage(3, bundle);
    }
  }
}
