/*
 * Abstract base joining the custom view injector with Hilt's view component types.
 */
package app.di;

import customview.CustomViewInjector;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public abstract class BaseViewComponent
        implements
        CustomViewInjector,
        ViewComponent,
        GeneratedComponent{
}
