package app.di;

import component.ComponentMarker;
import viewmodel.ViewModelFactory;

/**
 * Superclass of ViewModelComponentImpl, which supplies the view model factory map through
 * FactoriesEntryPoint.
 */
public abstract class BaseViewModelHost
        implements
        ViewModelFactory.FactoriesEntryPoint ,
        ComponentMarker{
}
