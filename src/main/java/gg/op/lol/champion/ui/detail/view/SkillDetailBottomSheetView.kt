/*
 * Shows one skill item in a bottom sheet through data binding, with the sheet's title set to the
 * skill name. The embedded player follows the observed lifecycle: it plays on start and pauses on
 * stop. releasePlayer stops and then frees it.
 */
package gg.op.lol.champion.ui.detail.view

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import b3.ScrollChangeListener
import cr.SkillItem
import ds.BaseBottomSheetView
import gg.op.lol.android.R
import databinding.SkillDetailBottomSheetLayoutBinding as SkillDetailBottomSheetBinding

class SkillDetailBottomSheetView(
    context: Context,
    item: SkillItem
) : BaseBottomSheetView(context), DefaultLifecycleObserver {
    val binding = inflateBinding(R.layout.skill_detail_bottom_sheet_layout) as SkillDetailBottomSheetBinding

    init {
        binding.scrollView.setOnScrollChangeListener(
            ScrollChangeListener(this, 3)
        )

        with(binding) {
            setItem(item)
        }

        setTitle(item.name)
        // Applies the bound item now rather than on the next frame, so the sheet is filled before
        // it is first measured or shown.
        binding.executePendingBindings()
    }

    override fun releasePlayer() {
        // The player may never have been attached, so both calls are null-safe, and stop runs
        // before release.
        binding.playerView.player?.stop()
        binding.playerView.player?.release()
    }

    override fun onStart(owner: LifecycleOwner) {
        binding.playerView.player?.play()
    }

    override fun onStop(owner: LifecycleOwner) {
        binding.playerView.player?.pause()
    }

    companion object
}
