package com.seldezo.client.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserCategoryJsonAdapter(moshi: Moshi) : JsonAdapter<UserCategory>() {
    private val options = JsonReader.Options.of("use_type", "use_industry")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "use_type")

    override fun fromJson(reader: JsonReader): UserCategory {
        var useType: String? = null
        var useIndustry: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> useType = nullableStringAdapter.fromJson(reader)
                1 -> useIndustry = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserCategory(useType, useIndustry)
    }

    override fun toJson(writer: JsonWriter, value: UserCategory?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("use_type")
        nullableStringAdapter.toJson(writer, value.use_type)
        writer.name("use_industry")
        nullableStringAdapter.toJson(writer, value.use_industry)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(UserCategory)"
}
