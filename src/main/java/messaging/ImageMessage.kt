package messaging

/**
 * An image from a user or a channel, as the image handler and the image uploader read it.
 */
interface ImageMessage : Message {
    /** Where the image can be downloaded from; null or empty when it comes with the message. */
    val imageUrl: String?

    /** Where the image was taken from (camera, gallery). */
    val source: String?

    /** The image's MIME type. */
    val contentType: String?

    /** The user that the image was sent to in a channel, if any. */
    fun recipient(): String?

    /** How it was delivered; 2 is a delivery that only updates an image that is already stored. */
    fun deliveryType(): Int

    /** How long it took to take the image, in milliseconds. */
    fun duration(): Long

    /** The ids of the image's files on the server. */
    fun mediaIds(): Array<String>?

    /** The subchannel that it was sent in, if any. */
    fun channel(): String?

    /** The display name of the sender. */
    fun senderName(): String?
}
