/*
 * Declares registration of a ResultListener paired with an Executor, or of a separate observer.
 */
package app.tasks;

import java.util.concurrent.Executor;

import t7.o;

public interface ResultListenerRegistry {
    void addListener(Executor executor, ResultListener listener);
    void addResultObserver(o observer);
}
