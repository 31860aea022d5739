/*
 * Uploads a profile change in a single request built entirely in the constructor, optionally with
 * a picture and thumbnail, or with a picture deletion. The body is a UTF-8 JSON header followed by
 * the picture bytes and then the thumbnail bytes, and headerLength tells uploadPacket where the
 * header ends. The reply's profile is parsed as a Channel or WorkNetworkUser, copied into
 * profileTarget and passed to onProfilesLoaded. Each failure path sets stopped and keeps only the
 * first error message.
 */
package app.session

import app.account.Channel
import app.account.ChatEntity
import app.account.WorkNetworkUser
import app.core3.ParseUtils
import app.log.AppUtils
import app.net.ClientSession
import app.net.Connection
import app.net.ServerResponse
import app.net.TcpConnection
import app.profile.Profile
import app.text.Texts
import app.ui.Address2
import app.ui.AppServices
import app.ui.CustomizationProvider
import org.json.JSONObject

class UpdateProfileRequest(environment: ClientSession, profile: Profile, data: ByteArray?, thumbnailData: ByteArray?, deletePicture: Boolean) :
    AbstractConnectionLoop(environment) {

    var headerLength = 0
    var requestBody: ByteArray? = null
    /**
     * This is set only for a Channel profile. onResponseParsed uses its presence to pick the
     * Channel parse and to name the result.
     */
    var profileId: String? = null
    val profileTarget: ChatEntity

    init {
        try {
            val requestHeader = JSONObject()
            requestHeader.put("command", "update_profile")
            requestHeader.put("profile", profile.toJsonSummary())

            var bodyLength: Int
            if (deletePicture) {
                requestHeader.put("delete_picture", true)
                bodyLength = 0
            } else {
                bodyLength = 0
                // Both images are needed. With only one, no picture fields are written and the
                // body is just the header.
                if (data != null && thumbnailData != null) {
                    var profileJson = JSONObject()
                    profileJson.put("offset", 0)
                    profileJson.put("size", data.size)
                    profileJson.put("type", "image/jpeg")
                    requestHeader.put("picture", profileJson)
                    profileJson = JSONObject()
                    // Offsets count from the end of the header. Example: a 5000-byte picture and
                    // an 800-byte thumbnail give offsets 0 and 5000. With a 120-byte header the
                    // body is 5920 bytes, with the picture at 120..5119 and the thumbnail at
                    // 5120..5919.
                    profileJson.put("offset", data.size)
                    profileJson.put("size", thumbnailData.size)
                    profileJson.put("type", "image/jpeg")
                    requestHeader.put("picture_thumb", profileJson)
                    bodyLength = 0 + (data.size + thumbnailData.size)
                }
            }

            val headerBytes: ByteArray = ParseUtils.toUtf8(requestHeader.toString())!!
            headerLength = headerBytes.size

            requestBody = ByteArray(headerLength + bodyLength)

            System.arraycopy(headerBytes, 0, requestBody, 0, headerBytes.size)

            var offset = headerLength
            // This repeats the exact condition that sized bodyLength, so the copies stay inside
            // the array.
            if (!deletePicture && data != null && thumbnailData != null) {
                System.arraycopy(data, 0, requestBody, offset, data.size)
                offset += data.size
                System.arraycopy(thumbnailData, 0, requestBody, offset,
                    thumbnailData.size
                )
            }
        } catch (e: Throwable) {
            // requestBody stays unset; serialize2 then sends nothing
        }
        // profileTarget is assigned outside the try, so it is always initialized even when
        // building the body failed.
        profileTarget = if (profile is Channel) {
            profileId = (profile as ChatEntity).name
            Channel()
        } else WorkNetworkUser()
        // Without a current server address no ConnectionRequest is queued. Otherwise the request
        // targets the customization's alternate account address, using the current address's
        // secure flag and label.
        val currentAddress = environment.getServerApi().currentAddress
        if (currentAddress != null) {
            this.requests.add(ConnectionRequest(Address2(
                (AppServices.customizationsProvider.get() as CustomizationProvider).customization.getAltAccount(),
                currentAddress.secure,
                currentAddress.label)))
        }
    }

    override fun onResponseParsed(z1: ConnectionRequest) {
        val response: ServerResponse? = z1.response
        try {
            // A null response or a non-zero contentType counts as invalid, and the message
            // includes the tag when a response exists.
            if (response == null || response.contentType != 0) {
                this.stopped = true
                setErrorIfNone("invalid response [" + (if (response != null) response.tag else "") + "]")
            } else {
                val responseFields = JSONObject(response.tag ?: "")
                val errorMessage = responseFields.optString("error", "")

                if (errorMessage.length != 0) {
                    this.stopped = true
                    setErrorIfNone("server error [$errorMessage]")
                } else {
                    val profileList: ArrayList<Any?> = ArrayList()
                    val profileId = this.profileId
                    if (profileId != null) {
                        // A missing profile field throws and is reported by the catch as invalid
                        // json. A null from fromJson just loads nothing.
                        val profileBuilder = Channel.fromJson(responseFields.getJSONObject("profile"))
                        if (profileBuilder != null) {
                            profileBuilder.name = profileId
                            profileBuilder.copyTo(profileTarget)
                            profileList.add(profileBuilder)
                        }
                    } else {
                        val profileBuilder = WorkNetworkUser.fromJson(responseFields.getJSONObject("profile"))
                        if (profileBuilder != null) {
                            // User profiles take the request's username, because only channels
                            // keep a name in profileId.
                            profileBuilder.name = username
                            profileBuilder.copyTo(profileTarget)
                            profileList.add(profileBuilder)
                        }
                    }
                    // When no profile could be built, nothing is forwarded and no error is set.
                    if (profileList.isNotEmpty())
                        this.context
                            .onProfilesLoaded(profileList, null, false, deviceId)
                }
            }
        } catch (e: Throwable) {
            this.stopped = true
            setErrorIfNone("invalid json [" + response?.tag + "]")
        }
    }

    override fun onReadFailed(z1: ConnectionRequest) {
        this.stopped = true
        setErrorIfNone("failed to receive response")
        // The error is recorded before the base handler runs, so it takes precedence over any
        // later setErrorIfNone message.
        super.onReadFailed(z1)
    }

    override fun onWriteFailed(z1: ConnectionRequest) {
        this.stopped = true
        setErrorIfNone("failed to send request")
        super.onWriteFailed(z1)
    }

    /**
     * Keeps the first error, whereas HistoryRequest.setError2 overwrites with the last one.
     */
    fun setErrorIfNone(g: String?) {
        if (Texts.isEmpty(errorMessage)) {
            errorMessage = g
        }
    }

    override fun isDone(): Boolean {
        return !this.stopped
    }

    override fun createConnection(z1: ConnectionRequest): Connection? {
        return TcpConnection()
    }

    override fun serialize2(z1: ConnectionRequest): ByteArray? {
        val tCPConnection = z1.connection
        val requestBody = this.requestBody
        if (tCPConnection == null || requestBody == null) {
            AppUtils.logDebug("Can't set profile data (can't create connection)")
            return null
        }

        // A secure recipient gets uploadPacket with no key. Otherwise the server's public key is
        // passed, and when that key is missing the method logs and sends nothing.
        return if (z1.recipient.secure) {
            com.facebook.internal.j0_2.uploadPacket(
                true,
                requestBody,
                username,
                tCPConnection.getAddress(),
                tCPConnection.getName(),
                endpoint,
                null,
                headerLength,
                "j+", null, null, context.callState
            )
        } else {
            val serverPublicKey = context.getServerApi().getPublicKey()
            if (serverPublicKey != null) {
                com.facebook.internal.j0_2.uploadPacket(
                    true,
                    requestBody,
                    username,
                    tCPConnection.getAddress(),
                    tCPConnection.getName(),
                    endpoint,
                    null,
                    headerLength,
                    "j+",
                    null,
                    serverPublicKey,
                    context.callState
                )
            } else {
                AppUtils.logDebug("Can't set profile data (can't encrypt data)")
                null
            }
        }
    }

    override fun usesTcp(): Boolean {
        return false
    }

    override fun onConnectFailed(z1: ConnectionRequest) {
        this.stopped = true
        setErrorIfNone("failed to connect")
        super.onConnectFailed(z1)
    }

    override fun getTimeout(): Int {
        // This is ten times the HistoryRequest timeout.
        return 600000
    }
}
