package app.create.callbacks;

import com.velnonor.sub4sub.screens.create.CreateActivity;

/**
 * Implemented by the component that HiltBaseActivity.generatedComponent() returns; its inject(),
 * run by HiltContextListener, calls this at most once per activity.
 */
public interface CreateActivityInjector {
    void injectCreateActivity(CreateActivity createActivity);
}
