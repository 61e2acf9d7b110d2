package app.gg.summoner

import android.os.Parcel
import android.os.Parcelable

/** The Riot-account state of a summoner screen: whether its comment (memo) can be edited, and the summoner's comment. */
data class RsoUiState(
    val canEditMemo: Boolean = false,
    val isLoading: Boolean = false,
    val commentId: String? = null,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (canEditMemo) 1 else 0)
        dest.writeInt(if (isLoading) 1 else 0)
        dest.writeString(commentId)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<RsoUiState> {
        override fun createFromParcel(source: Parcel) = RsoUiState(source.readInt() == 1, source.readInt() == 1, source.readString())
        override fun newArray(size: Int) = arrayOfNulls<RsoUiState>(size)
    }
}
