package app.di;

import component.ComponentMarker;
import customview.CustomViewInjector;

/**
 * Component base for custom view injection. It declares no members of its own.
 */
public abstract class BaseLocalComponent
        implements
        CustomViewInjector,
        ComponentMarker{
}
