/*
 * Builds every screen's view model for Hilt's view model factory. initialize() gives each view
 * model its own IndexedProvider holding a fixed index, and getHiltViewModelMap() keys those
 * providers by the view model's class name. When the factory asks a provider for a view model,
 * IndexedProvider.get() switches on the index to construct it. Shared dependencies come from the
 * application component's providers, while use cases, helpers and trackers are built anew on each
 * call by the create and legacy methods here. The index set in initialize() and the case with that
 * number in get() must name the same view model class.
 */
package app.di;

import android.app.Application;

import androidx.lifecycle.ViewModel;

import app.domain.usecase.BillingUseCase;
import app.domain.usecase.BonusClaimUseCase;
import app.domain.usecase.CampaignActionUseCase;
import app.domain.usecase.CampaignErrorMapper;
import app.domain.usecase.CampaignFetchUseCase;
import app.domain.usecase.CampaignReportUseCase;
import app.domain.usecase.PremiumProductUseCase;
import app.domain.usecase.ProductFetchUseCase;
import app.purchase.BoostUseCase;
import app.purchase.CoinUseCase;
import app.purchase.PurchaseLabels;
import domain.BillingDataSource;
import domain.CampaignRepository;
import campaign.CampaignRecreateUseCase;
import campaign.FetchRandomCampaignUseCase;
import com.velnonor.sub4sub.screens.browser.BrowserViewModel;
import com.velnonor.sub4sub.screens.campaign.CampaignViewModel;
import com.velnonor.sub4sub.screens.campaign_link.CampaignLinkViewModel;
import com.velnonor.sub4sub.screens.create.CreateViewModel;
import com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignViewModel;
import com.velnonor.sub4sub.screens.details.DetailsViewModel;
import com.velnonor.sub4sub.screens.earn_coin.PelviVoViewModel;
import com.velnonor.sub4sub.screens.free_coin.BribeTixViewModel;
import com.velnonor.sub4sub.screens.main.MainViewModel;
import com.velnonor.sub4sub.screens.offer.OfferBannerViewModel;
import com.velnonor.sub4sub.screens.premium.PremiumViewModel;
import com.velnonor.sub4sub.screens.purchase.boost.BoostViewModel;
import com.velnonor.sub4sub.screens.purchase.coin.CoinViewModel;
import com.velnonor.sub4sub.screens.splash.SplashViewModel;
import com.velnonor.sub4sub.screens.view.ViewViewModel;
import com.velnonor.sub4sub.screens.like.LikeViewModel;
import com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseViewModel;
import com.velnonor.sub4sub.screens.subscribe.SubscribeViewModel;
import com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import app.pricing.PricingHelper;
import app.error.ErrorHandler;
import app.prefs.SharedPrefs;
import app.analytics3.EventTracker;
import payment.VideoLinkRepository;
import links.YoutubeLinkParser;
import bonus.FreeCoinRepository;
import watch.WatchRepository;

public final class ViewModelComponentImpl extends BaseViewModelComponent {

    /**
     * Application-level component whose providers supply the shared dependencies built into every
     * view model below.
     */
    public final AppComponent singletonComponent;

    /**
     * One provider per view model. The raw IndexedProvider type can return any T and get() casts
     * its result, so the field type says nothing about which view model comes out; only the index
     * passed in initialize() decides that.
     */
    public IndexedProvider boostProvider;
    public IndexedProvider browserProvider;
    public IndexedProvider campaignLinkProvider;
    public IndexedProvider campaignProvider;
    public IndexedProvider coinProvider;
    public IndexedProvider createProvider;
    public IndexedProvider customCampaignProvider;
    public IndexedProvider detailsProvider;
    public IndexedProvider pelviVoProvider;
    public IndexedProvider bribeTixProvider;
    public IndexedProvider mainProvider;
    public IndexedProvider offerBannerProvider;
    public IndexedProvider premiumProvider;
    public IndexedProvider splashProvider;
    public IndexedProvider viewProvider;
    public IndexedProvider likeProvider;
    public IndexedProvider productPurchaseProvider;
    public IndexedProvider subscribeProvider;
    public IndexedProvider subscriptionPurchaseProvider;

