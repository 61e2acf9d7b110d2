/*
 * Holds one counter champion's play and win totals and derives the losses from them.
 */
package gg.op.lol.data.summoner.model.champion.expert.counter

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChampionExpertCounter(
    val id: Int? = null,
    val play: Int? = null,
    val win: Int? = null,
) {
    /**
     * For play 10 and win 6 this gives 4. It is null if either total is missing, and the adapter
     * never writes it.
     */
    val loss: Int? = if (play != null && win != null) play - win else null
}
