/*
 * Gives a dialog fragment Hilt injection and view-model factory support, with the fragment acting
 * as its own component holder. A FragmentComponentManager is created lazily under a lock, the host
 * context and the layout inflater are wrapped in Hilt's fragment context wrapper, and injection
 * runs once, guarded by the injected flag that both onAttach overloads share. The injector
 * receives this cast to LifetimeOfferDialog, so a subclass of any other type fails on its first
 * attach.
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

public abstract class HiltBaseFragmentWithViewModel extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Holds the get-context fix flag read when the wrapper is built; if it is true, getContext
     * still returns the wrapper after the host context is cleared.
     */
    public boolean contextInitialized;
    public ContextWrapper contextWrapper;
    /**
     * Volatile so that the lock-free first check in generatedComponent sees a manager only after
     * it is fully constructed.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // With no host context and the fix flag off, callers get null instead of a wrapper around
        // nothing.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so injected view models can be created
        // for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again under the lock so that concurrent first calls still create only
                // one manager.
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
        // The wrapper has to exist before injection; injecting only when the flag is still false
        // keeps repeat attaches from injecting twice.
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((LifetimeOfferDialogInjector) generatedComponent()).injectLifetimeOfferDialog((LifetimeOfferDialog) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflation goes through a Hilt-wrapped clone of the inflater instead of the plain host
        // inflater.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    public final void ensureContextWrapper() {
        // Only the first call builds the wrapper; it is never rebuilt for a new host.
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
        // A retained fragment that is re-attached to a different activity fails here instead of
        // keeping a wrapper around the old one.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((LifetimeOfferDialogInjector) generatedComponent()).injectLifetimeOfferDialog((LifetimeOfferDialog) this);
    }
}
