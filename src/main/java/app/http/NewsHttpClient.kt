package app.http

import app.channel.NewsBotContact
import app.net.HttpClient
import app.ui.LogSink
import com.seldezo.ui.ServiceFactory2
import news.NewsItem
import news.NewsRequest
import news.NewsResult
import org.json.JSONObject

/**
 * Fetches the news bot's items over HTTP: one GET per check, with the request as query
 * parameters, to the news server that [url] names. The answer is a JSON object with "timestamp",
 * "name" and an "items" array.
 */
class NewsHttpClient(
    private val httpClientFactory: ServiceFactory2,
    private val log: LogSink,
    private val contact: NewsBotContact
) : newsclient.NewsApi {

    override fun fetch(request: NewsRequest): NewsResult? {
        val base = url
        if (base.isNullOrEmpty()) {
            log.info("(NEWS) No news server is set")
            return null
        }
        val client = httpClientFactory.get() as HttpClient
        val separator = if (base.contains('?')) "&" else "?"
        val response = client.openStream(base + separator + request.toQuery(), null, true, false, null)
        val body = response.body
        if (!response.success || body == null) {
            log.info("(NEWS) Check failed (${response.code} ${response.message})")
            return null
        }
        return try {
            parse(String(body.fold(ByteArray(0)) { all, chunk -> all + chunk }, Charsets.UTF_8))
        } catch (e: org.json.JSONException) {
            log.info("(NEWS) Bad answer from the news server: ${e.message}")
            null
        }
    }

    /** Items without an explicit channel are posted to the bot's own conversation. */
    private fun parse(text: String): NewsResult {
        val json = JSONObject(text)
        val array = json.optJSONArray("items")
        val items = ArrayList<NewsItem>()
        if (array != null) {
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                items.add(
                    NewsItem(
                        item.getLong("id"),
                        item.optString("channel").ifEmpty { contact.getId() },
                        item.optLong("time", System.currentTimeMillis()),
                        item.optString("title").ifEmpty { null },
                        item.optString("media_url").ifEmpty { null },
                        item.optString("image_url").ifEmpty { null }
                    )
                )
            }
        }
        return NewsResult(items, json.optLong("timestamp", System.currentTimeMillis()), json.optString("name").ifEmpty { null })
    }

    companion object {
        /** The news server's address; a setting points it at the server that serves the feed. */
        @JvmField
        var url: String? = null
    }
}
