/*
 * Wires a champion detail fragment into dependency injection by routing its context and inflated
 * views through wrappers tied to this fragment's component. On attach it fills the fragment's
 * tracker and factory fields from that component. The component manager is built lazily and
 * shared. getContext and onGetLayoutInflater hand out wrappers built from it. Both onAttach
 * overloads run the same context setup, then injection. Subclasses must be ChampionDetailFragment,
 * because inject casts this to that type.
 */
package gg.op.lol.champion.ui.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import gg.op.lol.common.di.GetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import gg.op.lol.common.di.FragmentComponentImpl;

import gg.op.lol.common.base.BaseDataBindingFragment;

import gg.op.lol.common.base.BaseViewModel;


import gg.op.lol.common.di.ComponentHolder;

import zq.ChampionDetailComponent;
import zq.ChampionDetailFactory;

public abstract class Hilt_ChampionDetailFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
    /**
     * Built once on first need and reused; while it is null, the fragment counts as not yet set
     * up.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * volatile so the double-checked creation in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_ChampionDetailFragment(int layout) {
        super(layout);
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read once, together with the wrapper; until then it stays false, so
            // getContext returns null whenever the base context is null.
            this.disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the base context gone, for example after detach, and the flag false, callers get
        // null instead of the old wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return gg.op.lol.common.di.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A repeat attach passes only if the existing wrapper resolves to this same activity; a
        // different activity fails the check, since the wrapper and injected fields would still
        // belong to the old host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public void inject() {
        // Both onAttach overloads call this, and both may run in one attach; the flag keeps the
        // field writes to a single pass per instance.
        if (!this.injected) {
            this.injected = true;
            ChampionDetailComponent championDetailComponent = (ChampionDetailComponent) generatedComponent();
            ChampionDetailFragment championDetailFragment = (ChampionDetailFragment) this;
            // The component must be both ChampionDetailComponent and FragmentComponentImpl, or
            // these casts throw ClassCastException; the tracker comes from the held
            // singletonComponent and the factory from the fragment-level provider.
            FragmentComponentImpl championSearchComponentImpl = (FragmentComponentImpl) championDetailComponent;
            championDetailFragment.tracker = championSearchComponentImpl.singletonComponent.championSearchTrackerProvider.get();
            championDetailFragment.factory = (ChampionDetailFactory) championSearchComponentImpl.championDetailFactoryProvider.get();
        }
    }
}
