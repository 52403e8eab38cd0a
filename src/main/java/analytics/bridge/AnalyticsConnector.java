/*
 * Starts with default storage and writer instances and an empty pending list, then registers a
 * handler built on this object with the deferred API it receives.
 */
package analytics.bridge;

import java.util.ArrayList;

import l3.h_2;
import o6.u_2;
import r6.a_2;
import s6.b_2;
import s6.c_2;

public final class AnalyticsConnector {
    public volatile a_2 storage;
    public volatile b_2 writer;
    public final ArrayList pending;

    public AnalyticsConnector(n7.a_2<l6.a_2> deferredApi) {
        b_2 nullWriter = new c_2();
        a_2 nullStorage = new j6.a_2();
        this.writer = nullWriter;
        this.pending = new ArrayList();
        this.storage = nullStorage;
        // All fields are assigned before this object is handed to the handler.
        h_2 handler = new h_2(4, this);
        u_2 provider = (u_2) deferredApi;
        provider.a(handler);
    }
}
