/*
 * Shows an edit box filled from the ARGS_MEMO argument and a save button. Saving stores the text
 * through gameMemos for the region, summoner and game in the arguments. It then returns the text
 * in the fragment result and closes the sheet.
 */
package app.gg.summoner.game.dialog.memo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import gg.op.lol.android.R
import gg.op.lol.common.di.Singletons
import kotlinx.coroutines.launch

/**
 * Writes the record comment (memo) of a game; saving sets the result REQUEST_KEY_RECORD_COMMENT and closes the sheet.
 */
open class RecordCommentBottomSheetDialog : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Arguments are required; opening the sheet without them throws.
        val args = requireArguments()
        val memo = EditText(requireContext()).apply {
            // With a fixed id, the view system can restore the typed text when the view is
            // recreated.
            id = R.id.gen3_game_memo
            hint = getString(R.string.gen3_game_memo_hint)
            setText(args.getString("ARGS_MEMO"))
        }
        val save = Button(requireContext()).apply {
            id = R.id.gen3_game_memo_save
            setText(R.string.gen3_game_save)
            setOnClickListener {
                lifecycleScope.launch {
                    // A missing summoner or game id is sent as an empty string, while a missing
                    // region stays null.
                    Singletons.of(requireContext()).gameMemos.put(
                        args.getString("FRAGMENT_ARGUMENT_REGION"), args.getString("summonerId").orEmpty(),
                        args.getString("ARGS_GAME_ID").orEmpty(), memo.text.toString(),
                    )
                    // The result is set only after put returns, so a save that throws neither sets
                    // the result nor closes the sheet.
                    setFragmentResult("REQUEST_KEY_RECORD_COMMENT", bundleOf("ARGS_MEMO" to memo.text.toString()))
                    dismiss()
                }
            }
        }
        // Text box above, save button below.
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(memo)
            addView(save)
        }
    }
}
