/*
 * Sends one join notification carrying a user name over a connection loop and hands the parsed
 * reply to an optional callback. The constructor queues a single request, serialize2 turns it into
 * a packet, and onResponseParsed reads the reply. Errors from building, reading, writing or the
 * reply's error field are logged and dispatched as error events by reportError.
 */
package com.seldezo.client.core

import com.squareup.moshi.JsonClass

import encoding.Utf8

import app.net.ClientSession
import app.net.Connection
import app.session.AbstractConnectionLoop
import app.session.SendItem

import com.facebook.internal.j0_2

import engine.Log

import events.ErrorEvent

import json.JsonHelper

import kotlin.reflect.d0_2

import org.json.JSONObject

import util.StringUtils

/**
 * userName is the only payload. When onResult is null, a good reply is dropped and only errors
 * surface.
 */
class NetworkSendJoin(
    connection: ClientSession?,
    private val userName: String,
    private val onResult: ((NetworkSendJoin.SendJoinResult) -> Unit)?,
) : AbstractConnectionLoop(connection) {

    companion object {
        /**
         * Wraps the name in a command whose command field is fixed to send_join_notification,
         * serializes it with JsonHelper and returns the UTF-8 bytes.
         */
        fun encode(name: String): ByteArray {
            val obj = SendJoinCommand("send_join_notification", name)
            val json = JsonHelper.serialize(obj, SendJoinCommand::class.java)
            val bytes = Utf8.toUtf8(json)
            return bytes
        }
    }

    init {
        requests.add(SendItem())
    }

    override fun createConnection(request: SendItem): Connection {
        return newTimerTask(0)
    }

    override fun getTimeout(): Int {
        return 5000
    }

    override fun serialize2(request: SendItem): ByteArray? {
        // A null request means there is no target connection, so the error is reported and no
        // packet is built.
        val conn = request.request
        return if (conn != null) {
            // As in FavoriteAddCommand: with a session key the request is built for it; otherwise the
            // body is encrypted with the server's key, and with no key no request is built.
            if (context.preferences.hasSessionKey()) {
                j0_2.jsonPacket(encode(userName), username, conn.address, conn.name, endpoint, null, context.callState)
            } else {
                val key = context.preferences.getServerKey()
                if (key != null) {
                    j0_2.sealedJsonPacket(false, encode(userName), username, conn.address, conn.name, endpoint, null, null, key, context.callState)
                } else {
                    reportError("can't encrypt data")
                    null
                }
            }
        } else {
            reportError("can't create connection")
            null
        }
    }

    override fun onResponseParsed(request: SendItem) {
        val http = request.response
        if (http != null && http.contentType == 0) {
            try {
                // A missing tag becomes empty text, which org.json rejects by throwing, so that
                // case ends in the catch. With no error key, optString gives empty text and the
                // reply is parsed.
                val err = JSONObject(http.tag ?: "").optString("error", "")
                if (!StringUtils.isNullOrEmpty(err)) {
                    reportError(err)
                } else {
                    val body = http.tag ?: ""
                    val json = JsonHelper
                    // If parse returns null, the callback still fires with a local result whose
                    // status is error. A caller cannot tell that from a server reply with that
                    // status. A parse that throws skips the callback.
                    val result = json.parse(body, SendJoinResult::class.java)
                    if (result != null && onResult != null) {
                        onResult.invoke(result)
                    } else {
                        onResult?.invoke(SendJoinResult("error"))
                    }
                }
            } catch (ex: Throwable) {
                // This also catches exceptions thrown inside onResult and reports them by class
                // name and message.
                reportError("${ex.javaClass.name}; ${ex.message}")
            }
        } else {
            reportError("unrecognized response")
        }
        // Set on every path through this method, error paths included. The failure hooks below set
        // stopped instead.
        finished = true
    }

    override fun onReadFailed(request: SendItem) {
        // Unlike onWriteFailed, this does not call the base implementation.
        stopped = true
        reportError("read error")
    }

    override fun onWriteFailed(request: SendItem) {
        stopped = true
        reportError("send error")
        super.onWriteFailed(request)
    }

    private fun reportError(text: String) {
        Log.error("Failed to perform send join ($text)")
        // Events go to the running chat session, not to the task's own connection. With none, the
        // error is only logged.
        d0_2.h?.dispatch(ErrorEvent(4, 6, text, ""))
    }

    @JsonClass(generateAdapter = true)
    data class SendJoinResult(val status: String?)

    @JsonClass(generateAdapter = true)
    data class SendJoinCommand(
        val command: String,
        val name: String
    )

}
