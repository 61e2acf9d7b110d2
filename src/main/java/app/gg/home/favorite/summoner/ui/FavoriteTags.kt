// The favourite tags.
package ju

import androidx.annotation.StringRes
import gg.op.lol.android.R

/** A tag a favourite summoner can carry: [tag] is the key the server keeps, [name] the text shown. */
data class FavoriteTag(val tag: String, @StringRes val name: Int)

/** The tags offered for favourite summoners. */
fun defaultFavoriteTags(): List<FavoriteTag> = listOf(
    FavoriteTag("friend", R.string.gen3_favorite_tag_friend),
    FavoriteTag("duo", R.string.gen3_favorite_tag_duo),
    FavoriteTag("rival", R.string.gen3_favorite_tag_rival),
    FavoriteTag("pro", R.string.gen3_favorite_tag_pro),
    FavoriteTag("streamer", R.string.gen3_favorite_tag_streamer),
)
