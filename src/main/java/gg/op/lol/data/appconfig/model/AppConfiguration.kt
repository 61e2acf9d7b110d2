package gg.op.lol.data.appconfig.model

import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so keys missing from the JSON stay null.
 */
@JsonClass(generateAdapter = true)
data class AppConfiguration(
        val app: App? = null,
        val isBlockUI: Boolean? = null, // true - 앱이 차단 된 상태
        val isEvent: Boolean? = null, // true - 진행중인 이벤트 있는 상태
)
