package shared;

import com.velnonor.sub4sub.screens.like.LikeFragment;

/**
 * Implemented by the fragment component; BaseLikeFragment casts its component to it.
 */
public interface SharedFragmentInjector {
    void injectLikeFragment(LikeFragment likeFragment);
}
