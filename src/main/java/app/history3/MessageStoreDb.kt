package app.history3

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.channel.ChannelUserImpl
import app.history5.BaseEntry
import app.history5.CacheEntry
import app.history5.CallHistoryItem
import app.history5.ContactHistoryItem
import app.history5.HistoryItem
import app.history5.HistoryItem2
import app.history5.LocalMessage
import app.history5.LocationHistoryItem
import app.history5.MediaHistoryItem
import app.history5.NoticeMessage
import app.history5.VoiceHistoryItem

/**
 * The file that [MessageStoreImpl] keeps its items in: one row per item with the fields that the
 * store sets, and the item's images beside it. Items are rebuilt as the entry class that the
 * store made them with; a voice message (type 1) as the voice entry of its direction, with where
 * its packets lie in the store's audio file.
 */
class MessageStoreDb(context: Context) : SQLiteOpenHelper(context, "messages.db", null, 2) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE items (id TEXT PRIMARY KEY, kind TEXT, type INTEGER, storage_key TEXT, local INTEGER, time INTEGER, " +
                "outgoing INTEGER, text TEXT, uumid TEXT, server_id TEXT, emergency_id TEXT, author TEXT, subject TEXT, " +
                "command TEXT, label TEXT, status INTEGER, status_time INTEGER, read INTEGER, state INTEGER, retries INTEGER, " +
                "recipients INTEGER, latitude REAL, longitude REAL, file_path TEXT, start_time INTEGER, end_time INTEGER, " +
                "hidden INTEGER, error INTEGER, pending INTEGER, small_image BLOB, large_image BLOB, " +
                "audio_offset INTEGER, audio_size INTEGER, duration INTEGER)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS items")
        onCreate(db)
    }

    /** Writes the item's row; images that are not given keep what the row holds. */
    fun save(item: MessageItem, pending: Boolean, small: ByteArray?, large: ByteArray?) {
        val id = item.id ?: return
        val values = ContentValues()
        values.put("id", id)
        values.put("kind", item.javaClass.simpleName)
        values.put("type", item.getType())
        values.put("storage_key", (item as? BaseEntry)?.storageKey)
        values.put("local", if (item.isLocal()) 1 else 0)
        values.put("time", item.time)
        values.put("outgoing", if (item.isOutgoing()) 1 else 0)
        // An invitation's row keeps its invited users (one a line) as its text.
        values.put("text", if (item is app.history5.MultiTextHistoryItem) item.getTextAt(0) else item.text)
        values.put("uumid", item.uumid)
        values.put("server_id", item.sender)
        values.put("emergency_id", item.hash)
        values.put("author", item.author)
        values.put("subject", item.subject)
        values.put("command", item.command)
        values.put("label", item.label)
        values.put("status", item.status)
        values.put("status_time", item.ts)
        values.put("read", if (item.getRead()) 1 else 0)
        values.put("state", item.state)
        values.put("retries", item.retries)
        values.put("recipients", item.recipientCount)
        values.put("latitude", item.latitude)
        values.put("longitude", item.longitude)
        values.put("file_path", item.filePath)
        values.put("start_time", item.startTime)
        values.put("end_time", item.endTime)
        values.put("hidden", if (item.getHidden()) 1 else 0)
        values.put("error", if (item.getError()) 1 else 0)
        values.put("pending", if (pending) 1 else 0)
        values.put("audio_offset", item.offset)
        values.put("audio_size", item.size)
        values.put("duration", item.duration)
        if (small != null) values.put("small_image", small)
        if (large != null) values.put("large_image", large)
        val db = writableDatabase
        if (db.update("items", values, "id = ?", arrayOf(id)) == 0) db.insert("items", null, values)
    }

    /** The stored image of the item, the large one or the thumbnail; null when it has none. */
    fun loadImage(id: String, large: Boolean): ByteArray? {
        val column = if (large) "large_image" else "small_image"
        readableDatabase.query("items", arrayOf(column), "id = ?", arrayOf(id), null, null, null).use { c ->
            return if (c.moveToFirst() && !c.isNull(0)) c.getBlob(0) else null
        }
    }

    fun delete(id: String) {
        writableDatabase.delete("items", "id = ?", arrayOf(id))
    }

    fun deleteAll() {
        writableDatabase.delete("items", null, null)
    }

    /** One stored item with its queue state and images. */
    class Row(val item: MessageItem, val pending: Boolean, val small: ByteArray?, val large: ByteArray?)

    /** Every stored item, oldest first; rows of a type the store does not make are skipped. */
    fun loadAll(): List<Row> {
        val rows = ArrayList<Row>()
        readableDatabase.query("items", null, null, null, null, null, "time").use { c ->
            fun str(name: String): String? = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getString(it) }
            fun long(name: String): Long = c.getLong(c.getColumnIndexOrThrow(name))
            fun int(name: String): Int = c.getInt(c.getColumnIndexOrThrow(name))
            fun blob(name: String): ByteArray? = c.getColumnIndexOrThrow(name).let { if (c.isNull(it)) null else c.getBlob(it) }
            while (c.moveToNext()) {
                val id = str("id") ?: continue
                val type = int("type")
                val key = str("storage_key")
                val local = int("local") != 0
                val time = long("time")
                val outgoing = int("outgoing") != 0
                val text = str("text")
                val author = str("author")
                val item: BaseEntry = when (str("kind")) {
                    "HistoryItem2" -> HistoryItem2(time, id, outgoing, key, local, text, author?.let { ChannelUserImpl(it) }, null)
                    "CacheEntry" -> CacheEntry(time, id, true, key, null, null, 0L)
                    "LocationHistoryItem" -> LocationHistoryItem(time, id, outgoing, key, local, null, c.getDouble(c.getColumnIndexOrThrow("latitude")),
                        c.getDouble(c.getColumnIndexOrThrow("longitude")), str("label"), 0.0, null, str("emergency_id") ?: "")
                    "VoiceHistoryItem" -> VoiceHistoryItem(outgoing)
                    "NoticeMessage" -> NoticeMessage(outgoing)
                    "MultiTextHistoryItem" -> app.history5.MultiTextHistoryItem(outgoing, key, author?.let { ChannelUserImpl(it) }, text?.split("\n")?.toTypedArray(), null, true, time)
                    // An emergency's end is the entry with an end time (its flag off), ended by a disconnect when its command says so.
                    "MediaHistoryItem" -> MediaHistoryItem(outgoing, key, null, text, null, id, time, long("end_time") == 0L,
                        if (str("command") == StandardEndReason.DISCONNECT.toString()) SendState.DISCONNECT else null)
                    "CallHistoryItem" -> CallHistoryItem(id, outgoing, time, type)
                    else -> if (type == 1) (if (outgoing) LocalMessage() else ContactHistoryItem()) else continue
                }
                item.setTimestamp(time)
                item.setItemId(id)
                item.setStorageKey(key)
                item.setLocal(local)
                if (type != 4096) item.text = text
                item.setFromUumid(str("uumid"))
                item.sender = str("server_id")
                item.hash = str("emergency_id")
                item.setAuthor(author)
                item.setSubject(str("subject"))
                item.setCommand(str("command"))
                if (type != 512) item.setLabel(str("label"))
                item.setStatus(int("status"), long("status_time"))
                item.setRead(int("read") != 0)
                item.setState(int("state"))
                item.setRetries(int("retries"))
                item.setRecipientCount(int("recipients"))
                item.setFilePath(str("file_path"))
                item.setStartTime(long("start_time"))
                item.setEndTime(long("end_time"))
                item.setHidden(int("hidden") != 0)
                item.setError(int("error") != 0)
                item.setStored(true)
                if (item is HistoryItem) {
                    // A voice entry keeps its own time (setPositionAt 2); its setMode, setCategory
                    // and setState set its offset, size and duration.
                    item.setPositionAt(2, time)
                    item.setMode(int("audio_offset"))
                    item.setCategory(int("audio_size"))
                    item.setState(int("duration"))
                }
                rows.add(Row(item, int("pending") != 0, blob("small_image"), blob("large_image")))
            }
        }
        return rows
    }
}
