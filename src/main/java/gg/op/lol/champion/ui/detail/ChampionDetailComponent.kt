package zq

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import gg.op.lol.champion.data.ChampionService
import gg.op.lol.champion.ui.detail.ChampionDetailViewModel
import gg.op.lol.common.di.Singletons

/** What Hilt_ChampionDetailFragment casts its component to. */
interface ChampionDetailComponent

/** Makes the factory of a champion's detail view model, for the champion, region, tier and patch the screen was opened with. */
class ChampionDetailFactory(private val singletons: Singletons) {

    fun create(championId: Int, region: String?, tier: String?, version: String?): ViewModelProvider.Factory = viewModelFactory {
        initializer { ChampionDetailViewModel(singletons.api(ChampionService::class.java), championId, region, tier, version) }
    }
}
