/*
 * Describes one run of the input text that a QR encoder writes in a single mode. start and length
 * index into the text held by the ConfigStore's QrEncodingInput, and eci picks the charset from
 * its encoder set.
 */
package encode;

import com.google.zxing.qrcode.decoder.Mode;
import common.ECIEncoderSet;
import app.dispatch2.ConfigStore;

import com.google.android.material.sidesheet.QrEncodingInput;

public final class Segment {
    public final ConfigStore state;
    public final Mode mode;
    public final int start;
    public final int eci;
    public final int length;

    public Segment(ConfigStore state, Mode mode, int start, int eci, int length) {
        this.state = state;
        this.mode = mode;
        this.start = start;
        this.eci = eci;
        this.length = length;
    }

    public final int getByteLength() {
        // For BYTE mode, the length is the byte count of the run in its ECI charset, for example
        // two bytes for one accented letter in UTF-8; for other modes it is the character count.
        return mode == Mode.BYTE ? ((String) ((QrEncodingInput) state.encoder).text).substring(start, start + length).getBytes(((ECIEncoderSet) ((QrEncodingInput) state.encoder).encoders).encoders[eci].charset()).length : length;
    }

    @Override
    public final String toString() {

        StringBuilder result = new StringBuilder();
        result.append(mode).append('(');

        // Prints the mode name and then either the charset name for an ECI segment or the run
        // itself, with characters outside 32 to 126 shown as dots. For example, a, newline, b
        // gives BYTE(a.b).
        if (mode == Mode.ECI) {
            result.append(((ECIEncoderSet) ((QrEncodingInput) state.encoder).encoders).encoders[eci].charset().displayName());
        } else {
            String string = ((String) ((QrEncodingInput) state.encoder).text).substring(start, start + length);
            StringBuilder dataString = new StringBuilder();
            for (int i = 0; i < string.length(); i++) {
                int code = string.charAt(i);
                if (code < 32 || code > 126) {
                    dataString.append('.');
                } else {
                    dataString.append(string.charAt(i));
                }
            }
            result.append(dataString.toString());
        }

        return result.append(')').toString();
    }

}
