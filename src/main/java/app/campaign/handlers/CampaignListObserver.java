/*
 * Lets a Kotlin function observe LiveData from Java. The kind number is stored, but onChanged
 * never reads it.
 */
package app.campaign.handlers;

import androidx.lifecycle.Observer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Forwards every value unchanged to callback. CampaignFragment builds it with kind 0.
 */
public final class CampaignListObserver<T> implements Observer<T> {
    public final Function1<? super T, Unit> callback;
    public final int kind;

    public CampaignListObserver(Function1<? super T, Unit> callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public final void onChanged(T value) {
        // The callback's Unit result is discarded, and any exception it throws passes straight to
        // the code that dispatched the value.
        callback.invoke(value);
    }
}
