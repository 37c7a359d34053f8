package com.candy.cmwifi

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.candy.cmwifi.main.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Not a test: starts the app as Robolectric hosts it and prints the launcher's rows. Surefire leaves it
 * out unless named: mvn -B -ntp test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun start() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val list = (activity.findViewById<View>(android.R.id.content) as FrameLayout).getChildAt(0) as RecyclerView
        for (i in 0 until list.childCount) {
            println("row $i (type ${activity.mList[i].type}): " + texts(list.getChildAt(i)).filter { it.isNotEmpty() })
        }
    }
}
