/*
 * Starts SplashActivity as the launcher would and follows the activities it starts, for a first
 * run, a later run and a blocking app status. The first-run test pages through onboarding to the
 * main screen and checks the screen's first texts. It then draws the window into a PNG; native
 * graphics mode makes the image hold real pixels. The other tests set preferences before the
 * splash is built: an installed flag, or a domain whose status blocks the start.
 */
package gg.op.common.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.viewpager.widget.ViewPager
import gg.op.base.utils.PrefUtils
import gg.op.common.ShellTestBase
import gg.op.lol.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start from its launcher, with the stand-in server answering the app status. Run alone
 * (`mvn -B test -Dtest=ProgramStartTest`) it is the README's start command: the first run goes through
 * onboarding to the main screen, which it saves to target/start.png, and prints the texts on it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStartTest : ShellTestBase() {

    /**
     * A getter, so each use builds a fresh launcher intent.
     */
    private val launch get() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    /**
     * Builds and sets up the splash, then returns the intents it started, as waitForStarts gathers
     * them.
     */
    private fun splashStarts(): List<Intent> = waitForStarts(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())

    @Test
    fun firstRunGoesThroughOnboardingToTheMainScreen() {
        // single() fails unless exactly one activity started; on a first run it must be
        // onboarding.
        val next = splashStarts().single()
        assertEquals(OnBoardActivity::class.java.name, next.component!!.className)

        val onBoard = open(OnBoardActivity::class.java, next)
        val pager = onBoard.findViewById<ViewPager>(R.id.viewPager)
        // Jumps to the last page, where the start button is; idle lets the pager settle before the
        // click.
        pager.currentItem = pager.adapter!!.count - 1
        idle()
        onBoard.findViewById<View>(R.id.layoutStart).performClick()
        val main = nextStarted(onBoard)!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)

        val screen = open(MainActivity::class.java, main)
        val root = screen.window.decorView
        val shown = texts(root)
        // The first five texts in view order are the title and LoL's four tabs, so a first run
        // opens on LoL.
        assertEquals(listOf("League of Legends", "Search", "Champions", "Ranking", "Spectate"), shown.take(5))

        // The bitmap takes the laid-out size of the decor view, so the PNG shows the whole window.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen: ${screen.javaClass.simpleName} (target/start.png)")
        shown.forEach { println("  $it") }
    }

    @Test
    fun laterRunGoesFromTheSplashStraightToTheMainScreen() {
        // Marks the install as done, which takes the splash past onboarding.
        PrefUtils.putPref(app, "opgg_init_installed", true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()

        // the game constants loader follows
        assertEquals(listOf(MainActivity::class.java.name, ConstActivity::class.java.name), waitForStarts(splash).map { it.component!!.className })
        // The splash closes itself once it has started the next screens.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun blockingAppStatusShowsItsMessageAndGoesNoFurther() {
        // The "ru" domain gets a blocking status, as the message asserted below shows.
        PrefUtils.putPref(app, "domain", "ru")
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        waitUntil { dialogMessage() != null }
        // longer than the splash screen's two seconds
        waitFor(2500)

        assertEquals("The RU server is under maintenance. Please come back later.", dialogMessage())
        // Even after the splash time has passed, nothing was started, so the block stops the
        // start.
        assertNull(nextStarted(splash))
    }
}
