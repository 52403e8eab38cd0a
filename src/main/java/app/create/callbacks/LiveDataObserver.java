package app.create.callbacks;

import androidx.lifecycle.Observer;

import com.velnonor.sub4sub.screens.create.CreateActivity;
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Forwards each observed value to callback.
 */
public final class LiveDataObserver implements Observer {
    public final int action;

    public final Function1 callback;

    public LiveDataObserver(Function1 function, int action) {
        this.action = action;
        this.callback = function;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Function1 callback;
        int action = this.action;
        callback = this.callback;
        switch (action) {
            case 0:
                int defaultIndex = CreateActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            default:
                int defaultValue = PelviVoFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
        }
    }
}
