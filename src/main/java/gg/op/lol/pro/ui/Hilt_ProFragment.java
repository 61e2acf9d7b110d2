package gg.op.lol.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import cm.h;

import com.bumptech.glide.c_2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.m_2;

import injection.ChampionSearchComponentImpl;

import gg.op.lol.common.base.BaseDataBindingFragment;

import procomponent.ProFragmentComponent;

import viewmodel.BaseViewModel;

import tracking.ChampionSearchTracker;

import component.ComponentHolder;

import factory.ViewModelFactoryProvider;

/**
 * Fragment base that wraps the context once, lazily creates a single FragmentComponentManager, and
 * sets the tracker once on attach.
 */
public abstract class Hilt_ProFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
    private ContextWrapper componentContext;
    /**
     * Volatile together with the lock lets componentManager() read a manager that is already set
     * without taking the lock.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_ProFragment(int layoutId) {
        super(layoutId);
    }

    /**
     * Runs once per instance: later calls keep the first wrapper and flag, which is why
     * onAttach(Activity) compares against the stored wrapper.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new m_2(super.getContext(), this);
            this.disableGetContextFix = c_2.m0(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second null test under the lock stops two threads from each creating a
                // manager.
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

    @Override // component.ComponentHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no base context this returns null, unless disableGetContextFix was set by an
        // earlier initialization; in that case the stored wrapper is returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        // Both onAttach overloads call inject(), and the flag makes the second call skip the
        // assignment.
        if (!this.injected) {
            this.injected = true;
            // The component must be a ChampionSearchComponentImpl, or this cast throws
            // ClassCastException.
            ChampionSearchComponentImpl championSearchComponentImpl = (ChampionSearchComponentImpl) ((ProFragmentComponent) generatedComponent());
            ((ProFragment) this).tracker = (ChampionSearchTracker) championSearchComponentImpl.appComponent.trackerProvider.get();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new m_2(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A null wrapper means first attach, which always counts as the same activity; otherwise
        // the stored wrapper's activity must be the one passed in.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        h.t(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
