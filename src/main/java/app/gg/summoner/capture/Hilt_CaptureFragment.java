/*
 * Base fragment for CaptureFragment. It attaches a component-wrapped context to the fragment and,
 * once per instance, injects the tracker from the application-level provider. The component
 * manager is created lazily under a lock and is reached through generatedComponent. getContext,
 * onGetLayoutInflater and the default view-model factory hand back component-aware variants of the
 * superclass results. If the fragment is attached again to a different activity while an earlier
 * wrapper exists, onAttach(Activity) throws.
 */
package app.gg.summoner.capture;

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

import captureentry.CaptureComponent;

import gg.op.lol.common.base.BaseViewModel;

import gg.op.lol.common.di.ViewModelFactoryProvider;


import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_CaptureFragment<B extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /**
   * Null until the first attach, or the first getContext call made while hosted. After that it
   * holds one wrapper for good.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so that a manager written inside the lock is seen whole by the unlocked check in
   * componentManager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set first in inject, so the tracker lookup happens at most once even though both onAttach
   * overloads call inject.
   */
  private boolean injected = false;
  /**
   * Read from the host context once, when the wrapper is built. It is never reset, even on detach.
   */
  private boolean disableGetContextFix;

  public Hilt_CaptureFragment(int layoutRes) {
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
    // Without a host, this returns null until the flag becomes true. After that it returns the
    // stored wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Reads from the real host context, not from the wrapper just created.
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass default factory is passed through ViewModelFactoryProvider, and that
    // provider's factory is what this returns.
    return ViewModelFactoryProvider.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component or this instance is not of the named type. The
      // later cast to FragmentComponentImpl has the same requirement.
      CaptureComponent captureComponent = ((CaptureComponent) generatedComponent());
      CaptureFragment fragment = ((CaptureFragment) this);

      // 컴포넌트에서 트래커를 꺼내 CaptureFragment에 주입
      fragment.tracker =
              ((FragmentComponentImpl) captureComponent).applicationComponent.trackerProvider.get();

    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Called after super.onAttach, so the tracker is assigned during attachment and before the
    // later lifecycle callbacks.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Gives inflated views a component-wrapped context through a clone, and leaves the superclass
    // inflater's context unchanged.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper left from an earlier attach must belong to the activity now attaching. Otherwise
    // this throws with the message shown.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
