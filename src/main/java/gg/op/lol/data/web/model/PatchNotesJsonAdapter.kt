/*
 * Converts PatchNotes to and from JSON through a single html string field. fromJson reads the html
 * key with Moshi's String adapter and skips every other key. A one-bit mask notes whether html was
 * present. If it was present, the regular constructor takes the value read. If it was missing, the
 * default-argument constructor is looked up once by reflection and then reused, which lets
 * PatchNotes apply its own default for html. toJson writes html for any non-null PatchNotes.
 */
package gg.op.lol.data.web.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PatchNotesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PatchNotes>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "html",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "html")

    @Volatile
    private var constructorRef: Constructor<PatchNotes>? = null

    override fun fromJson(reader: JsonReader): PatchNotes {
        var html: String? = null
        // Starting at -1 keeps bit 0 set, which marks html as missing until it is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    html = stringAdapter.fromJson(reader)
                    // Clearing bit 0 records html as supplied, whatever value it holds.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object without html leaves the mask at -1 and takes the else branch.
        return if (mask0 == 0xfffffffe.toInt()) {
            PatchNotes(
                html = html
            )
        } else {
            val localConstructor = this.constructorRef
                ?: PatchNotes::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The volatile field makes a constructor found by one thread visible to later
                // calls from any thread.
                this.constructorRef = it
            }
            // The arguments follow the constructor signature: html, then the mask that selects the
            // parameters to default, then the null marker.
            localConstructor.newInstance(
                html,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PatchNotes?) {
        // A null top-level value is rejected here, so callers must wrap the adapter with
        // nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        stringAdapter.toJson(writer, value.html)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("PatchNotes").append(')')
    }
}
