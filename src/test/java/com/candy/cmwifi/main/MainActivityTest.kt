/*
 * Robolectric tests of MainActivity's launcher list, each run with Wi-Fi, scan results and the
 * active network faked through shadows before launch. Most tests first store policy agreement
 * through the shared IPolicyMgr, so the policy dialog does not cover the list. They then read rows
 * from the RecyclerView under the content frame, tap views and check the intent started next plus
 * the EventLog tags written so far. A tap must wait the click gap first, and a row lookup idles
 * the main looper first, so that pending list work has run.
 */
package com.candy.cmwifi.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.logic.LogicFactory
import app.logic.core.config.policy.IPolicyMgr
import com.candy.cmwifi.main.anim.CourseAnimActivity
import com.candy.cmwifi.main.network.WifiInfoActivity
import com.candy.cmwifi.main.network.WifiTestSpeedActivity
import com.lingdong.wifi.key.R
import h.f.a.h.EventLog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowWifiInfo

/**
 * The tall screen lets the RecyclerView lay out every row; on a shorter one, positions further
 * down could be unbound and the !! in row would throw.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MainActivityTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use asks the factory again rather than keeping one instance in the test.
     */
    private val policy get() = LogicFactory.getInstance().createInstance(IPolicyMgr::class.java)

    /**
     * Both results share one BSSID; only SSID and signal level tell them apart.
     */
    private fun scan(ssid: String, rssi: Int) = ScanResult().apply { SSID = ssid; BSSID = "02:00:00:00:00:01"; level = rssi }

    /** On Wi-Fi "Home" ([type], none when null) with "Home" and "Cafe" in range, launches the app. */
    private fun launch(type: Int? = ConnectivityManager.TYPE_WIFI, wifiOn: Boolean = true): MainActivity {
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = wifiOn
        shadowOf(wifi).setScanResults(listOf(scan("Home", -50), scan("Cafe", -80)))
        // The connection info always names "Home", even when type is null or mobile, so what row 0
        // shows depends on the active network type alone.
        shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Home") })
        // A null type leaves no active network at all, as in the Wi-Fi-off test.
        val network = type?.let { ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, it, 0, true, NetworkInfo.State.CONNECTED) }
        shadowOf(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(network)
        // setup() takes the activity through create, start and resume, so the list is built when
        // this returns.
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.row(position: Int): View {
        // Idling first runs posted work such as adapter updates and layout; without it the view
        // holder for a position may not exist yet.
        shadowOf(Looper.getMainLooper()).idle()
        val list = (findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0) as RecyclerView
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Taps after the listener's gap, so that canClick lets it through. */
    private fun MainActivity.tap(position: Int, id: Int = View.NO_ID) {
        // Under Robolectric this sleep moves the clock forward without real waiting; when id is
        // NO_ID the whole row is clicked instead of one child.
        SystemClock.sleep(MainActivity.CLICK_GAP)
        row(position).let { if (id == View.NO_ID) it else it.findViewById(id) }.performClick()
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call reads one start and gives
     * null when none is queued. The result is the class name after the last dot plus the type
     * extra when present, for example "CourseAnimActivity 14".
     */
    private fun MainActivity.opened(): String? = shadowOf(this).nextStartedActivity?.let {
        it.component?.shortClassName?.substringAfterLast('.') + (if (it.hasExtra(CourseAnimActivity.EXTRA_TYPE)) " " + it.getIntExtra(CourseAnimActivity.EXTRA_TYPE, -1) else "")
    }

    /**
     * Messages pile up over the whole test, so later checks list every event from the launch
     * onward.
     */
    private fun events() = ShadowLog.getLogsForTag(EventLog.TAG).map { it.msg }

    @Test
    fun wifiListShowsTopCardNetworksAndAd() {
        policy.setPolicyAgreed()
        val activity = launch()
        assertEquals(listOf(1, 3, 2, 5, 3), activity.mList.map { it.type })
        val top = activity.row(0)
        assertEquals("已连接", top.text(R.id.item_tv_wifi_state))
        assertEquals("Home", top.text(R.id.tv_wifi_name))
        assertTrue(top.text(R.id.tv_download_speed).endsWith("/s") && top.text(R.id.tv_upload_speed).endsWith("/s"))
        assertEquals("Home", activity.row(1).text(R.id.item_tv_wifi_name))
        // The test expects signal -50 to show as level 100 and -80 as level 30.
        assertEquals(listOf(100, 30), listOf(activity.mList[1].level, activity.mList[4].level))
        // The connected network's row hides its connect label while the other network's row shows
        // it.
        assertEquals(View.GONE, activity.row(1).findViewById<View>(R.id.item_tv_connect).visibility)
        assertEquals(View.VISIBLE, activity.row(4).findViewById<View>(R.id.item_tv_connect).visibility)
        // The last row hides its bottom view.
        assertEquals(View.GONE, activity.row(4).findViewById<View>(R.id.view_bottom).visibility)
        val adView = activity.row(3).findViewById<FrameLayout>(R.id.item_fl_ad).getChildAt(0) as TextView
        // The text comes from the ad service's placeholder for the key view_ad_main.
        assertEquals("AD view_ad_main", adView.text)
        activity.mAdapter.notifyItemChanged(3)
        // Rebinding the row keeps the same ad view instead of showing the ad again.
        assertSame(adView, activity.row(3).findViewById<FrameLayout>(R.id.item_fl_ad).getChildAt(0))

        activity.tap(4)
        assertEquals("WifiInfoActivity 2", activity.opened())
        // Built with no intent, this screen still begins with "Cafe", so the tapped network
        // reaches it by some means other than this launch's intent.
        val info = Robolectric.buildActivity(WifiInfoActivity::class.java).setup().get()
        assertTrue(((info.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0) as TextView).text.startsWith("Cafe"))
        // Only the list tap was logged; launching wrote no event.
        assertEquals(listOf("wifi_list"), events())
    }

    @Test
    fun wifiOffShowsNotConnectedAndOpensSettings() {
        policy.setPolicyAgreed()
        // With Wi-Fi off and no active network, no network rows appear, leaving four rows.
        val activity = launch(type = null, wifiOn = false)
        assertEquals(listOf(1, 4, 2, 5), activity.mList.map { it.type })
        assertEquals("未连接", activity.row(0).text(R.id.item_tv_wifi_state))
        assertEquals("--", activity.row(0).text(R.id.tv_wifi_name))
        assertEquals(View.GONE, activity.row(2).findViewById<View>(R.id.item_lin_network).visibility)
        activity.tap(1, R.id.tv_open_wifi)
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity.application).nextStartedActivity.action)
    }

    @Test
    fun toolsAndBoostOpenTheirCourses() {
        policy.setPolicyAgreed()
        val activity = launch()
        // Each tap in row 2 waits its own gap, and opened is read right after it, pairing every
        // view with the screen it started.
        val opened = listOf(R.id.item_tv_network_check, R.id.item_tv_boost, R.id.item_tv_cool, R.id.item_tv_network_boost,
            R.id.item_tv_network_speed_test, R.id.item_tv_deep_clean).map { activity.tap(2, it); activity.opened() }
        assertEquals(listOf("CourseAnimActivity 14", "CourseAnimActivity 3", "CourseAnimActivity 2", "CourseAnimActivity 18",
            "WifiTestSpeedActivity", "CourseAnimActivity 0"), opened)
        activity.tap(0, R.id.iv_anim)
        assertEquals("CourseAnimActivity 11", activity.opened())
        // Seven tags: one for each of the six tools, then the top card's animation.
        assertEquals(listOf("rubbing", "boost", "cool", "rubbing", "velocity", "clear", "acceleration"), events())
        Robolectric.buildActivity(WifiTestSpeedActivity::class.java).setup()
        // The clean course ran just now: a second deep clean goes straight to the junk screen.
        Robolectric.buildActivity(CourseAnimActivity::class.java, Intent().putExtra(CourseAnimActivity.EXTRA_TYPE, 0)).setup()
        activity.tap(2, R.id.item_tv_deep_clean)
        // After the clean course has run, the deep clean tap opens the junk screen instead of the
        // course.
        assertEquals("JunkCleanActivity", activity.opened())
        // A tap that comes too soon after the one before is blocked.
        activity.row(2).findViewById<View>(R.id.item_tv_boost).performClick()
        // Null here means the blocked tap started nothing, since the earlier intents were already
        // taken.
        assertNull(activity.opened())
    }

    @Test
    fun mobileDataShowsMobileAndSafetyCheck() {
        policy.setPolicyAgreed()
        val activity = launch(type = ConnectivityManager.TYPE_MOBILE)
        // On mobile data, row 0 names the mobile network and row 2 relabels its check, which then
        // opens type 16, and the top animation opens 15.
        assertEquals("移动数据", activity.row(0).text(R.id.tv_wifi_name))
        assertEquals("安全检测", activity.row(2).text(R.id.item_tv_network_check))
        activity.tap(2, R.id.item_tv_network_check)
        assertEquals("CourseAnimActivity 16", activity.opened())
        activity.tap(0, R.id.iv_anim)
        assertEquals("CourseAnimActivity 15", activity.opened())
    }

    @Test
    fun policyDialogStoresAgreementOrClosesTheApp() {
        // With no agreement stored, launching shows the policy dialog over the list.
        val first = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_refuse).performClick()
        // Refusing finishes the activity and leaves agreement unstored.
        assertTrue(first.isFinishing)
        assertFalse(policy.isPolicyAgreed)
        launch()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_agree).performClick()
        assertTrue(policy.isPolicyAgreed)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Without the reset, getLatestDialog would still return the dismissed dialog from the
        // second launch.
        ShadowDialog.reset()
        launch()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun permissionIconAsksForLocationThenReloads() {
        policy.setPolicyAgreed()
        val activity = launch()
        activity.tap(0, R.id.iv_menu)
        assertEquals(listOf("menu"), events())
        activity.tap(0, R.id.iv_permission)
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        assertFalse(dialog.isShowing)
        val request = shadowOf(activity).lastRequestedPermission
        // Agreeing to the dialog requests fine location only.
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), request.requestedPermissions.toList())
        activity.mList.clear()
        // A result of 0, PERMISSION_GRANTED, makes the activity rebuild its list, shown by the
        // cleared list regaining its five rows.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        assertEquals(5, activity.mList.size)
    }
}
