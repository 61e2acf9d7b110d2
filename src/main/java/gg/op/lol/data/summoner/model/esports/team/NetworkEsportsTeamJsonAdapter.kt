/*
 * Converts NetworkEsportsTeam to and from a JSON object whose seven keys follow the data class's
 * property order. fromJson walks the keys and hands each value to a shared String, Int or List
 * adapter. For each key it sees, it clears one bit in a mask that starts at -1. When every key
 * appeared, the plain constructor builds the result; otherwise the mask goes to a reflectively
 * located defaults constructor that is cached after first use. toJson writes all seven keys in
 * declaration order and passes the nested cover images to the list adapter.
 */
package gg.op.lol.data.summoner.model.esports.team

import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import com.squareup.moshi.Types

class NetworkEsportsTeamJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<NetworkEsportsTeam>() {
    /**
     * A key's index here equals the case value selectName yields and the bit it clears in
     * fromJson; for example, league_id is index 3 and clears bit 3 with 0xfffffff7.
     */
    private val options: Options =
        Options.of(
            "acronym",
            "id",
            "image_url",
            "league_id",
            "name",
            "nationality",
            "cover_images",
        )

    /**
     * This one String adapter serves acronym, image_url, name and nationality, while the Int
     * adapter below serves both id and league_id.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "acronym")

    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

    /**
     * Reads a JSON array into a List and decodes each element with whatever adapter this Moshi
     * instance supplies for NetworkEsportsTeamCoverImage.
     */
    private val listOfNetworkEsportsTeamCoverImageAdapter: JsonAdapter<List<NetworkEsportsTeamCoverImage>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NetworkEsportsTeamCoverImage::class.java),
            emptySet(),
            "cover_images",
        )

    /**
     * Holds the defaults constructor after its first lookup so that later partial objects skip
     * reflection; concurrent first calls may each look it up, and either result is stored.
     */
    @Volatile
    private var constructorRef: Constructor<NetworkEsportsTeam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NetworkEsportsTeam)"

    override fun fromJson(reader: JsonReader): NetworkEsportsTeam {
        var acronym: String? = null
        var id: Int? = null
        var imageUrl: String? = null
        var leagueId: Int? = null
        var name: String? = null
        var nationality: String? = null
        var coverImages: List<NetworkEsportsTeamCoverImage>? = null

        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A duplicate key overwrites the earlier value, and an explicit JSON null still clears
            // the bit, so that key counts as present.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    acronym = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    id = intAdapter.fromJson(reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    imageUrl = stringAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    leagueId = intAdapter.fromJson(reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    name = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> {
                    nationality = stringAdapter.fromJson(reader)
                    mask = mask and 0xffffffdf.toInt()
                }

                6 -> {
                    coverImages = listOfNetworkEsportsTeamCoverImageAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }
            }
        }
        reader.endObject()
        // A property missing from the JSON goes through the synthetic constructor that applies defaults.
        if (mask == 0xffffff80.toInt()) {
            return NetworkEsportsTeam(
                acronym,
                id,
                imageUrl,
                leagueId,
                name,
                nationality,
                coverImages,
            )
        } else {
            // Example: JSON with only acronym and name clears bits 0 and 4, giving mask
            // 0xffffffee, and the set bits 1, 2, 3, 5 and 6 make the constructor use the null
            // defaults for the other five properties. The parameter types must match the
            // properties in order, followed by the Int mask and the marker type, or
            // getDeclaredConstructor throws NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                constructorRef ?: NetworkEsportsTeam::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { constructorRef = it }
            // The arguments follow the declared property order, and the trailing null fills the
            // marker slot.
            return localConstructor.newInstance(
                acronym,
                id,
                imageUrl,
                leagueId,
                name,
                nationality,
                coverImages,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: NetworkEsportsTeam?,
    ) {
        // A null team is rejected rather than written, so callers must wrap the adapter with
        // nullSafe to emit JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is always named, and each null property goes through its nullable adapter, so
        // whether it appears in the output depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("acronym")
        stringAdapter.toJson(writer, value_.acronym)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("image_url")
        stringAdapter.toJson(writer, value_.image_url)
        writer.name("league_id")
        intAdapter.toJson(writer, value_.league_id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("nationality")
        stringAdapter.toJson(writer, value_.nationality)
        writer.name("cover_images")
        listOfNetworkEsportsTeamCoverImageAdapter.toJson(writer, value_.cover_images)
        writer.endObject()
    }
}
