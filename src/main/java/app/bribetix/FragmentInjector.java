package app.bribetix;

// Injector contract for Hilt-generated fragment injectors
public interface FragmentInjector {
    /**
     * Called at most once per fragment, from InjectableFragment.onAttach and guarded by its
     * injected flag.
     */
    void inject(BribeTixFragment fragment);
}
