package app.plugins

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects what the plug-ins emit into the host flow of the given kind, see PlugInHost.publish.
 */
class Flow1<T>(private val host: PlugInHost, private val kind: Int) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        host.publish(kind, value)
    }
}
