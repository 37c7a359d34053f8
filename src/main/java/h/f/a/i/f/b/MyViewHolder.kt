/*
 * Moves row work out of WifiAdapter: create builds a holder for a view type, bind fills it from
 * the list and the shared ad-view map, and destroy is called when the adapter is destroyed.
 */
package h.f.a.i.f.b

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.candy.cmwifi.bean.WifiBean

/**
 * Creates and binds the rows of WifiAdapter.
 */
interface MyViewHolder {
    fun create(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    fun bind(mClickListener: WifiAdapter.Listener?, mAdMap: MutableMap<Int, View>, mList: MutableList<WifiBean>, baseHolder: RecyclerView.ViewHolder, position: Int)

    fun destroy()
}
