/*
 * Gives SummonerGameDetailFragment, a data-binding fragment whose layout id is passed through the
 * constructor, a context that wraps its host and a dependency component. On attach, the wrapper is
 * built once from the base fragment's context, and inject then sets the tracker field from the
 * singleton part of that component. The component manager is created lazily under a lock. A second
 * attach under a different activity fails the state check.
 */
package app.gg.summoner.game;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import gg.op.lol.common.di.GetContextFix;

import gg.op.lol.common.di.ComponentHolder;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import gg.op.lol.common.base.BaseDataBindingFragment;

import gg.op.lol.common.di.FragmentComponentImpl;

import injection.SummonerGameDetailFragmentComponent;


import gg.op.lol.common.di.ViewModelFactoryProvider;

import dagger.hilt.internal.Preconditions;

import gg.op.lol.common.base.BaseViewModel;

/**
 * B and VM go straight to BaseDataBindingFragment, and the constructor passes the layout id on to
 * it.
 */
public abstract class Hilt_SummonerGameDetailFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Written only when the wrapper is built, so it is false before attach.
   */
  private boolean disableGetContextFix;

  public Hilt_SummonerGameDetailFragment(int layoutId) {
    super(layoutId);
  }

  /**
   * The first call that finds the wrapper null builds it and reads the fix flag from the same base
   * context.
   */
  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The null check is repeated under the lock, so two first callers cannot each create a
      // manager.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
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
    // Before attach the flag is still false, so null is returned until the base fragment holds a
    // context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory with ViewModelFactoryProvider.wrap rather than the createFactory
    // used by the other bases.
    return ViewModelFactoryProvider.wrap(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // The tracker is read from the singletonComponent of FragmentComponentImpl, so the component
      // must cast to that class as well.
      SummonerGameDetailFragmentComponent injector = ((SummonerGameDetailFragmentComponent) generatedComponent());
      ((SummonerGameDetailFragment) this).tracker = ((FragmentComponentImpl) injector).singletonComponent.trackerProvider.get();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Throws if the existing wrapper belongs to another activity, which is the case the message
    // calls a retained fragment.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater =  super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
