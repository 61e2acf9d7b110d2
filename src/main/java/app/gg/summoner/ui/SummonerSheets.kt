/*
 * Bottom sheets that list text rows and hand the tapped row's item to one listener. ChoiceSheet
 * builds the layout, lets each subclass put a header above the rows, and turns label–item pairs
 * into clickable rows, which subclasses fill once their view exists. One sheet reports the
 * position of a game type passed in its arguments. The other reports champions read from the
 * detail screen's view model and refills its rows as the search text changes.
 */
package app.gg.summoner.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.gg.summoner.SummonerDetailFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gg.op.lol.android.R

/** A sheet of rows to choose one from; the choice goes to the listener, then the sheet closes. */
abstract class ChoiceSheet : BottomSheetDialogFragment() {
    /**
     * Defaults to a no-op, so a tap before a listener is set only dismisses the sheet.
     */
    private var onItemSelected: (Any?) -> Unit = {}

    fun setOnItemSelected(listener: (Any?) -> Unit) {
        onItemSelected = listener
    }

    /**
     * Set in onCreateView, so calling setRows before the view is created throws.
     */
    lateinit var rows: LinearLayout

    /**
     * The header is added before the rows container, so it stays on top; the padding is in pixels.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            header(this)
            addView(rows)
        }

    abstract fun header(root: LinearLayout)

    /**
     * Replaces all rows; each tap sends that row's item, null included, to the listener and then
     * dismisses.
     */
    fun setRows(rows: List<Pair<String, Any?>>) {
        this.rows.removeAllViews()
        rows.forEach { (text, item) ->
            this.rows.addView(TextView(requireContext()).apply {
                this.text = text
                setPadding(0, 24, 0, 24)
                setOnClickListener {
                    onItemSelected(item)
                    dismiss()
                }
            })
        }
    }
}

/** The game types of the summoner's games; the listener gets the index chosen. */
class SelectableBottomSheetFragment : ChoiceSheet() {

    override fun header(root: LinearLayout) {
        root.addView(TextView(requireContext()).apply { text = requireArguments().getString("title") })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each row's item is its index, e.g. items [A, B] give A→0 and B→1; without items only the
        // title shows.
        setRows(requireArguments().getStringArrayList("items").orEmpty().mapIndexed { index, text -> text to index })
    }

    companion object {
        fun newInstance(title: String, items: List<String>) = SelectableBottomSheetFragment().apply {
            arguments = bundleOf("title" to title, "items" to ArrayList(items))
        }
    }
}

/** The champions the shown summoner played, searched by name; the listener gets the champion, or null for all. */
class SelectChampionBottomSheetDialog : ChoiceSheet() {

    /**
     * Looked up on every access as the last SummonerDetailFragment in the parent manager, and
     * throws if there is none.
     */
    private val viewModel get() = parentFragmentManager.fragments.filterIsInstance<SummonerDetailFragment>().last().viewModel

    override fun header(root: LinearLayout) {
        root.addView(EditText(requireContext()).apply {
            id = R.id.champion_search
            setHint(R.string.summoner_champion_search)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // The keyword is stored first, so the rebuilt rows read the champions after the
                // change.
                override fun afterTextChanged(s: Editable?) {
                    viewModel.updateKeyword(s.toString())
                    showChampions()
                }
            })
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = showChampions()

    private fun showChampions() {
        // The first row carries null, meaning all champions.
        setRows(listOf(getString(R.string.summoner_all_champions) to null) + viewModel.champions().map { it.name to it })
    }
}
