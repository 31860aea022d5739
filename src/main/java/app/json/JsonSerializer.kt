/*
 * Converts objects to and from JSON by Class or reflective Type; the byte and raw-data forms are
 * default methods layered on toJson and fromJson.
 */
package app.json

import io.valnetra.d_2
import java.lang.reflect.Type

interface JsonSerializer {
	fun <T> toJson(`object`: T?, clazz: Class<T>): String?
	fun <T> fromJson(json: String, clazz: Class<T>): T?
	fun <T> toJsonType(`object`: T?, type: Type): String?
	fun <T> fromJsonType(json: String, type: Type): T?

	fun <T> toBytes(`object`: T?, clazz: Class<T>): ByteArray? = toJson(`object`, clazz)?.let { d_2.D(it) }
	fun <T> fromRawData(rawData: Array<ByteArray>?, clazz: Class<T>): T? {
		return fromJson(d_2.j(rawData) ?: "", clazz)
	}
}
