package premium;

import app.di.HiltActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import offer.OfferActivityInjector;

/** Hilt base of PremiumActivity: the shared Hilt activity, injecting through its own injector. */
public abstract class BaseActivity extends HiltActivity {
    @Override
    protected void inject() {
        ((OfferActivityInjector) generatedComponent()).injectPremiumActivity((PremiumActivity) this);
    }
}
