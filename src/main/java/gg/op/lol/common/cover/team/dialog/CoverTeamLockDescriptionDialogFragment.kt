package gg.op.lol.common.cover.team.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import gg.op.lol.android.R

/**
 * Explains the team lock of the e-sports matches. Besides the close button it shows a button with [buttonText] (unless
 * [onlyClose] or no text is given), which calls [listener].
 */
class CoverTeamLockDescriptionDialogFragment : DialogFragment() {

    private var onlyClose = true
    private var buttonText: String? = null
    private var listener: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.cover_team_lock_title)
            .setMessage(R.string.cover_team_lock_description)
            .setNegativeButton(R.string.esports_close, null)
            .apply { buttonText?.takeUnless { onlyClose }?.let { setPositiveButton(it) { _, _ -> listener() } } }
            .create()

    companion object {
        fun newInstance(onlyClose: Boolean, buttonText: String?, listener: () -> Unit) =
            CoverTeamLockDescriptionDialogFragment().apply {
                this.onlyClose = onlyClose
                this.buttonText = buttonText
                this.listener = listener
            }
    }
}
