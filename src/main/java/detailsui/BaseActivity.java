package detailsui;

import app.di.HiltActivity;
import com.velnonor.sub4sub.screens.details.DetailsActivity;
import details.DetailsActivityInjector;

/** Hilt base of DetailsActivity: the shared Hilt activity, injecting through its own injector. */
public abstract class BaseActivity extends HiltActivity {
    @Override
    protected void inject() {
        ((DetailsActivityInjector) generatedComponent()).injectDetailsActivity((DetailsActivity) this);
    }
}
