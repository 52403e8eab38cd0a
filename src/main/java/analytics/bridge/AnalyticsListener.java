/*
 * Takes analytics messages as a code plus a bundle and logs each at verbose level. A named event
 * is then forwarded with its params to one of two handlers, picked by the params' origin key.
 */
package analytics.bridge;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

import r6.b_2;

public final class AnalyticsListener implements l6.a_2.a_3 {
    public b_2 crashlyticsHandler;
    public b_2 fallbackHandler;

    @Override
    public final void a(int messageCode, Bundle payloadBundle) {
        String message = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", new Object[]{Integer.valueOf(messageCode), payloadBundle});
        // Level 2 is Log.VERBOSE; the message string above is built even when it is not logged.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        String eventName = payloadBundle.getString("name");
        if (eventName != null) {
            Bundle eventParams = payloadBundle.getBundle("params");
            // Missing params become an empty bundle, so neither the origin lookup nor the handler
            // ever sees null.
            if (eventParams == null) {
                eventParams = new Bundle();
            }
            // An origin of "clx" picks crashlyticsHandler; any other or absent origin picks
            // fallbackHandler, and a null handler drops the event.
            b_2 handler = "clx".equals(eventParams.getString("_o")) ? this.crashlyticsHandler : this.fallbackHandler;
            if (handler != null) {
                handler.b(eventName, eventParams);
            }
        }
    }
}
