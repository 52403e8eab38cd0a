package main;

import app.di.HiltActivity;
import com.velnonor.sub4sub.screens.main.MainActivity;

/** Hilt base of MainActivity: the shared Hilt activity, injecting through its own injector. */
public abstract class BaseMainActivity extends HiltActivity {
    @Override
    protected void inject() {
        ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) this);
    }
}
