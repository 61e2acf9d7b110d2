/*
 * Tests how Retrofit2Client.execute routes a call's outcome to a ResponseCallback. A failed call
 * reports its HTTP code to onFailure. Unless dispatchFailCallback is true, it also shows an
 * AlertDialog with the server's message. A success without a body still reaches onResponse. Each
 * test reads the two fields that the shared callback object sets.
 */
package gg.op.base.http

import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonElement
import gg.op.base.view.BaseActivity
import gg.op.stubs.StandInServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.lang.reflect.Proxy
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

@RunWith(RobolectricTestRunner::class)
class Retrofit2ClientTest : StandInServerTest() {

    /**
     * This stays null until onFailure runs. It also stays null when a failure has no Response,
     * because response?.code() yields null.
     */
    private var failedWith: Int? = null
    private var answered = false

    private val callback = object : ResponseCallback {
        override fun <T : Any?> onFailure(call: Call<T>?, response: Response<T>?, t: Throwable?) {
            failedWith = response?.code()
        }

        override fun <T : Any?> onResponse(response: Response<T>) {
            answered = true
        }
    }

    /**
     * The activity hosts any alert the client shows. waitUntil returns only once onFailure has
     * recorded a code, so a failure with no response would never end the wait.
     */
    private fun findUnknownPlayer(dispatchFailCallback: Boolean?) {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val call = Retrofit2Client.getInstance().createApiForPUBG().callFindUser("nobody")
        Retrofit2Client.getInstance().execute(activity, call, callback, dispatchFailCallback)
        waitUntil { failedWith != null }
    }

    @Test
    fun failedCallShowsTheServersMessage() {
        // A null flag takes the client's default handling, which here shows the alert.
        findUnknownPlayer(null)

        assertEquals(404, failedWith)
        assertEquals(false, answered)
        val alert = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("The player could not be found.", alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }

    @Test
    fun successWithoutContentReachesTheCaller() {
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        // a call answered 204 No Content
        @Suppress("UNCHECKED_CAST")
        val call = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Call::class.java)) { proxy, method, args ->
            if (method.name == "enqueue") (args[0] as Callback<JsonElement>).onResponse(proxy as Call<JsonElement>, Response.success(204, null as JsonElement?))
            null
        } as Call<JsonElement>
        // No waiting is needed, since the proxy's enqueue invokes the callback before execute
        // returns.
        Retrofit2Client.getInstance().execute(activity, call, callback)

        assertEquals(true, answered)
    }

    @Test
    fun callerThatHandlesTheFailureGetsNoAlert() {
        // With true, the caller handles the failure itself, so onFailure still gets 404 and no
        // dialog appears.
        findUnknownPlayer(true)

        assertEquals(404, failedWith)
        assertNull(ShadowDialog.getLatestDialog())
    }
}
