/*
 * Converts Status to and from a JSON object with the keys maintenance and topics. Each value is
 * passed to the Moshi adapter for Maintenance or for a list of Topic. fromJson reads the keys in
 * any order, skips unknown ones and clears one bit for each key it finds. If both keys appeared,
 * it calls the plain constructor; otherwise a cached reflective defaults constructor fills in the
 * missing ones. toJson writes both keys in a fixed order.
 */
package gg.op.lol.data.status.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Status>() {
    private val options: JsonReader.Options = JsonReader.Options.of("maintenance", "topics")
    private val nullableMaintenanceAdapter: JsonAdapter<Maintenance> = moshi.adapter(Maintenance::class.java,
        emptySet(), "maintenance")
    private val listOfNullableTopicAdapter: JsonAdapter<List<Topic>> = moshi.adapter(Types.newParameterizedType(MutableList::class.java, Topic::class.java),
        emptySet(), "topics")

    override fun fromJson(reader: JsonReader): Status? {
        reader.beginObject()
        // Bit 0 tracks maintenance and bit 1 tracks topics. A bit that is still set asks the
        // defaults constructor for that parameter's default value.
        var _mask0 = -1
        var maintenance: Maintenance? = null
        var topics: List<Topic>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    maintenance = nullableMaintenanceAdapter.fromJson(reader)
                    _mask0 = _mask0 and 1.inv()
                }
                1 -> {
                    topics = listOfNullableTopicAdapter.fromJson(reader)
                    _mask0 = _mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: if only topics is present, the mask ends as 0xFFFFFFFD, so maintenance becomes
        // an empty Maintenance(). If both keys are present, it ends as 0xFFFFFFFC.
        return if (_mask0 == 0xFFFFFFFC.toInt()) {
            Status(maintenance, topics)
        } else {
            @Suppress("DEPRECATION")
            val localConstructor: Constructor<Status> = this.constructorRef ?:
            Status::class.java.getDeclaredConstructor(Maintenance::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(maintenance, topics, _mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Status?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("maintenance")
        nullableMaintenanceAdapter.toJson(writer, value.maintenance)
        writer.name("topics")
        listOfNullableTopicAdapter.toJson(writer, value.topics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Status)"

    @Volatile
    private var constructorRef: Constructor<Status>? = null
}
