package app.account

import app.adminconsole.AdminConsoleStateRepository
import app.adminconsole.EmptyStateEmitter
import app.adminconsole.UsernameStateEmitter
import app.adminconsole.model.BenefitsResult
import app.clock.UiRunner
import app.iap2.IapManager
import app.net.HttpClient
import app.trial.GalroVanResponse
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * The reply handler of one HTTP request; [kind] tells which request it answers and how the four
 * values are read:
 * - 0: the category list of a language (registry, language code, callback);
 * - 1: the language list (registry, language code, callback);
 * - 2: a purchase sent to the billing server (client, IAP manager, -, purchase key);
 * - 3: the admin console sign-on mail (client, console repository, -, state flow);
 * - 5 and 6: a trial sign-up and a company name check (service, request, -, response flow).
 * Lists 0 and 1 replace the registry's entries, and the callback runs after any reply, so the
 * screen goes on with the list it has.
 */
class ResponseCallback private constructor(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : app.net.ResponseCallback {

    /** The form with the kind third, for kinds 2, 3, 5 and 6. */
    constructor(first: Any?, second: Any?, kind: Int, value: Any?) : this(first, second, value, kind)

    /** The form with the kind last, for the registry lists (kinds 0 and 1). */
    constructor(registry: LanguageRegistry, languageCode: String?, callback: Runnable?, kind: Int) :
        this(registry as Any?, languageCode as Any?, callback as Any?, kind)

    override fun onSuccess(httpClient: HttpClient?, data: Array<out ByteArray>?) {
        val text = data?.joinToString("") { String(it, Charsets.UTF_8) }.orEmpty()
        when (kind) {
            0, 1 -> {
                val registry = first as LanguageRegistry
                val entries = try {
                    parseEntries(text, kind)
                } catch (e: Exception) {
                    null
                }
                if (entries != null) {
                    synchronized(registry.languages) {
                        // A list of another language, or one that is stale, is replaced as a whole.
                        @Suppress("UNCHECKED_CAST")
                        val list = registry.languages as ArrayList<Any?>
                        list.clear()
                        list.addAll(entries)
                        registry.dirty = false
                    }
                }
                UiRunner.post(third as Runnable?, null)
            }
            2 -> {
                val manager = second as IapManager
                manager.logger.info("(ZW) IAP billing submission accepted for ${third ?: "purchase"}")
            }
            3 -> {
                val repository = second as AdminConsoleStateRepository
                @Suppress("UNCHECKED_CAST")
                val flow = third as MutableSharedFlow<BenefitsResult>
                val reply = try {
                    JSONObject(text)
                } catch (e: Exception) {
                    null
                }
                repository.getScope().launch {
                    if (reply == null) {
                        EmptyStateEmitter(flow).emitState()
                    } else {
                        UsernameStateEmitter(flow, reply.optString("email"), reply.optInt("retryCount")).emitState()
                    }
                }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val flow = third as MutableSharedFlow<GalroVanResponse?>
                val response = try {
                    GalroVanResponse.Success(JSONObject(text))
                } catch (e: Exception) {
                    GalroVanResponse.Failure(200, "invalid reply")
                }
                flow.tryEmit(response)
            }
        }
    }

    override fun onFailure(httpClient: HttpClient?, code: Int, message: String?, data: Array<out ByteArray>?) {
        when (kind) {
            0, 1 -> UiRunner.post(third as Runnable?, null)
            2 -> (second as IapManager).logger.error("(ZW) IAP billing submission failed ($code): $message")
            3 -> {
                val repository = second as AdminConsoleStateRepository
                @Suppress("UNCHECKED_CAST")
                val flow = third as MutableSharedFlow<BenefitsResult>
                repository.getScope().launch { EmptyStateEmitter(flow).emitState() }
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (third as MutableSharedFlow<GalroVanResponse?>).tryEmit(GalroVanResponse.Failure(code, message))
            }
        }
    }

    override fun onBytes(data: ByteArray) {
    }

    companion object {
        /**
         * Reads a list reply: either an object that maps each key to its name, or an array of
         * objects with "key" (or "code") and "name". Categories become [CategoryEntry]s and
         * languages [CacheKey]s of code and name.
         */
        @JvmStatic
        fun parseEntries(text: String, kind: Int): List<Any> {
            val pairs = ArrayList<Pair<String, String?>>()
            val trimmed = text.trim()
            if (trimmed.startsWith("[")) {
                val array = JSONArray(trimmed)
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    val key = item.optString("key", item.optString("code"))
                    if (key.isEmpty()) continue
                    pairs.add(key to item.optString("name").ifEmpty { null })
                }
            } else {
                val json = JSONObject(trimmed)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    pairs.add(key to json.optString(key).ifEmpty { null })
                }
            }
            return pairs.map { (key, name) -> if (kind == 0) CategoryEntry(key, name) else CacheKey(key, name) }
        }
    }
}
