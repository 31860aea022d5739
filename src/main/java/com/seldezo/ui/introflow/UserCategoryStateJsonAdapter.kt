/*
 * Converts UserCategoryState to and from a JSON object with keys timeStamp and userCategory.
 * fromJson uses a bit mask to record whether timeStamp was read. If it was, the ordinary
 * constructor runs. Otherwise a reflective constructor that takes the mask is used, so the class
 * supplies its own default for timeStamp. That constructor is looked up lazily and cached in
 * constructorRef.
 */
package com.seldezo.ui.introflow

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.seldezo.client.core.UserCategory
import java.lang.reflect.Constructor

public class UserCategoryStateJsonAdapter(moshi: Moshi) :
        JsonAdapter<UserCategoryState>(){
    // Synthetic defaults constructor, looked up once when a property is missing.
    @Volatile
    private var constructorRef: Constructor<UserCategoryState>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("timeStamp",
            "userCategory")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
            emptySet(), "timeStamp")

    private val nullableUserCategoryAdapter: JsonAdapter<UserCategory?> =
            moshi.adapter<UserCategory?>(UserCategory::class.java, emptySet(), "userCategory")

    public override fun fromJson(reader: JsonReader): UserCategoryState {
        // 0L is only a placeholder: when the key is absent, bit 0 stays set and the constructor
        // ignores this value.
        var timeStamp: Long = 0L
        var userCategory: UserCategory? = null
        // -1 sets every bit, and clearing bit 0 gives 0xfffffffe. userCategory never changes the
        // mask, so only the presence of timeStamp decides which constructor runs.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // timeStamp.
                    timeStamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "timeStamp", "timeStamp", reader)
                    // Clear bit 0: timeStamp was read, no default needed.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // userCategory
                    userCategory = nullableUserCategoryAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                else -> null
            }
        }
        reader.endObject()
        // For {"userCategory":null} the mask stays -1, which differs from 0xfffffffe, so the
        // reflective path runs; with timeStamp present, the plain constructor is used.
        if (mask0 == 0xfffffffe.toInt()) {
            return UserCategoryState(timeStamp = timeStamp,
                    userCategory = userCategory)
        } else {
            // Let the defaults constructor fill in the properties flagged in the mask.
            val localConstructor: Constructor<UserCategoryState> = this.constructorRef
                    ?: UserCategoryState::class.java.getDeclaredConstructor(
                            Long::class.javaPrimitiveType, UserCategory::class.java,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The arguments follow the lookup's parameter order: timestamp, category, mask, then
            // null for the DefaultConstructorMarker slot. Concurrent first calls may each look up
            // the constructor, but each stores an equivalent one, so the race only repeats work.
            return localConstructor.newInstance(timeStamp, userCategory, mask0, null)
        }
    }

    public override fun toJson(writer: JsonWriter, value: UserCategoryState?): Unit {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timeStamp")
        longAdapter.toJson(writer, value.timeStamp)
        writer.name("userCategory")
        // A null userCategory is still written through the nullable adapter, so both keys always
        // appear.
        nullableUserCategoryAdapter.toJson(writer, value.userCategory)
        writer.endObject()
    }

    /**
     * 39 is 21 + 17 + 1, the exact length of the text built below.
     */
    public override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("UserCategoryState")
        append(')')
    }
}
