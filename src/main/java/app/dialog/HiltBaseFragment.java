/*
 * Adds Hilt injection to a dialog fragment. It lazily builds one FragmentComponentManager, wraps
 * the fragment's context and its layout inflater in Hilt's fragment context wrapper, and injects
 * the fragment on the first attach. Both onAttach overloads share the injected flag, so whichever
 * runs first does the injection and the other returns early. getContext hands out the wrapper,
 * creating it on demand, instead of the raw host context.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseFragment extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Result of the get-context fix flag check; when it is true, getContext keeps returning the
     * wrapper even after the host context is gone.
     */
    public boolean contextInitialized;
    public ContextWrapper contextWrapper;
    /**
     * Volatile, so the double-checked creation in generatedComponent makes a fully built manager
     * visible to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Before attach, or after detach when the fix flag is off, there is no context to wrap, so
        // null is returned.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models created for this fragment can receive
        // Hilt-provided dependencies.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // The second null check inside the lock stops two threads from each creating a
                // manager.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The context is wrapped before injection; after that, the injected flag stops a second
        // attach from injecting again.
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((CampaignPolicyDialogInjector) generatedComponent()).injectCampaignPolicyDialog();
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a Hilt context wrapper, so views this fragment inflates
        // resolve against its component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        // The wrapper is built only once, and later calls keep it even if the host changes, which
        // is why the Activity overload checks the host first.
        if (this.contextWrapper == null) {
            ContextWrapper fragmentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapper = fragmentContextWrapper;
            this.contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Rejects a repeat attach to a different activity: once a wrapper exists, the activity it
        // wraps must be the one attaching now.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((CampaignPolicyDialogInjector) generatedComponent()).injectCampaignPolicyDialog();
    }
}
