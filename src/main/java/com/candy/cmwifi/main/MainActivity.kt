/*
 * Builds the Wi-Fi list screen in code: a RecyclerView over mList, which loadList fills from the
 * connectivity state and the latest Wi-Fi scan results. On every create, until the policy is
 * agreed, the policy dialog shows over the list, and refusing it finishes the screen. The adapter
 * calls back here for menu clicks, the permission flow and click throttling. The permission flow
 * keeps one pending callback until the system answers, then reloads the list.
 */
package com.candy.cmwifi.main

import android.Manifest
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableString
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.lib.view.BaseActivity
import app.logic.LogicFactory
import app.logic.core.config.policy.IPolicyMgr
import cm.logic.tool.PermissionDialog
import cm.logic.tool.PolicyDialog
import com.candy.cmwifi.bean.WifiBean
import com.lingdong.wifi.key.R
import h.f.a.h.EventLog
import h.f.a.i.f.b.WifiAdapter
import h.f.a.j.SpUtils
import h.f.a.j.WifiUtils

/**
 * The launcher: the Wi-Fi list, behind the policy consent.
 */
class MainActivity : BaseActivity(), WifiAdapter.Listener {
    /**
     * The adapter reads this same list object, so loadList changes it in place and then notifies
     * the adapter.
     */
    val mList = mutableListOf<WifiBean>()
    lateinit var mAdapter: WifiAdapter
    private var mLastClick = 0L
    private var mPermissionCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter must exist before loadList, which notifies it; the lateinit field would
        // throw otherwise.
        mAdapter = WifiAdapter(mList, this)
        val recyclerView = RecyclerView(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = mAdapter
        setContentView(recyclerView)
        // The list is loaded whether or not the policy is agreed.
        loadList()
        // onAgree adds nothing here; only refusing has an effect, closing the screen.
        if (!LogicFactory.getInstance().createInstance(IPolicyMgr::class.java).isPolicyAgreed) {
            PolicyDialog(this, SpannableString(getString(R.string.policy_content)), object : PolicyDialog.PolicyCallback {
                override fun onAgree() {}

                override fun onRefuse() = finish()
            }).show()
        }
    }

    /**
     * Stores network_state (1 Wi-Fi, 5 mobile data, 2 none) and rebuilds the rows: the top card,
     * the first Wi-Fi row (or the Wi-Fi-off row), the tools, the ad and the other Wi-Fi rows, so
     * that a Wi-Fi row stands at position 1 and last.
     */
    fun loadList() {
        // activeNetworkInfo is null with no network. Connected Wi-Fi stores 1, any other connected
        // type stores 5, not only mobile data, and anything else stores 2.
        val network = (getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        SpUtils.putInt("network_state", when {
            network == null || !network.isConnected -> 2
            network.type == ConnectivityManager.TYPE_WIFI -> 1
            else -> 5
        })
        val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // With Wi-Fi off there is exactly one row, of type 4. With Wi-Fi on but a null or empty
        // scan there are no Wi-Fi rows.
        val wifiRows = if (wifiManager.isWifiEnabled) {
            wifiManager.scanResults.orEmpty().map { WifiBean(3, result = it, level = levelOf(it.level)) }
        } else {
            listOf(WifiBean(4))
        }
        mList.clear()
        mList.add(WifiBean(1, WifiUtils.currentSsid()))
        // take(1) and drop(1) split the Wi-Fi rows around the fixed ones. Three results give top,
        // Wi-Fi, tools, ad, Wi-Fi, Wi-Fi; no results give top, tools, ad.
        mList.addAll(wifiRows.take(1))
        mList.add(WifiBean(2))
        mList.add(WifiBean(5))
        mList.addAll(wifiRows.drop(1))
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Maps RSSI in dBm to three levels, with -55 and -70 falling in the upper band: -50 gives 100,
     * -60 gives 80, and -80 gives 30.
     */
    private fun levelOf(rssi: Int): Int = when {
        rssi >= -55 -> 100
        rssi >= -70 -> 80
        else -> 30
    }

    override fun menuClick() {
        EventLog.getInstance().log("menu")
    }

    override fun permissionClick() {
        PermissionDialog(this, SpannableString(getString(R.string.permission_content)), object : PermissionDialog.PermissionCallback {
            override fun onAgree() = onPermissionGet { loadList() }

            override fun onRefuse() {}
        }).show()
    }

    /** Asks for the location permission that the Wi-Fi scan needs, then runs callback. */
    override fun onPermissionGet(callback: () -> Unit) {
        // Already granted: the callback runs at once and nothing is stored.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            callback()
            return
        }
        // Only one callback can wait; a second request before the answer replaces the first.
        mPermissionCallback = callback
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), REQUEST_LOCATION)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_LOCATION) {
            // The pending callback is cleared after it runs, so a later answer cannot run it
            // twice.
            mPermissionCallback?.invoke()
            mPermissionCallback = null
        }
    }

    /** Blocks a tap that comes within CLICK_GAP of the one before. */
    override fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // The first tap passes because mLastClick starts at 0. With the 500 ms gap, taps at 1000
        // and 1400 ms give true, then false. A blocked tap does not move mLastClick, so a tap at
        // 1600 ms passes.
        if (mLastClick != 0L && now - mLastClick < CLICK_GAP) {
            return false
        }
        mLastClick = now
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the row binder drop what it holds once the activity is gone.
        mAdapter.destroy()
    }

    companion object {
        const val REQUEST_LOCATION = 1
        const val CLICK_GAP = 500L
    }
}
