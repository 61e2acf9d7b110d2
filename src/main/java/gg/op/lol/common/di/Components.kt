package gg.op.lol.common.di

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import components.SplashFragmentComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import onboarding.OnboardingFragmentComponent
import webview.WebViewFragmentComponent

/** What the Hilt_X bases implement: Hilt's holder of a component manager. */
interface ComponentHolder : GeneratedComponentManagerHolder

/** Hilt's FragmentGetContextFix flag; the app does not set it, so Hilt's default (fix on) holds. */
object GetContextFix {

    @JvmStatic
    fun isFragmentGetContextFixDisabled(context: Context?): Boolean = false
}

/** The view-model factory of the Hilt_X bases: the gen-3 view models from [Singletons], any other from [delegate]. */
object ViewModelFactoryProvider {

    @JvmStatic
    fun createFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                Singletons.of(fragment.requireContext()).viewModel(modelClass) ?: delegate.create(modelClass, extras)
        }

    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = createFactory(fragment, delegate)

    @JvmStatic
    fun wrap(fragment: Fragment, delegate: ViewModelProvider.Factory) = createFactory(fragment, delegate)
}

/** The host activity's component: builds the fragment components that FragmentComponentManager asks it for. */
class ActivityComponent(val activity: Activity) : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment) = this
        override fun build(): FragmentComponent = FragmentComponentImpl(Singletons.of(activity))
    }
}

/** The fragment component every Hilt_X casts to (one per fragment), with the singletons its fields are taken from. */
class FragmentComponentImpl(@JvmField val singletonComponent: Singletons) : FragmentComponent,
    SplashFragmentComponent,
    OnboardingFragmentComponent,
    WebViewFragmentComponent {

    /** The same singletons under the other names the Hilt_X bases read them by. */
    @JvmField
    val applicationComponent = singletonComponent

    @JvmField
    val appComponent = singletonComponent
}
