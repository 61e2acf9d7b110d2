/*
 * Moshi adapter mapping ChampionExpertTier to and from a JSON object with five keys. The three
 * string keys share one String adapter, division uses a boxed-Int adapter, and lp uses an adapter
 * for Any so it keeps whatever JSON type arrives. fromJson clears one mask bit per key it reads
 * and skips unknown keys. A full mask goes to the primary constructor, while a partial one goes to
 * the defaults constructor found by reflection and cached. toJson writes all five keys in options
 * order.
 */
package gg.op.lol.data.summoner.model.champion.expert.tier

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class ChampionExpertTierJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChampionExpertTier>() {

    /**
     * Index order here sets both the when branches and the mask bits, from border_image_url at 0x1
     * up to tier_image_url at 0x10.
     */
    private val options: Options =
        Options.of(
            "border_image_url",
            "division",
            "lp",
            "tier",
            "tier_image_url",
        )

    private val stringAdapter =
        moshi.adapter<String?>(String::class.java, emptySet(), "border_image_url")
    private val integerAdapter =
        moshi.adapter<Int?>(Int::class.javaObjectType, emptySet(), "division")
    /**
     * Moshi's Any adapter yields a String, Boolean, Double, List or Map depending on the JSON, so
     * a numeric lp arrives as a Double rather than an Int.
     */
    private val anyAdapter =
        moshi.adapter<Any?>(Any::class.java, emptySet(), "lp")

    @Volatile
    private var constructorRef: Constructor<ChampionExpertTier>? = null

    override fun fromJson(reader: JsonReader): ChampionExpertTier {
        reader.beginObject()
        var borderUrl: String? = null
        var div: Int? = null
        var lp: Any? = null
        var tier: String? = null
        var tierUrl: String? = null
        // Starts with all bits set, and each branch clears only its own key's bit, whether the
        // value read is null or not.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    borderUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    div = integerAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    lp = anyAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    tier = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    tierUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // For an unknown key, selectName has left the name unread, so the name is
                    // skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -32 means bits 0 to 4 are all clear. If lp alone is missing, mask is -1 - 4 = -5, which
        // takes the reflective path.
        if (mask == -32) {
            return ChampionExpertTier(
                border_image_url = borderUrl,
                division = div,
                lp = lp,
                tier = tier,
                tier_image_url = tierUrl,
            )
        }
        // 읽지 않은 필드가 있으면 기본값 비트마스크를 받는 합성 생성자로 만든다
        val ctor = constructorRef ?: ChampionExpertTier::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaObjectType,
            Any::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java,
        ).also { constructorRef = it }
        // The types given to getDeclaredConstructor must match the properties in declaration
        // order, followed by the Int mask and DefaultConstructorMarker, and null is passed for the
        // marker.
        return ctor.newInstance(borderUrl, div, lp, tier, tierUrl, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ChampionExpertTier?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("border_image_url")
        stringAdapter.toJson(writer, value.border_image_url)
        writer.name("division")
        integerAdapter.toJson(writer, value.division)
        writer.name("lp")
        // lp is written according to its runtime type through the Any adapter.
        anyAdapter.toJson(writer, value.lp)
        writer.name("tier")
        stringAdapter.toJson(writer, value.tier)
        writer.name("tier_image_url")
        stringAdapter.toJson(writer, value.tier_image_url)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ChampionExpertTier)"
}
