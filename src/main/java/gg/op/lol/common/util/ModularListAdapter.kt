package qr

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** Items are the same when equal. */
open class DiffItemCallback : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem

    @android.annotation.SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
}

/**
 * A list of one row layout, inflated through data binding; [onBindView] fills a row from its item and position
 * (the gen-3 lists' adapter, used as ModularListAdapter(layout, diff, onBind) and (baseHolderLayout=, onBindView=)).
 */
open class ModularListAdapter(
    @LayoutRes private val baseHolderLayout: Int,
    diffCallback: DiffUtil.ItemCallback<Any> = DiffItemCallback(),
    private val onBindView: ((ViewDataBinding, Any, Int) -> Unit)? = null
) : ListAdapter<Any, ModularListAdapter.Holder>(diffCallback) {

    constructor(@LayoutRes baseHolderLayout: Int, onBind: (ViewDataBinding, Any, Int) -> Unit) :
        this(baseHolderLayout, DiffItemCallback(), onBind)

    class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemViewType(position: Int) = baseHolderLayout

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), baseHolderLayout, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        onBindView?.invoke(holder.binding, getItem(position), position)
    }
}
