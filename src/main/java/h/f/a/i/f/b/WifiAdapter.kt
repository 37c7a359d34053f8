package h.f.a.i.f.b

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.candy.cmwifi.bean.WifiBean
import com.talletra.app.ClickListener
import com.talletra.app.MyViewHolderImpl

/**
 * The main list. Each row's view type is its bean's type; MyViewHolderImpl creates and binds it.
 */
class WifiAdapter(val mList: MutableList<WifiBean>, val mClickListener: Listener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** Ad views by position, kept for rebinding. */
    val mAdMap: MutableMap<Int, View> = HashMap()
    private val mViewHolder: MyViewHolder = MyViewHolderImpl()

    override fun getItemViewType(position: Int): Int = mList[position].type ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        mViewHolder.create(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) =
        mViewHolder.bind(mClickListener, mAdMap, mList, holder, position)

    override fun getItemCount(): Int = mList.size

    fun destroy() = mViewHolder.destroy()

    interface Listener : ClickListener {
        /** False blocks the row's click. */
        fun canClick(): Boolean
    }
}
