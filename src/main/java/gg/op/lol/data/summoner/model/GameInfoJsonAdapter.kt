/*
 * Converts GameInfo to and from JSON with Moshi, using one delegate adapter per field type that is
 * resolved at construction and reused for every read and write. fromJson matches each key by its
 * position in options and records in a bitmask which keys it saw. It then calls the constructor
 * directly when all thirteen keys were present, or otherwise calls Kotlin's defaults constructor
 * through reflection so that absent keys get GameInfo's default values. The options list, the when
 * branches, the mask bits and both constructor calls must all follow GameInfo's field order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import gg.op.lol.data.summoner.model.profile.memo.ProfileMemo
import java.lang.reflect.Constructor

class GameInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GameInfo>() {
  /**
   * The position of a key in this list is the index selectName returns, and that index picks both
   * the when branch and the mask bit in fromJson, so reordering this list alone would store values
   * in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("average_tier_info",
      "created_at", "game_length_second", "game_map", "id", "is_opscore_active", "is_recorded",
      "is_remake", "participants", "queue_info", "teams", "version", "memo")

  private val averageTierInfoAdapter: JsonAdapter<TierInfo> =
      moshi.adapter(TierInfo::class.java, emptySet(), "averageTierInfo")

  /**
   * One String adapter is shared by createdAt, gameMap, id and version, and the Boolean adapter
   * below is shared by all three flags in the same way.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "createdAt")

  /**
   * The boxed Integer class is requested because gameLengthSecond is a nullable Int?.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "gameLengthSecond")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isOpscoreActive")

  private val listOfParticipantInfoAdapter: JsonAdapter<List<ParticipantInfo>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ParticipantInfo::class.java),
          emptySet(), "participants")

  private val queueInfoAdapter: JsonAdapter<QueueInfo> =
      moshi.adapter(QueueInfo::class.java, emptySet(), "queueInfo")

  private val listOfTeamOfGameAdapter: JsonAdapter<List<TeamOfGame>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TeamOfGame::class.java),
          emptySet(), "teams")

  private val nullableProfileMemoAdapter: JsonAdapter<ProfileMemo> =
      moshi.adapter(ProfileMemo::class.java, emptySet(), "memo")

  @Volatile
  private var constructorRef: Constructor<GameInfo>? = null

  override fun fromJson(reader: JsonReader): GameInfo {
    var averageTierInfo: TierInfo? = null
    var createdAt: String? = null
    var gameLengthSecond: Int? = null
    var gameMap: String? = null
    var gameId: String? = null
    var isOpscoreActive: Boolean? = null
    var isRecorded: Boolean? = null
    var isRemake: Boolean? = null
    var participants: List<ParticipantInfo>? = null
    var queueInfo: QueueInfo? = null
    var teams: List<TeamOfGame>? = null
    var version: String? = null
    var memo: ProfileMemo? = null
    // Starts with all 32 bits set, and each key read clears its own bit, so a set bit among the
    // low thirteen marks a parameter that must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1, and both their name and value are skipped. A repeated key overwrites
      // the earlier value and clears a bit that is already clear.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          averageTierInfo = averageTierInfoAdapter.fromJson(reader)
          // The bit is cleared whenever the key is present, whatever the adapter returns, so a
          // present key overrides the default even when the adapter yields null.
          mask0 = mask0 and 0b11111111111111111111111111111110.toInt()
        }
        1 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111111101.toInt()
        }
        2 -> {
          gameLengthSecond = intAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111111011.toInt()
        }
        3 -> {
          gameMap = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111110111.toInt()
        }
        4 -> {
          gameId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111101111.toInt()
        }
        5 -> {
          isOpscoreActive = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111111011111.toInt()
        }
        6 -> {
          isRecorded = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111110111111.toInt()
        }
        7 -> {
          isRemake = booleanAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111101111111.toInt()
        }
        8 -> {
          participants = listOfParticipantInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111111011111111.toInt()
        }
        9 -> {
          queueInfo = queueInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111110111111111.toInt()
        }
        10 -> {
          teams = listOfTeamOfGameAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111101111111111.toInt()
        }
        11 -> {
          version = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111111011111111111.toInt()
        }
        12 -> {
          memo = nullableProfileMemoAdapter.fromJson(reader)
          mask0 = mask0 and 0b11111111111111111110111111111111.toInt()
        }
      }
    }
    reader.endObject()
    // When all thirteen low bits are cleared, every key appeared and only the upper nineteen bits
    // remain set, so the plain constructor runs and no defaults apply.
    return if (mask0 == 0b11111111111111111110000000000000.toInt()) {
      GameInfo(
          averageTierInfo = averageTierInfo,
          createdAt = createdAt,
          gameLengthSecond = gameLengthSecond,
          gameMap = gameMap,
          id = gameId,
          isOpscoreActive = isOpscoreActive,
          isRecorded = isRecorded,
          isRemake = isRemake,
          participants = participants,
          queueInfo = queueInfo,
          teams = teams,
          version = version,
          memo = memo
      )
    } else {
      // Kotlin's defaults constructor takes the thirteen field types, then an Int mask whose set
      // bits select the parameters to replace with defaults, then the marker. For example, JSON
      // with only id and version clears bits 4 and 11, so mask0 is -2065 and every other field
      // takes its default.
      val localConstructor: Constructor<GameInfo> = this.constructorRef ?:
          GameInfo::class.java.getDeclaredConstructor(TierInfo::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java,
          Boolean::class.javaObjectType, Boolean::class.javaObjectType, Boolean::class.javaObjectType,
          List::class.java, QueueInfo::class.java, List::class.java, String::class.java,
          ProfileMemo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The trailing null fills the marker slot. The boxed classes in the lookup must match
      // GameInfo's parameter types, or getDeclaredConstructor throws NoSuchMethodException.
      localConstructor.newInstance(averageTierInfo, createdAt, gameLengthSecond, gameMap, gameId,
          isOpscoreActive, isRecorded, isRemake, participants, queueInfo, teams, version, memo,
          mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: GameInfo?) {
    // A null GameInfo is rejected here rather than written as JSON null, and wrapping the adapter
    // with nullSafe() handles null before this point.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, in the same order as options, and nullable field values
    // are passed straight to the delegate adapters.
    writer.beginObject()
    writer.name("average_tier_info")
    averageTierInfoAdapter.toJson(writer, value.averageTierInfo)
    writer.name("created_at")
    stringAdapter.toJson(writer, value.createdAt)
    writer.name("game_length_second")
    intAdapter.toJson(writer, value.gameLengthSecond)
    writer.name("game_map")
    stringAdapter.toJson(writer, value.gameMap)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("is_opscore_active")
    booleanAdapter.toJson(writer, value.isOpscoreActive)
    writer.name("is_recorded")
    booleanAdapter.toJson(writer, value.isRecorded)
    writer.name("is_remake")
    booleanAdapter.toJson(writer, value.isRemake)
    writer.name("participants")
    listOfParticipantInfoAdapter.toJson(writer, value.participants)
    writer.name("queue_info")
    queueInfoAdapter.toJson(writer, value.queueInfo)
    writer.name("teams")
    listOfTeamOfGameAdapter.toJson(writer, value.teams)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("memo")
    nullableProfileMemoAdapter.toJson(writer, value.memo)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("GameInfo").append(')')
  }
}
