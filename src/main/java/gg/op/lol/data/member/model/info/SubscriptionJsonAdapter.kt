/*
 * Converts Subscription to and from JSON with Moshi. fromJson matches each name against a fixed
 * option table and hands the value to a shared int, list or string adapter. It records which names
 * appeared in a bit mask. If all five appeared it calls the plain constructor; otherwise it uses a
 * reflected defaults constructor, cached for later calls. toJson writes the five names in table
 * order.
 */
package gg.op.lol.data.member.model.info

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SubscriptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Subscription>() {

    /**
     * The order here fixes the indexes selectName returns, 0 for expiry_at through 4 for state,
     * and index i owns mask bit 1 shl i.
     */
    private val options = JsonReader.Options.of("expiry_at", "features", "plan_id", "plan_name", "state")

    private val intAdapter = moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "expiry_at")

    private val listAdapter = moshi.adapter<List<String>?>(
        Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "features"
    )

    private val stringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "plan_name")

    /**
     * Found by reflection the first time an object has missing names, then reused.
     */
    @Volatile private var cachedConstructor: Constructor<Subscription>? = null

    override fun fromJson(reader: JsonReader): Subscription {
        reader.beginObject()
        var expiryAt: Int? = null
        var features: List<String>? = null
        var planId: Int? = null
        var planName: String? = null
        var state: String? = null
        // Bits left set mark properties missing from the JSON, which then take their defaults.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // A present key clears its bit even when its value is JSON null.
                0 -> { expiryAt = intAdapter.fromJson(reader); mask = mask and 1.inv() }
                1 -> { features = listAdapter.fromJson(reader); mask = mask and 2.inv() }
                2 -> { planId = intAdapter.fromJson(reader); mask = mask and 4.inv() }
                3 -> { planName = stringAdapter.fromJson(reader); mask = mask and 8.inv() }
                4 -> { state = stringAdapter.fromJson(reader); mask = mask and 16.inv() }
            }
        }
        reader.endObject()

        // -32 is -1 with bits 1 through 16 cleared, so all five names appeared. If plan_id is
        // absent, bit 4 stays set and mask is -28, which takes the reflective branch.
        return if (mask == -32) {
            Subscription(expiryAt, features, planId, planName, state)
        } else {
            val constructor = cachedConstructor ?: Subscription::class.java.getDeclaredConstructor(
                java.lang.Integer::class.java,
                List::class.java,
                java.lang.Integer::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { cachedConstructor = it }
            // The mask tells the constructor which arguments to replace with defaults; the
            // trailing null fills the marker slot.
            constructor.newInstance(expiryAt, features, planId, planName, state, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Subscription?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("expiry_at"); intAdapter.toJson(writer, value.expiry_at)
        writer.name("features"); listAdapter.toJson(writer, value.features)
        writer.name("plan_id"); intAdapter.toJson(writer, value.plan_id)
        writer.name("plan_name"); stringAdapter.toJson(writer, value.plan_name)
        writer.name("state"); stringAdapter.toJson(writer, value.state)
        writer.endObject()
    }

    /**
     * 34 is the label's exact length: 21 for "GeneratedJsonAdapter(", 12 for "Subscription" and 1
     * for ")".
     */
    override fun toString(): String = buildString(34) { append("GeneratedJsonAdapter(Subscription)") }
}
