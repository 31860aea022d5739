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
 * Adds the user or channel name to the account's "favorites" list on the server. The server's
 * reply body goes to onResult with the name and kind; failures are logged and posted as an
 * ErrorEvent.
 */
class NetworkFavoriteAdd(
    connection: Client?,
    private val name: String,
    private val channel: Boolean,
    private val onResult: ((String, Boolean, String) -> Unit)?,
) : NetworkTask(connection) {

    companion object {
        /**
         * Builds the UTF-8 JSON body: command "list_add" on the list "favorites", with the name and
         * whether it is a channel as the item.
         */
        fun encode(name: String, channel: Boolean): ByteArray {
            val obj = ListCommand("list_add", "favorites", SeldezoThing(name, channel))
            return Utf8.toUtf8(JsonHelper.serialize(obj, ListCommand::class.java))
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
                    encode(name, channel),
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
                        encode(name, channel),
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
                    // The raw body goes to onResult with the name and kind that were sent.
                    onResult?.invoke(name, channel, http.bodyString)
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
        Log.error("Failed to add favorite ($text)")
        // Events go to the client held by AppHolder, not to the task's own connection. With none,
        // the error is only logged.
        val activeConn = AppHolder.getClient()
        activeConn?.postEvent(ErrorEvent(4, 6, text, ""))
    }

    @JsonClass(generateAdapter = true)
    data class ListCommand(
        val command: String,
        val id: String,
        val data: SeldezoThing
    )

    @JsonClass(generateAdapter = true)
    data class SeldezoThing(
        val name: String,
        val channel: Boolean = false
    )

}
