package hr

import qr.DiffItemCallback

/** The item comparison of the picked-keyword row (R8's class; [kind] 1: keywords, the same when equal). */
class KeywordDiffCallback(val kind: Int) : DiffItemCallback()
