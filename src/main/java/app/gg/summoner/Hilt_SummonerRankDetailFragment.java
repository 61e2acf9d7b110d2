/*
 * Base fragment for SummonerRankDetailFragment. It wraps the host context with a dependency
 * component when the fragment attaches, then calls inject, which runs only once per instance. The
 * component manager is created lazily under a lock and is read through generatedComponent.
 * getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory substitute
 * component-aware results for the superclass ones. No field is set by inject here; its casts and
 * getClass call only throw when the component or this instance is missing or of another type.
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

import summonerentry.SummonerRankDetailComponent;

import gg.op.lol.common.base.BaseViewModel;

import gg.op.lol.common.di.ViewModelFactoryProvider;

import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_SummonerRankDetailFragment<B extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /**
   * Created on the first attach, or on the first getContext call made with a host context present,
   * and reused afterwards.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, because componentManager reads it without holding the lock before it decides whether
   * to create it.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject. Android's two onAttach overloads both call inject, and this flag makes the
   * second call a no-op.
   */
  private boolean injected = false;
  /**
   * Set from the host context at the moment the wrapper is built, and not updated again.
   */
  private boolean disableGetContextFix;

  public Hilt_SummonerRankDetailFragment(int layoutRes) {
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
      // Returns null for a detached fragment until the flag turns true. From then on, the stored
      // wrapper is returned even without a host context.
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Reads from the raw host context, on the first initialization only.
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModelFactoryProvider wraps the superclass default factory, and that wrapped factory is
    // what view-model lookups use.
    return ViewModelFactoryProvider.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      SummonerRankDetailComponent summonerRankDetailComponent = (SummonerRankDetailComponent) generatedComponent();
      SummonerRankDetailFragment fragment = (SummonerRankDetailFragment) this;
      // getClass throws NullPointerException if the component is null, which the preceding cast
      // alone would not.
      summonerRankDetailComponent.getClass();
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
    // Uses a clone so the superclass inflater keeps its own context while this fragment's views
    // are inflated with the component wrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects reattachment to another activity while an older wrapper exists, by throwing with the
    // message shown. The first attach always passes, because the wrapper is still null.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
