/*
 * Converts RankingFromServer to and from a JSON object keyed rank, summoner and
 * most_champion_stat, passing each value to its own adapter obtained from Moshi. fromJson records
 * in a bitmask which keys appeared, then uses that mask to choose between the direct constructor
 * and a defaults-aware one. toJson writes all three names in a fixed order.
 */
package gg.op.lol.data.summoner.model.ranking

import com.squareup.moshi.JsonReader.Options

import gg.op.lol.data.summoner.model.ChampionStat
import gg.op.lol.data.summoner.model.Summoner

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class RankingFromServerJsonAdapter(moshi: Moshi) : JsonAdapter<RankingFromServer>() {

    /**
     * selectName returns a key's position in this list, so the when branches 0 to 2 must follow
     * this order.
     */
    private val options: Options = Options.of("rank", "summoner", "most_champion_stat")

    /**
     * Boxed Integer type, so a JSON null can be held as a null rank.
     */
    private val rankAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, setOf(), "rank")
    private val summonerAdapter: JsonAdapter<Summoner?> = moshi.adapter(Summoner::class.java, setOf(), "summoner")
    private val mostChampionStatAdapter: JsonAdapter<ChampionStat?> = moshi.adapter(ChampionStat::class.java, setOf(), "most_champion_stat")

    @Volatile
    var constructorRef: Constructor<RankingFromServer>? = null

    override fun fromJson(reader: JsonReader): RankingFromServer {
        reader.beginObject()

        var rank: Int? = null
        var summoner: Summoner? = null
        var mostChampionStat: ChampionStat? = null
        // Each bit cleared marks a property read from JSON; set bits take the constructor defaults
        var mask = -1

        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their value; a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    rank = rankAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    summoner = summonerAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    mostChampionStat = mostChampionStatAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -8 is -1 with bits 1, 2 and 4 cleared, which means every property was present, even if
        // only as JSON null.
        if (mask == -8) {
            return RankingFromServer(rank, summoner, mostChampionStat)
        }
        // Example: JSON holding only rank leaves mask -2, so the trailing Int tells the
        // constructor to use defaults for summoner and most_champion_stat; the final null fills
        // the marker parameter.
        val localConstructor: Constructor<RankingFromServer> = this.constructorRef ?:
        RankingFromServer::class.java.getDeclaredConstructor(
            Int::class.javaObjectType, Summoner::class.java, ChampionStat::class.java,
            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            rank, summoner, mostChampionStat,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RankingFromServer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rank")
        rankAdapter.toJson(writer, value_.rank)
        writer.name("summoner")
        summonerAdapter.toJson(writer, value_.summoner)
        writer.name("most_champion_stat")
        mostChampionStatAdapter.toJson(writer, value_.most_champion_stat)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RankingFromServer)"
    }
}
