/*
 * Converts ProTeam to and from JSON, including its members array. fromJson matches each key
 * against options and reads it through the Int, String or List of ProTeamMember adapter. It also
 * clears that key's mask bit. When all four keys appeared it calls the constructor directly;
 * otherwise it calls the cached default-argument constructor with the mask. toJson emits id,
 * image_url, name and members in that order.
 */
package gg.op.lol.data.summoner.model.pro.team

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class ProTeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ProTeam>() {
    /**
     * The order fixes the selectName indexes 0 to 3 used by the when branches and mask bits.
     */
    private val options: Options = Options.of("id", "image_url", "name", "members")

    private val idAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Shared by image_url and name.
     */
    private val imageUrlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image_url")

    /**
     * The ProTeamMember element adapter is resolved by Moshi through the parameterized List type.
     */
    private val membersAdapter: JsonAdapter<List<ProTeamMember>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProTeamMember::class.java),
            emptySet(),
            "members",
        )

    @Volatile
    private var constructorReference: Constructor<ProTeam>? = null

    override fun fromJson(reader: JsonReader): ProTeam {
        reader.beginObject()

        // All bits start set, and each key read clears its own bit: 1 for id, 2 for image_url, 4
        // for name and 8 for members.
        var mask = -1
        var id: Int? = null
        var imageUrl: String? = null
        var name: String? = null
        var members: List<ProTeamMember>? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }

                1 -> {
                    imageUrl = imageUrlAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }

                2 -> {
                    name = imageUrlAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    members = membersAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // 0xFFFFFFF0 has the four low bits cleared, one per key. For example, JSON with only id
        // and name gives 0xFFFFFFFA, so image_url and members fall back to null.
        return if (mask == 0xFFFFFFF0.toInt()) {
            ProTeam(
                id = id,
                image_url = imageUrl,
                name = name,
                members = members,
            )
        } else {
            // Looked up once and kept in constructorReference. The trailing Int and marker types
            // select Kotlin's default-argument constructor.
            val localConstructor = constructorReference ?: ProTeam::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorReference = it
            }

            localConstructor.newInstance(
                id,
                imageUrl,
                name,
                members,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ProTeam?,
    ) {
        // A null ProTeam is rejected; callers that need null must wrap this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("image_url")
        imageUrlAdapter.toJson(writer, value.image_url)
        writer.name("name")
        imageUrlAdapter.toJson(writer, value.name)
        writer.name("members")
        membersAdapter.toJson(writer, value.members)
        writer.endObject()
    }

    override fun toString(): String {
        // 29 is 21 prefix characters, plus 7 for ProTeam, plus 1 closing parenthesis.
        return buildString(29) {
            append("GeneratedJsonAdapter(").append("ProTeam").append(')')
        }
    }
}
