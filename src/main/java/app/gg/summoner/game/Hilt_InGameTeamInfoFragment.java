/*
 * Equips a data-binding fragment with dependency injection. The host context is wrapped on attach,
 * and inject runs a single time against the fragment's component. That component comes from a
 * manager built lazily under a lock and shared with generatedComponent. getContext and
 * onGetLayoutInflater return wrappers bound to this fragment. Both depend on onAttach having run,
 * since the wrapper comes from the attached base context.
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

import injection.InGameTeamInfoFragmentComponent;

import gg.op.lol.common.di.ViewModelFactoryProvider;

import dagger.hilt.internal.Preconditions;

import gg.op.lol.common.base.BaseViewModel;

public abstract class Hilt_InGameTeamInfoFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /**
   * Created from the first attached context; it persists because this class never nulls it.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, so a thread passing the first null check in componentManager sees a fully
   * constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * True after the first inject, which turns every later call, from either onAttach overload, into
   * a no-op.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  public Hilt_InGameTeamInfoFragment(int layoutId) {
    super(layoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Recorded while the base context is non-null, so the flag reflects the context of the first
      // attach.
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

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // For a detached fragment this gives null unless the fix is disabled; a call before any attach
    // always returns null.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryProvider.wrap(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      InGameTeamInfoFragmentComponent injector = ((InGameTeamInfoFragmentComponent) generatedComponent());
      // This cast throws ClassCastException unless the runtime class is InGameTeamInfoFragment.
      InGameTeamInfoFragment fragment = (InGameTeamInfoFragment) this;
      // Nothing to inject; only fails fast when the component is missing.
      injector.getClass();
    }
  }

  @Override
  public void onAttach(Context context) {
    // Calling super first ensures super.getContext() is set before the wrapper is made.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // An existing wrapper tied to another activity makes checkState throw IllegalStateException.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater =  super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater around a fragment-bound wrapper, so inflated views can resolve this
    // fragment's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
}
