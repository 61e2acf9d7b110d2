/*
 * Converts SupporterMessageRequest to and from a JSON object with one "message" key. fromJson
 * walks every name in the object, reads "message" through the String adapter taken from Moshi,
 * skips anything else, and builds the request only after the object is closed. toJson writes that
 * one key back.
 */
package gg.op.lol.data.bff.model.cheer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class SupporterMessageRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SupporterMessageRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  public override fun fromJson(reader: JsonReader): SupporterMessageRequest {
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "message" and -1 for any name not in options; a repeated
      // "message" key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An explicit JSON null has already failed above with unexpectedNull, so message is null here
    // only when the key never appeared, which fails with missingProperty.
    return SupporterMessageRequest(
        message = message ?: throw Util.missingProperty("message", "message", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SupporterMessageRequest?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("SupporterMessageRequest").append(')')
    }
}
