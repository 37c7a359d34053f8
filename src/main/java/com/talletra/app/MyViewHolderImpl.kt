/*
 * Builds and fills the rows of a wifi home list for a RecyclerView adapter, which hands its
 * create, bind and destroy calls to this MyViewHolder implementation. create picks a layout and
 * holder class from the view type, and bind casts the holder back according to the bean's type
 * field, so the adapter must report each bean's type as its view type or the casts fail. The top
 * and tools rows read the saved "network_state" value on every bind to choose their texts and
 * click targets. One rotation Animation is shared by every top row, and ad rows cache their ad
 * view in the adapter's map by position.
 */
package com.talletra.app

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.get
import androidx.recyclerview.widget.RecyclerView

import com.candy.cmwifi.bean.WifiBean
import com.candy.cmwifi.main.anim.CourseAnimActivity
import com.candy.cmwifi.main.network.WifiInfoActivity
import com.candy.cmwifi.main.network.WifiTestSpeedActivity
import com.candy.cmwifi.main.new_clean.JunkCleanActivity
import com.lingdong.wifi.key.R

import f.a.e.DensityUtils
import f.b.c.AppContext
import f.d.d.AnimUtils
import f.e.a.AdFactory
import f.e.a.b.d.AdService

import h.f.a.f.MyFactory
import h.f.a.f.i.WifiScanService
import h.f.a.f.k.CleanManager
import h.f.a.h.EventLog
import h.f.a.i.f.b.MyViewHolder
import h.f.a.i.f.b.WifiAdapter
import h.f.a.j.ResUtils
import h.f.a.j.SpUtils
import h.f.a.j.TrafficUtils
import h.f.a.j.ViewUtils
import h.f.a.j.WifiUtils

/**
 * Holds the state that outlives single binds: the shared animation, the flag for its first start,
 * and an animator that destroy cancels.
 */
class MyViewHolderImpl : MyViewHolder {
    /**
     * Only read in destroy, where it is cancelled through AnimUtils if it is set.
     */
    var mRoteAnim: ObjectAnimator? = null
    /**
     * Stays false until the first top-row attach has posted the shared animation onto ivBg. Later
     * attaches set the animation at once, without posting.
     */
    var mInit = false

    /**
     * Cancelling the shared animation stops the rotation on every top row at once, since all of
     * them use the same Animation object.
     */
    override fun destroy() {
        mRoteAnim?.let {
            AnimUtils.cancel(it)
        }
        animation.cancel()
    }

