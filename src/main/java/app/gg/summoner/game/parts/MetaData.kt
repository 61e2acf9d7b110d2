// The game data the game screens name champions, spells and items by.
package meta

class MetaData(val champions: List<ChampionMeta>?, val spells: List<SpellMeta>?, val items: List<ItemMeta>?) {
    fun championName(championId: Int?) = champions?.firstOrNull { it.key == championId }?.name
}

class ChampionMeta(val key: Int, val name: String?, val imageUrl: String?, val recommendedItems: List<Int>?)

class SpellMeta(val id: String, val key: Int)

class ItemMeta(val id: Int, val name: String?)
