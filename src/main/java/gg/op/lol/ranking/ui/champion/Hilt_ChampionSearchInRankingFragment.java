package gg.op.lol.ranking.ui.champion;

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

import gg.op.lol.common.di.ViewModelFactoryProvider;


import gg.op.lol.common.di.ComponentHolder;

import championsearchdi.ChampionSearchFragmentComponent;

/**
 * A fragment that works dependencies injection.
 */
public abstract class Hilt_ChampionSearchInRankingFragment<B extends ViewDataBinding, VM extends BaseViewModel>
        extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /*
   * The component manager is created lazily. The volatile field and the double check
   * ensure that only one thread is ever able to initialize and publish it.
   */
  private ContextWrapper componentContext;
  private volatile FragmentComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  /**
   * Set only on the first initializeComponentContext call, from GetContextFix. While it is false,
   * getContext returns null whenever the superclass has no context.
   */
  private boolean disableGetContextFix;

  public Hilt_ChampionSearchInRankingFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The body runs only once. componentContext is never replaced, so later calls keep the instance
   * built from the context present at that first call.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext =
          FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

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

  /**
   * Creates the component manager. This method can be overridden to change the behavior of the
   * {@link #componentManager()}, but each call to {@link #componentManager()} will not call this
   * method each time.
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
    // With the flag false, this returns null whenever the superclass does. With the flag true, the
    // cached componentContext is returned even when the superclass context is null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryProvider
        .getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Both onAttach overloads call inject, and super.onAttach(context) can itself call
    // onAttach(activity). The flag makes sure tracker is assigned only once per instance.
    if (!injected) {
      injected = true;
      // These casts throw ClassCastException unless the component is a ChampionSearchComponentImpl
      // and this is a ChampionSearchInRankingFragment. Because of the flag, tracker is set at the
      // first attach and not again.
      ChampionSearchFragmentComponent injector =
          (ChampionSearchFragmentComponent) generatedComponent();
      ((ChampionSearchInRankingFragment) this).tracker =
          ((FragmentComponentImpl) injector).singletonComponent.trackerProvider.get();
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
    // cloneInContext returns a new inflater on each call and leaves the superclass inflater
    // unchanged.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Once the context is built, attaching to a different activity fails this check.
    ContextWrapper componentContextValue = componentContext;
    Preconditions.checkState(
        componentContextValue == null
            || FragmentComponentManager.findActivity(componentContextValue) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
