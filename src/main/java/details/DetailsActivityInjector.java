package details;

import com.velnonor.sub4sub.screens.details.DetailsActivity;

/**
 * Implemented by the component that detailsui.BaseActivity.generatedComponent() returns.
 */
public interface DetailsActivityInjector {
    void injectDetailsActivity(DetailsActivity detailsActivity);
}
