package app.gg.home.favorite.summoner.dialog.migration

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import gg.op.lol.android.R

/** Asks a member with favourites both from the web and from the app which ones to keep. */
class FavoriteSummonerMigrationDialogFragment : DialogFragment() {
    private var byWeb: () -> Unit = {}
    private var byMobile: () -> Unit = {}

    fun setByWeb(action: () -> Unit) {
        byWeb = action
    }

    fun setByMobile(action: () -> Unit) {
        byMobile = action
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.gen3_favorite_migration_title)
            .setMessage(R.string.gen3_favorite_migration_message)
            .setPositiveButton(R.string.gen3_favorite_migration_web) { _, _ -> byWeb() }
            .setNegativeButton(R.string.gen3_favorite_migration_mobile) { _, _ -> byMobile() }
            .create()
}
