package gg.op.pubg.android.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import gg.op.base.callback.IAdapterCallback
import gg.op.lol.android.R

/**
 * Rows of the weapon class popup. It backs a ListPopupWindow, so it is a BaseAdapter despite its
 * name. A tap reports the row position and its class name.
 */
class WeaponGroupPopupRecyclerAdapter(context: Context, private val list: List<String>, private val callback: IAdapterCallback) : BaseAdapter() {
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): Any = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        val convertView = view ?: inflater.inflate(R.layout.list_pubg_weapon_group_popup, parent, false)

        convertView.findViewById<TextView>(R.id.txtTitle).text = list[position]

        convertView.setOnClickListener {
            callback.callback(position, list[position])
        }

        return convertView
    }
}
