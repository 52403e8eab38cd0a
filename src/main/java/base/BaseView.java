package base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.velnonor.sub4sub.view.CoinView;

import customview.CustomViewInjector;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base of CoinView (and, through BaseBoostView, of BoostView). It gets its view component
 * through the Hilt manager from the activity it is shown in, and injects the view once from the
 * constructor.
 */
public abstract class BaseView extends FrameLayout implements GeneratedComponentManager<Object> {
    public ViewComponentManager componentManager;
    public boolean injected;

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inject();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            componentManager = new ViewComponentManager(this, false);
        }
        return componentManager.generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((CustomViewInjector) generatedComponent()).injectCoin((CoinView) this);
        }
    }
}
