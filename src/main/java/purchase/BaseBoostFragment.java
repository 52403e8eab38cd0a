package purchase;

import premium.BoostFragmentInjector;

import app.di.HiltFragment;

/**
 * Hilt base of BoostFragment: injects it once, on its first attach.
 */
public abstract class BaseBoostFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((BoostFragmentInjector) generatedComponent()).injectBoostFragment((BoostFragment) this);
    }
}
