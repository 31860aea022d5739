/*
 * One transfer record: a dispatcher name and a timestamp, both possibly null.
 */
package app.calls2

data class DispatchCallTransfer(val dispatcher: String?, val ts: Long?)
