/*
 * Implements JsonSerializer on one Moshi instance built once per object, with RFC 3339 date
 * handling and SyncJsonAdapterFactory added. Each method asks Moshi for an adapter by Class or
 * Type and then converts, rewrapping Moshi's JsonDataException as JsonSerializationException. A
 * null object yields null JSON.
 */
package app.json

import adapters.AdapterUtils
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.SingleAdapterFactory
import app.sync.SyncJsonAdapterFactory
import java.lang.reflect.Type

class MoshiJsonSerializer: JsonSerializer {
	private val moshi: Moshi = Moshi.Builder().apply {
		// nullSafe lets null dates pass through as JSON null rather than reaching the date
		// adapter.
		add(SingleAdapterFactory(Rfc3339DateJsonAdapter().nullSafe()))
		add(SyncJsonAdapterFactory())
	}.build()

	override fun <T> toJson(`object`: T?, clazz: Class<T>): String? {
		val adapter = moshi.adapter(clazz)
		if (`object` == null) {
			return null
		}
		try {
			return adapter.toJson(`object`)
		} catch (e: JsonDataException) {
			throw JsonSerializationException(e.message, e)
		}
	}

	override fun <T> fromJson(json: String, clazz: Class<T>): T? {
		val adapter = moshi.adapter(clazz)
		try {
			return adapter.fromJson(json)
		} catch (e: JsonDataException) {
			throw JsonSerializationException(e.message, e)
		}
	}

	override fun <T> toJsonType(`object`: T?, type: Type): String? {
		val adapter = moshi.adapter<Any?>(type, AdapterUtils.noAnnotations)
		if (`object` == null) {
			return null
		}
		try {
			return adapter.toJson(`object`)
		} catch (e: JsonDataException) {
			throw JsonSerializationException(e.message, e)
		}
	}

	override fun <T> fromJsonType(json: String, type: Type): T? {
		val adapter = moshi.adapter<Any?>(type, AdapterUtils.noAnnotations)
		try {
			// The cast is unchecked, so a mismatched T surfaces only where the caller uses the
			// result.
			return adapter.fromJson(json) as T?
		} catch (e: JsonDataException) {
			throw JsonSerializationException(e.message, e)
		}
	}
}
