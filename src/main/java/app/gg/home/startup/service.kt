/*
 * Retrofit endpoint for the app configuration, wrapped in Response so callers can read the HTTP
 * status.
 */
package service

import gg.op.lol.data.appconfig.model.AppConfigurationResponse
import retrofit2.Response
import retrofit2.http.GET

interface AppConfigurationService {
    @GET("app/configuration")
    suspend fun getAppConfiguration(): Response<AppConfigurationResponse>
}
