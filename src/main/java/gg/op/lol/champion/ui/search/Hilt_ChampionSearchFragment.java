/*
 * Hooks a champion search fragment into dependency injection by wrapping its context and layout
 * inflater around this fragment's component. On first attach it sets the fragment's tracker from
 * the singleton component's provider. The component manager is created lazily, once. The context
 * wrapper is set up on attach or on the first getContext. Subclasses must be
 * ChampionSearchFragment for the cast in inject to hold.
 */
package gg.op.lol.champion.ui.search;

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

import hr.ChampionSearchComponent;

import gg.op.lol.common.base.BaseViewModel;


import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_ChampionSearchFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_ChampionSearchFragment(int layout) {
        super(layout);
    }

    private void initializeComponentContext() {
        // Runs only while no wrapper exists, so later calls from getContext or a repeat attach
        // keep the first wrapper and the flag read with it.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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

    /**
     * componentManager calls this once per instance, under its lock, and caches the result.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment and the base default factory go to ViewModelFactoryProvider, and view
        // models requested without an explicit factory are created by the factory it returns.
        return gg.op.lol.common.di.ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Context setup and inject repeat the Activity overload's steps; both do nothing on a
        // second run, so a single attach that triggers both overloads has no extra effect.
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
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public void inject() {
        // Only the tracker is injected; once the flag is set, later calls do nothing.
        if (!this.injected) {
            this.injected = true;
            ((ChampionSearchFragment) this).tracker = ((FragmentComponentImpl) ((ChampionSearchComponent) generatedComponent())).singletonComponent.championSearchTrackerProvider.get();
        }
    }
}
