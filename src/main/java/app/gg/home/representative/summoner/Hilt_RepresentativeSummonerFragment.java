package app.gg.home.representative.summoner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.j;
import dagger.hilt.android.internal.managers.m_2;

import e20.f;

import f3.d_2;

import gr.o_2;
import gr.p;

import ik.b1;

import java.util.Objects;

import wq.c_2;

import yq.b_2;

import zq.a_2;

public abstract class Hilt_RepresentativeSummonerFragment extends Fragment implements b_2 {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile j componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Runs once; later calls keep the context from the first attach, so every caller shares one
     * wrapper.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = new m_2(super.getContext(), this);
            this.disableGetContextFix = b1.m(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null while unattached, unless the flag read at first attach is set; then the old wrapper
        // is returned even after detach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return c_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final j componentManager() {
        // Volatile field plus a second check under the lock: no thread sees a half-built manager,
        // and at most one is created.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public j createComponentManager() {
        return new j(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Runs before initializeComponentContext fills the field; null means first attach, so only
        // a later attach is compared.
        f.p(contextWrapper == null || j.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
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
        // Set first so a second attach through either overload injects only once.
        if (!injected) {
            injected = true;
            d_2 component = (d_2) generatedComponent();
            RepresentativeSummonerFragment fragment = (RepresentativeSummonerFragment) this;
            o_2 provider = ((p) component).f;
            Object uninitialized = a_2.c;
            // Reuse the provider if it is already lazy, otherwise wrap it
            fragment.component = (Object) provider instanceof rq.a_2 ? (rq.a_2) (Object) provider
                    : new a_2(Objects.requireNonNull(provider));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning leaves the inherited inflater unchanged while views inflated here get the
        // wrapper as context.
        return inflater.cloneInContext(new m_2(inflater, this));
    }
}
