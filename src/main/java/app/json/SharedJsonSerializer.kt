/*
 * Exposes one process-wide JsonSerializer that forwards every call to a private
 * MoshiJsonSerializer, so all callers share that single Moshi setup.
 */
package app.json

import java.lang.reflect.Type

object SharedJsonSerializer: JsonSerializer {
	private val serializer = MoshiJsonSerializer()

	/** The object itself, for callers that reach it as SharedJsonSerializer.instance. */
	@JvmField val instance: SharedJsonSerializer = this

	override fun <T> fromJson(json: String, clazz: Class<T>) = serializer.fromJson(json, clazz)
	override fun <T> toBytes(`object`: T?, clazz: Class<T>) = serializer.toBytes(`object`, clazz)
	override fun <T> fromRawData(rawData: Array<ByteArray>?, clazz: Class<T>) = serializer.fromRawData(rawData, clazz)
	override fun <T> toJson(`object`: T?, clazz: Class<T>) = serializer.toJson(`object`, clazz)
	override fun <T> toJsonType(`object`: T?, type: Type) = serializer.toJsonType(`object`, type)
	/**
	 * T is passed explicitly because nothing in the arguments fixes it; the caller's expected type
	 * decides it.
	 */
	override fun <T> fromJsonType(json: String, type: Type) = serializer.fromJsonType<T>(json, type)
}
