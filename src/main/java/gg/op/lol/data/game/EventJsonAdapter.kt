/*
 * Converts between JSON objects with snake_case keys and Event instances for Moshi, reading 33
 * known names and skipping any others. fromJson reads each value into a local through a shared
 * delegate adapter for its type and records which names appeared in two bit masks. It then calls
 * Event's ordinary constructor when all 33 names appeared. Otherwise it hands the masks to
 * Kotlin's synthetic default-argument constructor, which is found by reflection once and cached in
 * a volatile field. toJson writes the same 33 names in the same order through the same delegates.
 * The options order, the when branch indexes, the bit positions and both constructor argument
 * lists must stay aligned.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Delegate adapters are requested from moshi once, at construction, and reused for every call; the
 * only state that changes afterwards is cachedConstructor.
 */
class EventJsonAdapter(moshi: Moshi) : JsonAdapter<Event>() {
  /**
   * Null until the first fromJson call that finds a name missing; volatile so a constructor stored
   * by one thread is seen by others. Two threads racing here may each look it up, and the last
   * write stays.
   */
  @Volatile
  private var cachedConstructor: Constructor<Event>? = null

  /**
   * selectName returns the index of a name in this list, so position n must match when branch n
   * and mask bit n: indexes 0 to 31 map to bits of mask0, and index 32 maps to bit 0 of mask1.
   * Inserting a name in the middle shifts every later index.
   */
  private val options: JsonReader.Options = JsonReader.Options
      .of("type", "timestamp", "real_timestamp", "winning_team", "creator_id", "killer_id",
      "ward_type", "level", "participant_id", "level_up_type", "skill_slot", "item_id", "after_id",
      "before_id", "gold_gain", "assisting_participant_ids", "killer_team_key", "monster_sub_type",
      "monster_type", "position", "bounty", "kill_streak_length", "victim_id",
      "victim_damage_dealt", "victim_damage_received", "kill_type", "multi_kill_length",
      "building_type", "lane_type", "team_key", "tower_type", "ascended_type", "point_captured")

