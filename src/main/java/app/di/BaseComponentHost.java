package app.di;

import component.ComponentMarker;
import retained.RetainedComponent;

/**
 * Base for the component implementing RetainedComponent. It declares no members of its own.
 */
public abstract class BaseComponentHost
        implements
        RetainedComponent,
        dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3,
        ComponentMarker{
}
