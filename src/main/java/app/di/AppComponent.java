/*
 * Holds the app-wide object graph: each field is a provider built from this component and an
 * integer id, and SwitchingProvider.get turns that id into a construction recipe. The constructor
 * stores the context module first and then fills every provider field, so the module is in place
 * before any recipe reads it. Network objects are chained through these providers: Gson feeds a
 * Retrofit builder, SharedPrefs and two interceptors feed an OkHttpClient, and the two are joined
 * to create the BillingApi, CampaignRemoteDataSource and ApiService interfaces that the
 * repositories receive. Child builders for the retained and service scopes get this component so
 * they can reach the same providers.
 */
package app.di;

import adapter.CacheAdapter;
import adapter.DetailsAdapter;
import adapter.LinkAdapter;
import adapter.SessionAdapter;
import adapter.SettingsAdapter;
import android.content.Context;
import api.BillingApi;
import api.CampaignRemoteDataSource;
import app.analytics.AnalyticsUtil;
import app.net.ApiService;
import app.net.HeaderInterceptor;
import app.net.NetworkInterceptor;
import app.repository.AuthRepositoryImpl;
import app.repository.BillingRepoImpl;
import app.repository.BillingRepository;
import app.repository.CampaignCreateRepository;
import app.repository.CampaignRepoImpl;
import app.repository.CampaignRequestMapper;
import app.repository.ErrorMapper;
import app.repository.ProfileRepository;
import app.repository.PromoRepoImpl;
import app.splash.SplashAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tubeforces.sub4sub.R;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import domain.BillingDataSource;
import domain.CampaignRepository;
import domain.LocalRepository;
import domain.PromoRepository;
import app.error.ErrorHandler;
import okhttp3.OkHttpClient;
import app.prefs.SharedPrefs;
import provider.ProviderFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

public final class AppComponent extends BaseSingletonComponent {
    /**
     * Points at this instance; handed to every provider and child builder as the graph they read
     * dependencies from.
     */
    public final AppComponent selfComponent;

    /**
     * Source of the Context for every recipe that needs one, read through
     * ApplicationContextModule_ProvideContextFactory.
     */
    public final ApplicationContextModule appModule;

    public Provider<Gson> gsonProvider;

    public Provider<SharedPrefs> sharedPrefProvider;

    public Provider<FirebaseAnalytics> analyticsProvider;

    public Provider<LinkAdapter> linkAdapterProvider;

    public Provider<DetailsAdapter> detailsAdapterProvider;

    public Provider<SplashAdapter> splashAdapterProvider;

    public Provider<SettingsAdapter> settingsAdapterProvider;

    public Provider<CacheAdapter> cacheAdapterProvider;

    public Provider<SessionAdapter> sessionAdapterProvider;

    public Provider<Retrofit.Builder> retrofitBuilderProvider;

    public Provider<OkHttpClient> okHttpProvider;

    public Provider<BillingApi> billingApiProvider;

    /**
     * Backed by BillingRepoImpl (case 10), which wraps the Retrofit BillingApi from case 11.
     */
    public Provider<BillingDataSource> billingDataSourceProvider;

    /**
     * Backed by ErrorMapper (case 14).
     */
    public Provider<ErrorHandler> errorHandlerProvider;

    /**
     * Backed by CampaignRequestMapper (case 15), which is given SharedPrefs.
     */
    public Provider<LocalRepository> localRepositoryProvider;

    public Provider<CampaignRemoteDataSource> campaignApiProvider;

    public Provider<ApiService> apiServiceProvider;

    /**
     * Domain-level campaign repository built as CampaignRepoImpl (case 16); a different type from
     * userCampaignRepositoryProvider.
     */
    public Provider<CampaignRepository> campaignRepositoryProvider;

    public Provider<ProfileRepository> profileRepositoryProvider;

    public Provider<BillingRepository> billingRepositoryProvider;

    /**
     * Fully qualified because domain.CampaignRepository is imported under the same simple name.
     */
    public Provider<app.repository.CampaignRepository> userCampaignRepositoryProvider;

    public Provider<CampaignCreateRepository> campaignCreateRepositoryProvider;

    public Provider<PromoRepository> promoRepositoryProvider;

    public Provider<AuthRepositoryImpl> authRepositoryProvider;

    public AppComponent(ApplicationContextModule appModule) {
        // Assigned before initialize so each provider created there receives a non-null component.
        this.selfComponent = this;
        this.appModule = appModule;
        initialize(appModule);
    }

