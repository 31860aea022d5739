package com.seldezo.client.core

import com.squareup.moshi.JsonClass

import encoding.Utf8

import engine.Client
import engine.Log
import engine.NetworkTask

import events.ErrorEvent

import http.HttpConnection
import http.HttpRequests

import json.JsonHelper

import org.json.JSONObject

import util.AppHolder
import util.StringUtils

/**
 * Sends one join notification for userName and passes the server's status to onResult. Failures
 * are logged and posted as an ErrorEvent.
 */
class NetworkSendJoin(
    connection: Client?,
    private val userName: String,
    private val onResult: ((NetworkSendJoin.SendJoinResult) -> Unit)?,
) : NetworkTask(connection) {

    companion object {
        /**
         * Builds the UTF-8 JSON body, with command fixed to "send_join_notification" and name set
         * to the given name.
         */
        fun encode(name: String): ByteArray {
            val obj = SendJoinCommand("send_join_notification", name)
            val json = JsonHelper.serialize(obj, SendJoinCommand::class.java)
            val bytes = Utf8.toUtf8(json)
            return bytes
        }
    }

    init {
        // Exactly one request is queued, so the task makes a single round trip.
        requests.add(NetworkTask.Request())
    }

    override fun createConnection(request: NetworkTask.Request): HttpConnection {
        return newConnection(0)
    }

    override fun getTimeoutMillis(): Int {
        // Five seconds.
        return 5000
    }

    override fun buildRequest(request: NetworkTask.Request): ByteArray? {
        val conn = request.connection
        return if (conn != null) {
            // Over TLS the body goes out plain. Otherwise it is encrypted with the security key,
            // and with no key no request is built.
            if (client.security.isTls) {
                HttpRequests.buildPlain(
                    false,
                    encode(userName),
                    url,
                    conn.host, conn.port,
                    contentType,
                    null, null,
                    false
                )
            } else {
                val key = client.security.key
                if (key != null) {
                    HttpRequests.buildEncrypted(
                        false,
                        encode(userName),
                        url,
                        conn.host, conn.port,
                        contentType,
                        null, null,
                        key,
                        false
                    )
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

    override fun onResponse(request: NetworkTask.Request) {
        val http = request.parser
        if (http != null && http.errorCode == 0) {
            try {
                // A non-empty "error" field wins over any status in the same body.
                val err = JSONObject(http.bodyString).optString("error", "")
                if (!StringUtils.isNullOrEmpty(err)) {
                    reportError(err)
                } else {
                    val body = http.bodyString
                    val json = JsonHelper
                    val result = json.parse(body, SendJoinResult::class.java)
                    if (result != null && onResult != null) {
                        onResult.invoke(result)
                    } else {
                        // An unparsable body still reaches onResult, as status "error".
                        onResult?.invoke(SendJoinResult("error"))
                    }
                }
            } catch (ex: Throwable) {
                reportError("${ex.javaClass.name}; ${ex.message}")
            }
        } else {
            reportError("unrecognized response")
        }
        // Set on every path, including caught exceptions, so a response always ends the task.
        completed = true
    }

    override fun onReadError(request: NetworkTask.Request) {
        failed = true
        reportError("read error")
    }

    override fun onSendError(request: NetworkTask.Request) {
        failed = true
        reportError("send error")
        // Unlike onReadError, this also runs the base handling.
        super.onSendError(request)
    }

    private fun reportError(text: String) {
        Log.error("Failed to perform send join ($text)")
        // Events go to the client held by AppHolder, not to the task's own connection. With none,
        // the error is only logged.
        val activeConn = AppHolder.getClient()
        activeConn?.postEvent(ErrorEvent(4, 6, text, ""))
    }

    @JsonClass(generateAdapter = true)
    data class SendJoinResult(val status: String?)

    @JsonClass(generateAdapter = true)
    data class SendJoinCommand(
        val command: String,
        val name: String
    )

}
