/*
 * Fills a popup ListView from an optional list of Type models, showing each one's name and
 * optional icon and sending clicks to the callback.
 */
package gg.op.common.adapters.recyclerview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import gg.op.base.callback.IAdapterCallback
import gg.op.lol.android.R
import gg.op.lol.android.models.Type

class TypeWindowPopupAdapter(context: Context, private val list: List<Type>?, private val callback : IAdapterCallback) : BaseAdapter() {
    private val inflater: LayoutInflater by lazy { LayoutInflater.from(context) }

    /**
     * A null list gives a count of 0, so getView is never asked for a row.
     */
    override fun getCount(): Int =
        list?.size ?: 0

    /**
     * A fresh Any() is returned only when the list is null.
     */
    override fun getItem(position: Int): Any =
        list?.get(position) ?: Any()

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, view: View?, parent: ViewGroup?): View {
        var convertView = view
        // A recycled row view is reused and only a missing one is inflated.
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_type_window_popup, parent, false)

        val type: Type? = list?.get(position)
        convertView!!.findViewById<TextView>(R.id.txtTitle).text = type?.name

        // A non-null icon resource is shown in the image view; a null icon hides it with GONE, so
        // it takes up no space.
        type?.icon?.run {
            convertView.findViewById<ImageView>(R.id.imgIcon).visibility = View.VISIBLE
            convertView.findViewById<ImageView>(R.id.imgIcon).setImageResource(this)
        } ?: run {
            convertView.findViewById<ImageView>(R.id.imgIcon).visibility = View.GONE
        }

        // The listener is set again on each bind, so a recycled view reports the position and key
        // of its current row.
        convertView.setOnClickListener {
            callback.callback(position, type?.key)
        }

        return convertView
    }
}
