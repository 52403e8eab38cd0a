package app.dialog;

/**
 * A single action taking no arguments and returning no result.
 */
public interface ActionCallback {
    void invoke();
}
