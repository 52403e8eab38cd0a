/*
 * Fills a ScreenOverlayService's injected fields from the app-wide component. The analytics helper
 * comes from AppComponent's static provider method and the shared preferences come from the
 * component's provider.
 */
package app.di;

import com.velnonor.sub4sub.service.ScreenOverlayService;

/**
 * Graph for one service. Singletons come from the app-wide component.
 */
public final class ServiceComponentImpl extends BaseServiceComponent {
    public final AppComponent component;

    public ServiceComponentImpl(AppComponent component) {
        this.component = component;
    }

    @Override
    public void injectScreenOverlayService(ScreenOverlayService screenOverlayService) {
        screenOverlayService.helper = AppComponent.provideAnalyticsUtil(component);
        screenOverlayService.sharedPref = component.sharedPrefProvider.get();
    }
}
