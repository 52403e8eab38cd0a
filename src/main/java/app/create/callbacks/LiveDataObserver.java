/*
 * Adapts a Kotlin function to a LiveData Observer, so every changed value is passed straight to
 * the stored callback.
 */
package app.create.callbacks;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

public final class LiveDataObserver implements Observer {
    /**
     * This only selects the switch branch; both branches invoke the callback with the value
     * unchanged, so every code behaves the same.
     */
    public final int action;

    public final Function1 callback;

    public LiveDataObserver(Function1 function, int action) {
        this.action = action;
        this.callback = function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        Function1 callback;
        int action = this.action;
        callback = this.callback;
        switch (action) {
            case 0:
                callback.invoke(value);
                return;
            default:
                callback.invoke(value);
                return;
        }
    }
}
