package base;

import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;
import pelvivo.PelviVoFragmentInjector;

import app.di.HiltFragment;

/**
 * Hilt base of PelviVoFragment: injects it once, on its first attach.
 */
public abstract class BaseFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((PelviVoFragmentInjector) generatedComponent()).injectPelviVoFragment((PelviVoFragment) this);
    }
}
