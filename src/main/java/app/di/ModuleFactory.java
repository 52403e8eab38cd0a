package app.di;

import android.app.Activity;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builder of the activity component. It stores the component and module references and the
 * activity, and build() hands all three to a new ActivityComponentImpl.
 */
public final class ModuleFactory implements ActivityComponentBuilder {
    public final AppComponent component;

    public final ActivityRetainedComponentImpl module;

    public Activity activity;

    public ModuleFactory(AppComponent component, ActivityRetainedComponentImpl module) {
        this.component = component;
        this.module = module;
    }

    @Override
    public ModuleFactory activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public ActivityComponentImpl build() {
        return new ActivityComponentImpl(component, module, activity);
    }
}
