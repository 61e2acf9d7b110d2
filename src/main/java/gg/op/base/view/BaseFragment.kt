/*
 * Fragment base that is registered on the shared event bus from onCreate to onDestroy. On each
 * resume it reports its class name as the current analytics screen. ctx calls requireContext
 * lazily on first read and caches the result, so it must not be read before the fragment is
 * attached.
 */
package gg.op.base.view

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics

import gg.op.base.callback.BusProvider

open class BaseFragment : Fragment(), View.OnClickListener {

    /**
     * The JVM getter gets a new name so it does not clash with the explicit getCtx below, which
     * returns the same cached value.
     */
    @get:JvmName("ctxValue")
    val ctx: Context by lazy { requireContext() }

    fun getCtx(): Context = ctx

    private val analyticsTag by lazy { javaClass.name }

    override fun onClick(view: View?) {

    }

    fun closeKeyboard() {
        (activity as BaseActivity?)?.closeKeyboard()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registration happens only when both an activity and a context are present.
        if (activity != null && context != null) {
            BusProvider.getInstance().register(this)
        }
    }

    override fun onDestroy() {
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        FirebaseAnalytics.getInstance(ctx).setCurrentScreen(activity!!, analyticsTag, null)
    }
}