    /**
     * initialize() must run after singletonComponent is assigned, because each provider copies
     * that field into its own field at construction; called earlier, every provider would hold
     * null and fail on its first get().
     */
    public ViewModelComponentImpl(AppComponent singletonComponent,
                       ActivityRetainedComponentImpl activityRetainedComponent) {
        super();
        this.singletonComponent = singletonComponent;
        initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        // Indexes 0 to 18 match the cases in IndexedProvider.get(). Adding a view model needs a
        // new field, a new index here, a case with that number there and a map entry below; an
        // index with no case makes get() throw AssertionError.
        this.boostProvider = new IndexedProvider<>(singletonComponent, this, 0);
        this.browserProvider = new IndexedProvider<>(singletonComponent, this, 1);
        this.campaignLinkProvider = new IndexedProvider<>(singletonComponent, this, 2);
        this.campaignProvider = new IndexedProvider<>(singletonComponent, this, 3);
        this.coinProvider = new IndexedProvider<>(singletonComponent, this, 4);
        this.createProvider = new IndexedProvider<>(singletonComponent, this, 5);
        this.customCampaignProvider = new IndexedProvider<>(singletonComponent, this, 6);
        this.detailsProvider = new IndexedProvider<>(singletonComponent, this, 7);
        this.pelviVoProvider = new IndexedProvider<>(singletonComponent, this, 8);
        this.bribeTixProvider = new IndexedProvider<>(singletonComponent, this, 9);
        this.mainProvider = new IndexedProvider<>(singletonComponent, this, 10);
        this.offerBannerProvider = new IndexedProvider<>(singletonComponent, this, 11);
        this.premiumProvider = new IndexedProvider<>(singletonComponent, this, 12);
        this.splashProvider = new IndexedProvider<>(singletonComponent, this, 13);
        this.viewProvider = new IndexedProvider<>(singletonComponent, this, 14);
        this.likeProvider = new IndexedProvider<>(singletonComponent, this, 15);
        this.productPurchaseProvider = new IndexedProvider<>(singletonComponent, this, 16);
        this.subscribeProvider = new IndexedProvider<>(singletonComponent, this, 17);
        this.subscriptionPurchaseProvider = new IndexedProvider<>(singletonComponent, this, 18);
    }

    // Maps each view model's class name to the provider that builds it.
    @Override
    public final Map<Class<?>, Provider<ViewModel>> getHiltViewModelMap() {
        MapBuilder<String, Provider<ViewModel>> mapBuilder = MapBuilder.newMapBuilder(15);
        // Example of a lookup: a request for MainViewModel finds mainProvider, whose index 10
        // makes get() run case 10 and build a new MainViewModel.
        mapBuilder.put("com.velnonor.sub4sub.screens.purchase.boost.BoostViewModel", boostProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.browser.BrowserViewModel", browserProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.campaign_link.CampaignLinkViewModel", campaignLinkProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.campaign.CampaignViewModel", campaignProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.purchase.coin.CoinViewModel", coinProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.create.CreateViewModel", createProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.custom_campaign.CustomCampaignViewModel", customCampaignProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.details.DetailsViewModel", detailsProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.earn_coin.PelviVoViewModel", pelviVoProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.free_coin.BribeTixViewModel", bribeTixProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.main.MainViewModel", mainProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.offer.OfferBannerViewModel", offerBannerProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.premium.PremiumViewModel", premiumProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.splash.SplashViewModel", splashProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.view.ViewViewModel", viewProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.like.LikeViewModel", likeProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.product_purchase.ProductPurchaseViewModel", productPurchaseProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.subscribe.SubscribeViewModel", subscribeProvider);
        mapBuilder.put("com.velnonor.sub4sub.screens.subscription_purchase.SubscriptionPurchaseViewModel", subscriptionPurchaseProvider);
        // Wrapping lets callers look up a provider by Class even though the keys are class-name
        // strings, so each string must match the view model's fully qualified name exactly, or
        // that view model is not found.
        return LazyClassKeyMap.of(mapBuilder.build());
    }

    // No view model here takes assisted arguments.
    @Override
    public final Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        return Collections.emptyMap();
    }

