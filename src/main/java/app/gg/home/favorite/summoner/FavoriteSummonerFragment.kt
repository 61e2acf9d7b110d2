/*
 * Hosts the favorite-summoner screen as a Compose view inside a Hilt fragment and links that
 * screen to the fragment and activity layer. In onViewCreated the view model is resolved lazily
 * and handed, with five callbacks, to FavoriteSummonerRoute. The callbacks either open dialogs on
 * the child fragment manager or forward navigation to the host activity. Content and the migration
 * dialog's choices read instance, so they rely on onViewCreated having assigned it first.
 */
package app.gg.home.favorite.summoner

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ComposeView

import app.gg.domain.summoner.entity.NewFavoriteSummoner
import app.gg.home.favorite.summoner.dialog.description.FavoriteSummonerDescriptionDialogFragment
import app.gg.home.favorite.summoner.dialog.memo.FavoriteSummonerMemoBottomSheetDialog
import app.gg.home.favorite.summoner.dialog.migration.FavoriteSummonerMigrationDialogFragment

import dagger.hilt.android.AndroidEntryPoint

import et.SummonerDetailNavigator

import gg.op.lol.android.MainActivity

import iv.LoginNavigator

import javax.inject.Inject

import pl.openSummonerDetail


import dagger.Lazy

@AndroidEntryPoint
class FavoriteSummonerFragment : Hilt_FavoriteSummonerFragment() {
    /**
     * Lazy defers building the view model until get() is called in onViewCreated.
     */
    @Inject lateinit var component: Lazy<FavoriteSummonerViewModel>
    /**
     * Set only in onViewCreated; as a lateinit, reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var instance: FavoriteSummonerViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered with the fragment as lifecycle owner, so the callback takes part only while
        // the fragment is started and is removed when it is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Disabling first lets the repeated onBackPressed skip this callback and reach
                    // the next handler or the activity default; otherwise it would re-enter this
                    // handler.
                    isEnabled = false
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            },
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        instance = component.get()
        (view as ComposeView).setContent {
            FavoriteSummonerRoute(
                instance,
                showMemo = ::showMemo,
                showLogin = ::showLogin,
                showMigrationDialog = ::showMigrationDialog,
                showDescriptionDialog = ::showDescriptionDialog,
                moveToSummonerDetail = ::moveToSummonerDetail,
            )
        }
    }

    /**
     * Takes name then id but passes them on as id then name; does nothing when the activity is not
     * a SummonerDetailNavigator.
     */
    fun moveToSummonerDetail(name: String, id: String) {
        (activity as? SummonerDetailNavigator)?.openSummonerDetail(id, name)
    }

    fun showMemo(summoner: NewFavoriteSummoner) {
        // The favorite entry's own id and the nested summoner id are passed separately; the dialog
        // reads both back from its arguments.
        FavoriteSummonerMemoBottomSheetDialog.newInstance(
            summoner.id,
            summoner.summoner.id,
            summoner.memo,
            summoner.tags,
        ).show(childFragmentManager, FavoriteSummonerMemoBottomSheetDialog::class.java.simpleName)
    }

    /**
     * Calls the launcher's open with false; nothing happens when the activity is not a
     * LoginNavigator.
     */
    fun showLogin() {
        (activity as? LoginNavigator)?.let { (it as MainActivity).loginLauncher().open(false) }
    }

    fun showMigrationDialog() {
        FavoriteSummonerMigrationDialogFragment().apply {
            // Both choices call actionDelete on the same view model and differ only in showWeb.
            setByWeb {
                instance.actionDelete(showWeb = true)
            }
            setByMobile {
                instance.actionDelete(showWeb = false)
            }
        }.show(childFragmentManager, FavoriteSummonerMigrationDialogFragment::class.java.simpleName)
    }

    fun showDescriptionDialog() {
        FavoriteSummonerDescriptionDialogFragment().show(childFragmentManager, FavoriteSummonerDescriptionDialogFragment::class.java.simpleName)
    }
}
