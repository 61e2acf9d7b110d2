/*
 * Connects a data-binding fragment to Hilt's fragment component. On attach it wraps the host
 * context once, injects once, and from then on sends view inflation and ViewModel factory creation
 * through that component. The component manager is built lazily under a lock. The wrapped context
 * and the getContext switch are built together on the first attach, or on the first getContext
 * call, and are reused afterwards. That reuse is why onAttach(Activity) insists that a later
 * attach uses the same activity.
 */
package gg.op.lol.common.ui;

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

import webview.WebViewFragmentComponent;

import gg.op.lol.common.base.BaseDataBindingFragment;

import gg.op.lol.common.base.BaseViewModel;

import gg.op.lol.common.di.ViewModelFactoryProvider;

import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_WebViewFragment<B extends ViewDataBinding, VM extends BaseViewModel> extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
   /**
    * Built once by initializeComponentContext and never reset, so every later attach reuses this
    * wrapper.
    */
   private ContextWrapper componentContext;
   /**
    * volatile lets the unlocked null check in componentManager see an instance that another thread
    * fully published.
    */
   private volatile FragmentComponentManager componentManager;
   /**
    * Read at the same moment componentContext is built; before that it stays false, so getContext
    * returns null while the host context is null.
    */
   private boolean disableGetContextFix;
   private final Object componentManagerLock = new Object();
   /**
    * Makes inject run its body at most once, even though both onAttach overloads call it.
    */
   private boolean injected = false;

   public Hilt_WebViewFragment(int contentLayoutId) {
      super(contentLayoutId);
   }

   private void initializeComponentContext() {
      if (this.componentContext == null) {
         Context parentContext = (super.getContext());
         this.componentContext = FragmentComponentManager.createContextWrapper(parentContext, this);
         this.disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   public final FragmentComponentManager componentManager() {
      // Double-checked locking: the second null check inside the lock stops two threads from each
      // creating a manager.
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   public FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // With no host and the fix not disabled, this returns null, as a plain fragment does,
      // instead of building a wrapper over a null context.
      if (super.getContext() == null && !this.disableGetContextFix) {
         return null;
      } else {
         this.initializeComponentContext();
         return this.componentContext;
      }
   }

   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Wraps the default factory so that ViewModels can come from the Hilt component instead.
      return ViewModelFactoryProvider.createFactory(this, (super.getDefaultViewModelProviderFactory()));
   }

   public void inject() {
      if (!this.injected) {
         this.injected = true;

         // A component of the wrong type fails here with ClassCastException.
         WebViewFragmentComponent component = ((WebViewFragmentComponent)this.generatedComponent());
         WebViewFragment fragment = (WebViewFragment) this;
         component.getClass();
      }
   }

   public void onAttach(Context context) {
      super.onAttach(context);
      this.initializeComponentContext();
      this.inject();
   }

   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = (super.onGetLayoutInflater(savedInstanceState));
      // Cloning the inflater with the component wrapper gives views inflated by this fragment the
      // injecting context.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper contextWrapper = this.componentContext;
      // True on the first attach, when no wrapper exists yet, or when the cached wrapper resolves
      // to this same activity; any other activity fails the check.
      boolean flat = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
      Preconditions.checkState(
         flat, "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
      );
      this.initializeComponentContext();
      this.inject();
   }
}
