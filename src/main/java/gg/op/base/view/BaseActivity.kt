package gg.op.base.view

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import gg.op.base.callback.BusProvider
import gg.op.base.utils.ActivityUtils

/**
 * Class implements base for activities used in app.
 * 1. This wrapper field <i>ctx</i> (correspond to activity's context).
 * 2. Implements {@link View.OnClickListener} with an empty onClick.
 * 3. Implements onBackPressed() to finish the activity through ActivityUtils.
 * 4. Implements keyboard controls
 */
open class BaseActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * The activity itself as a Context
     */
    @get:JvmName("ctxValue")
    val ctx: Context by lazy { this }

    fun getCtx(): Context = ctx

    /**
     * Runtime class name, so each subclass reports its own fully qualified name as the screen
     * name.
     */
    private val analyticsTag:String by lazy { javaClass.name }

    override fun onClick(v: View?) {}
    override fun onBackPressed() { ActivityUtils.finishActivity(ctx) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusProvider.getInstance().register(this)
    }

    override fun onDestroy() {
        // Paired with the register call in onCreate. Subclasses overriding either method must call
        // super to keep the two balanced.
        BusProvider.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, analyticsTag, null)
    }

    /** Keyboard control utils **/
    fun closeKeyboard() {
        // With no focused view, nothing is cleared or hidden.
        currentFocus?.let {
            it.clearFocus()
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
    fun openKeyboard() {
        // Does nothing when no view has focus, since showSoftInput needs a target view.
        currentFocus?.let {
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(it, InputMethodManager.SHOW_FORCED)
        }
    }
}
