/*
 * Prepares ProTeamFragment for injection with a fragment-bound context wrapper, a lazily created
 * component manager and a ViewModel factory from ViewModelFactoryProvider. Each onAttach overload
 * builds the wrapper if needed and then runs inject, guarded by a flag so it executes once per
 * instance. inject resolves the component and checks the types of the component and of this
 * fragment.
 */
package gg.op.lol.pro.ui.team;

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

import gg.op.lol.common.base.BaseDataBindingFragment;

import gg.op.lol.common.base.BaseViewModel;

import teamcomponent.ProTeamFragmentComponent;

import gg.op.lol.common.di.ComponentHolder;

import gg.op.lol.common.di.ViewModelFactoryProvider;

public abstract class Hilt_ProTeamFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
    private ContextWrapper componentContext;
    /**
     * Assigned only inside the synchronized block of componentManager. Being volatile lets later
     * unlocked reads see the finished manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject, and this flag keeps the body to a single run.
     */
    private boolean injected = false;

    public Hilt_ProTeamFragment(int layoutId) {
        super(layoutId);
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() because this.getContext() would call back into this method
            // before the wrapper exists.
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
        // Before any attach the flag is false, so a missing framework context gives null. After
        // one attach with the flag true, the stored wrapper is returned.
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
            // Throws ClassCastException if the manager's component is not a
            // ProTeamFragmentComponent. The next line throws likewise if this instance is not a
            // ProTeamFragment.
            ProTeamFragmentComponent proTeamFragmentComponent = (ProTeamFragmentComponent) generatedComponent();
            ProTeamFragment proTeamFragment = (ProTeamFragment) this;
            // Calling getClass() on a null component throws NullPointerException, so a missing
            // component surfaces during attach.
            proTeamFragmentComponent.getClass();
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
        // Wraps the inflater's own context for this fragment, independent of componentContext.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = true;
        // Rejects a re-attach whose activity differs from the one the stored wrapper was built
        // for. On the first attach the wrapper is null, so the check passes.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
