package app.create.callbacks;

import com.velnonor.sub4sub.screens.create.CreateActivity;

/**
 * Implemented by the object that HiltContextListener gets from l(), which calls this at most once
 * per activity.
 */
public interface ActivityInjector {
    void injectActivity(CreateActivity createActivity);
}
