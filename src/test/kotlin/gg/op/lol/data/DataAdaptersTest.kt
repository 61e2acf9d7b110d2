/*
 * Decodes JSON into the data models with a Moshi instance that has KotlinJsonAdapterFactory added,
 * then checks the fields read back. One test adds an unknown key at each nesting level to show
 * that the key and its whole value are skipped. Another reads a game with nested participant
 * objects, and a third reads the season id key of the most-champions response.
 */
package gg.op.lol.data

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import gg.op.lol.data.game.GameAnalysis
import gg.op.lol.data.summoner.model.GameInfo
import gg.op.lol.data.summoner.model.gpm.NetworkRepresentativeMeta
import gg.op.lol.data.summoner.model.response.MostChampionDetailResponse
import gg.op.lol.data.summoner.model.riot.RiotProfile
import org.junit.Assert.assertEquals
import org.junit.Test

class DataAdaptersTest {

    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    @Test
    fun adaptersSkipUnknownKeysWithTheirValues() {
        val analysis = moshi.adapter(GameAnalysis::class.java).fromJson(
            """{"extra":true,"timeline":{"frames":[{"extra":1,"timestamp":60000,
               "events":[{"extra":{"a":[1]},"type":"CHAMPION_KILL","killer_id":3}]}]}}"""
        )!!
        val frame = analysis.timeline!!.frames!![0]
        assertEquals(60000, frame.timestamp)
        assertEquals("CHAMPION_KILL", frame.events!![0].type)
        // The JSON key is killer_id while the property is killerId, so the model maps the
        // snake_case name.
        assertEquals(3, frame.events!![0].killerId)

        val profile = moshi.adapter(RiotProfile::class.java)
            .fromJson("""{"extra":5,"puuid":"p-1","region":"kr"}""")!!
        assertEquals("p-1", profile.puuid)
        assertEquals("kr", profile.region)

        val meta = moshi.adapter(NetworkRepresentativeMeta::class.java).fromJson(
            """{"extra":"x","representative_accounts":[{"extra":2,"puuid":"p-2","represented_at":"2024-01-01"}]}"""
        )!!
        assertEquals("p-2", meta.representativeAccounts!![0].puuid)
        assertEquals("2024-01-01", meta.representativeAccounts!![0].representedAt)
    }

    @Test
    fun gameWithParticipantsReadsThroughTheModuleAdapters() {
        val game = moshi.adapter(GameInfo::class.java).fromJson(
            """{"id":"g-1","game_length_second":1800,"participants":[
                 {"champion_id":7,"items":[3031,3006],"team_key":"BLUE","stats":{"kill":3,"op_score":7.5},
                  "summoner":{"name":"a"},"tier_info":{"tier":"GOLD","division":"2"}},
                 {"champion_id":11,"team_key":"RED","spells":[4,14]}],
               "teams":[{"key":"BLUE"},{"key":"RED"}]}"""
        )!!
        assertEquals("g-1", game.id)
        // game_map is absent from the JSON, yet the model yields an empty string for it rather
        // than null.
        assertEquals("", game.gameMap)
        assertEquals(listOf(7, 11), game.participants!!.map { it.championId })
        val first = game.participants!![0]
        assertEquals(listOf(3031, 3006), first.items)
        assertEquals(3, first.stats!!.kill)
        // op_score 7.5 is compared as a Float, hence the 7.5f expected value.
        assertEquals(7.5f, first.stats!!.opScore)
        assertEquals("GOLD", first.tierInfo!!.tier)
        // The second participant has no items, stats, summoner or tier keys; only its champion id
        // and spells are read.
        assertEquals(listOf(4, 14), game.participants!![1].spells)
        assertEquals(2, game.teams!!.size)
    }

    @Test
    fun mostChampionsReadsItsSeasonIdKey() {
        val response = moshi.adapter(MostChampionDetailResponse::class.java)
            .fromJson("""{"data":{"season_id":17,"play":40,"champion_stats":[]}}""")!!
        assertEquals(17, response.data!!.seasonId)
        assertEquals(40, response.data!!.play)
    }
}
