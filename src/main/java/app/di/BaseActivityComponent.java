/*
 * Abstract base that joins the activity injector interfaces with Hilt's activity-level entry
 * points, so one activity component object both injects these activities and answers Hilt's
 * lookups. The entry points supply the default view model factory for an activity and the builders
 * for fragment and view components. A subclass must implement every method that these interfaces
 * declare, since this class declares no members of its own.
 */
package app.di;

import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponent;

import app.campaign.CampaignLinkInjector;
import app.create.callbacks.CreateActivityInjector;
import app.ui.campaign.CustomCampaignActivityInjector;
import browser.BrowserActivityInjector;
import details.DetailsActivityInjector;
import main.MainActivityInjector;
import offer.PremiumActivityInjector;
import splash.SplashActivityInjector;
import app.shared.core.screens.purchase.ProductPurchaseInjector;
import app.common.core.ui.purchase.SubscriptionPurchaseInjector;

public abstract class BaseActivityComponent
    implements
        BrowserActivityInjector,
        CampaignLinkInjector, CreateActivityInjector,CustomCampaignActivityInjector,
        DetailsActivityInjector,
        MainActivityInjector, PremiumActivityInjector, SplashActivityInjector,
        ProductPurchaseInjector, SubscriptionPurchaseInjector,
        DefaultViewModelFactories.ActivityEntryPoint,
        FragmentComponentManager.FragmentComponentBuilderEntryPoint,

        ViewComponentManager.ViewComponentBuilderEntryPoint,
        ActivityComponent,
        GeneratedComponent {
}
