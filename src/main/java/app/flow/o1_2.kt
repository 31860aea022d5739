/*
 * Names the kotlinx flow collector type o1_2 within the app's flow package.
 */
package app.flow

typealias o1_2<T> = kotlinx.coroutines.flow.FlowCollector<T>
