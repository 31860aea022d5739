/*
 * Reads and writes LoginResponse as a JSON object with two boolean keys and skips any other key.
 * fromJson records which keys it saw in a bit mask. When both were present it calls the plain
 * constructor. Otherwise it calls Kotlin's synthetic default-argument constructor, which fills
 * each unseen field with its declared default.
 */
package com.seldezo.client.core.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor
import java.util.Objects

import jsonutil.JsonUtil

/**
 * ```
 * {
 *   "trial_network":        <bool>,
 *   "invitation_accepted":  <bool>
 * }
 * ```
 */
class LoginResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LoginResponse>() {

    /**
     * Caches the synthetic constructor once it has been looked up. If two threads race, both find
     * an equal constructor, so either stored value works.
     */
    @Volatile
    private var constructorRef: Constructor<LoginResponse>? = null

    private val options = JsonReader.Options.of("trial_network", "invitation_accepted")
    /**
     * A primitive boolean adapter returns null for a JSON null, and each field then fails through
     * unexpectedNull.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!, emptySet(), "trialNetwork")

    override fun fromJson(reader: JsonReader): LoginResponse {
        // Output values
        var trialNetwork: Boolean = false
        var invitationAccepted: Boolean = false
        // A bit is cleared for each field that was read
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trialNetwork = booleanAdapter.fromJson(reader) ?: throw JsonUtil
                        .unexpectedNull("trialNetwork", "trial_network", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    invitationAccepted = booleanAdapter.fromJson(reader) ?: throw JsonUtil
                        .unexpectedNull("invitationAccepted", "invitation_accepted", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 means bits 0 and 1 were both cleared, since -1 and ~1 and ~2 leaves binary
        // ...11111100. With only trial_network present, mask0 is -2, and its set bit 1 makes
        // invitationAccepted take its default.
        if (mask0 == -4) {
            return LoginResponse(trialNetwork, invitationAccepted)
        }
        // Missing fields take the constructor's default values
        val localConstructor = this.constructorRef ?: LoginResponse::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // The mask tells the constructor which arguments to replace with defaults. The last
        // argument is the marker, passed as null.
        return localConstructor.newInstance(trialNetwork, invitationAccepted, mask0, null)
    }

    override fun toJson(writer: JsonWriter, values: LoginResponse?) {
        // A null value throws NullPointerException with this message. toJson always writes both
        // keys.
        Objects.requireNonNull(values, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("trial_network")
        booleanAdapter.toJson(writer, values!!.trialNetwork)
        writer.name("invitation_accepted")
        booleanAdapter.toJson(writer, values!!.invitationAccepted)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(LoginResponse)"

}
