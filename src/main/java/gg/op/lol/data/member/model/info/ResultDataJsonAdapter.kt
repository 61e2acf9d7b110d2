/*
 * Converts ResultData to and from a JSON object with seven snake_case keys, from mid to
 * subscriptions. fromJson matches names against options and reads each value with the integer,
 * string or subscription-list adapter. It clears one mask bit per key seen and skips unknown keys.
 * When all seven keys are present the constructor is called directly. With fewer, the values and
 * the mask go through a defaults constructor found by reflection and cached after its first
 * lookup. toJson writes every key in options order.
 */
package gg.op.lol.data.member.model.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class ResultDataJsonAdapter(moshi: Moshi) : JsonAdapter<ResultData>() {
  /**
   * selectName returns an index into this list, so indices 0 to 6 must match the when branches and
   * the bits 0x1 to 0x40.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mid", "provider", "nick",
      "email", "created_at", "policy_token", "subscriptions")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "mid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "provider")

  /**
   * Each element of the list is decoded by the adapter Moshi holds for Subscription.
   */
  private val subscriptionsAdapter: JsonAdapter<List<Subscription>?> =
      moshi.adapter<List<Subscription>?>(Types.newParameterizedType(List::class.java, Subscription::class.java), emptySet(),
      "subscriptions")

  /**
   * Volatile so a reference stored by one thread is visible to the others; concurrent first calls
   * may repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ResultData>? = null

  public override fun fromJson(reader: JsonReader): ResultData {
    var mid: Int? = null
    var provider: String? = null
    var nick: String? = null
    var email: String? = null
    var createdAt: String? = null
    var policyToken: String? = null
    var subscriptions: List<Subscription>? = null
    // Example: a body holding only mid and email gives -1 & ~1 & ~8 = -10, and the five bits still
    // set select defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          mid = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          provider = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          nick = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          createdAt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          policyToken = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          // A repeated key is read again and overwrites the earlier value, while its bit stays
          // cleared.
          subscriptions = subscriptionsAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All seven properties were read, so no defaults are needed.
    if (mask0 == -128) {
      // -128 is -1 with its low seven bits cleared.
      return ResultData(
          mid = mid,
          provider = provider,
          nick = nick,
          email = email,
          created_at = createdAt,
          policy_token = policyToken,
          subscriptions = subscriptions
      )
    } else {
      // The synthetic defaults constructor fills in every property whose bit is still set.
      val localConstructor: Constructor<ResultData> = this.constructorRef
          ?: ResultData::class.java.getDeclaredConstructor(Int::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, List::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          mid,
          provider,
          nick,
          email,
          createdAt,
          policyToken,
          subscriptions,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ResultData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mid")
    nullableIntAdapter.toJson(writer, value_.mid)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.name("nick")
    nullableStringAdapter.toJson(writer, value_.nick)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("created_at")
    nullableStringAdapter.toJson(writer, value_.created_at)
    writer.name("policy_token")
    nullableStringAdapter.toJson(writer, value_.policy_token)
    writer.name("subscriptions")
    subscriptionsAdapter.toJson(writer, value_.subscriptions)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(ResultData)"
}
