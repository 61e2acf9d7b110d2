/*
 * Carries a memo and its id between screens as a Parcelable.
 */
package app.gg.summoner.game.dialog.memo

import android.os.Parcel
import android.os.Parcelable

/** A game's record comment (memo) with its id. */
data class MemoWithId(val id: String?, val memo: String?) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The id is written first, then the memo; createFromParcel reads them back in this same
        // order, so the two must stay in step.
        dest.writeString(id)
        dest.writeString(memo)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<MemoWithId> {
        override fun createFromParcel(source: Parcel) = MemoWithId(source.readString(), source.readString())
        override fun newArray(size: Int) = arrayOfNulls<MemoWithId>(size)
    }
}
