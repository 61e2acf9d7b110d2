/*
 * Supplies EsportsMatchDetailFragment with a context and inflater that wrap the Hilt fragment
 * component, and with its view model factory. The component manager is made lazily under a lock.
 * On attach, the wrapped context is built once and inject copies the factory out of the component
 * into the fragment. androidx's onAttach(Context) calls onAttach(Activity) when the host is an
 * activity, so both overrides run on one attach. The null check and the injected flag make the
 * second pass change nothing.
 */
package gg.op.lol.esports.match.detail;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import esports.EsportsMatchDetailFragmentComponent;

import gg.op.lol.common.di.ComponentHolder;
import gg.op.lol.common.di.FragmentComponentImpl;
import gg.op.lol.common.di.GetContextFix;
import gg.op.lol.common.di.ViewModelFactoryProvider;

/**
 * Hilt base for EsportsMatchDetailFragment that supplies the wrapped context and the component. inject casts
 * this to EsportsMatchDetailFragment, so no other subclass can attach.
 */
public abstract class Hilt_EsportsMatchDetailFragment extends Fragment implements ComponentHolder {
  /**
   * Built on first attach or getContext and then reused. Being non-null is also what lets the
   * check in onAttach(Activity) compare activities.
   */
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  private final Object componentManagerLock = new Object();

  /**
   * volatile pairs with the lock for double-checked creation, so another thread never sees a
   * partly built manager.
   */
  private volatile FragmentComponentManager componentManager;

  public Hilt_EsportsMatchDetailFragment() {
    super();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
    // Before attach, super.getContext() is null and this returns null too, unless the host context
    // disabled the fix.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory, so view models can be made from the component's bindings, with
    // the default factory underneath.
    return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Guarded so that the two onAttach paths, or a later re-attach, set the factory only once.
    if (!injected) {
      injected = true;
      // Casts the component to FragmentComponentImpl to reach the provider field directly.
      FragmentComponentImpl component = (FragmentComponentImpl) ((EsportsMatchDetailFragmentComponent) generatedComponent());
      ((EsportsMatchDetailFragment) this).factory = component.esportsMatchDetailViewModelFactoryProvider.get();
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
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater get a context that leads back to the fragment's
    // component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedModuleContext = componentContext;
    // A second attach to a different activity fails here, because componentContext is kept from
    // the first one.
    Preconditions.checkState(wrappedModuleContext == null || FragmentComponentManager.findActivity(wrappedModuleContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
