package com.app.common.screens.subscribe;

import com.velnonor.sub4sub.screens.subscribe.SubscribeFragment;

/**
 * Implemented by the component that BaseSubscribeFragment.generatedComponent() returns.
 */
public interface SubscribeFragmentInjector {
    void injectSubscribeFragment(SubscribeFragment subscribeFragment);
}
