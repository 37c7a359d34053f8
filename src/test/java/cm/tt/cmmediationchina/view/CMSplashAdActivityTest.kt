/*
 * Checks that CMSplashAdActivity.launch refuses a null ad bean and that two accepted launches each
 * open a screen showing its own ad text. Back does not close a splash screen. Clicking the second
 * child of the first screen's container closes that screen only. Once both launches are used up, a
 * screen built without a launch finishes at once.
 */
package cm.tt.cmmediationchina.view

import android.view.ViewGroup
import android.widget.TextView
import app.mediation.core.ad.SplashAd
import app.mediation.core.ad.bean.AdBean
import cm.tt.cmmediationchina.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CMSplashAdActivityTest {

    @Test
    fun eachScreenShowsItsSplashAndClosesWithIt() {
        val app = RuntimeEnvironment.getApplication()
        assertFalse(CMSplashAdActivity.launch(app, null, SplashAd()))
        assertTrue(CMSplashAdActivity.launch(app, AdBean("a1"), SplashAd()))
        assertTrue(CMSplashAdActivity.launch(app, AdBean("a2"), SplashAd()))
        // Each build takes the next intent that the launches started, in launch order, so screen 0
        // belongs to a1.
        val screens = List(2) { Robolectric.buildActivity(CMSplashAdActivity::class.java, shadowOf(app).nextStartedActivity).setup().get() }
        val containers = screens.map { it.findViewById<ViewGroup>(R.id.container) }
        assertEquals(listOf("AD a1", "AD a2"), containers.map { (it.getChildAt(0) as TextView).text.toString() })
        screens[0].onBackPressed()
        assertFalse(screens[0].isFinishing)
        // Only the first screen's click is expected to finish anything; the second screen stays
        // open.
        containers[0].getChildAt(1).performClick()
        assertEquals(listOf(true, false), screens.map { it.isFinishing })
        // Both queues are empty now.
        assertTrue(Robolectric.buildActivity(CMSplashAdActivity::class.java).setup().get().isFinishing)
    }
}
