/*
 * Base fragment for CapturePreviewFragment. On attach it wraps the host context with its
 * dependency component and injects the tracker exactly once, taking it from the application-level
 * provider. generatedComponent goes through a component manager that is created lazily under a
 * lock. getContext, the layout inflater and the default view-model factory each return
 * component-aware versions of the superclass values. Attaching a second time to a different
 * activity while an earlier wrapper exists makes onAttach(Activity) throw.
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

import captureentry.CapturePreviewComponent;

import gg.op.lol.common.base.BaseViewModel;

import gg.op.lol.common.di.ViewModelFactoryProvider;


import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_CapturePreviewFragment<B extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /**
   * Stays null until the first attach or the first getContext call made with a host present, and
   * is kept from then on.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile, so the quick null test outside the lock in componentManager cannot see a partly
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before the tracker lookup, which makes the second inject call from the other onAttach
   * overload return at once.
   */
  private boolean injected = false;
  /**
   * Set when the wrapper is first built, from the unwrapped host context. It is false before that
   * and is never recomputed.
   */
  private boolean disableGetContextFix;

  public Hilt_CapturePreviewFragment(int layoutRes) {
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
    // A detached fragment returns null while the flag is false. Once the flag is true, the
    // previously built wrapper is returned even with no host.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Queried only during the first initialization, on the host context itself.
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hands the superclass default factory to ViewModelFactoryProvider and returns the factory
    // that it supplies.
    return ViewModelFactoryProvider.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Requires the component to be a CapturePreviewComponent and this instance a
      // CapturePreviewFragment. The later cast also requires the component to be a
      // FragmentComponentImpl, and a mismatch throws ClassCastException.
      CapturePreviewComponent capturePreviewComponent = ((CapturePreviewComponent) generatedComponent());
      CapturePreviewFragment fragment = ((CapturePreviewFragment) this);

      // 컴포넌트에서 트래커를 꺼내 CapturePreviewFragment에 주입
      fragment.tracker =
              ((FragmentComponentImpl) capturePreviewComponent).applicationComponent.trackerProvider.get();

    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    // Runs after super.onAttach, so attachment completes before the tracker is looked up.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflation uses a cloned inflater bound to a component-wrapped context, so the superclass
    // inflater keeps its original context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // On a reattach, the stored wrapper's activity must be the one passed in. Any other activity
    // makes this throw with the message below.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
