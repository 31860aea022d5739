/*
 * Maps OnboardingCreatedTeam to and from JSON. fromJson requires network, aso, credentials and
 * config as non-null strings and accepts networkHost as a string or null. It builds the object
 * from the four required values and then assigns networkHost only if that key was present. toJson
 * writes all five keys.
 */
package com.seldezo.onboarding.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.util.Objects

import jsonutil.JsonUtil

class OnboardingCreatedTeamJsonAdapter(moshi: Moshi) : JsonAdapter<OnboardingCreatedTeam>() {

    private val options = JsonReader.Options.of("network", "aso", "credentials", "config", "networkHost")
    private val stringAdapter =
        moshi.adapter<String>(String::class.java, emptySet(), "network")
    /**
     * Unlike stringAdapter, a JSON null through this adapter yields null and does not throw.
     */
    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java, emptySet(), "networkHost")

    override fun fromJson(reader: JsonReader): OnboardingCreatedTeam {
        var network: String? = null
        var aso: String? = null
        var credentials: String? = null
        var config: String? = null
        var networkHost: String? = null
        // Separates an absent networkHost from an explicit null. Both leave networkHost null, but
        // only a present key triggers the assignment after construction.
        var networkHostSet = false

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> network = stringAdapter.fromJson(reader) ?: throw JsonUtil
                    .unexpectedNull("network", "network", reader)
                1 -> aso = stringAdapter.fromJson(reader) ?: throw JsonUtil
                    .unexpectedNull("aso", "aso", reader)
                2 -> credentials = stringAdapter.fromJson(reader) ?: throw JsonUtil
                    .unexpectedNull("credentials", "credentials", reader)
                3 -> config = stringAdapter.fromJson(reader) ?: throw JsonUtil
                    .unexpectedNull("config", "config", reader)
                4 -> {
                    networkHost = nullableStringAdapter.fromJson(reader)
                    networkHostSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The missing checks run in argument order, so an object lacking both network and config
        // reports network.
        return OnboardingCreatedTeam(
            network = network ?: throw JsonUtil.missingProperty(
                "network", "network", reader),
            aso = aso ?: throw JsonUtil.missingProperty(
                "aso", "aso", reader),
            credentials = credentials ?: throw JsonUtil.missingProperty(
                "credentials", "credentials", reader),
            config = config ?: throw JsonUtil.missingProperty(
                "config", "config", reader)
        ).apply {
            // When the key is absent, the property keeps its own initializer value and is not
            // overwritten.
            if (networkHostSet) {
                this.networkHost = networkHost
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: OnboardingCreatedTeam?) {
        Objects.requireNonNull(value_, "value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("network")
        stringAdapter.toJson(writer, value_!!.network)
        writer.name("aso")
        stringAdapter.toJson(writer, value_!!.aso)
        writer.name("credentials")
        stringAdapter.toJson(writer, value_!!.credentials)
        writer.name("config")
        stringAdapter.toJson(writer, value_!!.config)
        writer.name("networkHost")
        // A null networkHost still goes through the writer. Whether its key then appears depends
        // on the writer's null setting.
        nullableStringAdapter.toJson(writer, value_!!.networkHost)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(OnboardingCreatedTeam)"
    }

}
