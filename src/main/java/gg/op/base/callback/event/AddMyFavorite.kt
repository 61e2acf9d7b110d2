/*
 * Event carrying either a Summoner or a Favorite; the Boolean constructor ignores its flag and
 * leaves both fields null.
 */
package gg.op.base.callback.event

import gg.op.lol.android.models.Summoner
import gg.op.pubg.android.models.user.Favorite

class AddMyFavorite {
    var summoner: Summoner? = null
    var favorite: Favorite? = null

    constructor(summoner: Summoner) {
        this.summoner = summoner
    }

    constructor(favorite: Favorite) {
        this.favorite = favorite
    }

    constructor(flag: Boolean)
}
