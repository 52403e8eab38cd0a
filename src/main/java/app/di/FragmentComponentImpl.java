/*
 * Serves one fragment of an activity: fragment and dialog injector calls land in the matching
 * method, which reads app-wide providers from the singleton component and, for reward ad loaders,
 * the host activity from the activity component. Ad loaders are therefore made against the
 * activity, one new loader per injection.
 */
package app.di;

import androidx.fragment.app.Fragment;

import app.ads.RewardInterstitialAdLoader;
import app.bribetix.BribeTixFragment;
import app.campaign.adapter.CampaignAdapter;
import app.dialog.LifetimeOfferDialog;
import app.pricing.PricingHelper;
import app.promotion.PromotionsAdapter;
import com.velnonor.sub4sub.screens.campaign.CampaignFragment;
import com.velnonor.sub4sub.screens.earn_coin.PelviVoFragment;
import com.velnonor.sub4sub.screens.purchase.PurchaseFragment;
import com.velnonor.sub4sub.screens.purchase.boost.BoostAdapter;
import com.velnonor.sub4sub.screens.view.ViewFragment;
import com.velnonor.sub4sub.screens.like.LikeFragment;
import com.velnonor.sub4sub.screens.subscribe.SubscribeFragment;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import purchase.BoostFragment;
import purchase.CoinPurchaseFragment;

/**
 * Graph for one fragment. Each inject method sets the @Inject fields of its fragment: singletons
 * come from the app-wide component, everything else is built new for the fragment. View models
 * come through the activity component's factory.
 */
public final class FragmentComponentImpl extends BaseFragmentComponent {
    public final AppComponent singletonComponent;

    /**
     * Source of the host activity for ad loaders and of the view model factory this graph
     * delegates to.
     */
    public final ActivityComponentImpl activityComponent;

    public final Fragment fragment;

    public FragmentComponentImpl(AppComponent singletonComponent,
                                 ActivityComponentImpl activityComponent, Fragment fragment) {
        this.singletonComponent = singletonComponent;
        this.activityComponent = activityComponent;
        this.fragment = fragment;
    }

    // Injects the policy dialog (HiltBaseFragment), which has no injected fields.
    @Override
    public void injectCampaignPolicyDialog() {
    }

    // Injects the lifetime offer dialog (HiltBaseFragmentWithViewModel).
    @Override
    public void injectLifetimeOfferDialog(LifetimeOfferDialog lifetimeOfferDialog) {
        // A new pricing helper per injection, built around the shared preferences, which the
        // dialog also receives directly.
        lifetimeOfferDialog.productUtil = new PricingHelper(singletonComponent.sharedPrefProvider.get());
        lifetimeOfferDialog.sharedPref = singletonComponent.sharedPrefProvider.get();
    }

    @Override
    public void injectCampaignFragment(CampaignFragment campaignFragment) {
        campaignFragment.firebaseAnalytics = singletonComponent.analyticsProvider.get();
        campaignFragment.analyticsUtil = AppComponent.provideAnalyticsUtil(singletonComponent);
        campaignFragment.defaultSharedPref = singletonComponent.sharedPrefProvider.get();
        // A new campaign adapter per fragment injection.
        campaignFragment.campaignAdapter = new CampaignAdapter();
    }

    @Override
    public void injectPelviVoFragment(PelviVoFragment pelviVoFragment) {
        pelviVoFragment.sharedPref = singletonComponent.sharedPrefProvider.get();
        pelviVoFragment.helper = AppComponent.provideAnalyticsUtil(singletonComponent);
        pelviVoFragment.analyticsUtil = AppComponent.provideAnalyticsUtil(singletonComponent);
        pelviVoFragment.gson = singletonComponent.gsonProvider.get();
        // The loader is given the host activity, not the fragment, so it is constructed per
        // injection but tied to the activity's context.
        pelviVoFragment.rewardInterstitialAdLoader = new RewardInterstitialAdLoader(activityComponent.activity);
    }

    /**
     * The parameter named fragment shadows the field of that name, so each assignment below
     * targets the BribeTixFragment passed in, not the fragment this graph was built for.
     */
    @Override
    public void inject(BribeTixFragment fragment) {
        fragment.promotionAdapter = new PromotionsAdapter();
        fragment.analyticUtil = AppComponent.provideAnalyticsUtil(singletonComponent);
        fragment.sharedPref = singletonComponent.sharedPrefProvider.get();
        fragment.rewardInterstitialAdLoader = new RewardInterstitialAdLoader(activityComponent.activity);
    }

    @Override
    public void injectPurchaseFragment(PurchaseFragment purchaseFragment) {
        // Gets just the analytics helper, from AppComponent's static provider method.
        purchaseFragment.analyticsUtil = AppComponent.provideAnalyticsUtil(singletonComponent);
    }

    @Override
    public void injectBoostFragment(BoostFragment boostFragment) {
        // Each boost fragment gets a new adapter.
        boostFragment.boostAdapter = new BoostAdapter();
    }

    @Override
    public void injectCoinPurchaseFragment(CoinPurchaseFragment coinPurchaseFragment) {
        // The coin page builds its own adapter; it has no injected fields.
    }

    @Override
    public void injectViewFragment(ViewFragment viewFragment) {
        viewFragment.sharedPref = singletonComponent.sharedPrefProvider.get();
        viewFragment.analytics = AppComponent.provideAnalyticsUtil(singletonComponent);
        // Held in a field named interstitialAd, yet built the same way as the reward loaders
        // above, from the host activity.
        viewFragment.interstitialAd = new RewardInterstitialAdLoader(activityComponent.activity);
    }

    @Override
    public void injectSubscribeFragment(SubscribeFragment subscribeFragment) {
        subscribeFragment.sharedPref = singletonComponent.sharedPrefProvider.get();
        subscribeFragment.firebaseAnalytics = singletonComponent.analyticsProvider.get();
    }

    @Override
    public void injectLikeFragment(LikeFragment likeFragment) {
        // Like the subscribe fragment, the like fragment gets only preferences and analytics from
        // app-wide providers.
        likeFragment.sharedPref = singletonComponent.sharedPrefProvider.get();
        likeFragment.firebaseAnalytics = singletonComponent.analyticsProvider.get();
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates upward; since the activity component builds a new factory per call over its
        // own key set and retained graph, a fragment's view models are resolved with exactly the
        // keys and retained graph of its activity.
        return activityComponent.getHiltInternalFactoryFactory();
    }
}
