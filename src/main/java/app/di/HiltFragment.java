package app.di;

import app.bribetix.InjectableFragment;

/**
 * What every Hilt fragment base shares: the free-coins screen's hand-written Hilt base, which
 * wraps the context, scopes the component to the fragment and injects it on first attach; each
 * base names its own injector ([inject]).
 */
public abstract class HiltFragment extends InjectableFragment {
    /** Sets the fragment's @Inject fields through its injector. */
    @Override
    protected abstract void inject();
}
