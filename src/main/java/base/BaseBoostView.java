package base;

import android.content.Context;
import android.util.AttributeSet;

import com.velnonor.sub4sub.view.BoostView;

import customview.CustomViewInjector;

/**
 * Hilt base of BoostView: BaseView's component handling, with the boost view's own injection.
 */
public abstract class BaseBoostView extends BaseView {

    public BaseBoostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((CustomViewInjector) generatedComponent()).injectBoost((BoostView) this);
        }
    }
}
