package gg.op.lol.champion.data

import gg.op.lol.data.champion.analysis.model.detail.ChampionDetailResponse
import gg.op.lol.data.champion.analysis.model.version.ChampionAnalysisVersionsResponse
import gg.op.lol.data.summoner.model.response.OneChampionManResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** The champion services of the gen-3 API: champion list, analysis per position, analysis versions, masters of one champion. */
interface ChampionService {

    @GET("meta/champions")
    suspend fun getChampions(@Query("hl") hl: String): ChampionMetaResponse

    @GET("champions/{championId}/analysis")
    suspend fun getChampionDetail(
        @Path("championId") championId: Int,
        @Query("position") position: String?,
        @Query("tier") tier: String?,
        @Query("version") version: String?,
        @Query("region") region: String?,
    ): ChampionDetailResponse

    @GET("champions/analysis/versions")
    suspend fun getVersions(): ChampionAnalysisVersionsResponse

    @GET("champions/{championId}/masters")
    suspend fun getMasters(@Path("championId") championId: Int, @Query("region") region: String?): OneChampionManResponse
}

/** A champion's name and skills in the user's language. */
data class ChampionMeta(
    val id: Int? = null,
    val key: String? = null,
    val name: String? = null,
    val image_url: String? = null,
    val skills: List<ChampionSkill>? = null,
)

data class ChampionSkill(
    val key: String? = null,
    val name: String? = null,
    val description: String? = null,
    val video_url: String? = null,
)

data class ChampionMetaResponse(val data: List<ChampionMeta>? = null)

/** The language of the champion names: Korean when the app shows Korean, else English. */
fun championLanguage(): String = if (gg.op.base.utils.BaseUtils.isKorean()) "ko_KR" else "en_US"
