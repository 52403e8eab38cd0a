package app.di;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Superclass of ViewModelComponentImpl, which supplies the view model factory map through
 * ViewModelFactoriesEntryPoint.
 */
public abstract class BaseViewModelComponent
        implements
        HiltViewModelFactory.ViewModelFactoriesEntryPoint ,
        ViewModelComponent,
        GeneratedComponent{
}
