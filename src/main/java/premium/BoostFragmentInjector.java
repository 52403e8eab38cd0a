package premium;

import purchase.BoostFragment;

/**
 * Implemented by the component that purchase.BaseBoostFragment.generatedComponent() returns.
 */
public interface BoostFragmentInjector {
    void injectBoostFragment(BoostFragment boostFragment);
}
