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
 * Adds the user or channel name to the account's "favorites" list on the server. The server's
 * reply body goes to onResult with the name and kind; failures are logged and posted as an
 * ErrorEvent.
 */
class NetworkFavoriteAdd(
    connection: ClientSession?,
    private val name: String,
    private val channel: Boolean,
    private val onResult: ((String, Boolean, String) -> Unit)?,
) : AbstractConnectionLoop(connection) {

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
        requests.add(SendItem())
    }

    override fun createConnection(request: SendItem): Connection {
        return newTimerTask(0)
    }

    override fun getTimeout(): Int {
        // Five seconds.
        return 5000
    }

    override fun serialize2(request: SendItem): ByteArray? {
        val conn = request.request
        return if (conn != null) {
            // As in FavoriteAddCommand: with a session key the request is built for it; otherwise the
            // body is encrypted with the server's key, and with no key no request is built.
            if (context.preferences.hasSessionKey()) {
                j0_2.jsonPacket(encode(name, channel), username, conn.address, conn.name, endpoint, null, context.callState)
            } else {
                val key = context.preferences.getServerKey()
                if (key != null) {
                    j0_2.sealedJsonPacket(false, encode(name, channel), username, conn.address, conn.name, endpoint, null, null, key, context.callState)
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
                // A non-empty "error" field wins over any status in the same body.
                val err = JSONObject(http.tag ?: "").optString("error", "")
                if (!StringUtils.isNullOrEmpty(err)) {
                    reportError(err)
                } else {
                    // The raw body goes to onResult with the name and kind that were sent.
                    onResult?.invoke(name, channel, http.tag ?: "")
                }
            } catch (ex: Throwable) {
                reportError("${ex.javaClass.name}; ${ex.message}")
            }
        } else {
            reportError("unrecognized response")
        }
        // Set on every path, including caught exceptions, so a response always ends the task.
        finished = true
    }

    override fun onReadFailed(request: SendItem) {
        stopped = true
        reportError("read error")
    }

    override fun onWriteFailed(request: SendItem) {
        stopped = true
        reportError("send error")
        // Unlike onReadError, this also runs the base handling.
        super.onWriteFailed(request)
    }

    private fun reportError(text: String) {
        Log.error("Failed to add favorite ($text)")
        // Events go to the running chat session, not to the task's own connection. With none, the
        // error is only logged.
        d0_2.h?.dispatch(ErrorEvent(4, 6, text, ""))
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
