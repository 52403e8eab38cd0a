package app.di;

/**
 * Keeps only the component; the other two constructor arguments are not stored.
 */
public final class AppModuleHolder {
    public final AppComponent component;

    public AppModuleHolder(AppComponent componentParam, ActivityRetainedComponent moduleParam, ViewModule moduleParam2) {
        this.component = componentParam;
    }
}
