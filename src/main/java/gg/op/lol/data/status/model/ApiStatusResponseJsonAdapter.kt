/*
 * Converts ApiStatusResponse to and from JSON with Moshi, and hands the topics array to a
 * List<Topic> adapter built from the given Moshi. fromJson records in a bit mask whether topics
 * appeared and picks a constructor from that mask. toJson always writes the single topics field.
 */
package gg.op.lol.data.status.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class ApiStatusResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ApiStatusResponse>() {
    private val options: Options = Options.of("topics")

    private val listOfTopicAdapter: JsonAdapter<List<Topic>> = moshi.adapter(Types.newParameterizedType(List::class.java, Topic::class.java), emptySet(), "topics")

    /**
     * The reflected default-arguments constructor, looked up on the first object that lacks topics
     * and reused after that; volatile so a value stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<ApiStatusResponse>? = null

    /**
     * Capacity 39 is exactly the length of GeneratedJsonAdapter(ApiStatusResponse): 21 + 17 + 1.
     */
    override fun toString(): String = buildString(39) {
                append("GeneratedJsonAdapter(").append("ApiStatusResponse").append(')')
            }

    override fun fromJson(reader: JsonReader): ApiStatusResponse {
        var topics: List<Topic>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    topics = this.listOfTopicAdapter.fromJson(reader)
                    // Clearing bit 0 marks topics as read; a repeated key overwrites topics and
                    // leaves the bit cleared.
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Every property was present, so the primary constructor can be used directly
        if (mask0 == 0xfffffffe.toInt()) {
            return ApiStatusResponse(topics = topics)
        }
        // When topics was missing, mask0 stays -1 with bit 0 set, so this constructor uses the
        // default listOf() instead of the null local.
        val localConstructor: Constructor<ApiStatusResponse> = this.constructorRef ?:
            ApiStatusResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
        return localConstructor.newInstance(topics, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ApiStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topics")
        this.listOfTopicAdapter.toJson(writer, value_.topics)
        writer.endObject()
    }
}
