/*
 * Connects a ranking fragment to dependency injection: context requests and layout inflation go
 * through wrappers tied to this fragment's component, and on attach the fragment's factory field
 * is filled from that component. The component manager is created lazily behind a lock. The
 * wrapper is created once and reused. Injection happens once per instance, whichever onAttach
 * overload fires. Only RankingOneChampionFragment may extend it, since inject casts this to that
 * class.
 */
package gg.op.lol.champion.ui.one_champion;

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

import fr.RankingOneChampionComponent;
import fr.RankingOneChampionFactory;

import gg.op.lol.common.base.BaseDataBindingFragment;

import gg.op.lol.common.base.BaseViewModel;

import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_RankingOneChampionFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_RankingOneChampionFragment(int layout) {
        super(layout);
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * The unlocked read skips the lock once the manager exists, and the second read inside the
     * lock stops two threads from each creating one.
     */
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
        // A null base context with the flag still false gives null, so code running after detach
        // does not receive the stale wrapper.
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
        // The clone carries a wrapper around the inflater's own context, so views inflated for
        // this fragment can reach the fragment's component through their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes when no wrapper exists yet or when the wrapper's activity is this same activity;
        // reattaching to another activity fails the check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    public void inject() {
        // Guards against injecting twice when both attach paths run; the casts throw if the
        // component is not both RankingOneChampionComponent and FragmentComponentImpl.
        if (!this.injected) {
            this.injected = true;
            ((RankingOneChampionFragment) this).factory = (RankingOneChampionFactory) ((FragmentComponentImpl) ((RankingOneChampionComponent) generatedComponent())).rankingOneChampionFactoryProvider.get();
        }
    }
}
