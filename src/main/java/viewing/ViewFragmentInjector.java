package viewing;

import com.velnonor.sub4sub.screens.view.ViewFragment;

/**
 * Implemented by the component that BaseViewFragment.generatedComponent() returns.
 */
public interface ViewFragmentInjector {
    void injectViewFragment(ViewFragment viewFragment);
}
