/*
 * Base fragment for SummonerDuoListFragment. When it attaches, it wraps the host context with its
 * component and calls inject once. getContext, the layout inflater and the default view-model
 * factory all return component-aware versions. generatedComponent reads from a component manager
 * that is built lazily under a lock. inject here assigns no fields, so its only effect is that the
 * casts and the getClass call throw when the component or this instance has an unexpected type or
 * is null.
 */
package app.gg.summoner;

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

import summonerentry.SummonerDuoListComponent;

import gg.op.lol.common.base.BaseViewModel;

import gg.op.lol.common.di.ViewModelFactoryProvider;

import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_SummonerDuoListFragment<B extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /**
   * Null until the first attach, or the first getContext call made while a host context exists. It
   * then holds one wrapper for the fragment's lifetime.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so that the double-checked read in componentManager sees a completely constructed
   * object.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Flipped before anything else in inject, so a repeat call from the second onAttach overload
   * does nothing.
   */
  private boolean injected = false;
  /**
   * Stays false until initializeComponentContext first runs, which is when it is read from the
   * host context.
   */
  private boolean disableGetContextFix;

  public Hilt_SummonerDuoListFragment(int layoutRes) {
    super(layoutRes);
  }

  /** Returns the component manager, creating it on first use; safe to call from several threads. */
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /** Creates the component manager. This method can be overridden to change the behavior. */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context and the flag false, this returns null like a plain fragment. After the
    // flag becomes true, the cached wrapper is returned instead.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read from the unwrapped context, because the wrapper is only for component lookups.
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to ViewModelFactoryProvider, which supplies the factory
    // actually returned.
    return ViewModelFactoryProvider.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      SummonerDuoListComponent summonerDuoListComponent = (SummonerDuoListComponent) generatedComponent();
      SummonerDuoListFragment fragment = (SummonerDuoListFragment) this;
      // Casting null succeeds, but getClass throws NullPointerException when generatedComponent
      // returns null.
      summonerDuoListComponent.getClass();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone carries a component-wrapped context, so inflated views can reach the component
    // without altering the superclass inflater.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // When a wrapper already exists, it must belong to the activity now attaching. A different
    // activity makes this throw with the message below.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
