/*
 * Builds and caches the app-wide objects. One Retrofit client is made on first use from the saved
 * region, and every service proxy here comes from it. From those proxies come the repositories,
 * the tracker and the Provider fields that Java code reads. viewModel maps a view model class to a
 * fresh instance wired from these shared objects and returns null for any class it does not list.
 * of() hands out one instance per application context, so all callers share the same client and
 * lazy repositories.
 */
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

    /**
     * Built once per instance on first access. The Moshi converter carries
     * KotlinJsonAdapterFactory, so model classes without a generated adapter are read by
     * reflection.
     */
    private val retrofit: Retrofit by lazy {
        // The domain is read only when the client is first built, so changing the saved region
        // later does not move this client's base URL. An empty preference falls back to "www".
        val domain = PrefUtils.getPrefString(context, "domain").ifEmpty { "www" }
        Retrofit.Builder()
            .baseUrl(System.getProperty("gg.op.api.server")?.let { "$it$domain.lolapp.example/" } ?: "https://$domain.lolapp.example/")
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .build()
    }
    /**
     * One StartupApi proxy is shared by the notice repository and by the several splash
     * repositories made in viewModel.
     */
    private val startupApi by lazy { retrofit.create(StartupApi::class.java) }

    /** The gen-3 services of a back end, made on first use. */
    fun <T> api(service: Class<T>): T = retrofit.create(service)

    /**
     * Each get() reads the lazy tracker, so every caller receives the same ChampionSearchTracker.
     */
    @JvmField
    val trackerProvider = Provider { tracker }
    /**
     * This is the same Provider object as trackerProvider, not a second tracker.
     */
    @JvmField
    val championSearchTrackerProvider = trackerProvider
    /**
     * One tracker per instance, handed to every view model below that logs events.
     */
    val tracker by lazy { ChampionSearchTracker(context) }

    /** The summoner back end and what the summoner detail's list takes from the app. */
    @JvmField
    val summonerApiProvider = Provider { api(api.SummonerApi::class.java) }
    @JvmField
    val summonerRepositoryProvider = Provider { repository.SummonerRepository(api(api.SummonerApi::class.java)) }
    @JvmField
    val imageLoaderProvider = Provider { image.ImageLoader() }
    @JvmField
    val configStoreProvider = Provider { config.ConfigStore() }

    /**
     * Shared, and passed as this same object to each SplashViewModel.
     */
    val noticeRepository by lazy { NoticeRepository(startupApi) }
    /**
     * The same VersionRepository object also goes into the GameRepository that each splash view
     * model gets.
     */
    val versionRepository by lazy { VersionRepository(context) }
    /**
     * One cache instance is handed to every RankingViewModel built in viewModel.
     */
    val rankingCache by lazy { store.RankingCache() }
    val favoriteSummonerRepository by lazy {
        app.gg.home.favorite.summoner.FavoriteSummonerRepository(context, api(app.gg.home.favorite.summoner.FavoriteSummonerService::class.java))
    }

    /**
     * The memo lambda receives (region, summonerId, gameId, memo) but calls the service with
     * summonerId, gameId, region, and sends the text as a body map under the key "memo".
     */
    val gameMemos by lazy {
        memos.MemoRepository { region, summonerId, gameId, memo ->
            api(games.GameService::class.java).memo(summonerId, gameId, region, mapOf("memo" to memo))
        }
    }
    /**
     * Shares gameMemos with GameDetailViewModel, so the repository and the view model work on the
     * same memo object.
     */
    val gameRepository by lazy { games.GameRepository(api(games.GameService::class.java), gameMemos) }

    /**
     * Each branch builds exactly the class it matched, so the unchecked cast to T holds. Any class
     * not listed gives null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(modelClass: Class<T>): T? = when (modelClass) {
        // The splash view model gets fresh repositories each time, except for the shared
        // startupApi, versionRepository and noticeRepository.
        SplashViewModel::class.java -> SplashViewModel(
            context, UserSettingRepository(), LocalDataSource(context), MetaDataRepository(startupApi),
            OcmRepository(startupApi), GameRepository(versionRepository), versionRepository,
            FeatureFlagRepository(startupApi), RemoteConfigSource(), retrofit.create(AppConfigurationService::class.java),
            noticeRepository, AccountRepository(context), SessionRepository()
        )
        app.gg.home.HomeEditViewModel::class.java -> app.gg.home.HomeEditViewModel(context)
        // api(...) runs twice for RankingService and twice for ChampionSearchService, so the
        // repositories and the view model hold separate proxies built from one client.
        gg.op.lol.ranking.ui.RankingViewModel::class.java -> gg.op.lol.ranking.ui.RankingViewModel(
            tracker, rankingdata.RankingRepository(api(api.RankingService::class.java)), rankingCache,
            api(api.RankingService::class.java), store.ChampionSearchRepository(api(search.ChampionSearchService::class.java)),
            api(search.ChampionSearchService::class.java), ads.AdRepository()
        )
        // Gets a fresh ProService proxy and the shared tracker. ProTeamViewModel below is wired
        // the same way.
        livegame.LiveGameViewModel::class.java -> livegame.LiveGameViewModel(api(gg.op.lol.pro.data.ProService::class.java), tracker)
        proteam.ProTeamViewModel::class.java -> proteam.ProTeamViewModel(api(gg.op.lol.pro.data.ProService::class.java), tracker)
        // Receives both the shared gameRepository and the gameMemos inside it, plus new ad and
        // settings objects.
        app.gg.summoner.game.GameDetailViewModel::class.java -> app.gg.summoner.game.GameDetailViewModel(
            tracker, gameRepository, gameMemos, ads.AdRepository(), settings.Settings()
        )
        app.gg.summoner.game.InGameViewModel::class.java -> app.gg.summoner.game.InGameViewModel(tracker, gameRepository)
        gg.op.lol.champion.ui.search.ChampionSearchViewModel::class.java ->
            gg.op.lol.champion.ui.search.ChampionSearchViewModel(api(gg.op.lol.champion.data.ChampionService::class.java))
        app.gg.summoner.SummonerDetailViewModel::class.java ->
            app.gg.summoner.SummonerDetailViewModel(context, api(api.SummonerApi::class.java), tracker)
        else -> null
    } as T?

    companion object {
        // Holds the last instance built. It is replaced whenever of() sees a different application
        // context.
        private var instance: Singletons? = null

        // Normalizes any context to its application context first, so activities and fragments of
        // one app land on the same instance.
        fun of(context: Context): Singletons {
            val app = context.applicationContext
            // The cached instance is reused only if it holds this very application context
            // (identity, not equality). Otherwise a new one is built and cached.
            return instance?.takeIf { it.context === app } ?: Singletons(app).also { instance = it }
        }
    }
}
