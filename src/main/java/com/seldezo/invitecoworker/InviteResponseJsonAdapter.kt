/*
 * Reads and writes InviteResponse JSON with Moshi, mapping ten known names to fields by their
 * index in options. fromJson fills local variables and tracks which defaulted fields appeared in a
 * bit mask. If all of them appeared, it calls the plain constructor. Otherwise it calls the
 * synthetic defaults constructor, which it finds by reflection once and caches. toJson writes the
 * fields back in the same order.
 */
package com.seldezo.invitecoworker

import app.compose.ComposeHelpers

import app.json.JsonUtil

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

public class InviteResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<InviteResponse>() {
  /**
   * The order here must match the indexes in fromJson's when branches; reordering one without the
   * other sends values to the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "username", "link",
      "firebaseLink", "appLink", "signOnLink", "subject", "email", "text")

  /**
   * One String adapter serves all nine string fields, and a JSON null comes back as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "status")

  /**
   * The boxed Integer type gives an adapter that accepts JSON null for code.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "code")

  /**
   * Volatile so a cached constructor is visible to other threads; a race only repeats the lookup,
   * which yields the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<InviteResponse>? = null

  public override fun fromJson(reader: JsonReader): InviteResponse? {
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
    // Bits 3..9 are cleared for each defaulted property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for names not in options, and a repeated name simply overwrites the
      // earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          // Skipping both the name and its value keeps the reader positioned at the next property.
          reader.skipName()
          reader.skipValue()
        }
        0 -> status = nullableStringAdapter.fromJson(reader)
        1 -> code = nullableIntAdapter.fromJson(reader)
        2 -> username = nullableStringAdapter.fromJson(reader)
        3 -> {
          link = nullableStringAdapter.fromJson(reader)
          // Bit 3 matches link's parameter index 3. An explicit JSON null still clears the bit,
          // because the key was present.
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          firebaseLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          appLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          signOnLink = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          subject = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          text = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // The defaulted bits are 0x8 through 0x200, which sum to 1016, and -1 with all of them cleared
    // is -1017. JSON containing only status and link leaves -9, so it takes the reflective path.
    // Bits 0 to 2 are never cleared because those fields have no defaults.
    if (mask0 == -1017) {
      // Every defaulted property was present, so the primary constructor can be used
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
          text = text,
      )
    } else {
      // Missing properties take their defaults through the synthetic defaults constructor
      val localConstructor: Constructor<InviteResponse> = this.constructorRef
          ?: InviteResponse::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Cached after the first lookup, so reflection runs at most once per adapter in the
            // common case.
            this.constructorRef = it
          }
      // In the mask, a set bit tells the constructor to use that parameter's default in place of
      // the passed value; the trailing null fills the marker parameter.
      return localConstructor.newInstance(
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
  }

  public override fun toJson(writer: JsonWriter, value_: InviteResponse?) {
    if (value_ == null) {
      // A null value is rejected rather than written as JSON null, so callers needing that must
      // wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all ten names for every object in options order, passing null fields to the adapters
    // as they are.
    writer.beginObject()
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("username")
    nullableStringAdapter.toJson(writer, value_.username)
    writer.name("link")
    nullableStringAdapter.toJson(writer, value_.link)
    writer.name("firebaseLink")
    nullableStringAdapter.toJson(writer, value_.firebaseLink)
    writer.name("appLink")
    nullableStringAdapter.toJson(writer, value_.appLink)
    writer.name("signOnLink")
    nullableStringAdapter.toJson(writer, value_.signOnLink)
    writer.name("subject")
    nullableStringAdapter.toJson(writer, value_.subject)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }

  public override fun toString(): String = ComposeHelpers.prefixWithInt(36,
      "GeneratedJsonAdapter(InviteResponse)")
}
