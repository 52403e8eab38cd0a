package app.di;

import app.create.callbacks.HiltBaseActivity;

/**
 * What every Hilt activity base shares: the create screen's hand-written Hilt base, which builds
 * the activity component, injects the screen once its first context is available and hands its
 * view models to Hilt's factory; each base names its own injector ([inject]).
 */
public abstract class HiltActivity extends HiltBaseActivity {
    /** Sets the activity's @Inject fields through its injector. */
    @Override
    protected abstract void inject();
}
