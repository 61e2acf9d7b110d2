package content

import image.ImageLoader
import repository.SummonerRepository
import summonermodel.ChampionRef

/** What the summoner list's rows read besides the games: the champions' names. */
class ContentDependency {
    var champions: List<ChampionRef> = emptyList()

    fun championName(id: Int?): String = champions.firstOrNull { it.id == id }?.name ?: id?.toString().orEmpty()
}

/** The content of the summoner list's rows. */
class ExpertListContentKt(val repository: SummonerRepository, val imageLoader: ImageLoader, val dependency: ContentDependency)
