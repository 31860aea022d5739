/*
 * One link in a backward chain of QR encoding choices; bitCount is the running total of bits from
 * the chain's start through this token. Each token adds header bits when the mode or ECI changes,
 * then the data bits of its own characters.
 */
package encode;

import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;
import common.ECIEncoderSet;

import com.google.android.material.sidesheet.QrEncodingInput;

public final class Token {
    public final Mode mode;
    public final int start;
    public final int eci;
    public final int dataLength;
    public final Token previous;
    public final int bitCount;

    public Token(QrEncodingInput state, Mode mode, int start, int eci, int dataLength, Token previous, Version version) {
        this.mode = mode;
        this.start = start;
        // Only a BYTE token sets its own ECI; the others inherit the previous token's, so a mode
        // switch alone never counts as a charset change.
        this.eci = (mode != Mode.BYTE && previous != null) ? previous.eci : eci;
        this.dataLength = dataLength;
        this.previous = previous;
        int dataBits = previous == null ? 0 : previous.bitCount;
        // An ECI header is needed when a first BYTE token uses a nonzero eci index, or when the
        // eci differs from the previous token's.
        boolean needsEci = (mode == Mode.BYTE && previous == null && this.eci != 0) || (previous != null && this.eci != previous.eci);
        if (previous == null || mode != previous.mode || needsEci) {
            // A new header costs 4 mode bits plus the mode's count bits for this version, for
            // example 12 bits for a first BYTE token when the version gives 8 count bits.
            dataBits += mode.getCharacterCountBits(version) + 4;
        }
        // Data bits depend on the mode, selected by its ordinal
        int ordinal = mode.ordinal();
        if (ordinal == 4) {
            // This branch (BYTE) adds 8 bits per encoded byte, plus 12 when an ECI header is
            // needed. For example, "ab" as a first token with 8 count bits totals 12 + 16 = 28.
            dataBits += 8 * ((String) state.text).substring(start, start + dataLength).getBytes(((ECIEncoderSet) state.encoders).encoders[eci].charset()).length;
            if (needsEci) {
                dataBits += 12;
            }
        } else if (ordinal == 1) {
            // Prices a group of up to three digits at 4, 7 or 10 bits, as in QR numeric mode; the
            // next branches give up to two characters 6 or 11 bits and one character 13 bits.
            dataBits += (dataLength == 1) ? 4 : ((dataLength == 2) ? 7 : 10);
        } else if (ordinal == 2) {
            dataBits += 6 + ((dataLength == 1) ? 0 : 5);
        } else if (ordinal == 6) {
            dataBits += 13;
        }
        this.bitCount = dataBits;
    }
}
