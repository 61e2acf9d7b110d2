/*
 * Converts NetworkOtherService to and from JSON, matching each snake_case key to a constructor
 * parameter. Reading walks the object once, keeps each recognised value in a local, clears one
 * mask bit per key seen, and skips unknown keys. If every key arrived, the plain constructor
 * builds the result; otherwise a cached reflective default-argument constructor receives the mask.
 * Writing emits all seven keys in a fixed order.
 */
package gg.op.lol.data.bff.model.other

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class NetworkOtherServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetworkOtherService>() {

    /**
     * The order of keys here fixes the indices selectName returns, from 0 for app_url_android to 6
     * for web_url, and each index owns bit 1 shl index.
     */
    private val options: Options = Options.of(
        "app_url_android",
        "app_url_ios",
        "display_region",
        "image_url",
        "label",
        "target",
        "web_url"
    )

    /**
     * One String adapter serves all seven fields, since every property is a String?.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "appUrlAndroid"
    )

    @Volatile
    private var constructorRef: Constructor<NetworkOtherService>? = null

    override fun fromJson(reader: JsonReader): NetworkOtherService {
        reader.beginObject()

        // The mask starts with all 32 bits set, and a bit still set at the end marks a parameter
        // whose key never appeared.
        var bitMask = -1
        var appUrlAndroid: String? = null
        var appUrlIos: String? = null
        var displayRegion: String? = null
        var imageUrl: String? = null
        var label: String? = null
        var target: String? = null
        var webUrl: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    appUrlAndroid = stringAdapter.fromJson(reader)
                    // The bit clears whenever the key is present, even if its value decodes to
                    // null.
                    bitMask = bitMask and 0x1.inv()
                }
                1 -> {
                    appUrlIos = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x2.inv()
                }
                2 -> {
                    displayRegion = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x4.inv()
                }
                3 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x8.inv()
                }
                4 -> {
                    label = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x10.inv()
                }
                5 -> {
                    target = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x20.inv()
                }
                6 -> {
                    webUrl = stringAdapter.fromJson(reader)
                    bitMask = bitMask and 0x40.inv()
                }
                -1 -> {
                    // Both the name and the whole value of an unknown key must be consumed, or the
                    // next selectName would land on the leftover value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // 0xFFFFFF80 is -1 with the low seven bits cleared, so this branch runs only when all
        // seven keys were seen.
        return if (bitMask == 0xFFFFFF80.toInt()) {
            NetworkOtherService(
                appUrlAndroid = appUrlAndroid,
                appUrlIos = appUrlIos,
                displayRegion = displayRegion,
                imageUrl = imageUrl,
                label = label,
                target = target,
                webUrl = webUrl
            )
        } else {
            // The synthetic default constructor takes the seven values, then the mask and a
            // DefaultConstructorMarker. For example, JSON holding only label and target clears
            // 0x10 and 0x20, leaving 0xFFFFFFCF, so the other five parameters take their default
            // null.
            val constructorLocal = this.constructorRef ?: NetworkOtherService::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { this.constructorRef = it }

            constructorLocal.newInstance(
                appUrlAndroid,
                appUrlIos,
                displayRegion,
                imageUrl,
                label,
                target,
                webUrl,
                bitMask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NetworkOtherService?) {
        // This adapter refuses a null value instead of writing JSON null, so callers with a
        // possibly null object need the nullSafe wrapper.
        if (value == null) throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()

        writer.name("app_url_android")
        stringAdapter.toJson(writer, value.appUrlAndroid)

        writer.name("app_url_ios")
        stringAdapter.toJson(writer, value.appUrlIos)

        writer.name("display_region")
        stringAdapter.toJson(writer, value.displayRegion)

        writer.name("image_url")
        stringAdapter.toJson(writer, value.imageUrl)

        writer.name("label")
        stringAdapter.toJson(writer, value.label)

        writer.name("target")
        stringAdapter.toJson(writer, value.target)

        writer.name("web_url")
        stringAdapter.toJson(writer, value.webUrl)

        writer.endObject()
    }

    /**
     * 41 is the exact length: 21 characters for the prefix, 19 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(capacity = 41) {
        append("GeneratedJsonAdapter(")
        append("NetworkOtherService")
        append(')')
    }
}
