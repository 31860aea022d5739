/*
 * Each call returns a fresh all-null array as long as elements, typed by kind: 0 gives Int, 1
 * gives HealthAspect, 2 gives Boolean, and any other kind gives Int.
 */
package app.plugins

import app.flow.Flow
import app.health.HealthAspect

class ArrayFactory(val elements: Array<out Flow<*>>, val kind: Int): () -> Any {
	override fun invoke(): Any {
		when (kind) {
			0 -> return arrayOfNulls<Int>(elements.size)
			1 -> return arrayOfNulls<HealthAspect>(elements.size)
			2 -> return arrayOfNulls<Boolean>(elements.size)
			else -> return arrayOfNulls<Int>(elements.size)
		}
	}
}