    // View types: 1 top, 2 clean tools, 3 wifi entry, 4 wifi off, 5 ad
    override fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Inflating with attachToRoot false leaves attaching to the RecyclerView. This first
        // inflation is the fallback for view types that no branch below matches.
        var view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false)
        when (viewType) {
            1 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_top1, parent, false)
                Log.d("xiaolog", "create: top")
                return WifiTopViewHolder(view)
            }
            3 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi, parent, false)
                return WifiViewHolder(view)
            }
            2 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_clean1, parent, false)
                return WifiCleanViewHolder(view)
            }
            4 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_lost, parent, false)
                return WifiLostViewHolder(view)
            }
            5 -> {
                view = LayoutInflater.from(parent.context).inflate(R.layout.item_wifi_ad, parent, false)
                return WifiADViewHolder(view)
            }
        }
        // Reached only for a view type outside 1 to 5. The row then gets the plain wifi entry
        // layout and holder.
        return WifiViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun bind(mClickListener: WifiAdapter.Listener?, mAdMap: MutableMap<Int, View>, mList: MutableList<WifiBean>, baseHolder: RecyclerView.ViewHolder, position: Int) {
        // On an empty list nothing is bound. A position past the end of a non-empty list still
        // throws at the index below.
        if (mList.size <= 0) {
            return
        }
        val itemBean: WifiBean? = mList[position]
        if (itemBean == null)
            return
        // A bean with a null type leaves the recycled holder showing whatever it held from its
        // last bind.
        if (itemBean.type == null) return
        when (itemBean.type) {
            1 -> {
                // The cast succeeds only when create was called with view type 1 for this holder.
                val viewHolder = baseHolder as WifiTopViewHolder
                // The tag holds the attach listener added on this holder's previous bind. Removing
                // it first keeps at most one listener on ivBg, so recycled rows don't pile up
                // listeners. A tag that is not a listener is cast to null.
                if (viewHolder.ivBg.tag != null) {
                    viewHolder.ivBg.removeOnAttachStateChangeListener(viewHolder.ivBg.tag as? OnAttachStateChangeListener)
                }
                val attachListener = object : OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(v: View) {
                        // If ivBg already carries the shared animation, a re-attach leaves it
                        // untouched instead of assigning it again.
                        if (viewHolder.ivBg.animation == animation)
                            return
                        // The interpolator and the 5000 ms duration are set again on every attach.
                        // Because the Animation is shared, this affects every top row.
                        animation.interpolator = LinearInterpolator()
                        animation.duration = 5000L
                        // Only the first attach defers the assignment with post. After mInit turns
                        // true, the animation is set directly in the callback.
                        if (!mInit) {
                            viewHolder.ivBg.post {
                                viewHolder.ivBg.animation = animation
                                mInit = true
                            }
                        } else {
                            viewHolder.ivBg.animation = animation
                        }
                    }

                    override fun onViewDetachedFromWindow(v: View) {

                    }

                }
                viewHolder.ivBg.addOnAttachStateChangeListener(attachListener)
                viewHolder.ivBg.tag = attachListener
                // The menu and permission clicks go to the listener whenever it is non-null.
                // Unlike the other handlers here, they are not gated by canClick.
                viewHolder.ivMenu.setOnClickListener() {
                    if (mClickListener is WifiAdapter.Listener) {
                        mClickListener.menuClick()
                    }
                }
                viewHolder.ivPermission.setOnClickListener {
                    if (mClickListener is WifiAdapter.Listener) {
                        mClickListener.permissionClick()
                    }
                }
                // network_state: 1 wifi connected, 2/3 no network, 5 mobile data
                when (SpUtils.getInt("network_state")) {
                    1 -> {
                        // Speeds are read once at bind time. The shown text changes only when the
                        // row is bound again.
                        viewHolder.tvDownloadSpeed.text = TrafficUtils.getInstance().downloadSpeed()
                        viewHolder.tvWifiName.text = itemBean.name
                        viewHolder.tvUploadSpeed.text = TrafficUtils.getInstance().uploadSpeed()
                        viewHolder.ivWifiStatus.setImageResource(R.drawable.bg_wifi_boost)
                        viewHolder.tvState.text = "已连接"
                        // ivAnim gets a click listener only in states 1 and 5; states 2 and 3 clear
                        // it. The target course and event differ between the two states.
                        viewHolder.ivAnim.setOnClickListener {
                            // A null listener lets every click through. A listener whose canClick
                            // returns false swallows the click before the event is logged.
                            if (mClickListener != null && !mClickListener.canClick()) {
                                return@setOnClickListener
                            }
                            EventLog.getInstance().log("acceleration")
                            CourseAnimActivity.start(viewHolder.itemView.context, 11, "main")
                        }
                    }
                    // Clearing the handler stops a recycled holder from keeping the state 1 or 5
                    // handler while the row shows no network.
                    2, 3 -> {
                        viewHolder.ivAnim.setOnClickListener(null)
                        viewHolder.ivWifiStatus.setImageResource(R.drawable.bg_not_net)
                        viewHolder.tvState.text = "未连接"
                        viewHolder.tvWifiName.text = "--"
                        viewHolder.tvDownloadSpeed.text = "--"
                        viewHolder.tvUploadSpeed.text = "--"
                    }
                    5 -> {
                        viewHolder.tvWifiName.text = ResUtils.getString(R.string.mobile)
                        viewHolder.tvDownloadSpeed.text = TrafficUtils.getInstance().downloadSpeed()
                        viewHolder.tvUploadSpeed.text =  TrafficUtils.getInstance().uploadSpeed()
                        viewHolder.ivWifiStatus.setImageResource(R.drawable.bg_wifi_boost)
                        viewHolder.tvState.text = "已连接"
                        viewHolder.ivAnim.setOnClickListener {
                            if (mClickListener != null && !mClickListener.canClick()) {
                                return@setOnClickListener
                            }
                            EventLog.getInstance().log("move")
                            CourseAnimActivity.start(viewHolder.itemView.context, 15, "main")
                        }
                    }
                }
            }
            3 -> {
                // The cast succeeds only when create was called with view type 3 for this holder.
                val viewHolder = baseHolder as WifiViewHolder
                // The divider is hidden only under the list's last item. It is shown again on
                // rebind because holders are recycled.
                if (position == mList.size - 1) {
                    ViewUtils.hide(viewHolder.viewBottom)
                } else {
                    ViewUtils.show(viewHolder.viewBottom)
                }
                val layoutParams = viewHolder.itemView.layoutParams as ViewGroup.MarginLayoutParams
                // Only the row at position 1 gets a negative top margin of 5 dp, which pulls it up
                // under the row above. Every other position is reset to 0, because the holder may
                // have been used at position 1 before.
                layoutParams.topMargin = if (position == 1) DensityUtils.dp2px(viewHolder.itemView.context, -5f) else 0
                // Assigning the params back makes the view request a new layout with the changed
                // margin.
                viewHolder.itemView.layoutParams = layoutParams
                viewHolder.name.text = itemBean.result?.SSID
                var drawable: Drawable = viewHolder.itemView.context.resources.getDrawable(R.drawable.icon_wifi_level_3)
                // Only the exact levels 100, 80 and 30 map to the level 3, 2 and 1 icons. Any
                // other value, for example 50, keeps the level 3 icon loaded above.
                when (itemBean.level) {
                    100 -> {
                        drawable = viewHolder.itemView.context.resources.getDrawable(R.drawable.icon_wifi_level_3)
                    }
                    80 -> {
                        drawable = viewHolder.itemView.context.resources.getDrawable(R.drawable.icon_wifi_level_2)
                    }
                    30 -> {
                        drawable = viewHolder.itemView.context.resources.getDrawable(R.drawable.icon_wifi_level_1)
                    }
                }
                viewHolder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                val ssid = itemBean.result?.SSID
                // With a null SSID, the connect label keeps the visibility from the previous bind.
                // Otherwise it is hidden when the trimmed SSID is empty or is the currently
                // connected one.
                if (ssid != null) {
                    if (SpUtils.trimText(ssid).isNullOrEmpty() || WifiUtils.currentSsid() == ssid) {
                        ViewUtils.hide(viewHolder.connect)
                    }else{
                        ViewUtils.show(viewHolder.connect)
                    }
                }
                viewHolder.itemView.setOnClickListener() {
                    if (mClickListener != null && !mClickListener.canClick()) {
                        return@setOnClickListener
                    }
                    EventLog.getInstance().log("wifi_list")
                    // The click is logged even when result is null, but then nothing opens.
                    // Otherwise the result is saved in WifiScanService before WifiInfoActivity is
                    // started.
                    itemBean.result?.let { result ->
                        MyFactory.getInstance().getService(WifiScanService::class.java).saveResult(result)
                        WifiInfoActivity.start(viewHolder.itemView.context, 2)
                    }
                }
            }
            2 -> {
                // The cast succeeds only when create was called with view type 2 for this holder.
                val viewHolder = baseHolder as WifiCleanViewHolder
                // Only states 5 and 1 show and wire the network section. States 2 and 3 hide it
                // and leave any earlier handlers on the hidden views. Other values change nothing.
                when (SpUtils.getInt("network_state")) {
                    5 -> {
                        ViewUtils.show(viewHolder.linNetwork)
                        viewHolder.checkNetwork.text = ResUtils.getString(R.string.safe_test_text)
                        viewHolder.checkNetwork.setOnClickListener() {
                            if (mClickListener != null && !mClickListener.canClick()) {
                                return@setOnClickListener
                            }
                            EventLog.getInstance().log("safe")
                            CourseAnimActivity.start(viewHolder.itemView.context, 16, "main")
                        }
                        viewHolder.networkSpeed.setOnClickListener() {
                            if (mClickListener != null && !mClickListener.canClick()) {
                                return@setOnClickListener
                            }
                            EventLog.getInstance().log("velocity")
                            val context = viewHolder.itemView.context
                            val intent = Intent(context, WifiTestSpeedActivity::class.java)
                            // Starting an activity from a context that is not an Activity needs
                            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }
                        viewHolder.networkBoost.setOnClickListener() {
                            if (mClickListener != null && !mClickListener.canClick()) {
                                return@setOnClickListener
                            }
                            EventLog.getInstance().log("rubbing")
                            CourseAnimActivity.start(viewHolder.itemView.context, 18, "main")
                        }
                    }
                    2 -> {
                        ViewUtils.hide(viewHolder.linNetwork)
                    }
                    3 -> {
                        ViewUtils.hide(viewHolder.linNetwork)
                    }
                    // State 1 wires the same speed test and boost as state 5. It differs in the
                    // checkNetwork text, the event name and the course number it starts.
                    1 ->{
                        ViewUtils.show(viewHolder.linNetwork)
                        viewHolder.checkNetwork.text = ResUtils.getString(R.string.item_wifi_top_anti_rubbing_net)
                        viewHolder.networkSpeed.setOnClickListener() {
                            if (mClickListener != null && !mClickListener.canClick()) {
                                return@setOnClickListener
                            }
                            EventLog.getInstance().log("velocity")
                            val context = viewHolder.itemView.context
                            val intent = Intent(context, WifiTestSpeedActivity::class.java)
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }
                        viewHolder.checkNetwork.setOnClickListener {
                            if (mClickListener != null && !mClickListener.canClick()) {
                                return@setOnClickListener
                            }
                            EventLog.getInstance().log("rubbing")
                            CourseAnimActivity.start(viewHolder.itemView.context, 14, "main")
                        }
                        viewHolder.networkBoost.setOnClickListener() {
                            if (mClickListener != null && !mClickListener.canClick()) {
                                return@setOnClickListener
                            }
                            EventLog.getInstance().log("rubbing")
                            CourseAnimActivity.start(viewHolder.itemView.context, 18, "main")
                        }
                    }
                }
                // The boost, cool and deep clean buttons are wired on every bind, whatever the
                // network state.
                viewHolder.boost.setOnClickListener() {
                    if (mClickListener != null && !mClickListener.canClick()) {
                        return@setOnClickListener
                    }
                    EventLog.getInstance().log("boost")
                    CourseAnimActivity.start(viewHolder.itemView.context, 3, "main")
                }
                viewHolder.cool.setOnClickListener() {
                    if (mClickListener != null && !mClickListener.canClick()) {
                        return@setOnClickListener
                    }
                    EventLog.getInstance().log("cool")
                    CourseAnimActivity.start(viewHolder.itemView.context, 2, "main")
                }
                viewHolder.deepClean.setOnClickListener() {
                    if (mClickListener != null && !mClickListener.canClick()) {
                        return@setOnClickListener
                    }
                    EventLog.getInstance().log("clear")
                    // When CleanManager reports true for state 0, the course animation runs first.
                    // Otherwise JunkCleanActivity opens directly.
                    if (MyFactory.getInstance().getService(CleanManager::class.java).checkState(0)) {
                        CourseAnimActivity.start(viewHolder.itemView.context, 0, "main")
                    } else {
                        JunkCleanActivity.start(viewHolder.itemView.context, "main")
                    }
                }
            }
            4 -> {
                // The cast succeeds only when create was called with view type 4 for this holder.
                var viewHolder = baseHolder as WifiLostViewHolder
                // This handler is not gated by canClick, so every tap logs the event and opens the
                // wifi settings.
                viewHolder.openWifi.setOnClickListener {
                    EventLog.getInstance().log("wifi_open")
                    WifiUtils.openWifiSettings()
                }
            }
            5 -> {
                // The cast succeeds only when create was called with view type 5 for this holder.
                val viewHolder = baseHolder as WifiADViewHolder
                // The container starts hidden and is shown only once it holds an ad view, so a
                // failed load leaves no empty gap.
                ViewUtils.hide(viewHolder.flAd)
                // The cache is keyed by adapter position, not by item. If the list shifts, the
                // cached ad stays with the position.
                var adView = mAdMap[position]
                if (adView != null) {
                    (adView.parent as? ViewGroup)?.removeView(adView)
                    viewHolder.flAd.removeAllViews()
                    viewHolder.flAd.addView(adView)
                    ViewUtils.show(viewHolder.flAd)
                } else {
                    // The ad is cached only when showAd returns true and has put at least one
                    // child into flAd. Otherwise nothing is stored, and the next bind of this
                    // position asks again.
                    if (AdFactory.getInstance().getService(AdService::class.java).showAd("view_ad_main", viewHolder.flAd)) {
                        if (viewHolder.flAd.childCount > 0) {
                            adView = viewHolder.flAd.get(0)
                            mAdMap[position] = adView
                            ViewUtils.show(viewHolder.flAd)
                        }
                    }
                }
            }
        }
    }

    /**
     * Each holder looks up its child views once when its layout is inflated, and bind reuses those
     * fields on every bind. As inner classes, the holders keep a reference to this instance.
     */
    inner class WifiTopViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvState: TextView = itemView.findViewById(R.id.item_tv_wifi_state)
        val tvWifiName: TextView = itemView.findViewById(R.id.tv_wifi_name)
        val tvUploadSpeed: TextView = itemView.findViewById(R.id.tv_upload_speed)
        val tvDownloadSpeed: TextView = itemView.findViewById(R.id.tv_download_speed)
        val ivAnim: ImageView = itemView.findViewById(R.id.iv_anim)
        val ivBg: ImageView = itemView.findViewById(R.id.iv_bg)
        val ivWifiStatus: ImageView = itemView.findViewById(R.id.iv_wifi_status)
        val ivMenu: ImageView = itemView.findViewById(R.id.iv_menu)
        val ivPermission: ImageView = itemView.findViewById(R.id.iv_permission)
    }

    /**
     * The linNetwork section groups the network buttons that bind shows or hides by network state.
     * The other three buttons are always visible.
     */
    inner class WifiCleanViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val deepClean: TextView = itemView.findViewById(R.id.item_tv_deep_clean)
        val boost: TextView = itemView.findViewById(R.id.item_tv_boost)
        val cool: TextView = itemView.findViewById(R.id.item_tv_cool)
        val networkBoost: TextView = itemView.findViewById(R.id.item_tv_network_boost)
        val networkSpeed: TextView = itemView.findViewById(R.id.item_tv_network_speed_test)
        val checkNetwork: TextView = itemView.findViewById(R.id.item_tv_network_check)
        val linNetwork: LinearLayout = itemView.findViewById(R.id.item_lin_network)
    }

    /**
     * flAd is the container that bind fills with a cached or newly shown ad view.
     */
    inner class WifiADViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flAd: FrameLayout = itemView.findViewById(R.id.item_fl_ad)
    }

    /**
     * The connect label and the bottom divider change visibility per bind, so both are set on
     * every bind.
     */
    inner class WifiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.item_tv_wifi_name)
        val connect: TextView = itemView.findViewById(R.id.item_tv_connect)
        val viewBottom: View = itemView.findViewById(R.id.view_bottom)
    }

    /**
     * Holds only the button that opens the wifi settings.
     */
    inner class WifiLostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val openWifi: TextView = itemView.findViewById(R.id.tv_open_wifi)
    }

    /**
     * Loaded once from the application context when this object is built, then shared by every top
     * row's ivBg. It is cancelled in destroy.
     */
    var animation: Animation = AnimationUtils.loadAnimation(AppContext.context(), R.anim.rotate_anim)

}
