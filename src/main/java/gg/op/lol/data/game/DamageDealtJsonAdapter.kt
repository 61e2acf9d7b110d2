/*
 * Converts between JSON objects and DamageDealt values. fromJson reads keys in any order into
 * local variables and records in a bitmask which of the nine known keys appeared. It then builds
 * the object in one of two ways: through the plain constructor when every key was present, or
 * otherwise through the defaults-aware constructor, which is found by reflection and cached.
 * toJson writes all nine keys in a fixed order. The three value adapters are taken from the Moshi
 * instance once and reused on every call.
 */
package gg.op.lol.data.game

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.jvm.internal.DefaultConstructorMarker
import java.lang.reflect.Constructor

class DamageDealtJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<DamageDealt>() {
    /**
     * The position of each key in this list is the index selectName returns for it and also its
     * bit in the mask. The order must therefore match the order of DamageDealt's constructor
     * parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("basic",
        "magicDamage", "name", "participantId", "physicalDamage", "spellName",
        "spellSlot", "trueDamage", "type")

    private val basicAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "basic")

    /**
     * All five Int properties share this adapter, in the same way the three String properties
     * share stringAdapter.
     */
    private val intAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "magicDamage")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<DamageDealt>? = null

    override fun fromJson(reader: JsonReader): DamageDealt {
        reader.beginObject()
        // Every bit starts set, and clearing bit i marks key i as present. Only the low nine bits
        // correspond to parameters.
        var mask = 0xFFFFFFFF.toInt()
        var basic: Boolean? = null
        var magicDamage: Int? = null
        var name: String? = null
        var participantId: Int? = null
        var physicalDamage: Int? = null
        var spellName: String? = null
        var spellSlot: Int? = null
        var trueDamage: Int? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    basic = basicAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so whatever the adapter returns is used
                    // instead of the default. If a key repeats, the later value overwrites the
                    // earlier one.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    magicDamage = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                3 -> {
                    participantId = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    physicalDamage = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    spellName = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }

                6 -> {
                    spellSlot = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }

                7 -> {
                    trueDamage = intAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }

                8 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }

                -1 -> {
                    // For unknown keys selectName returns -1 without consuming the name, so both
                    // the name and its value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE00 means bits 0 through 8 are all clear, so every key was read and no default is
        // needed.
        if (mask == 0xFFFFFE00.toInt()) {
            return DamageDealt(basic, magicDamage, name, participantId,
                physicalDamage, spellName, spellSlot, trueDamage, type)
        } else {
            // Example: if only name and type were present, the mask is 0xFFFFFEFB. This
            // constructor takes the mask and a DefaultConstructorMarker, and fills each parameter
            // whose bit is still set from DamageDealt's defaults, such as basic = false and
            // magicDamage = 0, while name and type keep the values that were read.
            val localConstructor: Constructor<DamageDealt> = constructorRef ?:
                DamageDealt::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
                    Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Int::class.javaObjectType, Int::class.javaObjectType, String::class.java,
                    Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
                        constructorRef = it }
            // The trailing null is passed as the marker argument.
            return localConstructor.newInstance(basic, magicDamage, name, participantId,
                physicalDamage, spellName, spellSlot, trueDamage, type, mask, null)
        }
    }

    /**
     * Every property is written, including null ones, in the same order as options, with each
     * value going through its field adapter.
     */
    override fun toJson(writer: JsonWriter, value_: DamageDealt?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("basic")
        basicAdapter.toJson(writer, value_.basic)
        writer.name("magicDamage")
        intAdapter.toJson(writer, value_.magicDamage)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("participantId")
        intAdapter.toJson(writer, value_.participantId)
        writer.name("physicalDamage")
        intAdapter.toJson(writer, value_.physicalDamage)
        writer.name("spellName")
        stringAdapter.toJson(writer, value_.spellName)
        writer.name("spellSlot")
        intAdapter.toJson(writer, value_.spellSlot)
        writer.name("trueDamage")
        intAdapter.toJson(writer, value_.trueDamage)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    /**
     * 33 is only the initial capacity of the builder.
     */
    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("DamageDealt").append(')')
        }
}
