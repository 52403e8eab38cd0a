package offer;

import com.velnonor.sub4sub.screens.premium.PremiumActivity;

/**
 * Implemented by the component that premium.BaseActivity.generatedComponent() returns.
 */
public interface PremiumActivityInjector {
    void injectPremiumActivity(PremiumActivity premiumActivity);
}