    /**
     * Builds a new tracker on each call. Case 1 alone builds three, one each for
     * CampaignActionUseCase, the random campaign fetch and the report use case, and case 14 builds
     * two.
     */
    public final EventTracker createEventTracker() {
        return new EventTracker(this.singletonComponent.sharedPrefProvider.get(), this.singletonComponent.analyticsProvider.get());
    }

    /**
     * Also new on each call. It reads shared prefs through the provider, so createBoostUseCase
     * reads sharedPrefProvider twice, once in here and once directly.
     */
    public final PricingHelper createPricingHelper() {
        return new PricingHelper(this.singletonComponent.sharedPrefProvider.get());
    }

    /**
     * Static so IndexedProvider can pass its own viewModelComponent. Each call builds a fresh use
     * case, used by the BrowserViewModel and PelviVoViewModel branches. The locals fix the order in
     * which providers are called; the constructor takes them in a different order.
     */
    public static FetchRandomCampaignUseCase createFetchRandomCampaignUseCase(
            ViewModelComponentImpl viewModelComponent) {
        SharedPrefs sharedPrefs = viewModelComponent.singletonComponent.sharedPrefProvider.get();
        CampaignRepository campaignRepository = viewModelComponent.singletonComponent.campaignRepositoryProvider.get();
        ErrorHandler errorHandler = viewModelComponent.singletonComponent.errorHandlerProvider.get();
        EventTracker eventTracker = viewModelComponent.createEventTracker();
        return new FetchRandomCampaignUseCase(sharedPrefs,
                eventTracker,
                campaignRepository,
                errorHandler
        );
    }

    /**
     * Called by case 0 and case 2, and each of their view models gets its own BoostUseCase. The
     * locals fix the order of calls: pricing helper first, then billing data source, error handler
     * and shared prefs, while the constructor takes shared prefs second.
     */
    public static BoostUseCase createBoostUseCase(
            ViewModelComponentImpl viewModelComponent) {
        PricingHelper pricingHelper = viewModelComponent.createPricingHelper();
        BillingDataSource billingDataSource = viewModelComponent.singletonComponent.billingDataSourceProvider.get();
        ErrorHandler errorHandler = viewModelComponent.singletonComponent.errorHandlerProvider.get();
        SharedPrefs sharedPrefs = viewModelComponent.singletonComponent.sharedPrefProvider.get();
        return new BoostUseCase(pricingHelper,
                sharedPrefs,
                billingDataSource,
                errorHandler
        );
    }

    /**
     * Builds a report use case with its own tracker. Cases 1 and 14 each call it once for each
     * view model they build.
     */
    public static CampaignReportUseCase createCampaignReportUseCase(
            ViewModelComponentImpl viewModelComponent) {
        return new CampaignReportUseCase(viewModelComponent.singletonComponent.localRepositoryProvider.get(),
                viewModelComponent.singletonComponent.campaignRepositoryProvider.get(),
                viewModelComponent.singletonComponent.errorHandlerProvider.get(),
                viewModelComponent.createEventTracker());
    }

    /**
     * Called directly by cases 10 and 14, and through legacyAuthRepository by cases 15 and 17.
     * Each of those view models therefore gets its own instance; in cases 15 and 17 it sits inside
     * the auth repository.
     */
    public static BonusClaimUseCase createBonusClaimUseCase(ViewModelComponentImpl viewModelComponent) {
        return new BonusClaimUseCase(
                viewModelComponent.singletonComponent.localRepositoryProvider.get(),
                viewModelComponent.singletonComponent.billingDataSourceProvider.get(),
                viewModelComponent.singletonComponent.errorHandlerProvider.get());
    }

