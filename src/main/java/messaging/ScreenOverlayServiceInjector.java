package messaging;

import com.velnonor.sub4sub.service.ScreenOverlayService;

/**
 * Implemented by the component that overlay.BaseOverlayService.generatedComponent() returns.
 */
public interface ScreenOverlayServiceInjector {
    void injectScreenOverlayService(ScreenOverlayService screenOverlayService);
}
