package app.di;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.campaign.CampaignLinkInjector;
import app.create.callbacks.ActivityInjector;
import app.ui.campaign.CampaignActivityInjector;
import browser.BrowserActivityInjector;
import component.ComponentMarker;
import details.DetailsActivityInjector;
import main.MainActivityInjector;
import offer.OfferActivityInjector;
import splash.SplashActivityInjector;
import viewmodel.ViewModelFactories;

/**
 * Gathers every activity injector plus the activity view model entry point into one type. A new
 * activity needs its injector interface added here.
 */
public abstract class BaseViewComponentHost
    implements
        BrowserActivityInjector,
        CampaignLinkInjector, ActivityInjector,CampaignActivityInjector,
        DetailsActivityInjector,
        MainActivityInjector, OfferActivityInjector, SplashActivityInjector,
        ViewModelFactories.ActivityEntryPoint,
        dagger.hilt.android.internal.managers.f.a_2,

        ViewComponentManager.a_2,
        ComponentMarker {
}
