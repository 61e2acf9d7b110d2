/*
 * Checks, under Robolectric, that the manifest's application is BaseApplication, that
 * BaseApplication.context holds its application context, and that vector drawables from resources
 * are enabled by startup.
 */
package gg.op.base

import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseApplicationTest {

    @Test
    fun startsFromTheManifest() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is BaseApplication)
        assertSame(app.applicationContext, BaseApplication.context)
        assertTrue(AppCompatDelegate.isCompatVectorFromResourcesEnabled())
    }
}
