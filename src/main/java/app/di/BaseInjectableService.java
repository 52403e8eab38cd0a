package app.di;

import app.context.compat.FragmentContextFix;
import component.ComponentMarker;

/**
 * Implements ApplicationInjector, so a component of this type satisfies the cast in
 * BaseHiltApplication.onCreate().
 */
public abstract class BaseInjectableService
        implements
        ApplicationInjector, FragmentContextFix.FlagEntryPoint,
        dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2,
        ComponentMarker{
}
