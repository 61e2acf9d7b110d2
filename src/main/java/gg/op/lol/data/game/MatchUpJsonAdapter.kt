/*
 * Reads and writes MatchUp JSON with Moshi, translating keys such as average_tier_info and
 * game_length_second into twelve constructor properties. fromJson makes one pass over the object,
 * keeping each value in a local and clearing mask bit i for key i. When all twelve keys arrive it
 * calls the constructor directly; otherwise it passes the mask to the default-argument
 * constructor, which is cached after the first lookup. Delegate adapters are shared by type, so
 * one String adapter and one Boolean adapter each cover several keys, and toJson writes all twelve
 * keys in options order.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import gg.op.lol.data.summoner.model.ParticipantInfo
import gg.op.lol.data.summoner.model.QueueInfo
import gg.op.lol.data.summoner.model.TeamOfGame
import gg.op.lol.data.summoner.model.TierInfo
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MatchUpJsonAdapter(moshi: Moshi) : JsonAdapter<MatchUp>() {
    /**
     * Positions here are the when branch numbers and the mask bit numbers; id is index 4 and lands
     * in the local matchId, then in the id property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("average_tier_info", "created_at",
        "game_length_second", "game_map", "id", "is_opscore_active", "is_recorded", "is_remake",
        "participants", "queue_info", "teams", "version")
    private val averageTierInfoAdapter: JsonAdapter<TierInfo> = moshi.adapter(TierInfo::class.java,
        emptySet(), "averageTierInfo")
    /**
     * This String adapter also reads and writes game_map, id and version.
     */
    private val createdAtAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "createdAt")
    private val gameLengthSecondAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "gameLengthSecond")
    /**
     * Shared by is_opscore_active, is_recorded and is_remake.
     */
    private val isOpscoreActiveAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "isOpscoreActive")
    /**
     * Types.newParameterizedType builds List<ParticipantInfo> so that Moshi resolves an adapter
     * for the element type.
     */
    private val participantsAdapter: JsonAdapter<List<ParticipantInfo>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantInfo::class.java),
            emptySet(), "participants")
    private val queueInfoAdapter: JsonAdapter<QueueInfo> = moshi.adapter(QueueInfo::class.java,
        emptySet(), "queueInfo")
    private val teamsAdapter: JsonAdapter<List<TeamOfGame>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TeamOfGame::class.java), emptySet(),
            "teams")
    /**
     * Holds the default-argument constructor after the first partial object, so later partial
     * objects skip the reflective lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MatchUp>? = null

    override fun fromJson(reader: JsonReader): MatchUp {
        var averageTierInfo: TierInfo? = null
        var createdAt: String? = null
        var gameLengthSecond: Int? = null
        var gameMap: String? = null
        var matchId: String? = null
        var isOpscoreActive: Boolean? = null
        var isRecorded: Boolean? = null
        var isRemake: Boolean? = null
        var participants: List<ParticipantInfo>? = null
        var queueInfo: QueueInfo? = null
        var teams: List<TeamOfGame>? = null
        var version: String? = null
        // Each cleared bit marks a property that was present in the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // On a miss selectName leaves the name unread, so skipName must come before
                    // skipValue; unknown keys are dropped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    averageTierInfo = averageTierInfoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }
                1 -> {
                    createdAt = createdAtAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    gameLengthSecond = gameLengthSecondAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    // game_map is a String like created_at, so it reuses that adapter.
                    gameMap = createdAtAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    matchId = createdAtAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }
                5 -> {
                    isOpscoreActive = isOpscoreActiveAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    isRecorded = isOpscoreActiveAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    isRemake = isOpscoreActiveAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    participants = participantsAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    queueInfo = queueInfoAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    teams = teamsAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    version = createdAtAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
            }
        }
        reader.endObject()
        // 0xFFFFF000 is -1 with its low twelve bits cleared, so every key appeared; a key seen
        // twice clears the same bit again and keeps the later value.
        return if (mask == 0xFFFFF000.toInt()) {
            MatchUp(averageTierInfo, createdAt, gameLengthSecond, gameMap, matchId,
                isOpscoreActive, isRecorded, isRemake, participants, queueInfo, teams, version)
        } else {
            // Missing properties take their defaults through the synthetic constructor.
            val localConstructor: Constructor<MatchUp>? = this.constructorRef
            // Example: a payload without teams and version keeps bits 10 and 11 set, giving mask
            // 0xFFFFFC00, so teams becomes listOf() and version becomes "" from MatchUp's
            // defaults.
            if (localConstructor == null) {
                // Generic List parameters erase to List::class.java in the JVM signature, and the
                // trailing int and DefaultConstructorMarker complete Kotlin's default-argument
                // constructor shape.
                val localConstructor1 =
                    MatchUp::class.java.getDeclaredConstructor(TierInfo::class.java, String::class.java,
                        Int::class.javaObjectType, String::class.java, String::class.java,
                        Boolean::class.javaObjectType, Boolean::class.javaObjectType,
                        Boolean::class.javaObjectType, List::class.java, QueueInfo::class.java,
                        List::class.java, String::class.java, Int::class.javaPrimitiveType,
                        DefaultConstructorMarker::class.java)
                this.constructorRef = localConstructor1
                localConstructor1
            } else {
                localConstructor
            }.newInstance(averageTierInfo, createdAt, gameLengthSecond, gameMap, matchId,
                isOpscoreActive, isRecorded, isRemake, participants, queueInfo, teams, version, mask,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MatchUp?) {
        // Writing a null MatchUp throws, so a nullable field of this type needs the nullSafe()
        // wrapper.
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // Null properties are still passed to their adapters; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.name("average_tier_info")
        averageTierInfoAdapter.toJson(writer, value_.averageTierInfo)
        writer.name("created_at")
        createdAtAdapter.toJson(writer, value_.createdAt)
        writer.name("game_length_second")
        gameLengthSecondAdapter.toJson(writer, value_.gameLengthSecond)
        writer.name("game_map")
        createdAtAdapter.toJson(writer, value_.gameMap)
        writer.name("id")
        createdAtAdapter.toJson(writer, value_.id)
        writer.name("is_opscore_active")
        isOpscoreActiveAdapter.toJson(writer, value_.isOpscoreActive)
        writer.name("is_recorded")
        isOpscoreActiveAdapter.toJson(writer, value_.isRecorded)
        writer.name("is_remake")
        isOpscoreActiveAdapter.toJson(writer, value_.isRemake)
        writer.name("participants")
        participantsAdapter.toJson(writer, value_.participants)
        writer.name("queue_info")
        queueInfoAdapter.toJson(writer, value_.queueInfo)
        writer.name("teams")
        teamsAdapter.toJson(writer, value_.teams)
        writer.name("version")
        createdAtAdapter.toJson(writer, value_.version)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MatchUp)"
}
