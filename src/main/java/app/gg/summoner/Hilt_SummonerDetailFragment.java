/*
 * Base fragment that connects SummonerDetailFragment to its dependency component. When the
 * fragment attaches, it wraps the host context for that component and then runs inject once.
 * inject sets the tracker and builds the paging adapter from application-level providers. The
 * component manager is created lazily under a lock and is reached through generatedComponent.
 * getContext, onGetLayoutInflater and the default view-model factory each return component-aware
 * versions of what the superclass would give. If an instance is attached again to a different
 * activity, the state check in onAttach(Activity) fails.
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

import api.SummonerApi;

import datasource.SummonerDataSource;

import summonerentry.SummonerDetailComponent;

import config.ConfigStore;

import adapter.SummonerDetailAdapter;

import repository.SummonerRepository;

import image.ImageLoader;

import gg.op.lol.common.base.BaseViewModel;

import content.ExpertListContentKt;

import gg.op.lol.common.di.ViewModelFactoryProvider;


import gg.op.lol.common.di.ComponentHolder;

public abstract class Hilt_SummonerDetailFragment<B extends ViewDataBinding, VM extends BaseViewModel>
    extends BaseDataBindingFragment<B, VM> implements ComponentHolder {
  /**
   * Wrapper around the host context. It stays null until the first attach or the first getContext
   * call made while a host context exists, and after that it is kept.
   */
  private ContextWrapper componentContext;

  /**
   * Volatile so that the unlocked null check in componentManager sees a fully built manager
   * written by another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set to true before any lookup, so later calls from either onAttach overload return at once.
   */
  private boolean injected = false;
  /**
   * False until componentContext is first built; it is then read once from the host context and
   * never refreshed.
   */
  private boolean disableGetContextFix;

  /**
   * The layout resource id is passed unchanged to BaseDataBindingFragment.
   */
  public Hilt_SummonerDetailFragment(int layoutRes) {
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
    // While the flag is false, a fragment with no host context reports null, as a plain fragment
    // would. Once the flag is true, the cached wrapper is returned even after detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Uses the unwrapped host context, and only on the first pass, because the outer null check
      // skips later calls.
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes this fragment and the superclass factory to ViewModelFactoryProvider, and its result
    // becomes the factory used for default view-model lookups.
    return ViewModelFactoryProvider.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Each cast throws ClassCastException when the component is not of that type, or when this
      // instance is not a SummonerDetailFragment.
      SummonerDetailComponent summonerDetailComponent = ((SummonerDetailComponent) generatedComponent());
      SummonerDetailFragment fragment = (SummonerDetailFragment) this;

      // 컴포넌트에서 의존성을 꺼내 SummonerDetailFragment에 주입
      FragmentComponentImpl component = (FragmentComponentImpl) summonerDetailComponent;
      fragment.tracker = component.applicationComponent.trackerProvider.get();

      // Each provider get and each contentDependency call is made separately for its own argument.
      // Whether the two image loaders or the two trackers are the same object depends on how those
      // providers are scoped.
      fragment.pagingDataAdapter = new SummonerDetailAdapter(
              new ExpertListContentKt(
                      (SummonerRepository) component.applicationComponent.summonerRepositoryProvider.get(),
                      (ImageLoader) component.applicationComponent.imageLoaderProvider.get(),
                      component.contentDependency()),
              new SummonerDataSource(
                      (SummonerApi) component.applicationComponent.summonerApiProvider.get(),
                      component.contentDependency()),
              component.adapterDependency(),
              (ImageLoader) component.applicationComponent.imageLoaderProvider.get(),
              (ConfigStore) component.applicationComponent.configStoreProvider.get(),
              component.applicationComponent.trackerProvider.get()
      );
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach, so the fragment is already attached when the component is first
    // requested.
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater with a component-wrapped context, so views inflated for this fragment
    // see the component while the superclass inflater stays unchanged.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A wrapper from an earlier attach must resolve to this same activity. Otherwise this throws
    // with the message below, before the context could be reused.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
