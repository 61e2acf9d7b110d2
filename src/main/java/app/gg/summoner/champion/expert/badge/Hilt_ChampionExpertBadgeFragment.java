/*
 * Gives ChampionExpertBadgeFragment a context wrapping its host and a dependency component, then
 * fills its BadgeViewModelFactory field on attach. Each attach callback builds the wrapper once
 * from the base Fragment's context and then runs inject, which reads the factory provider out of
 * the component that componentManager creates lazily. A second attach to a different activity
 * fails the state check instead of being wrapped again.
 */
package app.gg.summoner.champion.expert.badge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.Preconditions;

import gg.op.lol.common.di.GetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import expertentry.ChampionExpertBadgeComponent;

import gg.op.lol.common.di.FragmentComponentImpl;

import q3.BadgeViewModelFactory;

import gg.op.lol.common.di.ViewModelFactoryProvider;

import gg.op.lol.common.di.ComponentHolder;

/**
 * Hilt base for ChampionExpertBadgeFragment that supplies the wrapped context and the component.
 * inject casts this to ChampionExpertBadgeFragment, so no other subclass can attach.
 */
public abstract class Hilt_ChampionExpertBadgeFragment extends Fragment implements ComponentHolder {
  /**
   * Set once, on the first initialisation after the base context exists; later calls keep this
   * instance.
   */
  private ContextWrapper componentContext;

  /**
   * Only written alongside componentContext, so it reads false before attach, and getContext then
   * returns null.
   */
  private boolean disableGetContextFix;

  /**
   * Raised before the factory is fetched, so a later attach callback skips injection.
   */
  private boolean injected = false;

  private final Object componentManagerLock = new Object();

  /**
   * Volatile so that a thread reading a non-null manager outside the lock sees it fully built.
   */
  private volatile FragmentComponentManager componentManager;

  private void initializeComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Checked again under the lock so that two first callers cannot both create a manager.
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
    // Passes this fragment and the default factory to ViewModelFactoryProvider, which decides the
    // factory for view models requested without one.
    return ViewModelFactoryProvider.createFactory(
        this,
        super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      injected = true;
      // Both casts must hold for the component the manager returns, or a ClassCastException stops
      // the attach.
      ChampionExpertBadgeComponent component = ((ChampionExpertBadgeComponent) generatedComponent());
      ((ChampionExpertBadgeFragment) this).factory = (BadgeViewModelFactory) ((FragmentComponentImpl) component).badgeViewModelFactoryProvider.get();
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
    // Views inflated for this fragment get a context that wraps the inflater's own and refers back
    // to this fragment.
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

    initializeComponentContext();
    inject();
  }
}
