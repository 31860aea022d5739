/*
 * Converts TeamInvitePayload to and from JSON with Moshi. fromJson reads the object's names in any
 * order and skips unknown ones. invitedBy and fullName are required and must not be null. A bit
 * mask records whether enableDeepLinks, the only parameter with a default, was present, and that
 * mask picks between the primary constructor and a default-applying constructor found by
 * reflection and cached. toJson writes the six fields back in a fixed order.
 */
package com.seldezo.plugininvite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TeamInvitePayloadJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TeamInvitePayload>() {
    /**
     * The position of each name is the index selectName returns, so the order here must match the
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("invitedBy",
        "fullName", "phone", "email", "ts", "enableDeepLinks")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "invitedBy")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phone")

    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "ts")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "enableDeepLinks")

    @Volatile
    private var constructorRef: Constructor<TeamInvitePayload>? = null

    override public fun toString(): String = "GeneratedJsonAdapter(TeamInvitePayload)"

    override public fun fromJson(reader: JsonReader): TeamInvitePayload {
        // -1 sets every bit, meaning "use the default" for every defaultable parameter.
        // enableDeepLinks is the sixth parameter, so it uses bit 5.
        var enableDeepLinks: Boolean? = false
        var mask0 = -1
        var invitedBy: String? = null
        var fullName: String? = null
        var phone: String? = null
        var email: String? = null
        var ts: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null here throws unexpectedNull, while an absent key is
                    // caught later as missingProperty.
                    invitedBy = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("invitedBy",
                        "invitedBy", reader)
                }
                1 -> {
                    fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
                        "fullName", reader)
                }
                2 -> {
                    // phone, email and ts accept null, and if absent they stay null, because their
                    // parameters have no defaults.
                    phone = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    ts = nullableLongAdapter.fromJson(reader)
                }
                5 -> {
                    enableDeepLinks = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enableDeepLinks", "enableDeepLinks", reader)
                    // Clear bit 5: enableDeepLinks was present, so its default is not used
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown names are dropped together with their values, so extra keys do not
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffdf is -1 with bit 5 (value 32) cleared, so a match means enableDeepLinks was
        // read. For {"invitedBy":"a","fullName":"b"} the mask stays -1 and the else branch runs.
        if (mask0 == 0xffffffdf.toInt()) {
            return TeamInvitePayload(
                invitedBy = invitedBy ?: throw Util.missingProperty("invitedBy", "invitedBy", reader),
                fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
                phone = phone,
                email = email,
                ts = ts,
                enableDeepLinks = enableDeepLinks as Boolean
            )
        } else {
            // Absent properties take their defaults through the synthetic default constructor
            val localConstructor: Constructor<TeamInvitePayload> = this.constructorRef
                ?: TeamInvitePayload::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, Long::class.javaObjectType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments are the six values, then the mask, then a null marker. Where a mask bit is
            // set, the passed value (here false) is ignored and the declared default is used.
            return localConstructor.newInstance(
                invitedBy ?: throw Util.missingProperty("invitedBy", "invitedBy", reader),
                fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
                phone,
                email,
                ts,
                enableDeepLinks,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    override public fun toJson(writer: JsonWriter, value: TeamInvitePayload?) {
        // A null payload is rejected. Nullable values must go through a nullSafe wrapper around
        // this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written under its own name. Nullable ones go through the nullable
        // adapters, so fromJson can read the output back.
        writer.beginObject()
        writer.name("invitedBy")
        stringAdapter.toJson(writer, value.invitedBy)
        writer.name("fullName")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("ts")
        nullableLongAdapter.toJson(writer, value.ts)
        writer.name("enableDeepLinks")
        booleanAdapter.toJson(writer, value.enableDeepLinks)
        writer.endObject()
    }
}
