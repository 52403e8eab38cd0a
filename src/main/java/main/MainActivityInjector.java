package main;

import com.velnonor.sub4sub.screens.main.MainActivity;

/**
 * Implemented by the component that BaseMainActivity.generatedComponent() returns.
 */
public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
