package app.dialog;

/**
 * Hands one TalraDorItem to the implementer, and nothing is returned.
 */
public interface ResultCallback {
    void onResult(LifetimeOfferDialog talraDorItem);
}