    /**
     * A new campaign repository of the subscribe and like screens, per call.
     */
    public static app.shared.core.data.repository.CampaignRepository legacyCampaignRepository(
            ViewModelComponentImpl viewModelComponent) {
        // Written with its full name because the simple name CampaignRepository already means
        // domain.CampaignRepository in this file. The application context and network interceptor
        // come from static AppComponent methods that take the component.
        return new app.shared.core.data.repository.CampaignRepository(
                AppComponent.provideApplicationContext(viewModelComponent.singletonComponent),
                viewModelComponent.singletonComponent.campaignApiProvider.get(),
                AppComponent.provideNetworkInterceptor(viewModelComponent.singletonComponent));
    }

    /**
     * A new account repository of the subscribe and like screens, per call.
     */
    public static app.shared.core.data.repository.AuthRepository legacyAuthRepository(
            ViewModelComponentImpl viewModelComponent) {
        // Also written with its full name. Each call also builds a new BonusClaimUseCase around
        // the local repository, billing data source and error handler.
        return new app.shared.core.data.repository.AuthRepository(
                AppComponent.provideApplicationContext(viewModelComponent.singletonComponent),
                viewModelComponent.singletonComponent.profileRepositoryProvider.get(),
                createBonusClaimUseCase(viewModelComponent));
    }

    /**
     * One class serves as all nineteen view model providers, with the index choosing what get()
     * builds. Because T is erased, the cast in get() checks nothing at runtime; if a caller asks
     * for a type that does not match this index, the ClassCastException surfaces at the caller.
     */
    public static final class IndexedProvider<T> implements Provider<T> {
        public final AppComponent singletonComponent;

        public final ViewModelComponentImpl viewModelComponent;

        /**
         * Fixed at construction and selects the case in get(); only 0 to 18 have a case.
         */
        public final int index;

        public IndexedProvider(AppComponent singletonComponent, ViewModelComponentImpl viewModelComponent,
                          int index) {
            this.singletonComponent = singletonComponent;
            this.viewModelComponent = viewModelComponent;
            this.index = index;
        }

