/*
 * Runs the splash screen's startup once, from a coroutine launched on creation: it emits a message
 * event when the notice type is Message, then fetches the app configuration. A non-200 reply or
 * missing version data ends loading with false, and a block-UI flag emits a navigation event
 * instead. Account holders go on to a version check, while others get an OCM refresh and a
 * feature-flag value before loading ends with true. handleError also sets loading to false and
 * clears versionData.
 */
package app.gg.home

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import gg.op.lol.common.base.BaseViewModel

import domain.FeatureFlagRepository
import domain.GameRepository
import domain.VersionRepository

import gg.op.lol.data.meta.model.game.VersionResponse

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch

import meta.MetaDataRepository

import ocm.OcmRepository

import remoteconfig.RemoteConfigSource

import service.AppConfigurationService

import settings.UserSettingRepository

import startup.AccountRepository
import startup.LocalDataSource
import startup.NoticeRepository
import startup.NoticeType
import startup.SessionRepository

class SplashViewModel(
    private val context: Context,
    private val userSettingRepository: UserSettingRepository,
    private val localDataSource: LocalDataSource,
    private val metaDataRepository: MetaDataRepository,
    private val ocmRepository: OcmRepository,
    private val gameRepository: GameRepository,
    private val versionRepository: VersionRepository,
    private val featureFlagRepository: FeatureFlagRepository,
    private val remoteConfigSource: RemoteConfigSource,
    private val appConfigurationService: AppConfigurationService,
    private val noticeRepository: NoticeRepository,
    private val accountRepository: AccountRepository,
    private val sessionRepository: SessionRepository
) : BaseViewModel() {

    /**
     * With no replay or buffer, an event emitted before the screen collects is lost.
     */
    private val navigationEvents = MutableSharedFlow<Unit>()
    val navigation = navigationEvents.asSharedFlow()

    var isStarted = false
    var isReady = false

    var isRetryPending = false

    // null while loading, then whether startup may continue
    private val loadingStateView = MutableLiveData<Boolean?>()
    val loadingState: LiveData<Boolean?> = loadingStateView
    /**
     * Holds the first feature-flag value for users without an account, or null after an error.
     */
    val versionData = MutableLiveData<Any?>()

    private val messageEvents = MutableSharedFlow<Unit>()
    val openMessage = messageEvents.asSharedFlow()

    init {
        viewModelScope.launch(exceptionHandler) {
            startup()
        }
    }

    private suspend fun startup() {
        observeMessages()
        loadAppConfiguration()
    }

    override fun handleError(t: Throwable) {
        super.handleError(t)
        // Ends loading with false so the screen leaves its loading state after any error.
        loadingStateView.value = false
        versionData.value = null
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private suspend fun checkVersion(version: VersionResponse) {
        // Only the first remote config value is taken, so later config changes don't alter the
        // update decision.
        val remoteConfig = remoteConfigSource.observe().first()
        // This collect keeps running as long as the setting and meta-version flows emit, so
        // startup stays suspended here.
        combine(
            localDataSource.observeUserSetting(),
            versionRepository.observeMetaVersion(),
            ::Pair
        )
            .mapLatest { (userSetting, metaVersion) ->
                metaVersion to (remoteConfig.isUpdated && userSetting.notifyGameUpdate)
            }
            .collect { (metaVersion, isUpdate) ->
                if (isUpdate) {
                    gameRepository.checkPatchVersion(version, metaVersion)
                } else {
                    // isReady is set only here, when no update check applies.
                    isReady = true
                    loadingStateView.value = false
                }
            }
    }

    private suspend fun loadAppConfiguration() {
        // Null marks loading as in progress until a true or false result arrives.
        loadingStateView.value = null
        val response = appConfigurationService.getAppConfiguration()
        if (response.code() != 200) {
            loadingStateView.value = false
            return
        }
        val body = response.body()
        if (body?.data?.isBlockUI == true) {
            navigationEvents.emit(Unit)
        } else {
            loadVersionInfo()
        }
    }

    private suspend fun loadVersionInfo() {
        // A response with a null or empty versions list is treated the same as no response.
        val data = metaDataRepository.getVersion()?.takeUnless { it.versions.isNullOrEmpty() }
        when {
            (data == null) -> loadingStateView.value = false
            accountRepository.hasAccount() -> {
                checkVersion(data)
            }
            else -> {
                ocmRepository.refresh()
                versionData.value = featureFlagRepository.observe(null).first()
                loadingStateView.value = true
            }
        }
    }

    private suspend fun observeMessages() {
        if (noticeRepository.getNoticeType() == NoticeType.Message) {
            messageEvents.emit(Unit)
        }
    }

}
