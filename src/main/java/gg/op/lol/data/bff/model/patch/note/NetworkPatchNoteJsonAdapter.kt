/*
 * Converts NetworkPatchNote to and from JSON. One pass over the object fills locals, clears one
 * mask bit per recognised key and skips unknown keys. The result comes from the plain constructor
 * when all six keys were present, or from a cached default-argument constructor otherwise. Writing
 * emits all six keys in declaration order.
 */
package gg.op.lol.data.bff.model.patch.note

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class NetworkPatchNoteJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkPatchNote>() {

    /**
     * Index order matters here: selectName returns 0 for embed_url up to 5 for title, and each
     * branch clears bit 1 shl that index.
     */
    private val options: Options = Options.of(
        "embed_url",
        "id",
        "movie_url",
        "share_url",
        "thumbnail_url",
        "title"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "embedUrl"
    )

    /**
     * The boxed Integer type keeps this adapter typed as Int?, matching the nullable id property.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "id"
    )

    @Volatile
    private var constructorRef: Constructor<NetworkPatchNote>? = null

    override fun fromJson(reader: JsonReader): NetworkPatchNote {
        reader.beginObject()

        // The mask begins with all bits set, and each bit still set when parsing ends marks a
        // parameter to fill from its default.
        var bitMask = -1
        var embedUrl: String? = null
        var id: Int? = null
        var movieUrl: String? = null
        var shareUrl: String? = null
        var thumbnailUrl: String? = null
        var title: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    embedUrl = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x1.inv()
                }
                1 -> {
                    // id is the only field read with the Int adapter, and its bit is 0x2 because
                    // it sits at index 1.
                    id = intAdapter.fromJson(reader)
                    bitMask = bitMask and 0x2.inv()
                }
                2 -> {
                    movieUrl = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x4.inv()
                }
                3 -> {
                    shareUrl = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x8.inv()
                }
                4 -> {
                    thumbnailUrl = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x10.inv()
                }
                5 -> {
                    title = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x20.inv()
                }
                -1 -> {
                    // Both calls are needed to consume an unknown key and its value before the
                    // loop continues.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // 0xFFFFFFC0 equals -1 with bits 0 to 5 cleared, which is reached only when all six keys
        // appeared.
        return if (bitMask == 0xFFFFFFC0.toInt()) {
            NetworkPatchNote(
                embedUrl = embedUrl,
                id = id,
                movieUrl = movieUrl,
                shareUrl = shareUrl,
                thumbnailUrl = thumbnailUrl,
                title = title
            )
        } else {
            // Parameter types must match the synthetic constructor exactly: id as a boxed Integer,
            // the mask as a primitive int, then the marker. For example, JSON holding only id and
            // title leaves the mask at 0xFFFFFFDD, so embedUrl, movieUrl, shareUrl and
            // thumbnailUrl take null defaults.
            val constructorLocal = this.constructorRef ?: NetworkPatchNote::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }

            constructorLocal.newInstance(
                embedUrl,
                id,
                movieUrl,
                shareUrl,
                thumbnailUrl,
                title,
                bitMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkPatchNote?) {
        // This throws for a null value instead of writing JSON null, and nullSafe() is the way to
        // allow null.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("embed_url")
        stringAdapter.toJson(writer, value.embedUrl)

        writer.name("id")
        intAdapter.toJson(writer, value.id)

        writer.name("movie_url")
        stringAdapter.toJson(writer, value.movieUrl)

        writer.name("share_url")
        stringAdapter.toJson(writer, value.shareUrl)

        writer.name("thumbnail_url")
        stringAdapter.toJson(writer, value.thumbnailUrl)

        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.endObject()
    }

    /**
     * 38 matches the built string: 21 prefix characters, 16 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 38) {
        append("GeneratedJsonAdapter(")
        append("NetworkPatchNote")
        append(')')
    }
}
