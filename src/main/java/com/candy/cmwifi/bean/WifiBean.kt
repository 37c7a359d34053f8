package com.candy.cmwifi.bean

import android.net.wifi.ScanResult

/**
 * One row of the main list. type picks its layout: 1 top, 2 tools, 3 Wi-Fi, 4 Wi-Fi off, 5 ad.
 * level is 100, 80 or 30 from the signal of result.
 */
class WifiBean(var type: Int?, var name: String? = null, var result: ScanResult? = null, var level: Int = 0)
