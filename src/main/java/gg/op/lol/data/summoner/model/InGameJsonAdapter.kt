/*
 * Converts InGame to and from a JSON object whose snake_case keys are listed in options. fromJson
 * decodes strings, a QueueInfo and two lists through adapters obtained from the Moshi instance
 * once at construction, tracking seen keys in a seven-bit mask. The mask decides whether the
 * primary constructor or the cached default-argument constructor builds the result. toJson writes
 * the same seven keys in fixed order.
 */
package gg.op.lol.data.summoner.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class InGameJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InGame>() {
  /**
   * Positions here are the numbers the when in fromJson matches, so both must stay in the same
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("game_id", "created_at",
      "game_map", "queue_info", "record_status", "participants", "teams")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gameId")

  private val queueInfoAdapter: JsonAdapter<QueueInfo?> = moshi.adapter(QueueInfo::class.java,
      emptySet(), "queueInfo")

  /**
   * Types.newParameterizedType builds List<Participant> so Moshi returns an adapter that decodes
   * each element as a Participant, not a raw list.
   */
  private val listOfParticipantAdapter: JsonAdapter<List<Participant>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Participant::class.java),
      emptySet(), "participants")

  private val listOfTeamAdapter: JsonAdapter<List<Team>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Team::class.java), emptySet(),
      "teams")

  @Volatile
  private var constructorRef: Constructor<InGame>? = null

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("InGame").append(')') }

  override fun fromJson(reader: JsonReader): InGame? {
    reader.beginObject()
    var gameId: String? = null
    var createdAt: String? = null
    var gameMap: String? = null
    var queueInfo: QueueInfo? = null
    var recordStatus: String? = null
    var participants: List<Participant>? = null
    var teams: List<Team>? = null
    // Bit i is cleared when option i is read, explicit null included; a bit left set means the key
    // was absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gameId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          createdAt = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          gameMap = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          queueInfo = queueInfoAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          recordStatus = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          participants = listOfParticipantAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          teams = listOfTeamAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All seven low bits cleared gives 0xffffff80. Example: a payload without teams leaves bit 6
    // set, mask0 = 0xffffffc0, so the else branch runs and teams becomes listOf() from the class
    // default.
    return if (mask0 == 0xffffff80.toInt()) {
      InGame(
        gameId = gameId,
        createdAt = createdAt,
        gameMap = gameMap,
        queueInfo = queueInfo,
        recordStatus = recordStatus,
        participants = participants,
        teams = teams
      )
    } else {
      // Looks up, once, the constructor taking the seven values, the mask and a marker, and caches
      // it in the volatile field for later calls.
      val localConstructor = this.constructorRef ?:
          InGame::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, QueueInfo::class.java, String::class.java, List::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      localConstructor.newInstance(gameId, createdAt, gameMap, queueInfo, recordStatus, participants,
          teams, mask0, null)
    }
  }

  /**
   * A null InGame throws instead of writing JSON null; wrap the adapter with nullSafe for that.
   */
  override fun toJson(writer: JsonWriter, value_: InGame?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("game_id")
    stringAdapter.toJson(writer, value_.gameId)
    writer.name("created_at")
    stringAdapter.toJson(writer, value_.createdAt)
    writer.name("game_map")
    stringAdapter.toJson(writer, value_.gameMap)
    writer.name("queue_info")
    queueInfoAdapter.toJson(writer, value_.queueInfo)
    writer.name("record_status")
    stringAdapter.toJson(writer, value_.recordStatus)
    writer.name("participants")
    listOfParticipantAdapter.toJson(writer, value_.participants)
    writer.name("teams")
    listOfTeamAdapter.toJson(writer, value_.teams)
    writer.endObject()
  }
}