  /**
   * A single String adapter serves every string-typed property, not only type; the last argument
   * names just the first property that uses it.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Requested for the boxed Integer class to match the Int? properties; shared by every integer
   * field.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "timestamp")

  /**
   * Only real_timestamp uses the Long adapter.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "realTimestamp")

  /**
   * Built from the parameterized type List<Integer> so each element is read as an Int rather than
   * as an untyped number.
   */
  private val assistingParticipantIdsAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "assistingParticipantIds")

  private val positionAdapter: JsonAdapter<Position?> = moshi.adapter(Position::class.java,
      emptySet(), "position")

  /**
   * Shared by victim_damage_dealt and victim_damage_received, which both hold lists of
   * DamageDealt.
   */
  private val damageDealtListAdapter: JsonAdapter<List<DamageDealt>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DamageDealt::class.java),
      emptySet(), "victimDamageDealt")

  /**
   * Requested for Any, so point_captured keeps whatever shape the JSON has: Moshi's object adapter
   * yields maps, lists, strings, doubles, booleans or null.
   */
  private val objectAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(),
      "pointCaptured")

  /**
   * The reader must be positioned at the start of an object; any other token makes beginObject
   * throw. Exceptions from delegates or from reflection propagate to the caller.
   */
  override fun fromJson(reader: JsonReader): Event {
    // Every local starts null and stays null if its name never appears; the masks, not the nulls,
    // decide whether Event's default is used.
    var type: String? = null
    var timestamp: Int? = null
    var realTimestamp: Long? = null
    var winningTeam: String? = null
    var creatorId: Int? = null
    var killerId: Int? = null
    var wardType: String? = null
    var level: Int? = null
    var participantId: Int? = null
    var levelUpType: String? = null
    var skillSlot: Int? = null
    var itemId: Int? = null
    var afterId: Int? = null
    var beforeId: Int? = null
    var goldGain: String? = null
    var assistingParticipantIds: List<Int>? = null
    var killerTeamKey: String? = null
    var monsterSubType: String? = null
    var monsterType: String? = null
    var position: Position? = null
    var bounty: Int? = null
    var killStreakLength: Int? = null
    var victimId: Int? = null
    var victimDamageDealt: List<DamageDealt>? = null
    var victimDamageReceived: List<DamageDealt>? = null
    var killType: String? = null
    var multiKillLength: String? = null
    var buildingType: String? = null
    var laneType: String? = null
    var teamKey: String? = null
    var towerType: String? = null
    var ascendedType: String? = null
    var pointCaptured: Any? = null

    // A cleared bit marks a field that was present in the JSON.
    var mask0 = -1
    // mask1 carries only point_captured, in bit 0; its other 31 bits stay set throughout. Starting
    // both masks at -1 (all bits set) means that every field is missing.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that appears twice is read twice: the later value overwrites the earlier one and
      // its bit is already clear, so the result reflects the last occurrence.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName alone leaves the value pending, so skipValue must consume it, including any
          // nested object or array, before the next hasNext.
          reader.skipValue()
        }
        // The bit is cleared whenever the name appears, whatever the delegate returns. An explicit
        // JSON null is therefore passed on as null instead of falling back to Event's default, and
        // this holds for every branch below.
        0 -> {
          type = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          timestamp = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          realTimestamp = this.longAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          winningTeam = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          creatorId = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          killerId = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          wardType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          level = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          participantId = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          levelUpType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          skillSlot = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          itemId = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          afterId = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          beforeId = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          goldGain = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          assistingParticipantIds = this.assistingParticipantIdsAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          killerTeamKey = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          monsterSubType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          monsterType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          position = this.positionAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          bounty = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          killStreakLength = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          victimId = this.integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          victimDamageDealt = this.damageDealtListAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          victimDamageReceived = this.damageDealtListAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          killType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          multiKillLength = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 26).inv()
        }
        27 -> {
          buildingType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> {
          laneType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> {
          teamKey = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 29).inv()
        }
        30 -> {
          towerType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 30).inv()
        }
        // Bit 31 is the sign bit: (1 shl 31).inv() is 0x7FFFFFFF, so clearing it makes mask0
        // non-negative. After all 32 of these names, mask0 is exactly 0.
        31 -> {
          ascendedType = this.stringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 31).inv()
        }
        // The 33rd name does not fit in mask0, so it uses bit 0 of mask1.
        32 -> {
          pointCaptured = this.objectAdapter.fromJson(reader)
          mask1 = mask1 and (1 shl 0).inv()
        }
      }
    }
    reader.endObject()

    // All 33 present means mask0 has no bits left (0) and mask1 is -1 with only bit 0 cleared,
    // which is -2. For example, JSON with every name except bounty leaves only bit 20 set, so
    // mask0 = 1048576 and the reflective path is taken.
    if (mask0 == 0 && mask1 == -2) {
      // The direct call needs no reflection, and every value, including nulls read from the JSON,
      // is passed as is.
      return Event(
          type = type,
          timestamp = timestamp,
          realTimestamp = realTimestamp,
          winningTeam = winningTeam,
          creatorId = creatorId,
          killerId = killerId,
          wardType = wardType,
          level = level,
          participantId = participantId,
          levelUpType = levelUpType,
          skillSlot = skillSlot,
          itemId = itemId,
          afterId = afterId,
          beforeId = beforeId,
          goldGain = goldGain,
          assistingParticipantIds = assistingParticipantIds,
          killerTeamKey = killerTeamKey,
          monsterSubType = monsterSubType,
          monsterType = monsterType,
          position = position,
          bounty = bounty,
          killStreakLength = killStreakLength,
          victimId = victimId,
          victimDamageDealt = victimDamageDealt,
          victimDamageReceived = victimDamageReceived,
          killType = killType,
          multiKillLength = multiKillLength,
          buildingType = buildingType,
          laneType = laneType,
          teamKey = teamKey,
          towerType = towerType,
          ascendedType = ascendedType,
          pointCaptured = pointCaptured
      )
    } else {
      // Some fields were missing: use the synthetic constructor that applies the defaults.
      @Suppress("UNCHECKED_CAST")
      var localConstructor: Constructor<Event>? = this.cachedConstructor
      // The lookup runs only on the first call that has a missing name; later calls reuse the
      // cached Constructor.
      if (localConstructor == null) {
        // The parameters are the 33 property types in declaration order, with nullable Int and
        // Long as boxed classes and generic lists erased to List. Next come two primitive int
        // masks, one per 32 parameters, and then the marker type. If Event's properties change
        // type, order or count, this lookup throws NoSuchMethodException.
        localConstructor = Event::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            Long::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Position::class.java,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            List::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Any::class.java,
            Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
          )
        this.cachedConstructor = localConstructor
      }
      // Each set bit makes the constructor ignore the matching argument and use Event's default.
      // For example, JSON holding only type and timestamp gives mask0 = -1 with bits 0 and 1
      // cleared = -4, and mask1 stays -1, so the other 31 properties take defaults. The trailing
      // null fills the marker parameter.
      return localConstructor!!.newInstance(
          type,
          timestamp,
          realTimestamp,
          winningTeam,
          creatorId,
          killerId,
          wardType,
          level,
          participantId,
          levelUpType,
          skillSlot,
          itemId,
          afterId,
          beforeId,
          goldGain,
          assistingParticipantIds,
          killerTeamKey,
          monsterSubType,
          monsterType,
          position,
          bounty,
          killStreakLength,
          victimId,
          victimDamageDealt,
          victimDamageReceived,
          killType,
          multiKillLength,
          buildingType,
          laneType,
          teamKey,
          towerType,
          ascendedType,
          pointCaptured,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * A null Event is rejected with an exception rather than written as JSON null; callers that need
   * null output must wrap this adapter.
   */
  override fun toJson(writer: JsonWriter, value: Event?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every name is written even when its value is null; whether a null value actually appears in
    // the output depends on the writer's serializeNulls setting.
    writer.name("type")
    this.stringAdapter.toJson(writer, value.type)
    writer.name("timestamp")
    this.integerAdapter.toJson(writer, value.timestamp)
    writer.name("real_timestamp")
    this.longAdapter.toJson(writer, value.realTimestamp)
    writer.name("winning_team")
    this.stringAdapter.toJson(writer, value.winningTeam)
    writer.name("creator_id")
    this.integerAdapter.toJson(writer, value.creatorId)
    writer.name("killer_id")
    this.integerAdapter.toJson(writer, value.killerId)
    writer.name("ward_type")
    this.stringAdapter.toJson(writer, value.wardType)
    writer.name("level")
    this.integerAdapter.toJson(writer, value.level)
    writer.name("participant_id")
    this.integerAdapter.toJson(writer, value.participantId)
    writer.name("level_up_type")
    this.stringAdapter.toJson(writer, value.levelUpType)
    writer.name("skill_slot")
    this.integerAdapter.toJson(writer, value.skillSlot)
    writer.name("item_id")
    this.integerAdapter.toJson(writer, value.itemId)
    writer.name("after_id")
    this.integerAdapter.toJson(writer, value.afterId)
    writer.name("before_id")
    this.integerAdapter.toJson(writer, value.beforeId)
    writer.name("gold_gain")
    this.stringAdapter.toJson(writer, value.goldGain)
    writer.name("assisting_participant_ids")
    this.assistingParticipantIdsAdapter.toJson(writer, value.assistingParticipantIds)
    writer.name("killer_team_key")
    this.stringAdapter.toJson(writer, value.killerTeamKey)
    writer.name("monster_sub_type")
    this.stringAdapter.toJson(writer, value.monsterSubType)
    writer.name("monster_type")
    this.stringAdapter.toJson(writer, value.monsterType)
    writer.name("position")
    this.positionAdapter.toJson(writer, value.position)
    writer.name("bounty")
    this.integerAdapter.toJson(writer, value.bounty)
    writer.name("kill_streak_length")
    this.integerAdapter.toJson(writer, value.killStreakLength)
    writer.name("victim_id")
    this.integerAdapter.toJson(writer, value.victimId)
    writer.name("victim_damage_dealt")
    this.damageDealtListAdapter.toJson(writer, value.victimDamageDealt)
    writer.name("victim_damage_received")
    this.damageDealtListAdapter.toJson(writer, value.victimDamageReceived)
    writer.name("kill_type")
    this.stringAdapter.toJson(writer, value.killType)
    writer.name("multi_kill_length")
    this.stringAdapter.toJson(writer, value.multiKillLength)
    writer.name("building_type")
    this.stringAdapter.toJson(writer, value.buildingType)
    writer.name("lane_type")
    this.stringAdapter.toJson(writer, value.laneType)
    writer.name("team_key")
    this.stringAdapter.toJson(writer, value.teamKey)
    writer.name("tower_type")
    this.stringAdapter.toJson(writer, value.towerType)
    writer.name("ascended_type")
    this.stringAdapter.toJson(writer, value.ascendedType)
    // The Any adapter chooses how to write point_captured from the runtime class of the value it
    // holds.
    writer.name("point_captured")
    this.objectAdapter.toJson(writer, value.pointCaptured)
    writer.endObject()
  }

  /**
   * Capacity 27 is the exact length of the result: 21 characters for GeneratedJsonAdapter(, 5 for
   * Event and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Event").append(')') }
}
