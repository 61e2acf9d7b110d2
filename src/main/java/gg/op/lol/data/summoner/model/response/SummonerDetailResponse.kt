package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import gg.op.lol.data.summoner.model.SummonerDetail

/**
 * 특정 소환사 상세 정보(Summoner detail) response
 */
@JsonClass(generateAdapter = true)
data class SummonerDetailResponse(
    @Json(name = "data")
    val data: SummonerDetail? = SummonerDetail()
)
