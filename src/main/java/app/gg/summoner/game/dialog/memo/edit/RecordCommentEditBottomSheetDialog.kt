package app.gg.summoner.game.dialog.memo.edit

import app.gg.summoner.game.dialog.memo.RecordCommentBottomSheetDialog

/** Edits a game's record comment: the same sheet, opened with the comment written before. */
class RecordCommentEditBottomSheetDialog : RecordCommentBottomSheetDialog()
