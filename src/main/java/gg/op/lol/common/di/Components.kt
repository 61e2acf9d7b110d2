package gg.op.lol.common.di

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import components.SplashFragmentComponent
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import onboarding.OnboardingFragmentComponent
import webview.WebViewFragmentComponent

/** What the Hilt_X bases implement: Hilt's holder of a component manager. */
interface ComponentHolder : GeneratedComponentManagerHolder

/** Hilt's FragmentGetContextFix flag; the app does not set it, so Hilt's default (fix on) holds. */
object GetContextFix {

    @JvmStatic
    fun isFragmentGetContextFixDisabled(context: Context?): Boolean = false
}

/** The view-model factory of the Hilt_X bases: the gen-3 view models from [Singletons], any other from [delegate]. */
object ViewModelFactoryProvider {

    @JvmStatic
    fun createFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
                Singletons.of(fragment.requireContext()).viewModel(modelClass) ?: delegate.create(modelClass, extras)
        }

    @JvmStatic
    fun getFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory) = createFactory(fragment, delegate)

    @JvmStatic
    fun wrap(fragment: Fragment, delegate: ViewModelProvider.Factory) = createFactory(fragment, delegate)
}

/** The host activity's component: builds the fragment components that FragmentComponentManager asks it for. */
class ActivityComponent(val activity: Activity) : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {

    override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
        override fun fragment(fragment: Fragment) = this
        override fun build(): FragmentComponent = FragmentComponentImpl(Singletons.of(activity))
    }
}

/** The fragment component every Hilt_X casts to (one per fragment), with the singletons its fields are taken from. */
class FragmentComponentImpl(@JvmField val singletonComponent: Singletons) : FragmentComponent,
    summonerentry.SummonerDetailComponent,
    summonerentry.SummonerDuoListComponent,
    summonerentry.SummonerRankDetailComponent,
    summonerentry.SummonerRankDetailItemComponent,
    captureentry.CaptureComponent,
    captureentry.CapturePreviewComponent,
    rankingdi.RankingFragmentComponent,
    totalrankingdi.TotalRankingFragmentComponent,
    levelrankingdi.LevelRankingFragmentComponent,
    championsearchdi.ChampionSearchFragmentComponent,
    FavoriteSummonerComponent,
    FavoriteSummonerMemoComponent,
    RepresentativeSummonerComponent,
    components.HomeEditFragmentComponent,
    expertentry.ChampionExpertListComponent,
    expertentry.ChampionExpertDetailComponent,
    expertentry.ChampionExpertBadgeComponent,
    expertentry.ChampionRecommendComponent,
    procomponent.ProFragmentComponent,
    livegamecomponent.LiveGameFragmentComponent,
    teamcomponent.ProTeamFragmentComponent,
    esports.EsportsMatchDetailFragmentComponent,
    esports.TextSelectBottomSheetDialogComponent,
    injection.GameBuildFragmentComponent,
    injection.GameParticipantsFragmentComponent,
    injection.GameTeamAnalysisDetailFragmentComponent,
    injection.GameTeamAnalysisFragmentComponent,
    injection.InGameFragmentComponent,
    injection.InGameLineSwapFragmentComponent,
    injection.InGameRecommendBuildFragmentComponent,
    injection.InGameTeamInfoFragmentComponent,
    injection.SummonerGameDetailFragmentComponent,
    SplashFragmentComponent,
    OnboardingFragmentComponent,
    WebViewFragmentComponent,
    zq.ChampionDetailComponent, hr.ChampionSearchComponent, fr.RankingOneChampionComponent {

    /** The same singletons under the other names the Hilt_X bases read them by. */
    @JvmField
    val applicationComponent = singletonComponent

    @JvmField
    val appComponent = singletonComponent

    /** What the summoner detail's list is built with. */
    fun contentDependency() = content.ContentDependency()

    fun adapterDependency() = adapter.AdapterDependency(singletonComponent.tracker)

    /** The in-game recommended build's factory. */
    @JvmField
    val buildFactoryProvider = javax.inject.Provider { factory.BuildFactory() }

    /** The view-model factory of the e-sports match detail. */
    @JvmField
    val esportsMatchDetailViewModelFactoryProvider = javax.inject.Provider {
        esportsmatch.EsportsMatchDetailViewModelFactory(
            singletonComponent.context, singletonComponent.api(esportsmatch.EsportsMatchService::class.java), singletonComponent.tracker)
    }

    /** The view models of the favourites tab, its memo sheet and the representative summoner. */
    @JvmField
    val favoriteSummonerViewModelProvider = javax.inject.Provider { app.gg.home.favorite.summoner.FavoriteSummonerViewModel(singletonComponent.favoriteSummonerRepository) }

    @JvmField
    val favoriteSummonerMemoViewModelProvider = javax.inject.Provider<app.gg.home.favorite.summoner.dialog.memo.FavoriteSummonerMemoViewModel> { app.gg.home.favorite.summoner.dialog.memo.FavoriteSummonerMemoViewModelImpl(singletonComponent.favoriteSummonerRepository) }

    @JvmField
    val representativeSummonerViewModelProvider = javax.inject.Provider {
        app.gg.home.representative.summoner.RepresentativeSummonerViewModel(
            singletonComponent.context, singletonComponent.api(app.gg.home.representative.summoner.RepresentativeSummonerService::class.java))
    }

    /** The view-model factories of the champion expert list, detail, badges and recommendation sheet. */
    @JvmField
    val expertListViewModelFactoryProvider = javax.inject.Provider { expertlist.ExpertListViewModelFactory(expertlist.ChampionExpertRepository.of(singletonComponent.context)) }

    @JvmField
    val expertDetailViewModelFactoryProvider = javax.inject.Provider { r3.ExpertDetailViewModelFactory() }

    @JvmField
    val badgeViewModelFactoryProvider = javax.inject.Provider { q3.BadgeViewModelFactory(expertlist.ChampionExpertRepository.of(singletonComponent.context)) }

    @JvmField
    val recommendViewModelFactoryProvider = javax.inject.Provider { recommend.RecommendViewModelFactory(expertlist.ChampionExpertRepository.of(singletonComponent.context)) }

    /** The view-model factories of the champion detail and of one champion's masters. */
    @JvmField
    val championDetailFactoryProvider = javax.inject.Provider { zq.ChampionDetailFactory(singletonComponent) }

    @JvmField
    val rankingOneChampionFactoryProvider = javax.inject.Provider { fr.RankingOneChampionFactory(singletonComponent) }
}
