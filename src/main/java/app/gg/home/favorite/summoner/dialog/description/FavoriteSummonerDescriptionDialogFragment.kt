/*
 * Shows a fixed description as a Compose dialog whose window background is made transparent, so
 * only the composable's own drawing is visible. The composable closes the dialog through its
 * onDismiss callback.
 */
package app.gg.home.favorite.summoner.dialog.description

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

class FavoriteSummonerDescriptionDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The window is null-checked, so when it is absent the default background stays.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as ComposeView).setContent {
            // Passing dismiss as a reference lets the composable close the fragment-managed dialog
            // itself.
            FavoriteSummonerDescriptionDialog(onDismiss = ::dismiss)
        }
    }
}
