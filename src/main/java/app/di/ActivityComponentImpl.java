/*
 * Serves one activity instance: its constructor takes the app-wide graph, the retained graph and
 * the activity, and an activity's injector call lands in the matching inject method. The same
 * object then hands out what sits below it: the view model factory, fragment component builders
 * that carry this component along, and view component builders that carry only the app-wide graph.
 */
package app.di;

import android.app.Activity;

import adapter.PremiumFeatureAdapter;
import com.velnonor.sub4sub.screens.browser.BrowserActivity;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkActivity;
import com.velnonor.sub4sub.screens.create.CreateActivity;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignActivity;
import com.velnonor.sub4sub.screens.details.DetailsActivity;
import com.velnonor.sub4sub.screens.main.MainActivity;
import com.velnonor.sub4sub.screens.premium.PremiumActivity;
import com.velnonor.sub4sub.screens.premium.PremiumAdapter;
import com.velnonor.sub4sub.screens.splash.SplashActivity;
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseActivity;
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseActivity;
import app.shared.core.screens.purchase.PurchaseAdapter;

import java.util.Map;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import history.HistoryGridAdapter;

/**
 * Graph for one activity. Each inject method sets the @Inject fields of its screen: singletons
 * come from the app-wide component, everything else is built new for the screen.
 */
public final class ActivityComponentImpl extends BaseActivityComponent {
    /**
     * Source of every provider read by the inject methods, and passed on to the view model,
     * fragment and view builders.
     */
    public final AppComponent singletonComponent;

    /**
     * Read by no inject method; kept to hand to the view model component builder and the fragment
     * component builder.
     */
    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * The activity this graph serves; fragment components read it to build their reward ad
     * loaders.
     */
    public final Activity activity;

