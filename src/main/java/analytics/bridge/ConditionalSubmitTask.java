/*
 * A Callable that acts only when built with enabled true: it schedules a v_2 made from the
 * controller and sender on the controller's executor l, paired with a new j_2. call never waits
 * for that work and always returns null.
 */
package analytics.bridge;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import a7.d_2;
import t6.k0_2;
import t6.l0_2;
import t6.v_2;
import t6.x_2;
import z4.j_2;

public final class ConditionalSubmitTask implements Callable {

    public final boolean enabled;
    public final x_2 controller;
    public final d_2 sender;

    public ConditionalSubmitTask(boolean enabled, x_2 controller, d_2 sender) {
        this.enabled = enabled;
        this.controller = controller;
        this.sender = sender;
    }

    @Override
    public final Object call() {
        // With enabled false, call schedules nothing.
        if (this.enabled) {
            x_2 controller = this.controller;
            d_2 sender = this.sender;
            Executor backgroundExecutor = controller.l;
            v_2 submissionTask = new v_2(controller, sender);
            ExecutorService fallbackExecutor = l0_2.a;
            j_2 completionSource = new j_2();
            // execute returns at once, so the work and any failure in it happen on the executor's
            // thread, not inside call.
            backgroundExecutor.execute(new k0_2(submissionTask, completionSource));
        }
        return null;
    }
}
