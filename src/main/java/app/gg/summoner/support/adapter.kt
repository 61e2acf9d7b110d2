package adapter

import content.ExpertListContentKt
import config.ConfigStore
import datasource.SummonerDataSource
import gamelist.GamePagingAdapter
import image.ImageLoader
import tracking.ChampionSearchTracker

/** What the summoner list's rows take from the app: the tracker. */
class AdapterDependency(val tracker: ChampionSearchTracker)

/** The summoner detail's list as the screen is given it. */
class SummonerDetailAdapter(
    val content: ExpertListContentKt,
    val dataSource: SummonerDataSource,
    val dependency: AdapterDependency,
    val imageLoader: ImageLoader,
    val configStore: ConfigStore,
    val tracker: ChampionSearchTracker,
) : GamePagingAdapter()
