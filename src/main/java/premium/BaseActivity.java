package premium;

import app.di.HiltActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import offer.PremiumActivityInjector;

/** Hilt base of PremiumActivity: the shared Hilt activity, injecting through its own injector. */
public abstract class BaseActivity extends HiltActivity {
    @Override
    protected void inject() {
        ((PremiumActivityInjector) generatedComponent()).injectPremiumActivity((PremiumActivity) this);
    }
}
