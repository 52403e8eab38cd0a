package app.create.callbacks;

import androidx.lifecycle.z_2;

import com.velnonor.sub4sub.screens.create.CreateActivity;
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;

/**
 * Forwards each observed value to callback.
 */
public final class LiveDataObserver implements z_2 {
    public final int action;

    public final cb.l_2 callback;

    public LiveDataObserver(cb.l_2 function, int action) {
        this.action = action;
        this.callback = function;
    }

    @Override // androidx.lifecycle.z_2
    public final void a(Object obj) {
        cb.l_2 callback;
        int action = this.action;
        callback = this.callback;
        switch (action) {
            case 0:
                int defaultIndex = CreateActivity.DEFAULT_INDEX;
                db.j_2.f(callback, "$tmp0");
                callback.l(obj);
                return;
            default:
                int defaultValue = PelviVoFragment.DEFAULT_VALUE;
                db.j_2.f(callback, "$tmp0");
                callback.l(obj);
                return;
        }
    }
}
