package app.gg.summoner.capture

import gg.op.lol.common.base.BaseViewModel

/** Whether the summoner screen is being drawn for a capture (its insets then stay as they are). */
class CaptureViewModel : BaseViewModel() {
    var isCapturing = false
}
