/*
 * Converts SettingRequest to and from a JSON object with "timezone" and "language" string members,
 * and one Moshi String adapter serves both. Reading stores each known member in a local variable
 * and skips any other name. It then builds the object, so both members must be present and
 * non-null.
 */
package gg.op.lol.data.bff.model.setting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SettingRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SettingRequest>() {
  /**
   * The order of these names sets the selectName results 0 and 1 that fromJson matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("timezone", "language")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "timezone")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SettingRequest").append(')') }

  override fun fromJson(reader: JsonReader): SettingRequest {
    var timezone: String? = null
    var language: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either member fails at once, with a different error from a missing
        // member.
        0 -> timezone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timezone", "timezone", reader)
        1 -> language = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("language", "language", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A member absent from the object throws here, only after the whole object has been consumed.
    return SettingRequest(
        timezone = timezone ?: throw Util.missingProperty("timezone", "timezone", reader),
        language = language ?: throw Util.missingProperty("language", "language", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SettingRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timezone")
    stringAdapter.toJson(writer, value.timezone)
    writer.name("language")
    stringAdapter.toJson(writer, value.language)
    writer.endObject()
  }
}
