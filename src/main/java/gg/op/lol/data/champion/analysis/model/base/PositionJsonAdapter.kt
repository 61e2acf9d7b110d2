/*
 * Converts Position to and from JSON. The nested "stats" object goes to a Stats adapter and the
 * "roles" array to a List<Role> adapter, both obtained from Moshi. fromJson clears one mask bit
 * for each member seen. It builds Position directly when all three members appeared, and otherwise
 * through the cached defaults constructor. toJson writes the members in the fixed order name,
 * stats, roles.
 */
package gg.op.lol.data.champion.analysis.model.base

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PositionJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Position>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "stats", "roles")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "name")

  private val nullableStatsAdapter: JsonAdapter<Stats?> = moshi.adapter<Stats?>(Stats::class.java,
      emptySet(), "stats")

  /**
   * Types.newParameterizedType gives Moshi the element type Role, which List::class.java alone
   * does not carry.
   */
  private val nullableRoleListAdapter: JsonAdapter<List<Role>?> =
      moshi.adapter<List<Role>?>(Types.newParameterizedType(List::class.java, Role::class.java),
      emptySet(), "roles")

  @Volatile
  private var constructorRef: Constructor<Position>? = null

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Position").append(')') }

  override fun fromJson(reader: JsonReader): Position {
    var name: String? = null
    var stats: Stats? = null
    var roles: List<Role>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          stats = nullableStatsAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // An explicit null array still clears bit 2, so it counts as present with the value
          // null.
          roles = nullableRoleListAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means bits 0 to 2 are all clear. For example, {"name":"TOP"} leaves 0xfffffffe,
    // so the reflective branch runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Position(
          name = name,
          stats = stats,
          roles = roles
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<Position> = this.constructorRef ?:
          Position::class.java.getDeclaredConstructor(String::class.java, Stats::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // mask0 is passed unchanged, and its bits that are still set mark the parameters that take
      // their defaults.
      return localConstructor.newInstance(name,
          stats,
          roles,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value: Position?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("stats")
    nullableStatsAdapter.toJson(writer, value.stats)
    writer.name("roles")
    nullableRoleListAdapter.toJson(writer, value.roles)
    writer.endObject()
  }
}
