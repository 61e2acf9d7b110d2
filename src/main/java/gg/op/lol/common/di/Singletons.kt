package gg.op.lol.common.di

import android.content.Context
import androidx.lifecycle.ViewModel
import app.gg.home.SplashViewModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import domain.FeatureFlagRepository
import domain.GameRepository
import domain.VersionRepository
import gg.op.base.utils.PrefUtils
import meta.MetaDataRepository
import ocm.OcmRepository
import remoteconfig.RemoteConfigSource
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import service.AppConfigurationService
import settings.UserSettingRepository
import startup.AccountRepository
import startup.LocalDataSource
import startup.NoticeRepository
import startup.SessionRepository
import startup.StartupApi
import tracking.ChampionSearchTracker
import javax.inject.Provider

/**
 * The app-wide objects of gen-3 (what Hilt's singleton component holds), one set per application. The API host is
 * https://<domain>.lolapp.example/, the domain being the region the user picked; the system property gg.op.api.server
 * (the API stand-in), when set, takes its place as <server><host>/.
 */
class Singletons private constructor(val context: Context) {

    private val retrofit: Retrofit by lazy {
        val domain = PrefUtils.getPrefString(context, "domain").ifEmpty { "www" }
        Retrofit.Builder()
            .baseUrl(System.getProperty("gg.op.api.server")?.let { "$it$domain.lolapp.example/" } ?: "https://$domain.lolapp.example/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
    }
    private val startupApi by lazy { retrofit.create(StartupApi::class.java) }

    /** The gen-3 services of a back end, made on first use. */
    fun <T> api(service: Class<T>): T = retrofit.create(service)

    @JvmField
    val trackerProvider = Provider { tracker }
    @JvmField
    val championSearchTrackerProvider = trackerProvider
    val tracker by lazy { ChampionSearchTracker(context) }

    val noticeRepository by lazy { NoticeRepository(startupApi) }
    val versionRepository by lazy { VersionRepository(context) }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(modelClass: Class<T>): T? = when (modelClass) {
        SplashViewModel::class.java -> SplashViewModel(
            context, UserSettingRepository(), LocalDataSource(context), MetaDataRepository(startupApi),
            OcmRepository(startupApi), GameRepository(versionRepository), versionRepository,
            FeatureFlagRepository(startupApi), RemoteConfigSource(), retrofit.create(AppConfigurationService::class.java),
            noticeRepository, AccountRepository(context), SessionRepository()
        )
        else -> null
    } as T?

    companion object {
        private var instance: Singletons? = null

        fun of(context: Context): Singletons {
            val app = context.applicationContext
            return instance?.takeIf { it.context === app } ?: Singletons(app).also { instance = it }
        }
    }
}
