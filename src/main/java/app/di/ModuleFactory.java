package app.di;

/**
 * Only stores the component and module references; it adds no behaviour of its own.
 */
public final class ModuleFactory implements ma.a_2 {
    public final AppComponent component;

    public final ActivityRetainedComponent module;

    public ModuleFactory(AppComponent component, ActivityRetainedComponent module) {
        this.component = component;
        this.module = module;
    }
}
