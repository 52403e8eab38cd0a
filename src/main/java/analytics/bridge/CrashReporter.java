/*
 * Wraps a core object. getInstance fetches the shared instance through d_2.c() and fails if it is
 * absent; recordException stamps an exception with the current time and thread and queues it as a
 * task.
 */
package analytics.bridge;

import j6.d_2;
import t6.f;
import t6.g_2;
import t6.q;
import t6.t_2;
import t6.x_2;

public final class CrashReporter {
    public final x_2 core;

    public CrashReporter(x_2 core) {
        this.core = core;
    }

    public static CrashReporter getInstance() {
        d_2 app = d_2.c();
        Class<CrashReporter> clxApiClass = CrashReporter.class;
        CrashReporter instance =(CrashReporter) app.b(clxApiClass);
        if (instance != null) {
            return instance;
        }
        // An absent component is reported as a NullPointerException rather than as a null return.
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }

    public final void recordException(Exception exception) {
        t_2 controller = this.core.g;
        Thread targetThread = Thread.currentThread();
        // These getClass() calls only force a NullPointerException if the controller or the queue
        // is null.
        controller.getClass();
        // Time and thread are taken at the call, before queueing, so they describe the caller and
        // not the queue's thread.
        long captureTimestamp = System.currentTimeMillis();
        f queue = controller.e;
        q task = new q(controller,  captureTimestamp, exception, targetThread);
        queue.getClass();
        queue.a(new g_2(task));
    }
}