    /**
     * Where one case reads another provider, that provider is assigned earlier: 12 and 13 before
     * 11, 11 before 10, and 17 and 18 before 16.
     */
    private void initialize(final ApplicationContextModule appModule) {
        this.gsonProvider = ProviderFactory.create(selfComponent, 0);
        this.sharedPrefProvider = ProviderFactory.create(selfComponent, 1);
        this.analyticsProvider = ProviderFactory.create(selfComponent, 3);
        this.linkAdapterProvider = ProviderFactory.create(selfComponent, 4);
        this.detailsAdapterProvider = ProviderFactory.create(selfComponent, 5);
        this.splashAdapterProvider = ProviderFactory.create(selfComponent, 6);
        this.settingsAdapterProvider = ProviderFactory.create(selfComponent, 7);
        this.cacheAdapterProvider = ProviderFactory.create(selfComponent, 8);
        this.sessionAdapterProvider = ProviderFactory.create(selfComponent, 9);
        this.retrofitBuilderProvider = ProviderFactory.create(selfComponent, 12);
        this.okHttpProvider = ProviderFactory.create(selfComponent, 13);
        this.billingApiProvider = ProviderFactory.create(selfComponent, 11);
        this.billingDataSourceProvider = ProviderFactory.create(selfComponent, 10);
        this.errorHandlerProvider = ProviderFactory.create(selfComponent, 14);
        this.localRepositoryProvider = ProviderFactory.create(selfComponent, 15);
        this.campaignApiProvider = ProviderFactory.create(selfComponent, 17);
        this.apiServiceProvider = ProviderFactory.create(selfComponent, 18);
        this.campaignRepositoryProvider = ProviderFactory.create(selfComponent, 16);
        this.profileRepositoryProvider = ProviderFactory.create(selfComponent, 19);
        this.billingRepositoryProvider = ProviderFactory.create(selfComponent, 20);
        this.userCampaignRepositoryProvider = ProviderFactory.create(selfComponent, 21);
        this.campaignCreateRepositoryProvider = ProviderFactory.create(selfComponent, 22);
        this.promoRepositoryProvider = ProviderFactory.create(selfComponent, 23);
        this.authRepositoryProvider = ProviderFactory.create(selfComponent, 24);
    }

    public static Context provideApplicationContext(AppComponent component) {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
        // Only this method checks for null; the switch cases and provideNetworkInterceptor pass
        // the provideContext result on unchecked and without calling getApplicationContext.
        if (context == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return context.getApplicationContext();
    }

    public static NetworkInterceptor provideNetworkInterceptor(AppComponent component) {
        // Returns a new interceptor on each call, so the OkHttpClient in case 13 and each
        // repository in cases 19 to 22 and 24 get their own instance.
        return new NetworkInterceptor(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));
    }

    /**
     * Builds a new AnalyticsUtil on every call over the shared analytics singleton, for the
     * screens and the overlay service that inject one.
     */
    public static AnalyticsUtil provideAnalyticsUtil(AppComponent component) {
        return new AnalyticsUtil(component.analyticsProvider.get());
    }

    @Override
    public ActivityRetainedComponentBuilderImpl retainedComponentBuilder() {
        // Passes this component so retained-scope objects can draw from the providers held here.
        return new ActivityRetainedComponentBuilderImpl(selfComponent);
    }

    @Override
    public void inject() {
    }

    @Override
    public ServiceComponentBuilderImpl serviceComponentBuilder() {
        // Passes this component so service-scope injections use the same providers.
        return new ServiceComponentBuilderImpl(selfComponent);
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An immutable empty set, so no value is contributed.
        return Collections.emptySet();
    }

    /**
     * Provider that picks its recipe by providerId; the ids used in initialize match the case
     * labels of get.
     */
    public static final class SwitchingProvider<T> implements Provider<T> {
        public final AppComponent component;

        public final int providerId;

