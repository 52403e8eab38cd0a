/*
 * Abstract base that joins every fragment and dialog injector interface with Hilt's fragment
 * component type, so one fragment-level component object can inject any of these screens.
 * DefaultViewModelFactories.FragmentEntryPoint lets Hilt get a fragment's default view model
 * factory from the same object. A subclass must implement every method these interfaces declare.
 */
package app.di;

import app.dialog.CampaignPolicyDialogInjector;
import app.dialog.LifetimeOfferDialogInjector;
import campaigns.CampaignFragmentInjector;
import common.CommonFragmentInjector;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;
import pelvivo.PelviVoFragmentInjector;
import app.bribetix.FragmentInjector;
import premium.PurchaseFragmentInjector;
import premium.BoostFragmentInjector;
import premium.CoinPurchaseFragmentInjector;
import shared.SharedFragmentInjector;
import viewing.ViewFragmentInjector;

public abstract class BaseFragmentComponent
        implements
        CampaignPolicyDialogInjector,
        LifetimeOfferDialogInjector,
        CommonFragmentInjector,
        SharedFragmentInjector,
        CampaignFragmentInjector,
        PelviVoFragmentInjector,
        FragmentInjector,
        PurchaseFragmentInjector,
        BoostFragmentInjector,
        CoinPurchaseFragmentInjector,
        ViewFragmentInjector,
        DefaultViewModelFactories.FragmentEntryPoint,
        FragmentComponent,
        GeneratedComponent{
}
