package app.gg.domain.summoner.entity

/** A favourite summoner of the member: [id] is the favourite entry's id, [summoner] the summoner it points at. */
data class NewFavoriteSummoner(
    val id: Int,
    val region: String,
    val summoner: Summoner,
    val memo: String,
    val tags: List<String>,
) {
    data class Summoner(
        val id: String,
        val name: String,
        val tagLine: String?,
        val tier: String?,
        val level: Int?,
    )
}
