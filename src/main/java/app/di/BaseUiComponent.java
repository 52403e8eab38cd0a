package app.di;

import app.dialog.CampaignPolicyDialogInjector;
import app.dialog.CampaignPolicyListener;
import campaigns.CampaignFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import pelvivo.PelviVoFragmentInjector;
import app.bribetix.FragmentInjector;
import premium.PremiumFragmentInjector;
import premium.PremiumPlanInjector;
import premium.PremiumSheetInjector;
import viewing.ViewFragmentInjector;
import com.app.common.screens.subscribe.SubscribeFragmentInjector;
import app.core.main.screens.like.LikeFragmentInjector;

/**
 * Gathers the fragment injectors, dialog callbacks and the fragment view model entry point into
 * one fragment-level type. A new fragment needs its injector interface added here.
 */
public abstract class BaseUiComponent
        implements
        CampaignPolicyDialogInjector,
        CampaignPolicyListener,
        CampaignFragmentInjector,
        PelviVoFragmentInjector,
        FragmentInjector,
        PremiumFragmentInjector,
        PremiumPlanInjector,
        PremiumSheetInjector,
        ViewFragmentInjector,
        SubscribeFragmentInjector,
        LikeFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint,
        FragmentComponent,
        GeneratedComponent{
}
