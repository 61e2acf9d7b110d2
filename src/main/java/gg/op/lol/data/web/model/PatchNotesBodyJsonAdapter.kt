/*
 * Converts PatchNotesBody to and from JSON, passing the nested patch_notes value to Moshi's
 * adapter for PatchNotes. Reading walks the object's keys, keeps the last patch_notes value, and
 * skips any other key along with its value. A bitmask records whether the key appeared, and that
 * choice decides between the plain constructor and Kotlin's default-argument constructor, so an
 * absent key gets the class default. Writing always emits the one patch_notes key.
 */
package gg.op.lol.data.web.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PatchNotesBodyJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PatchNotesBody>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "patch_notes",
    )

    private val patchNotesAdapter: JsonAdapter<PatchNotes> = moshi.adapter(PatchNotes::class.java,
        emptySet(), "patchNotes")

    @Volatile
    private var constructorRef: Constructor<PatchNotesBody>? = null

    override fun fromJson(reader: JsonReader): PatchNotesBody {
        var patchNotes: PatchNotes? = null
        // All bits start set, and bit 0 stays set only while patch_notes has not been seen.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    patchNotes = patchNotesAdapter.fromJson(reader)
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
        // For example, when the key is read, -1 and 0xfffffffe gives 0xfffffffe, so the value that
        // was read goes straight to the constructor.
        return if (mask0 == 0xfffffffe.toInt()) {
            PatchNotesBody(
                patchNotes = patchNotes
            )
        } else {
            // The reflective lookup is cached, and a racing thread may repeat it and store the
            // same constructor.
            val localConstructor = this.constructorRef
                ?: PatchNotesBody::class.java.getDeclaredConstructor(PatchNotes::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // Bit 0 still set tells the constructor to use its default PatchNotes(), and null
            // fills the marker parameter.
            localConstructor.newInstance(
                patchNotes,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: PatchNotesBody?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("patch_notes")
        patchNotesAdapter.toJson(writer, value.patchNotes)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PatchNotesBody").append(')')
    }
}
