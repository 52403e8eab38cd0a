/*
 * BaseHiltApplication.onCreate calls inject() on the application component through this interface.
 */
package app.di;

public interface ApplicationInjector {
    void inject();
}
