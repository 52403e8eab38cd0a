package viewing;

import com.velnonor.sub4sub.screens.view.ViewFragment;

import app.di.HiltFragment;

/**
 * Hilt base of ViewFragment: injects it once, on its first attach.
 */
public abstract class BaseViewFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((ViewFragmentInjector) generatedComponent()).injectViewFragment((ViewFragment) this);
    }
}
