package app.gg.home

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsEvent
import dagger.hilt.android.AndroidEntryPoint
import gg.op.lol.android.R
import homebinding.HomeEditFragmentBinding
import homebinding.HomeEditItemBinding
import javax.inject.Inject
import tracking.ChampionSearchTracker

/** Reorders the home screen's sections: a row is dragged by its handle; Save keeps the order and closes. */
@AndroidEntryPoint
class HomeEditFragment : Hilt_HomeEditFragment<HomeEditFragmentBinding, HomeEditViewModel>(R.layout.home_edit_fragment) {
    @Inject
    lateinit var tracker: ChampionSearchTracker

    override val viewModel: HomeEditViewModel by lazy {
        ViewModelProvider(this)[HomeEditViewModel::class.java]
    }

    private val adapter = SectionAdapter()

    /** What ItemTouchHelper calls while a row is dragged over another. */
    val dragCallback = object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            val from = viewHolder.bindingAdapterPosition
            val to = target.bindingAdapterPosition
            viewModel.move(from, to)
            adapter.notifyItemMoved(from, to)
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        }

        override fun isLongPressDragEnabled() = false
    }

    private val touchHelper = ItemTouchHelper(dragCallback)

    override fun initView() {
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.list.adapter = adapter
        touchHelper.attachToRecyclerView(binding.list)
        binding.saveButton.setOnClickListener {
            viewModel.save()
            tracker.logEvent(AnalyticsEvent(category = "home", screen = "edit", label = "save"), null)
            parentFragmentManager.popBackStack()
        }
    }

    override fun observeData() {
        viewModel.sections.observe(viewLifecycleOwner) { sections ->
            // A drag keeps the number of rows, and onMove has moved the row already.
            val dragged = adapter.sections.size == sections.size
            adapter.sections = sections
            if (!dragged) adapter.notifyDataSetChanged()
        }
    }

    private inner class SectionAdapter : RecyclerView.Adapter<SectionHolder>() {
        var sections: List<HomeSection> = emptyList()

        override fun getItemCount() = sections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SectionHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.home_edit_item, parent, false))

        override fun onBindViewHolder(holder: SectionHolder, position: Int) {
            holder.binding.title.setText(sections[position].title)
            holder.binding.handle.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_DOWN) touchHelper.startDrag(holder)
                false
            }
        }
    }

    private class SectionHolder(val binding: HomeEditItemBinding) : RecyclerView.ViewHolder(binding.root)
}
