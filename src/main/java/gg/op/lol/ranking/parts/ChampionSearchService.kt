package search

import retrofit2.http.GET

/** A champion of the search in ranking: its name in the language of the region. */
data class ChampionSearchItem(
    val id: Int? = null,
    val key: String? = null,
    val name: String? = null,
    val image_url: String? = null
)

data class ChampionSearchResponse(val data: List<ChampionSearchItem>? = null)

interface ChampionSearchService {
    @GET("ranking/champions")
    suspend fun champions(): ChampionSearchResponse
}
