/*
 * Prepares ProFragment for injection by giving it a fragment-bound context wrapper, a component
 * manager created on first use, and a ViewModel factory from ViewModelFactoryProvider. On attach
 * it builds the wrapper once, rejects a re-attach to a different activity, and then injects the
 * tracker from the app component once per instance. getContext returns the stored wrapper, and
 * onGetLayoutInflater clones the inflater around a fresh wrapper.
 */
package gg.op.lol.pro.ui;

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

import procomponent.ProFragmentComponent;

import gg.op.lol.common.base.BaseViewModel;


import gg.op.lol.common.di.ComponentHolder;

import gg.op.lol.common.di.ViewModelFactoryProvider;

public abstract class Hilt_ProFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Stays false until initializeComponentContext runs, so before the first attach a null
     * framework context makes getContext return null.
     */
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject, which both onAttach overloads call, so the tracker is assigned at most once
     * per instance.
     */
    private boolean injected = false;

    public Hilt_ProFragment(int layoutId) {
        super(layoutId);
    }

    private void initializeComponentContext() {
        // The wrapper is built once and kept for later attaches, which is why onAttach(Activity)
        // rejects a different activity.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside stops two threads from each creating one.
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

    @Override // component.ComponentHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With the framework context gone and the flag false, this returns null. When the flag is
        // true, the wrapper stored at an earlier attach is still returned after detach.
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
        if (!this.injected) {
            this.injected = true;
            // The component must be a FragmentComponentImpl, or this cast throws
            // ClassCastException.
            FragmentComponentImpl championSearchComponentImpl = (FragmentComponentImpl) ((ProFragmentComponent) generatedComponent());
            ((ProFragment) this).tracker = championSearchComponentImpl.appComponent.trackerProvider.get();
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
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // Example: first attached to activity A, later to activity B. findActivity on the stored
        // wrapper gives A, not B, so checkState fails. On the first attach the wrapper is still
        // null and the check passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