        // Builds the view model that belongs to this provider's index.
        @SuppressWarnings("unchecked")
        @Override
        public final T get() {
            // Each call returns a new view model and caches nothing here, so any reuse of a view
            // model is up to the caller.
            switch (index) {
                case 0: {
                    return (T) new BoostViewModel(createBoostUseCase(viewModelComponent)
                    );
                }

                case 1: {
                    // Builds three use cases, each with its own EventTracker. The campaign
                    // repository and error handler providers are read once inside each of the
                    // three, so three times each for one BrowserViewModel.
                    return (T) new BrowserViewModel(new CampaignActionUseCase(
                            viewModelComponent.singletonComponent.localRepositoryProvider.get(),
                            viewModelComponent.singletonComponent.errorHandlerProvider.get(),
                            viewModelComponent.singletonComponent.campaignRepositoryProvider.get(),
                            viewModelComponent.createEventTracker(), viewModelComponent.singletonComponent.sharedPrefProvider.get()
                    ),
                            createFetchRandomCampaignUseCase(viewModelComponent
                            ), createCampaignReportUseCase(viewModelComponent
                    )
                    );
                }

                // This branch reads some singletons through the singletonComponent field and
                // others through viewModelComponent. Both point to the same component, because
                // initialize() passes one instance to both.
                case 2: {
                    return (T) new CampaignLinkViewModel(
                            singletonComponent.profileRepositoryProvider.get(),
                            singletonComponent.billingRepositoryProvider.get(),
                            new VideoLinkRepository(
                                    AppComponent.provideApplicationContext(viewModelComponent.singletonComponent),
                                    viewModelComponent.singletonComponent.campaignRepositoryProvider.get()),
                            new YoutubeLinkParser(),
                            createBoostUseCase(viewModelComponent)
                    );
                }

                case 3: {
                    // The recreate use case is built fresh around shared prefs and the
                    // campaign-create repository, while the profile and user campaign repositories
                    // come straight from providers.
                    return (T) new CampaignViewModel(
                            singletonComponent.profileRepositoryProvider.get(),
                            singletonComponent.userCampaignRepositoryProvider.get(),
                            new CampaignRecreateUseCase(
                                    viewModelComponent.singletonComponent.sharedPrefProvider.get(),
                                    viewModelComponent.singletonComponent.campaignCreateRepositoryProvider.get())
                    );
                }

                case 4: {
                    // CoinUseCase takes the same four inputs in the same order as BoostUseCase,
                    // but it is built inline instead of through a create method.
                    return (T) new CoinViewModel(
                            new CoinUseCase(viewModelComponent.createPricingHelper(),
                                    viewModelComponent.singletonComponent.sharedPrefProvider.get(),
                                    viewModelComponent.singletonComponent.billingDataSourceProvider.get(),
                                    viewModelComponent.singletonComponent.errorHandlerProvider.get())
                    );
                }

                case 5: {
                    // PurchaseLabels takes the same four inputs as CoinUseCase. The three
                    // repositories ahead of it come straight from providers.
                    return (T) new CreateViewModel(
                            singletonComponent.profileRepositoryProvider.get(),
                            singletonComponent.campaignCreateRepositoryProvider.get(),
                            singletonComponent.billingRepositoryProvider.get(),
                            new PurchaseLabels(
                                    viewModelComponent.createPricingHelper(),
                                    viewModelComponent.singletonComponent.sharedPrefProvider.get(),
                                    viewModelComponent.singletonComponent.billingDataSourceProvider.get(),
                                    viewModelComponent.singletonComponent.errorHandlerProvider.get()
                            )
                    );
                }

                case 6: {
                    // Builds a new VideoLinkRepository and link parser just as case 2 does, so the
                    // two screens never share these instances.
                    return (T) new CustomCampaignViewModel(
                            singletonComponent.sharedPrefProvider.get(),
                            singletonComponent.profileRepositoryProvider.get(),
                            singletonComponent.campaignCreateRepositoryProvider.get(),
                            new VideoLinkRepository(
                                    AppComponent.provideApplicationContext(viewModelComponent.singletonComponent),
                                    viewModelComponent.singletonComponent.campaignRepositoryProvider.get()),
                            new YoutubeLinkParser()
                    );
                }

                case 7: {
                    return (T) new DetailsViewModel(
                            singletonComponent.userCampaignRepositoryProvider.get());
                }

                case 8: {
                    // Uses the same createFetchRandomCampaignUseCase as case 1. The error mapper
                    // needs only the application context.
                    return (T) new PelviVoViewModel(
                            new CampaignErrorMapper(AppComponent.provideApplicationContext(viewModelComponent.singletonComponent)),
                            createFetchRandomCampaignUseCase(viewModelComponent));
                }

                case 9: {
                    // FreeCoinRepository wraps the promo repository together with the application
                    // context; no other input of this view model comes from providers.
                    return (T) new BribeTixViewModel(
                            new FreeCoinRepository(
                                    viewModelComponent.singletonComponent.promoRepositoryProvider.get(),
                                    AppComponent.provideApplicationContext(viewModelComponent.singletonComponent))
                    );
                }

                case 10: {
                    // Java evaluates the arguments left to right, so the providers are read in
                    // this order: profile and billing repository, then local repository, billing
                    // data source and error handler inside the bonus claim use case, billing data
                    // source again for the product fetch, and shared prefs last.
                    return (T) new MainViewModel(
                            singletonComponent.profileRepositoryProvider.get(),
                            singletonComponent.billingRepositoryProvider.get(),
                            createBonusClaimUseCase(viewModelComponent),
                            new ProductFetchUseCase(
                                    viewModelComponent.singletonComponent.billingDataSourceProvider.get()),
                            singletonComponent.sharedPrefProvider.get()
                    );
                }

                case 11: {
                    return (T) new OfferBannerViewModel(
                            new BillingUseCase(
                                    viewModelComponent.createPricingHelper(),
                                    viewModelComponent.singletonComponent.billingDataSourceProvider.get(),
                                    viewModelComponent.singletonComponent.sharedPrefProvider.get()));
                }

                case 12: {
                    return (T) new PremiumViewModel(
                            singletonComponent.billingRepositoryProvider.get(),
                            singletonComponent.profileRepositoryProvider.get(),
                            new PremiumProductUseCase(
                                    viewModelComponent.singletonComponent.billingDataSourceProvider.get(),
                                    viewModelComponent.createPricingHelper()
                            )
                    );
                }

                case 13: {
                    // The application comes from the module and not from a provider field. A null
                    // result throws NullPointerException before SplashViewModel is built, so the
                    // view model never receives null.
                    Application application = ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule);
                    if (application == null) {
                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                    }
                    return (T) new SplashViewModel(
                            application,
                            singletonComponent.authRepositoryProvider.get(),
                            singletonComponent.profileRepositoryProvider.get());
                }

                case 14: {
                    // The locals build the bonus claim use case and the watch repository first,
                    // ahead of the campaign repository, error handler and tracker used by
                    // CampaignFetchUseCase. Counting the report use case,
                    // campaignRepositoryProvider is read three times in this case and
                    // errorHandlerProvider four times.
                    BonusClaimUseCase bonusClaimUseCase = createBonusClaimUseCase(viewModelComponent);
                    WatchRepository watchRepository = new WatchRepository(
                            viewModelComponent.singletonComponent.localRepositoryProvider.get(),
                            viewModelComponent.singletonComponent.errorHandlerProvider.get(),
                            viewModelComponent.singletonComponent.campaignRepositoryProvider.get());
                    CampaignRepository campaignRepository = viewModelComponent.singletonComponent.campaignRepositoryProvider.get();
                    ErrorHandler errorHandler = viewModelComponent.singletonComponent.errorHandlerProvider.get();
                    EventTracker eventTracker = viewModelComponent.createEventTracker();
                    return (T) new ViewViewModel(
                            bonusClaimUseCase,
                            watchRepository,
                            new CampaignFetchUseCase(
                                    viewModelComponent.singletonComponent.sharedPrefProvider.get(),
                                    eventTracker,
                                    campaignRepository,
                                    errorHandler
                            ),
                            new CampaignErrorMapper(
                                    AppComponent.provideApplicationContext(viewModelComponent.singletonComponent)),
                            createCampaignReportUseCase(viewModelComponent
                            )
                    );
                }

                case 15: {
                    // Each call builds new legacy campaign and auth repositories, and the auth
                    // repository carries its own BonusClaimUseCase.
                    return (T) new LikeViewModel(
                            legacyCampaignRepository(viewModelComponent),
                            legacyAuthRepository(viewModelComponent),
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule));
                }

                case 16: {
                    // Takes the same two repositories, in the same order, as case 18.
                    return (T) new ProductPurchaseViewModel(
                            singletonComponent.billingRepositoryProvider.get(),
                            singletonComponent.profileRepositoryProvider.get());
                }

                case 17: {
                    // Built with the same three inputs as LikeViewModel in case 15, for a
                    // different class.
                    return (T) new SubscribeViewModel(
                            legacyCampaignRepository(viewModelComponent),
                            legacyAuthRepository(viewModelComponent),
                            ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.appModule));
                }

                case 18: {
                    // Like cases 7 and 16, this case builds no helper or use case of its own.
                    return (T) new SubscriptionPurchaseViewModel(
                            singletonComponent.billingRepositoryProvider.get(),
                            singletonComponent.profileRepositoryProvider.get());
                }

                default:
                    // Reached only when an IndexedProvider is constructed with an index outside 0
                    // to 18, which initialize() never does. The error message is that index.
                    throw new AssertionError(index);
            }
        }
    }
}
