package gg.op.lol.data.summoner.model.response

import c.b_2

import ho.l_2
import ho.o_2
import ho.r_2
import ho.z_2

import io.e_2

import java.lang.reflect.Constructor

class AlreadyRenewalResponseJsonAdapter(moshi: z_2) : l_2<AlreadyRenewalResponse>() {

    private val options: b_2 = b_2.m("last_updated_at", "message", "renewable_at")
    /**
     * One string adapter serves all three properties, because they share a type.
     */
    private val stringAdapter: l_2<String?> = moshi.c(String::class.java, setOf(), "lastUpdatedAt")

    @Volatile
    var constructorRef: Constructor<AlreadyRenewalResponse>? = null

    override fun a(reader: o_2): AlreadyRenewalResponse {
        reader.b()

        var lastUpdatedAt: String? = null
        var message: String? = null
        var renewableAt: String? = null
        // Each bit cleared marks a property read from JSON; set bits take the constructor defaults
        var mask = -1

        while (reader.hasNext()) {
            when (reader.o(options)) {
                0 -> {
                    // An explicit JSON null is stored as null and still clears the bit, so the
                    // default applies only when the key is missing.
                    lastUpdatedAt = stringAdapter.a(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    message = stringAdapter.a(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    renewableAt = stringAdapter.a(reader)
                    mask = mask and 4.inv()
                }
                -1 -> {
                    reader.u()
                    reader.skipValue()
                }
            }
        }
        reader.m()

        // -8 is -1 with bits 1, 2 and 4 cleared, so all three keys were seen.
        if (mask == -8) {
            return AlreadyRenewalResponse(lastUpdatedAt, message, renewableAt)
        }
        // For example, seeing only message leaves mask -3, so the other two take their defaults.
        // The constructor is cached after the first lookup.
        val localConstructor: Constructor<AlreadyRenewalResponse> = this.constructorRef ?: AlreadyRenewalResponse::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, String::class.java, Int::class.java, e_2.c
        ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            lastUpdatedAt,
            message,
            renewableAt,
            mask,
            null
        )
    }

    override fun f(writer: r_2, value_: AlreadyRenewalResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are always written in this order, even when a value is null.
        writer.b()
        writer.m("last_updated_at")
        stringAdapter.f(writer, value_.lastUpdatedAt)
        writer.m("message")
        stringAdapter.f(writer, value_.message)
        writer.m("renewable_at")
        stringAdapter.f(writer, value_.renewableAt)
        writer.l()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AlreadyRenewalResponse)"
    }
}
