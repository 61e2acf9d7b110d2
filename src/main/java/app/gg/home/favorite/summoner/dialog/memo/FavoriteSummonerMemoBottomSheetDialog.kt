/*
 * Lets the user edit the memo and tags of one favorite summoner in a Compose bottom sheet.
 * newInstance packs the ids, memo and tags into arguments. onViewCreated unpacks them, fetches the
 * view model and seeds its state. Content collects the view model's adds and memo flows: adds
 * drives the screen, and memo's events close the sheet.
 */
package app.gg.home.favorite.summoner.dialog.memo

import android.content.DialogInterface
import android.os.Bundle
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import gg.op.lol.common.util.FlowUtils.ObserveEvent

import dagger.hilt.android.AndroidEntryPoint

import ik.setUpSheetInsets
import ik.setUpSheetBehavior

import javax.inject.Inject

import ju.defaultFavoriteTags

import dagger.Lazy

import theme.AppTheme

@AndroidEntryPoint
class FavoriteSummonerMemoBottomSheetDialog : Hilt_FavoriteSummonerMemoBottomSheetDialog() {
    /**
     * Lazy defers creating the view model until onViewCreated calls get().
     */
    @Inject lateinit var component: Lazy<FavoriteSummonerMemoViewModel>
    private lateinit var instance: FavoriteSummonerMemoViewModel

    @Composable
    override fun Content() {
        AppTheme {
            FavoriteSummonerMemo()
        }
    }

    @Composable
    fun FavoriteSummonerMemo() {
        // adds holds the editable state shown on screen, while memo carries the one-shot dismiss
        // and error events.
        val adds by instance.adds.collectAsState()
        val memo by instance.memo.collectAsState()
        FavoriteSummonerMemoScreen(
            adds,
            { dismiss() },
            instance::selectTag,
            instance::deselectTag,
            instance::actionCommit,
        )

        ObserveEvent(memo.dismissEvent, {}) {
            dismiss()
        }
        // Unlike the dismiss event, which passes an empty lambda, the error event also passes
        // actionMemoFailed; both end by closing the sheet.
        ObserveEvent(memo.errorEvent, instance::actionMemoFailed) {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpSheetBehavior(view)
        setUpSheetInsets(view)
        instance = component.get()
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to -1, empty strings and an empty tag list, so the sheet
        // still opens without them.
        val favoriteSummonerId = arguments?.getInt(ARGS_FAVORITE_SUMMONER_ID, -1) ?: -1
        val summonerId = arguments?.getString(ARGS_SUMMONER_ID, "") ?: ""
        val memo = arguments?.getString(ARGS_MEMO, "") ?: ""
        val tagList = arguments?.getStringArrayList(ARGS_TAGS) ?: emptyList()
        // The cast reaches the writable fields; it throws ClassCastException if a different
        // implementation is injected.
        val viewModel = instance as FavoriteSummonerMemoViewModelImpl
        // Stored tags are matched by tag string and keep their stored order, duplicates included;
        // e.g. stored [B, Z, B] with only B among the defaults gives [B, B].
        val favoriteTags = defaultFavoriteTags()
        viewModel.favoriteSummonerId = favoriteSummonerId
        viewModel.summonerId = summonerId
        // Tags that are no longer among the favorite tags are dropped
        val selectedTags = tagList.mapNotNull { tag -> favoriteTags.firstOrNull { it.tag == tag } }
        // The memo and the selected tags are each written into two positional fields of the copy,
        // so each pair starts equal.
        viewModel.mutableAdds.value = viewModel.mutableAdds.value.copy(memo, selectedTags, selectedTags, memo)
    }

    companion object {
        /**
         * These keys are shared by newInstance, which writes the arguments, and onViewCreated,
         * which reads them.
         */
        private const val ARGS_FAVORITE_SUMMONER_ID = "ARGS_FAVORITE_SUMMONER_ID"
        private const val ARGS_SUMMONER_ID = "ARGS_SUMMONER_ID"
        private const val ARGS_MEMO = "ARGS_MEMO"
        private const val ARGS_TAGS = "ARGS_TAGS"
        fun newInstance(
            favoriteSummonerId: Int,
            summonerId: String,
            memo: String,
            tagList: List<String>,
        ): FavoriteSummonerMemoBottomSheetDialog {
            return FavoriteSummonerMemoBottomSheetDialog().apply {
                val bundle =
                    Bundle().apply {
                        putInt(ARGS_FAVORITE_SUMMONER_ID, favoriteSummonerId)
                        putString(ARGS_SUMMONER_ID, summonerId)
                        putString(ARGS_MEMO, memo)
                        // The tag list is copied into an ArrayList because putStringArrayList
                        // accepts only that type.
                        putStringArrayList(ARGS_TAGS, ArrayList(tagList))
                    }
                arguments = bundle
            }
        }
    }
}
