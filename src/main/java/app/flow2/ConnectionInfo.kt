/*
 * Describes a request's connection, meaning its endpoint, method and headers along with its
 * transport, timing and batcher; every property may be null.
 */
package app.flow2

import app.batch.HttpMethod
import app.batch.RequestBatcher
import app.batch.Scheme

interface ConnectionInfo
{
	val transport: tk.Transport?
	val batcher: RequestBatcher?
	val protocol: Scheme?
	val timing: tk.Timing?
	val path: String?
	val method: HttpMethod?
	val host: String?
	val port: Int?


	val headers: Map<String, String>?
}
