package app.core.main.screens.like;

import com.velnonor.sub4sub.screens.like.LikeFragment;

/**
 * Implemented by the component that BaseLikeFragment.generatedComponent() returns.
 */
public interface LikeFragmentInjector {
    void injectLikeFragment(LikeFragment likeFragment);
}
