/*
 * Turns the outcome of one channel management HTTP request into a single result on the producer
 * scope. Each branch of onSuccess and onFailure calls trySend once and then closes the scope,
 * which lets the sender's awaitClose return. Success branches differ by what they parse from the
 * response body, while failure branches differ only in their log text.
 */
package app.channels

import app.availability.ApiError
import app.availability.ApiResult
import app.availability.ApiSuccess
import app.availability.ChannelData
import app.availability.ChannelNameAvailability
import app.availability.ChannelsInformation
import app.availability.ErrorCode
import app.availability.NetworkUsernames
import app.callbacks.Callback
import app.net.HttpClient

import io.valnetra.d_2

import kotlinx.coroutines.channels.ProducerScope

import org.json.JSONObject

/**
 * Class that contains the response handling logic for all channel management requests.
 * It posts the results to [callback] for downstream processing.
 *
 * @param owner Instance of the repository class that sends requests and owns this handler.
 * @param callback Producer scope to post the response value to for further processing.
 * @param req The type of request sent to the server: 0 adds users to channels, 1 checks the
 *            availability of a channel name, 2 creates a channel, 3 gets all network users,
 *            4 gets channels info, any other value gets users info.
 **/


class ChannelResponseHandler(private val owner: ChannelManagementRepository,
                             private val callback: ProducerScope<ApiResult>,
                             private val req: Int): Callback() {

    /**
     * Types 0 and 2 ignore the body; the others parse it as a JSONObject when d_2.fromUtf8Chunks
     * returns non-null.
     */
    override fun onSuccess(httpClient: HttpClient?, bytes: Array<ByteArray>?) {
        when (req){
            1 -> {
                val json = d_2.fromUtf8Chunks(bytes)?.let { JSONObject(it) }
                // A null body gives available false through the ?: true default. A parsed body
                // missing exists gives true, because optBoolean then returns false, and exists
                // true gives false.
                val available = !(json?.optBoolean("exists") ?: true)
                owner.logger.info("(ChannelManagementRepository) Channel name availability check result: $json")
                callback.trySend(ChannelNameAvailability(available))
                callback.close()
            }

            2 -> {
                owner.logger.info("(ChannelManagementRepository) Channel created successfully")
                callback.trySend(ApiSuccess)
                callback.close()
            }

            0 -> {
                owner.logger.info("(ChannelManagementRepository) Users added to channels successfully")
                callback.trySend(ApiSuccess)
                callback.close()
            }

            3 -> {
                val json = d_2.fromUtf8Chunks(bytes)?.let { JSONObject(it) }
                // A missing users array or an unparsed body leaves users null, which is reported
                // as GENERIC_ERROR rather than as an empty list.
                val users = json?.optJSONArray("users")?.let { jsonArray ->
                    val userList = ArrayList<String>()
                    for (i in 0 until jsonArray.length()) {
                        val username = jsonArray.getString(i)
                        userList.add(username)
                    }
                    userList
                }

                if (users != null) {
                    owner.logger.info("(ChannelManagementRepository) Emitting all network users: $users")
                    callback.trySend(NetworkUsernames(users))
                    callback.close()
                } else {
                    owner.logger.info("(ChannelManagementRepository) Error getting all network users: $json")
                    callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                    callback.close()
                }
            }

            4 -> {
                val json = d_2.fromUtf8Chunks(bytes)?.let { JSONObject(it) }
                // The channels value is read as one object; if it is absent or not an object the
                // result is GENERIC_ERROR.
                val channelsInfo = json?.optJSONObject("channels")
                owner.logger.info("(ChannelManagementRepository) Channels info response: $json")
                if (channelsInfo != null) {
                    // Fields read with get* have no default, while opt* fields fall back: -1 for
                    // the timing values, 0 for the maximum voice message duration, empty strings
                    // for crosslinks and false for the three feature flags. The is_shared,
                    // is_invisible and is_dispatch numbers are true only when exactly 1, so 2
                    // gives false.
                    val data = ChannelData(
                        name = channelsInfo.getString("name"),
                        created = channelsInfo.getString("created"),
                        count = channelsInfo.getInt("count"),
                        isShared = channelsInfo.getInt("is_shared") == 1,
                        isInvisible = channelsInfo.getInt("is_invisible") == 1,
                        isDispatch = channelsInfo.getInt("is_dispatch") == 1,
                        isGhost = channelsInfo.getBoolean("is_ghost"),
                        isLimited = channelsInfo.getBoolean("is_limited"),
                        isEmergency = channelsInfo.getBoolean("is_emergency"),
                        crosslink = channelsInfo.optString("crosslink", ""),
                        crosslinkChannel = channelsInfo.optString("crosslink_channel", ""),
                        crosslinkAlias = channelsInfo.optString("crosslink_alias", ""),
                        crosslinksCount = channelsInfo.getInt("crosslinks_count"),
                        priorityTalk = channelsInfo.optBoolean("priority_talk", false),
                        fullDuplex = channelsInfo.optBoolean("full_duplex", false),
                        translationsEnabled = channelsInfo.optBoolean("translations_enabled", false),
                        interruptTime = channelsInfo.optInt("interrupt_time", -1),
                        timeToDeliver = channelsInfo.optInt("time_to_deliver", -1),
                        lastMessageDeliveryTime = channelsInfo.optInt("last_message_delivery_time", -1),
                        dispatchQueueTtl = channelsInfo.optInt("dispatch_queue_ttl", -1),
                        maxVoiceMessageDuration = channelsInfo.optInt("max_voice_message_duration", 0),
                        tags = channelsInfo.getString("tags"),
                        users = channelsInfo.optJSONArray("users")?.let {
                            // users stays null when the array is absent, unlike tagsArray and
                            // editableTagsArray, which become empty lists.
                            ArrayList((0 until it.length()).map { index -> it.getString(index) })
                        },
                        tagsArray = channelsInfo.optJSONArray("tags_array")?.let {
                            (0 until it.length()).map { index -> it.getString(index) }
                        } ?: emptyList<String>(),
                        editableTagsArray = channelsInfo.optJSONArray("editable_tags_array")?.let {
                            (0 until it.length()).map { index -> it.getString(index) }
                        } ?: emptyList<String>()
                    )

                    // Reached only after every get* read above returned, so a sent
                    // ChannelsInformation always holds all required fields.
                    owner.logger.info("(ChannelManagementRepository) Channel data: $data")
                    callback.trySend(ChannelsInformation(data))
                    callback.close()
                } else {
                    callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                    callback.close()
                }
            }

            else -> {
                // Any type other than 0 to 4 lands here: a present users array yields ApiSuccess,
                // and its entries only reach the log.
                val json = d_2.fromUtf8Chunks(bytes)?.let { JSONObject(it) }
                val users = json?.optJSONArray("users")
                if (users != null) {
                    owner.logger.info("(ChannelManagementRepository) Emitting users info: $users")
                    callback.trySend(ApiSuccess)
                    callback.close()
                } else {
                    owner.logger.info("(ChannelManagementRepository) Error getting users info: $json")
                    callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                    callback.close()
                }
            }
        }
    }

    /**
     * Every branch reports GENERIC_ERROR; the status code and message only reach the log, and the
     * response bytes are not read.
     */
    override fun onFailure(httpClient: HttpClient?, code: Int, str: String?, bytes: Array<ByteArray>?) {
        when (req){
            4 -> {
                owner.logger.info("(ChannelManagementRepository) Error getting channels info: $code, $str")
                callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                callback.close()
            }
            3 -> {
                owner.logger.info("(ChannelManagementRepository) Error getting all network users: $code, $str")
                callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                callback.close()
            }
            0 -> {
                owner.logger.info("(ChannelManagementRepository) Error adding users to channels: $code, $str")
                callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                callback.close()
            }
            2 -> {
                owner.logger.info("(ChannelManagementRepository) Error creating channel: $code, $str")
                callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                callback.close()
            }
            1 -> {
                owner.logger.info("(ChannelManagementRepository) Error checking channel name availability: $code, $str")
                callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                callback.close()
            }
            else -> {
                owner.logger.info("(ChannelManagementRepository) Error getting users info: $code, $str")
                callback.trySend(ApiError(ErrorCode.GENERIC_ERROR))
                callback.close()
            }
        }
    }
}
