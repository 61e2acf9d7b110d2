package gg.op.lol.champion.ui.detail.view

import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import cr.SkillItem
import databinding.SkillDetailBottomSheetLayoutBinding

/** The item of skill_detail_bottom_sheet_layout: the skill's description, and a player prepared with its video, looping. */
fun SkillDetailBottomSheetLayoutBinding.setItem(item: SkillItem) {
    tvDescription.text = item.description
    playerView.player = ExoPlayer.Builder(root.context).build().apply {
        repeatMode = Player.REPEAT_MODE_ONE
        setMediaItem(MediaItem.fromUri(item.videoUrl))
        prepare()
    }
}
