/*
 * Wires a data-binding fragment into a dependency injection component. On attach, it wraps the
 * host context so that getContext and the layout inflater expose the component. It then injects
 * HomeEditFragment's tracker field once from the singleton component. The component manager is
 * created lazily and shared by generatedComponent and inject, and before the first attach
 * getContext returns null.
 */
package app.gg.home;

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

import components.HomeEditFragmentComponent;

import gg.op.lol.common.base.BaseViewModel;


import gg.op.lol.common.di.ViewModelFactoryProvider;

import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_HomeEditFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /**
   * Wrapper around the host context, created on the first attach and reused after that.
   */
  private ContextWrapper componentContext;

  /**
   * Set when the wrapper is created. When true, getContext keeps returning the wrapper even after
   * super.getContext() becomes null.
   */
  private boolean disableGetContextFix;

  /**
   * Guards inject, which both onAttach overloads call, so the field is set only once.
   */
  private boolean injected = false;

  private final Object componentManagerLock = new Object();

  private volatile FragmentComponentManager componentManager;

  public Hilt_HomeEditFragment(int layoutId) {
    super(layoutId);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // This needs super.getContext() to be non-null, which is why each onAttach overload calls
      // super first.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field lets later calls skip the lock, and the second
    // check inside stops two threads from each creating a manager.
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
   * Creates the component manager. This method can be overridden by other classes to create another
   * component manager.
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
    // Before attach there is no context to wrap, unless the fix is disabled.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands both the fragment and the default factory to ViewModelFactoryProvider, which builds
    // the factory used for this fragment's view models.
    return ViewModelFactoryProvider.createFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  /**
   * The cast below assumes this instance is a HomeEditFragment, so only that subclass may extend
   * this class.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException unless the generated component is a FragmentComponentImpl.
      HomeEditFragmentComponent component = (HomeEditFragmentComponent) generatedComponent();
      ((HomeEditFragment) this).tracker = ((FragmentComponentImpl) component).singletonComponent.trackerProvider.get();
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
    // Cloning the inflater around the component wrapper makes views inflated for this fragment see
    // the injection context too.
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment was attached to another activity before.
    ContextWrapper wrappedModuleContext = componentContext;
    Preconditions.checkState(wrappedModuleContext == null || FragmentComponentManager.findActivity(wrappedModuleContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    // Runs after the check, so a repeat attach to the same activity keeps the existing wrapper.
    initializeComponentContext();
    inject();
  }
}
