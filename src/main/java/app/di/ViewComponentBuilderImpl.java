package app.di;

import android.view.View;

import dagger.hilt.android.internal.builders.ViewComponentBuilder;

/**
 * Builder of the view component, handed out by the activity component once per injected view.
 */
public final class ViewComponentBuilderImpl implements ViewComponentBuilder {
    public final AppComponent component;

    public View view;

    public ViewComponentBuilderImpl(AppComponent component) {
        this.component = component;
    }

    @Override
    public ViewComponentBuilderImpl view(View view) {
        this.view = view;
        return this;
    }

    @Override
    public ViewComponentImpl build() {
        return new ViewComponentImpl(component);
    }
}
