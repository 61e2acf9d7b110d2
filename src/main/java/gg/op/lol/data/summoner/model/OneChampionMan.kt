package gg.op.lol.data.summoner.model

/** One of the best players of one champion in a region: rank, summoner, tier and LP, games played and won with it. */
data class OneChampionMan(
    val rank: Int? = null,
    val summoner_id: String? = null,
    val name: String? = null,
    val tier: String? = null,
    val lp: Int? = null,
    val play: Int? = null,
    val win: Int? = null,
)
