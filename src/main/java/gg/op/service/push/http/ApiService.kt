package gg.op.service.push.http

import com.google.gson.JsonElement

import gg.op.service.push.models.OcmTokenBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Every call sends the access token in the X-OCM-Access-Token header, with an OcmTokenBody as the
 * body.
 */
interface ApiService {

    /**
     * 토큰을 등록/조회하고 토픽을 등록/삭제한다.
     **/
    @POST(ApiConst.URL_OCM_TOKEN)
    fun postToken(@Header("X-OCM-Access-Token") accessToken: String, @Body body: OcmTokenBody): Call<JsonElement>

    @GET(ApiConst.URL_OCM_TOKEN)
    fun getToken(@Header("X-OCM-Access-Token") accessToken: String, @Body body: OcmTokenBody): Call<JsonElement>

    // retrofit2 의 @DELETE 는 body 를 허용하지 않으므로 @HTTP 로 body 를 가진 DELETE 요청을 만든다
    @HTTP(method = "DELETE", path = ApiConst.URL_OCM_TOPICS, hasBody = true)
    fun deleteTopics(@Header("X-OCM-Access-Token") accessToken: String?, @Body body: OcmTokenBody): Call<JsonElement>

    /**
     * Adds topics for a token; deleteTopics removes them with the same body shape.
     */
    @POST(ApiConst.URL_OCM_TOPICS)
    fun postTopics(@Header("X-OCM-Access-Token") accessToken: String?, @Body body: OcmTokenBody): Call<JsonElement>
}
