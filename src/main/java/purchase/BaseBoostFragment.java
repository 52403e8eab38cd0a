package purchase;

import premium.PremiumPlanInjector;

import app.di.HiltFragment;

/**
 * Hilt base of BoostFragment: injects it once, on its first attach.
 */
public abstract class BaseBoostFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((PremiumPlanInjector) generatedComponent()).injectBoostFragment((BoostFragment) this);
    }
}
