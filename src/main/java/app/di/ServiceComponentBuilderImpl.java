/*
 * Builds the injection graph for one service. service() records the instance and returns this
 * builder for chaining. build() then creates a ServiceComponentImpl backed by the same app-wide
 * AppComponent the builder was given.
 */
package app.di;

import android.app.Service;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builder of the service component, handed out by AppComponent.serviceComponentBuilder() once
 * per service instance.
 */
public final class ServiceComponentBuilderImpl implements ServiceComponentBuilder {
    public final AppComponent component;

    public Service service;

    public ServiceComponentBuilderImpl(AppComponent component) {
        this.component = component;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
        this.service = service;
        return this;
    }

    @Override
    public ServiceComponentImpl build() {
        return new ServiceComponentImpl(component);
    }
}
