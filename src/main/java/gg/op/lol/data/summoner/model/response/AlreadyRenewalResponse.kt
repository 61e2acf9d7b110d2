package gg.op.lol.data.summoner.model.response

import com.squareup.moshi.Json as j
import com.squareup.moshi.JsonClass as m_2

/**
 * Keys that are missing take the declared defaults rather than null.
 */
@m_2(generateAdapter = true)
data class AlreadyRenewalResponse(
    @j(name = "last_updated_at") val lastUpdatedAt: String? = "",
    @j(name = "message") val message: String? = "",
    @j(name = "renewable_at") val renewableAt: String? = ""
)
