package app.core.main.screens.like;

import com.velnonor.sub4sub.screens.like.LikeFragment;
import shared.SharedFragmentInjector;

import app.di.HiltFragment;

/**
 * Hilt base of LikeFragment: injects it once, on its first attach.
 */
public abstract class BaseLikeFragment extends HiltFragment {
    @Override
    protected final void inject() {
        ((SharedFragmentInjector) generatedComponent()).injectLikeFragment((LikeFragment) this);
    }
}
