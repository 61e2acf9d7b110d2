/*
 * Wraps the host context so Hilt can hand this dialog its component, then injects once when the
 * dialog attaches. Both `onAttach` overloads call super first, then build the wrapper from the
 * host context, then call `inject`. `getContext` returns that wrapper, and `onGetLayoutInflater`
 * clones the inflater around it, so views inflated by the dialog see the component too. The
 * component manager is created lazily on first use and then shared by all callers.
 */
package gg.op.lol.esports.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;

import esports.TextSelectBottomSheetDialogComponent;

import gg.op.lol.common.di.ComponentHolder;
import gg.op.lol.common.di.GetContextFix;
import gg.op.lol.common.di.ViewModelFactoryProvider;

/**
 * Hilt base for TextSelectBottomSheetDialog that supplies the wrapped context and the component. inject casts
 * this to TextSelectBottomSheetDialog, so no other subclass can attach.
 */
public abstract class Hilt_TextSelectBottomSheetDialog extends BottomSheetDialogFragment implements ComponentHolder {
  /**
   * Built once, from the first host context seen; later calls reuse it even after the host changes
   * or goes away.
   */
  private ContextWrapper componentContext;

  /**
   * Read from the host context when the wrapper is built. When true, `getContext` keeps returning
   * the old wrapper after detach instead of null.
   */
  private boolean disableGetContextFix;

  /**
   * Both `onAttach` overloads call `inject`, and this flag keeps the second call from doing the
   * work again.
   */
  private boolean injected = false;

  private final Object componentManagerLock = new Object();

  /**
   * Volatile so a thread that skips the lock in `componentManager` still sees a fully built
   * manager.
   */
  private volatile FragmentComponentManager componentManager;

  public Hilt_TextSelectBottomSheetDialog() {
    super();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Double-checked locking: the outer check skips the lock once the manager exists, and the inner
   * check keeps two racing threads from each creating one.
   */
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
    // After detach `super.getContext()` is null, and by default null is returned then rather than
    // a wrapper around a stale context.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before the component is fetched, so a call made during that work does not
   * start it again.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      TextSelectBottomSheetDialogComponent component = (TextSelectBottomSheetDialogComponent) generatedComponent();
      TextSelectBottomSheetDialog dialog = (TextSelectBottomSheetDialog) this;
      component.getClass();
    }
  }

  @Override
  public void onAttach(Context context) {
    // `super.onAttach` must run first so that `super.getContext()` is set when the wrapper is
    // built from it.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning the inflater with the wrapper gives views inflated here the component context rather
    // than the plain host context.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedModuleContext = componentContext;
    // If a wrapper already exists, the new activity must be the one it wraps; reattaching to a
    // different activity fails this check.
    Preconditions.checkState(wrappedModuleContext == null || FragmentComponentManager.findActivity(wrappedModuleContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
