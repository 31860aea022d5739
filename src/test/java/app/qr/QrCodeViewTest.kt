/*
 * Encodes a link with QrCodeView and reads it back with ZXing's QRCodeReader, so one test checks
 * both the bitmap's size and that its content decodes to the same string. An empty payload leaves
 * the encoder disabled, and createQrBitmap then returns null.
 */
package app.qr

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import testing.AppTestRunner

/** The QR code that the display screen shows for a contact's link. */
@RunWith(AppTestRunner::class)
class QrCodeViewTest {
    /** Set up as QRCodeDisplayActivity sets its encoder up. */
    private fun encoder(payload: String, size: Int): QrCodeView {
        val encoder = QrCodeView()
        encoder.size = size
        encoder.payload = payload
        // enabled follows the payload, so "" gives a disabled encoder.
        encoder.enabled = payload.isNotEmpty()
        return encoder
    }

    @Test
    fun theLinkIsEncodedIntoASquareImageThatReadsBackAsTheLink() {
        val link = "https://app.example/channels/s?name=Night%20shift"
        // The !! fails the test if no bitmap is made for a non-empty link.
        val bitmap = encoder(link, 300).createQrBitmap()!!

        assertEquals(300, bitmap.width)
        assertEquals(300, bitmap.height)
        // getPixels with a stride of the width fills one ARGB int per pixel, row by row, which is
        // the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer turns the luminance into the black-and-white matrix that the reader
        // decodes.
        val image = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))
        assertEquals(link, QRCodeReader().decode(image).text)
    }

    @Test
    fun anEmptyPayloadGivesNoImage() {
        assertNull(encoder("", 300).createQrBitmap())
    }
}
