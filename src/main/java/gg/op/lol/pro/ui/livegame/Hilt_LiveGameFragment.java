/*
 * Prepares LiveGameFragment for injection by supplying a fragment-bound context wrapper, a lazily
 * created component manager, and a ViewModel factory from ViewModelFactoryProvider. Both onAttach
 * overloads build the wrapper if needed and then call inject. inject takes the tracker from the
 * app component on its first call only. getContext hands out the same stored wrapper, building it
 * on demand while the framework context exists.
 */
package gg.op.lol.pro.ui.livegame;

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

import livegamecomponent.LiveGameFragmentComponent;

import gg.op.lol.common.base.BaseViewModel;


import gg.op.lol.common.di.ComponentHolder;

import gg.op.lol.common.di.ViewModelFactoryProvider;

public abstract class Hilt_LiveGameFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
    private ContextWrapper componentContext;
    /**
     * Created once by componentManager and read by generatedComponent. Being volatile lets the
     * unlocked first check see a fully assigned manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Set before the component lookup in inject, so if the cast there throws, later calls skip
     * injection instead of retrying.
     */
    private boolean injected = false;

    public Hilt_LiveGameFragment(int layoutId) {
        super(layoutId);
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            // super.getContext() is read here instead of this.getContext(), which would call back
            // into this method while the wrapper is still null.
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

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // component.ComponentHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null only while the framework context is null and the flag is still false. The
        // flag becomes true only after the wrapper exists, so the else path then reuses that
        // wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment, androidx.lifecycle.HasDefaultViewModelProviderFactory
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the framework's default factory to
        // ViewModelFactoryProvider.createFactory and returns its result, which the default
        // ViewModel provider then uses.
        return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            // Assumes the component behind generatedComponent() is a FragmentComponentImpl;
            // any other implementation fails this cast.
            FragmentComponentImpl championSearchComponentImpl = (FragmentComponentImpl) ((LiveGameFragmentComponent) generatedComponent());
            ((LiveGameFragment) this).tracker = championSearchComponentImpl.appComponent.trackerProvider.get();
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
        // The inflater gets its own wrapper, built from the parent inflater rather than from
        // componentContext, so views inflated through it see a context wrapped for this fragment.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // A second attach must use the activity the stored wrapper already belongs to. A null
        // wrapper means this is the first attach, and the check passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
