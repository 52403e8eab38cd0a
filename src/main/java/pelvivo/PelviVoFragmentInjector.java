package pelvivo;

import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;

/**
 * Implemented by the component that base.BaseFragment.generatedComponent() returns.
 */
public interface PelviVoFragmentInjector {
    void injectPelviVoFragment(PelviVoFragment pelviVoFragment);
}
