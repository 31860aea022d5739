/*
 * Reads and writes SeldezoWorkInvitePayload JSON for Moshi. Reading walks the object once,
 * matching each key against options by index. username, network and fullName must be present and
 * non-null, while phone and email may be null or absent. Writing always emits the five names in a
 * fixed order, whatever the property values.
 */
package com.seldezo.plugininvite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SeldezoWorkInvitePayloadJsonAdapter(moshi: Moshi) : JsonAdapter<SeldezoWorkInvitePayload>() {
    /**
     * The positions in this list are the branch numbers in fromJson, so reordering names means
     * reordering branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "username",
            "network",
            "fullName",
            "phone",
            "email",
        )

    /**
     * One adapter serves all three required strings and another both optional ones; the name
     * passed is only for error reports.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "username",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            kotlin.collections.emptySet(),
            "phone",
        )

    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(SeldezoWorkInvitePayload)") }

    /**
     * Keys can arrive in any order. A repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SeldezoWorkInvitePayload {
        var username: String? = null
        var network: String? = null
        var fullName: String? = null
        var phone: String? = null
        var email: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A name not in options gives -1 and is dropped with its value: {"id":5,...} ignores
            // id.
            when (reader.selectName(options)) {
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    // An explicit null throws unexpectedNull here. A key that is absent altogether
                    // throws missingProperty after the loop.
                    if (username == null) {
                        throw Util.unexpectedNull("username", "username", reader)
                    }
                }

                1 -> {
                    network = stringAdapter.fromJson(reader)
                    if (network == null) {
                        throw Util.unexpectedNull("network", "network", reader)
                    }
                }

                2 -> {
                    fullName = stringAdapter.fromJson(reader)
                    if (fullName == null) {
                        throw Util.unexpectedNull("fullName", "fullName", reader)
                    }
                }

                3 -> {
                    // A null or absent phone simply leaves the constructor argument null; email
                    // works the same.
                    phone = nullableStringAdapter.fromJson(reader)
                }

                4 -> {
                    email = nullableStringAdapter.fromJson(reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Checks happen after endObject, so the whole object is consumed before a missing required
        // key is reported.
        if (username == null) {
            throw Util.missingProperty("username", "username", reader)
        }
        if (network == null) {
            throw Util.missingProperty("network", "network", reader)
        }
        if (fullName == null) {
            throw Util.missingProperty("fullName", "fullName", reader)
        }

        return SeldezoWorkInvitePayload(username, network, fullName, phone, email)
    }

    override fun toJson(writer: JsonWriter, value: SeldezoWorkInvitePayload?) {
        // Only non-null payloads are accepted here; a nullable value needs this adapter wrapped
        // with nullSafe().
        value ?: throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("network")
        stringAdapter.toJson(writer, value.network)
        writer.name("fullName")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value.phone)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.endObject()
    }
}
