package common;

import com.velnonor.sub4sub.screens.subscribe.SubscribeFragment;

/**
 * Implemented by the fragment component; BaseSubscribeFragment casts its component to it.
 */
public interface CommonFragmentInjector {
    void injectSubscribeFragment(SubscribeFragment subscribeFragment);
}
