/*
 * Base fragment for SummonerRankDetailItemFragment. When the fragment attaches, it builds a
 * component-wrapped context and then injects the tracker once, taking it from the
 * application-level provider. The component manager is made lazily under a lock, and
 * generatedComponent returns its component. getContext, the layout inflater and the default
 * view-model factory return component-aware versions of the superclass values. A later attach to a
 * different activity fails the state check in onAttach(Activity).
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

import gg.op.lol.common.di.FragmentComponentImpl;

import gg.op.lol.common.base.BaseDataBindingFragment;

import summonerentry.SummonerRankDetailItemComponent;

import gg.op.lol.common.base.BaseViewModel;

import gg.op.lol.common.di.ViewModelFactoryProvider;


import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_SummonerRankDetailItemFragment<B extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /**
   * Holds the component wrapper of the host context. It is null before the first attach or before
   * the first getContext call made with a host present.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile to make the lock-free first check in componentManager reliable across threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Marked true before the tracker is fetched, so calls from both onAttach overloads fetch it only
   * once.
   */
  private boolean injected = false;
  /**
   * Taken from the host context when the wrapper is first created; false before that.
   */
  private boolean disableGetContextFix;

  public Hilt_SummonerRankDetailItemFragment(int layoutRes) {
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
    if (super.getContext() == null && !disableGetContextFix) {
      // A fragment with no host reports null while the flag is false. Once the flag is true, the
      // wrapper built earlier is returned even after detach.
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Queried on the unwrapped context during the single initialization pass.
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets ViewModelFactoryProvider wrap the superclass default, so view models come from its
    // factory.
    return ViewModelFactoryProvider.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      SummonerRankDetailItemComponent summonerRankDetailItemComponent =
              (SummonerRankDetailItemComponent) generatedComponent();
      ((SummonerRankDetailItemFragment) this).tracker =
              ((FragmentComponentImpl) summonerRankDetailItemComponent).applicationComponent.trackerProvider.get();
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Runs after super.onAttach, so the tracker is set before later lifecycle callbacks in this
    // class run.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation for this fragment uses a clone bound to a component-wrapped context, and the
    // superclass inflater is left unchanged.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // An existing wrapper has to map back to the same activity. A different activity makes this
    // throw with the message below instead of reusing the old wrapper.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
