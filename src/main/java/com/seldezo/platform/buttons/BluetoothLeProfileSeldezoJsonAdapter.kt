/*
 * Reads and writes the button profile as JSON; the profile carries no fields, so fromJson skips
 * every name and value in the object and returns a new instance, and toJson writes an empty
 * object.
 */
package com.seldezo.platform.buttons

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.compose.ComposeHelpers

class BluetoothLeProfileSeldezoJsonAdapter(moshi: Moshi) : JsonAdapter<BluetoothLeProfileSeldezo>() {
	/**
	 * With no names listed, selectName returns -1 for every key, so each entry falls into the skip
	 * branch.
	 */
	private val options = JsonReader.Options.of()
	override fun fromJson(reader: JsonReader): BluetoothLeProfileSeldezo {
		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()
		return BluetoothLeProfileSeldezo()
	}

	override fun toJson(writer: JsonWriter, value: BluetoothLeProfileSeldezo?) {
		value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		writer.beginObject()
		writer.endObject()
	}

	override fun toString(): String = ComposeHelpers.prefixWithInt(45, "GeneratedJsonAdapter(BluetoothLeProfileSeldezo)")
}
