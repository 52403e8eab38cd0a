package customview;

import com.velnonor.sub4sub.view.BoostView;
import com.velnonor.sub4sub.view.CoinView;

/**
 * Implemented by the view component that base.BaseBoostView and base.BaseView get from their
 * component manager; each view calls its method once.
 */
public interface CustomViewInjector {
    void injectBoost(BoostView boostView);

    void injectCoin(CoinView coinView);
}
