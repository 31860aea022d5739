/*
 * Moshi adapter that reads and writes InviteResponse as a JSON object, using one nullable String
 * adapter for the nine text fields and one nullable Int adapter for code. Reading fills local
 * variables in any key order and tracks in a bit mask which defaulted fields were seen. If all of
 * them appeared, it calls the primary constructor. Otherwise it calls the Kotlin synthetic
 * defaults constructor, found by reflection and cached, so the missing fields get their declared
 * defaults.
 */
package com.seldezo.plugininvite

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.util.Objects
import kotlin.jvm.internal.DefaultConstructorMarker

class InviteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<InviteResponse>() {
    /**
     * Option indices 0 to 9 must line up with the when branches in fromJson and with the
     * constructor's parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "status",
        "code",
        "username",
        "link",
        "firebaseLink",
        "appLink",
        "signOnLink",
        "subject",
        "email",
        "text"
    )
    /**
     * This single adapter serves all nine String fields.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet<Annotation>(),
        "status"
    )
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType, emptySet<Annotation>(),
        "code"
    )

    /**
     * Volatile so that a constructor looked up on one thread is visible to others; a race only
     * repeats the lookup, which finds an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<InviteResponse>? = null

    override fun fromJson(reader: JsonReader): InviteResponse {
        var status: String? = null
        var code: Int? = null
        var username: String? = null
        var link: String? = null
        var firebaseLink: String? = null
        var appLink: String? = null
        var signOnLink: String? = null
        var subject: String? = null
        var email: String? = null
        var text: String? = null
        // Bit i stands for constructor parameter i. All bits start set, meaning "use the default",
        // and reading a defaulted field clears its bit. Only bits 3 to 9 ever change, because
        // fields 0 to 2 have no defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
// Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    status = nullableStringAdapter.fromJson(reader)
                }

                1 -> {
                    code = nullableIntAdapter.fromJson(reader)
                }

                2 -> {
                    username = nullableStringAdapter.fromJson(reader)
                }

                3 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 3 marks link as supplied even when the JSON value is null, so
                    // an explicit null is passed as given rather than defaulted.
                    mask0 = mask0 and 0x00000008.inv()
                }

                4 -> {
                    firebaseLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }

                5 -> {
                    appLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000020.inv()
                }

                6 -> {
                    signOnLink = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000040.inv()
                }

                7 -> {
                    subject = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000080.inv()
                }

                8 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000100.inv()
                }

                9 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000200.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffc07 is the starting value with bits 3 to 9 cleared, so it matches only when all
        // seven defaulted keys appeared. For example, if only link is missing, the mask is
        // 0xfffffc0f and the reflective path runs.
        if (mask0 == 0xfffffc07.toInt()) {
// All parameters with defaults were read, invoke the constructor directly.
            return InviteResponse(
                status = status,
                code = code,
                username = username,
                link = link,
                firebaseLink = firebaseLink,
                appLink = appLink,
                signOnLink = signOnLink,
                subject = subject,
                email = email,
                text = text
            )
        }
// Reflectively invoke the synthetic defaults constructor.
        var localConstructor = this.constructorRef
        // The parameter list is the ten fields followed by an int mask and a
        // DefaultConstructorMarker, matching the shape Kotlin gives its defaults constructor.
        if (localConstructor == null) {
            localConstructor = InviteResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            )
            this.constructorRef = localConstructor
        }
        // Set mask bits tell the constructor which arguments to replace with their defaults; the
        // trailing null fills the marker slot.
        return localConstructor!!.newInstance(
            status,
            code,
            username,
            link,
            firebaseLink,
            appLink,
            signOnLink,
            subject,
            email,
            text,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: InviteResponse?) {
        Objects.requireNonNull(value, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Keys are written in declaration order, and requireNonNull above has already thrown if
        // value was null.
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value!!.status)
        writer.name("code")
        nullableIntAdapter.toJson(writer, value.code)
        writer.name("username")
        nullableStringAdapter.toJson(writer, value.username)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("firebaseLink")
        nullableStringAdapter.toJson(writer, value.firebaseLink)
        writer.name("appLink")
        nullableStringAdapter.toJson(writer, value.appLink)
        writer.name("signOnLink")
        nullableStringAdapter.toJson(writer, value.signOnLink)
        writer.name("subject")
        nullableStringAdapter.toJson(writer, value.subject)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value.email)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "InviteResponse" + ")"
    }
}