    public ActivityComponentImpl(AppComponent singletonComponent,
                                 ActivityRetainedComponentImpl activityRetainedComponent,
                                 Activity activity) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
        this.activity = activity;
    }

    @Override
    public void injectBrowserActivity(BrowserActivity browserActivity) {
        browserActivity.preferences = singletonComponent.sharedPrefProvider.get();
        browserActivity.gson = singletonComponent.gsonProvider.get();
    }

    @Override
    public void injectCampaignLink(CampaignLinkActivity campaignLinkActivity) {
        // Four fields here, all taken from app-wide providers; nothing is built new for this
        // screen.
        campaignLinkActivity.sharedPref = singletonComponent.sharedPrefProvider.get();
        campaignLinkActivity.analytics = singletonComponent.analyticsProvider.get();
        campaignLinkActivity.gson = singletonComponent.gsonProvider.get();
        campaignLinkActivity.linkAdapter = singletonComponent.linkAdapterProvider.get();
    }

    @Override
    public void injectCreateActivity(CreateActivity createActivity) {
        createActivity.sharedPref = singletonComponent.sharedPrefProvider.get();
        createActivity.firebaseAnalytics = singletonComponent.analyticsProvider.get();
    }

    @Override
    public void injectCustomCampaignActivity(CustomCampaignActivity activity) {
        activity.sharedPref = singletonComponent.sharedPrefProvider.get();
        // Built with new on each injection, so every custom campaign screen gets its own grid
        // adapter instance.
        activity.historyGridAdapter = new HistoryGridAdapter();
    }

    @Override
    public void injectDetailsActivity(DetailsActivity detailsActivity) {
        // The details adapter comes from an app-wide provider, unlike the custom campaign screen's
        // grid adapter.
        detailsActivity.detailsAdapter = singletonComponent.detailsAdapterProvider.get();
        detailsActivity.sharedPref = singletonComponent.sharedPrefProvider.get();
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        mainActivity.gson = singletonComponent.gsonProvider.get();
        // The analytics helper comes from a static method on AppComponent that takes the
        // component, rather than from a provider field as the others do.
        mainActivity.analyticsUtil = AppComponent.provideAnalyticsUtil(singletonComponent);
    }

    @Override
    public void injectPremiumActivity(PremiumActivity premiumActivity) {
        // Both premium adapters are created new here; gson, preferences and the analytics helper
        // come from the app-wide graph.
        premiumActivity.premiumFeatureAdapter = new PremiumFeatureAdapter();
        premiumActivity.gson = singletonComponent.gsonProvider.get();
        premiumActivity.premiumAdapter = new PremiumAdapter();
        premiumActivity.sharedPref = singletonComponent.sharedPrefProvider.get();
        premiumActivity.analyticsUtil = AppComponent.provideAnalyticsUtil(singletonComponent);
    }

    @Override
    public void injectSplashActivity(SplashActivity splashActivity) {
        // The splash adapter comes from an app-wide provider, unlike the premium adapters built
        // new above.
        splashActivity.splashAdapter = singletonComponent.splashAdapterProvider.get();
        splashActivity.sharedPref = singletonComponent.sharedPrefProvider.get();
        splashActivity.analyticsUtil = AppComponent.provideAnalyticsUtil(singletonComponent);
    }

    @Override
    public void injectProductPurchaseActivity(ProductPurchaseActivity productPurchaseActivity) {
        productPurchaseActivity.defaultSharedPref = singletonComponent.sharedPrefProvider.get();
        productPurchaseActivity.firebaseAnalytics = singletonComponent.analyticsProvider.get();
        // A new purchase adapter per injection, built around a value read from the shared
        // preferences provider.
        productPurchaseActivity.purchaseAdapter = new PurchaseAdapter(singletonComponent.sharedPrefProvider.get());
    }

    @Override
    public void injectSubscriptionPurchaseActivity(SubscriptionPurchaseActivity subscriptionPurchaseActivity) {
        subscriptionPurchaseActivity.sharedPref = singletonComponent.sharedPrefProvider.get();
        subscriptionPurchaseActivity.firebaseAnalytics = singletonComponent.analyticsProvider.get();
    }

    /**
     * The screens' view models go to Hilt's factory only when their class is in this key set;
     * the names must match the keys of ViewModelComponentImpl.getHiltViewModelMap().
     */
    public Map<Class<?>, Boolean> getViewModelKeys() {
        // Keys are class-name strings, so moving or renaming a listed view model without editing
        // its string drops it from the set and Hilt's factory no longer serves it.
        MapBuilder<String, Boolean> keys = MapBuilder.newMapBuilder(15);
        keys.put("com.velnonor.sub4sub.screens.purchase.boost.BoostViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.browser.BrowserViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.campaign_link.CampaignLinkViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.campaign.CampaignViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.purchase.coin.CoinViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.create.CreateViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.details.DetailsViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.earn_coin.PelviVoViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.free_coin.BribeTixViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.main.MainViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.offer.OfferBannerViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.premium.PremiumViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.splash.SplashViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.view.ViewViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.like.LikeViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.subscribe.SubscribeViewModel", true);
        keys.put("com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseViewModel", true);
        // LazyClassKeyMap lets the set be queried by Class while entries stay keyed by name; every
        // value is true, so presence in the map is what counts.
        return LazyClassKeyMap.of(keys.build());
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Each call builds a new key map and a new view model component builder from the app-wide
        // and retained graphs; the activity itself is not among the builder's arguments.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
    }

    @Override
    public FragmentComponentBuilderImpl fragmentComponentBuilder() {
        // Hands over this component itself, so fragment graphs reach its activity and delegate
        // their view model factory requests to it rather than building their own.
        return new FragmentComponentBuilderImpl(singletonComponent, activityRetainedComponent, this);
    }

    @Override
    public ViewComponentBuilderImpl viewComponentBuilder() {
        // Views receive only the app-wide graph; neither this activity nor its retained graph is
        // passed to them.
        return new ViewComponentBuilderImpl(singletonComponent);
    }
}
