/*
 * Moshi adapter that reads and writes ChampionDetail, whose fourteen keys each hold either a list
 * of section objects or a single Summary or Trends. Each key is parsed by a delegate adapter
 * fetched from the Moshi instance at construction, so nested types are handled by whatever adapter
 * Moshi resolves for them. fromJson sets one mask bit per key, then picks the plain constructor
 * when all keys arrived, or otherwise the reflected Kotlin defaults constructor, which it caches
 * in constructorRef. toJson emits the keys in the same order as the options table.
 */
package gg.op.lol.data.champion.analysis.model.detail

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Constructor

class ChampionDetailJsonAdapter(moshi: Moshi) : JsonAdapter<ChampionDetail>() {
    /**
     * The index in this table is both the selectName result and the bit position: boots is 0 (0x1)
     * and mythic_items is 13 (0x2000). A new key needs a matching branch, bit, constructor
     * parameter and write.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "boots",
        "core_items",
        "counters",
        "game_win_lengths",
        "last_items",
        "rune_pages",
        "runes",
        "skill_masteries",
        "skills",
        "starter_items",
        "summary",
        "summoner_spells",
        "trends",
        "mythic_items"
    )

    /**
     * Each list adapter is built from a parameterized List type, so Moshi picks the element
     * adapter. These lookups happen once per adapter instance, not once per parse.
     */
    private val bootsAdapter: JsonAdapter<List<Boot>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Boot::class.java), kotlin.collections.emptySet(), "boots")

    /**
     * Shared by core_items, last_items and starter_items, which all hold List<ItemGroup>; the
     * latter two have no adapter of their own.
     */
    private val coreItemsAdapter: JsonAdapter<List<ItemGroup>?> = moshi.adapter(Types.newParameterizedType(List::class.java, ItemGroup::class.java), kotlin.collections.emptySet(), "core_items")

    private val countersAdapter: JsonAdapter<List<Counter>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Counter::class.java), kotlin.collections.emptySet(), "counters")

    private val gameWinLengthsAdapter: JsonAdapter<List<GameWinLength>?> = moshi.adapter(Types.newParameterizedType(List::class.java, GameWinLength::class.java), kotlin.collections.emptySet(), "game_win_lengths")

    private val runePagesAdapter: JsonAdapter<List<RunePage>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RunePage::class.java), kotlin.collections.emptySet(), "rune_pages")

    private val runesAdapter: JsonAdapter<List<Rune>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Rune::class.java), kotlin.collections.emptySet(), "runes")

    private val skillMasteriesAdapter: JsonAdapter<List<SkillMastery>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SkillMastery::class.java), kotlin.collections.emptySet(), "skill_masteries")

    private val skillsAdapter: JsonAdapter<List<Skill>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Skill::class.java), kotlin.collections.emptySet(), "skills")

    /**
     * summary and trends are single objects rather than lists.
     */
    private val summaryAdapter: JsonAdapter<Summary?> = moshi.adapter(Summary::class.java, kotlin.collections.emptySet(), "summary")

    private val summonerSpellsAdapter: JsonAdapter<List<SummonerSpell>?> = moshi.adapter(Types.newParameterizedType(List::class.java, SummonerSpell::class.java), kotlin.collections.emptySet(), "summoner_spells")

    private val trendsAdapter: JsonAdapter<Trends?> = moshi.adapter(Trends::class.java, kotlin.collections.emptySet(), "trends")

    private val mythicItemsAdapter: JsonAdapter<List<MythicItem>?> = moshi.adapter(Types.newParameterizedType(List::class.java, MythicItem::class.java), kotlin.collections.emptySet(), "mythic_items")

    /**
     * Null until the first object with a missing key arrives; later partial objects reuse it.
     */
    @Volatile
    private var constructorRef: Constructor<ChampionDetail>? = null

    override fun toString(): String {
        // 36 is the length of GeneratedJsonAdapter(ChampionDetail): 21 + 14 + 1.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("ChampionDetail").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): ChampionDetail {
        // Each of the fourteen keys owns one low bit; only bits 0 to 13 are ever cleared, and the
        // upper bits stay set.
        var mask = 0xffffffff.toInt()
        var boots: List<Boot>? = null
        var coreItems: List<ItemGroup>? = null
        var counters: List<Counter>? = null
        var gameWinLengths: List<GameWinLength>? = null
        var lastItems: List<ItemGroup>? = null
        var runePages: List<RunePage>? = null
        var runes: List<Rune>? = null
        var skillMasteries: List<SkillMastery>? = null
        var skills: List<Skill>? = null
        var starterItems: List<ItemGroup>? = null
        var summary: Summary? = null
        var summonerSpells: List<SummonerSpell>? = null
        var trends: Trends? = null
        var mythicItems: List<MythicItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice is parsed twice; the later value replaces the earlier one, and its
            // bit is already clear.
            when (reader.selectName(options)) {
                0 -> {
                    boots = bootsAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    coreItems = coreItemsAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    counters = countersAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    gameWinLengths = gameWinLengthsAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    // last_items reuses the core_items adapter.
                    lastItems = coreItemsAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    runePages = runePagesAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    runes = runesAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    skillMasteries = skillMasteriesAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    skills = skillsAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    // starter_items likewise reuses it.
                    starterItems = coreItemsAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    summary = summaryAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    summonerSpells = summonerSpellsAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    trends = trendsAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    mythicItems = mythicItemsAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested arrays or objects, so
                    // the next selectName starts at a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffc000 is all ones with bits 0 to 13 cleared, meaning every key was present. For
        // example, a body with only summary and trends clears 0x400 and 0x1000, giving 0xffffebff,
        // so the defaults constructor runs.
        return if (mask == 0xffffc000.toInt()) {
            ChampionDetail(
                boots = boots,
                core_items = coreItems,
                counters = counters,
                game_win_lengths = gameWinLengths,
                last_items = lastItems,
                rune_pages = runePages,
                runes = runes,
                skill_masteries = skillMasteries,
                skills = skills,
                starter_items = starterItems,
                summary = summary,
                summoner_spells = summonerSpells,
                trends = trends,
                mythic_items = mythicItems
            )
        } else {
            // The types must match ChampionDetail's synthetic constructor exactly: ten List
            // parameters, then Summary, List, Trends and List, then the int mask and
            // DefaultConstructorMarker. A mismatch makes getDeclaredConstructor throw
            // NoSuchMethodException.
            val localConstructor: Constructor<ChampionDetail>? = constructorRef ?: ChampionDetail::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                Summary::class.java,
                List::class.java,
                Trends::class.java,
                List::class.java,
                Integer.TYPE,
                com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments go in declaration order; fields whose mask bit is still set are replaced
            // by their defaults, which are null for every field here, and the trailing null fills
            // the marker slot.
            localConstructor!!.newInstance(
                boots,
                coreItems,
                counters,
                gameWinLengths,
                lastItems,
                runePages,
                runes,
                skillMasteries,
                skills,
                starterItems,
                summary,
                summonerSpells,
                trends,
                mythicItems,
                mask,
                null
            )
        }
    }

    /**
     * A null ChampionDetail is rejected with an exception; wrap the adapter with nullSafe to allow
     * it.
     */
    override fun toJson(writer: JsonWriter, value: ChampionDetail?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in options order, and the three ItemGroup lists go through the one
        // shared adapter.
        writer.beginObject()
        writer.name("boots")
        bootsAdapter.toJson(writer, value.boots)
        writer.name("core_items")
        coreItemsAdapter.toJson(writer, value.core_items)
        writer.name("counters")
        countersAdapter.toJson(writer, value.counters)
        writer.name("game_win_lengths")
        gameWinLengthsAdapter.toJson(writer, value.game_win_lengths)
        writer.name("last_items")
        coreItemsAdapter.toJson(writer, value.last_items)
        writer.name("rune_pages")
        runePagesAdapter.toJson(writer, value.rune_pages)
        writer.name("runes")
        runesAdapter.toJson(writer, value.runes)
        writer.name("skill_masteries")
        skillMasteriesAdapter.toJson(writer, value.skill_masteries)
        writer.name("skills")
        skillsAdapter.toJson(writer, value.skills)
        writer.name("starter_items")
        coreItemsAdapter.toJson(writer, value.starter_items)
        writer.name("summary")
        summaryAdapter.toJson(writer, value.summary)
        writer.name("summoner_spells")
        summonerSpellsAdapter.toJson(writer, value.summoner_spells)
        writer.name("trends")
        trendsAdapter.toJson(writer, value.trends)
        writer.name("mythic_items")
        mythicItemsAdapter.toJson(writer, value.mythic_items)
        writer.endObject()
    }
}
