package gg.op.stubs

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.facebook.FacebookSdk
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import gg.op.base.http.SimpleHttpClient
import gg.op.base.utils.PrefUtils
import org.junit.After
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Executors

/** Base of the tests that let the app talk to the API stand-in server. */
abstract class StandInServerTest {

    companion object {
        private var server: ApiStandInServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Retrofit and OkHttp then behave as on a device: callbacks come back on the main looper.
            System.setProperty("java.vm.name", "Dalvik")
            // The Facebook SDK's install report waits for the advertising-id service, which never connects here; on the
            // shared AsyncTask pool those waits would pile up over the tests and hold up the app's own AsyncTasks.
            FacebookSdk.setExecutor(Executors.newCachedThreadPool())
            // Every API host is 127.0.0.1 here: OkHttp's limit of calls per host would make the hosts of a device wait
            // for each other (and for calls that earlier tests left running).
            SimpleHttpClient.instance.dispatcher().maxRequestsPerHost = 64
            server = ApiStandInServer.start().also { System.setProperty("gg.op.api.server", it.baseUrl) }
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server?.stop()
            System.clearProperty("gg.op.api.server")
        }
    }

    /** PrefUtils keeps the preferences of the first app it is given; each test has an app of its own. */
    @Before
    fun forgetPreferencesOfEarlierTests() {
        PrefUtils::class.java.getDeclaredField("sharedPreference").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Answers to calls that a test leaves running would reach the main looper of the next test, whose screens never
     * made them: each test waits for its own (their callbacks are posted, not run, and go with the test's looper).
     */
    @After
    fun waitForCallsLeftRunning() {
        val end = System.currentTimeMillis() + 5_000
        while (SimpleHttpClient.instance.dispatcher().runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10)
    }

    /** Robolectric starts no content provider of the manifest: these initialise the SDKs, as at a device's start. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "gg.op.lol.android.firebaseinitprovider")
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "gg.op.lol.android.FacebookInitProvider")
        // androidx.startup and the process lifecycle keep their state for the JVM (screens that earlier tests left
        // started would count): each test's app is a process start of its own.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true).forEach { (name, value) ->
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ProcessLifecycleOwner.get(), value)
        }
        Robolectric.setupContentProvider(InitializationProvider::class.java, "gg.op.lol.android.androidx-startup")
    }

    /**
     * Runs the main looper until [done] holds (answers of the server arrive on other threads); the
     * looper's clock goes on with the time waited, so delayed tasks run too.
     */
    protected fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done() || System.currentTimeMillis() > end) return
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }
}