        public SwitchingProvider(AppComponent component, int providerId) {
            this.component = component;
            this.providerId = providerId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T get() {
            // Builds a new object on every call; nothing here keeps a result, and any sharing
            // depends on how the returned provider is wrapped.
            switch (providerId) {
                case 0: {
                    // Default Gson with no custom adapters or naming policy; feeds the Retrofit
                    // converter in case 12.
                    return (T) new GsonBuilder().create();
                }

                case 1: {
                    // Built on the context from the module as returned, not on its application
                    // context.
                    return (T) new SharedPrefs(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));
                }

                case 3: {
                    // Lazily creates the shared FirebaseAnalytics instance
                    return (T) FirebaseAnalytics.getInstance(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule));
                }

                case 4: {
                    return (T) new LinkAdapter();
                }

                case 5: {
                    return (T) new DetailsAdapter();
                }

                case 6: {
                    return (T) new SplashAdapter();
                }

                case 7: {
                    return (T) new SettingsAdapter();
                }

                case 8: {
                    return (T) new CacheAdapter();
                }

                case 9: {
                    return (T) new SessionAdapter();
                }

                case 10: {
                    // Pulls the BillingApi through component.billingApiProvider, so this runs case
                    // 11 when that provider creates a value.
                    return (T) new BillingRepoImpl(component.billingApiProvider.get());
                }

                case 11: {
                    // Takes the builder from case 12, which already has the base URL and Gson
                    // converter, and the client from case 13.
                    Retrofit.Builder retrofitBuilder = component.retrofitBuilderProvider.get();
                    OkHttpClient okHttpClient = component.okHttpProvider.get();
                    // The client must be attached before build, otherwise Retrofit makes its own
                    // client and the header and network interceptors are skipped.
                    retrofitBuilder.client(okHttpClient);
                    return (T) retrofitBuilder.build().create(BillingApi.class);
                }

                case 12: {
                    Gson gson = component.gsonProvider.get();
                    // A fresh Retrofit.Builder, so the client attached in cases 11, 17 and 18 goes
                    // onto whatever builder this provider hands out.
                    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                    // The base URL must end with a slash
                    retrofitBuilder.baseUrl(context.getString(R.string.api_base_url));
                    // Uses the Gson from case 0 to convert request and response bodies.
                    retrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson));
                    return (T) retrofitBuilder;
                }

                case 13: {
                    Context context = ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule);
                    SharedPrefs sharedPref = component.sharedPrefProvider.get();
                    HeaderInterceptor headerInterceptor = new HeaderInterceptor(context, sharedPref);
                    NetworkInterceptor networkInterceptor = AppComponent.provideNetworkInterceptor(component);
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Connect and read each allow 60 seconds; the write timeout is left at the
                    // OkHttp default.
                    clientBuilder.connectTimeout(60, unit);
                    clientBuilder.readTimeout(60, unit);
                    // OkHttp runs interceptors in the order they are added, so the header
                    // interceptor sees each request before the network interceptor.
                    clientBuilder.addInterceptor(headerInterceptor);
                    clientBuilder.addInterceptor(networkInterceptor);
                    return (T) clientBuilder.build();
                }

                case 14: {
                    // Served wherever an ErrorHandler is injected.
                    return (T) new ErrorMapper();
                }

                case 15: {
                    // Served wherever a LocalRepository is injected.
                    return (T) new CampaignRequestMapper(component.sharedPrefProvider.get());
                }

                case 16: {
                    // Pulls from campaignApiProvider (case 17) and apiServiceProvider (case 18),
                    // so both Retrofit interfaces share the builder and client recipes.
                    return (T) new CampaignRepoImpl(component.campaignApiProvider.get(), component.apiServiceProvider.get());
                }

                case 17: {
                    Retrofit.Builder retrofitBuilder = component.retrofitBuilderProvider.get();
                    OkHttpClient okHttpClient = component.okHttpProvider.get();
                    retrofitBuilder.client(okHttpClient);
                    return (T) retrofitBuilder.build().create(CampaignRemoteDataSource.class);
                }

                case 18: {
                    // Same steps as case 17, only with the client fetched before the builder; the
                    // result is unaffected since client is set before build.
                    OkHttpClient okHttpClient = component.okHttpProvider.get();
                    Retrofit.Builder retrofitBuilder = component.retrofitBuilderProvider.get();
                    retrofitBuilder.client(okHttpClient);
                    return (T) retrofitBuilder.build().create(ApiService.class);
                }

                case 19: {
                    return (T) new ProfileRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.apiServiceProvider.get(), AppComponent.provideNetworkInterceptor(component), component.sharedPrefProvider.get());
                }

                case 20: {
                    return (T) new BillingRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.apiServiceProvider.get(), AppComponent.provideNetworkInterceptor(component), component.sharedPrefProvider.get());
                }

                case 21: {
                    // Unlike cases 19, 20, 22 and 24, this repository is not given SharedPrefs.
                    return (T) new app.repository.CampaignRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.apiServiceProvider.get(), AppComponent.provideNetworkInterceptor(component));
                }

                case 22: {
                    return (T) new CampaignCreateRepository(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.apiServiceProvider.get(), AppComponent.provideNetworkInterceptor(component), component.sharedPrefProvider.get());
                }

                case 23: {
                    // Gets only ApiService, with no context, interceptor or prefs.
                    return (T) new PromoRepoImpl(component.apiServiceProvider.get());
                }

                case 24: {
                    return (T) new AuthRepositoryImpl(ApplicationContextModule_ProvideContextFactory.provideContext(component.appModule), component.apiServiceProvider.get(), AppComponent.provideNetworkInterceptor(component), component.sharedPrefProvider.get());
                }

                default: {
                    // Reached for any id with no case, such as 2 or any number above 24; the id is
                    // carried in the error message.
                    throw new AssertionError(providerId);
                }
            }
        }
    }
}
