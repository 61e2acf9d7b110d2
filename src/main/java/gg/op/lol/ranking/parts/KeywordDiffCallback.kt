package hr

import qr.DiffItemCallback

/** The item comparison of the picked-keyword row ([kind] 1: keywords, the same when equal). */
class KeywordDiffCallback(val kind: Int) : DiffItemCallback()
