/*
 * Supplies the dependency-injection wiring for RepresentativeSummonerFragment. On attach it
 * creates a component-aware wrapper around the host context and builds the Dagger component once
 * through a FragmentComponentManager. It then assigns the subclass a lazy handle to the
 * representative summoner view model provider. getContext, inflation and the default view model
 * factory route through that component. super.onAttach has to run before context setup and
 * injection, since the wrapper is made from the attached context.
 */
package app.gg.home.representative.summoner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

import gg.op.lol.common.di.RepresentativeSummonerComponent;

import javax.inject.Provider;
import gg.op.lol.common.di.FragmentComponentImpl;

import gg.op.lol.common.di.GetContextFix;

import java.util.Objects;

import gg.op.lol.common.di.ViewModelFactoryProvider;

import gg.op.lol.common.di.ComponentHolder;

import dagger.internal.DoubleCheck;

public abstract class Hilt_RepresentativeSummonerFragment extends Fragment implements ComponentHolder {
    /**
     * Set on first attach and kept afterwards; onAttach(Activity) checks a later attach against
     * its activity.
     */
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = GetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment reports null here while the flag is false, which it is until the
        // first attach reads it.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactoryProvider.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Uses double-checked locking on a volatile field, so after the first creation callers skip
     * the lock, and racing first callers still create only one manager.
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
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If a wrapper already exists for another activity, checkState throws
        // IllegalStateException instead of reusing a component bound to the old host.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // Comes after super.onAttach because the wrapper is built from super.getContext(), which
        // is null before attach.
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public void inject() {
        // Both onAttach overloads can run on one attach; this flag makes injection happen only
        // once.
        if (!injected) {
            injected = true;
            RepresentativeSummonerComponent component = (RepresentativeSummonerComponent) generatedComponent();
            // Throws ClassCastException unless this object is a RepresentativeSummonerFragment.
            RepresentativeSummonerFragment fragment = (RepresentativeSummonerFragment) this;
            // Read directly from the component implementation; a null provider makes
            // requireNonNull throw NullPointerException. Wrapping with DoubleCheck.lazy means the
            // provider is called at most once and that result is reused.
            Provider provider = ((FragmentComponentImpl) component).representativeSummonerViewModelProvider;
            // Reuse the provider if it is already lazy, otherwise wrap it
            fragment.component = (Object) provider instanceof dagger.Lazy ? (dagger.Lazy) (Object) provider
                    : DoubleCheck.lazy(Objects.requireNonNull(provider));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater's context wraps this inflater, so inflated views can reach the
        // fragment's component through their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
