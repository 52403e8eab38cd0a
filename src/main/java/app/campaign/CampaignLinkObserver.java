/*
 * Adapts a Kotlin Function1 to the androidx.lifecycle Observer interface, so a lambda can be
 * registered wherever an Observer is expected.
 */
package app.campaign;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/**
 * Every value is forwarded unchanged to callback.invoke. The kind makes no difference: all three
 * branches act the same.
 */
public final class CampaignLinkObserver implements Observer {
    public final int kind;
    /**
     * Must be non-null. It is invoked for every value without a check, so a null callback throws
     * NullPointerException on the first change.
     */
    public final Function1 callback;

    public CampaignLinkObserver(Function1 callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0:
                Function1 callback = this.callback;
                callback.invoke(value);
                return;
            case 1:
                Function1 callback2 = this.callback;
                callback2.invoke(value);
                return;
            default:
                Function1 callback3 = this.callback;
                callback3.invoke(value);
                return;
        }
    }
}
