package codec.stream;

import io.grpc.internal.d3_2;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

import app.qr2.DecodeException;
import app.qr2.DecodeHintType;
import u3.CharsetDefaults;
import com.google.zxing.common.CharacterSetECI;

/**
 * Static decoders for segment payloads. Each appends to result and throws DecodeException when too
 * few bits remain or a decoded value is out of range.
 */
public abstract class StreamDecoder {
    /**
     * The 45 symbols of alphanumeric mode. Indices 0-9 are the digits, so the numeric decoder
     * reuses this table.
     */
    public static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    /**
     * See {@link #ALPHANUMERIC_CHARS}.
     */
    public static void decodeAlphanumericSegment(
            d3_2 bits, StringBuilder result, int count, boolean fc1InEffect)
            throws DecodeException {
        // Read two characters at a time
        int start = result.length();
        // Pairs are packed as first*45 + second in 11 bits. For example, "AB" is 10*45 + 11 = 461.
        // A value of 2025 or more gives a first index of 45 or more, which toAlphanumericChar
        // rejects.
        while (count > 1) {
            if (bits.a() < 11) {
                throw DecodeException.create();
            }
            int nextTwoCharsBits = bits.c(11);
            result.append(toAlphanumericChar(nextTwoCharsBits / 45));
            result.append(toAlphanumericChar(nextTwoCharsBits % 45));
            count -= 2;
        }
        if (count == 1) {
            // special case: one character left
            if (bits.a() < 6) {
                throw DecodeException.create();
            }
            // An odd trailing character takes 6 bits, enough for indices 0-63. Only 0-44 are
            // accepted.
            result.append(toAlphanumericChar(bits.c(6)));
        }
        if (fc1InEffect) {
            // We need to massage the result a bit if in an FNC1 mode:
            for (int i = start; i < result.length(); i++) {
                // Only characters added by this call, from start onward, are rewritten. After "%%"
                // is collapsed, i moves past the kept '%', so it is not read again as a separator.
                if (result.charAt(i) == '%') {
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        // %% is rendered as %
                        result.deleteCharAt(i + 1);
                    } else {
                        // In alpha mode, % should be converted to FNC1 separator 0x1D
                        result.setCharAt(i, '\u001D');
                    }
                }
            }
        }
    }

    public static void decodeByteSegment(d3_2 bits, StringBuilder result, int count,
                                          CharacterSetECI currentCharset, ArrayList byteSegments, Map hints)
            throws DecodeException {
        // The length is checked before any read, so a short stream fails without appending part of
        // the segment.
        if (8 * count > bits.a()) {
            throw DecodeException.create();
        }
        byte[] readBytes = new byte[count];
        for (int i = 0; i < count; i++) {
            readBytes[i] = (byte) bits.c(8);
        }
        Charset encoding;
        // With no charset in effect, the CHARACTER_SET hint wins. Otherwise the encoding is
        // guessed from the bytes.
        if (currentCharset == null) {
            Charset guessedEncoding = CharsetDefaults.FALLBACK_CHARSET;
            if (hints != null && hints.containsKey(DecodeHintType.CHARACTER_SET)) {
                encoding = Charset.forName(hints.get(DecodeHintType.CHARACTER_SET).toString());// overridden by the CHARACTER_SET hint
            } else {
                // A UTF-16 byte order mark counts only when more than two bytes are present.
                if (count > 2
                        && ((readBytes[0] == (byte) 0xFE && readBytes[1] == (byte) 0xFF)
                        || (readBytes[0] == (byte) 0xFF && readBytes[1] == (byte) 0xFE))) { // UTF-16 byte order mark detected.
                    encoding = StandardCharsets.UTF_16;
                } else {
                    guessedEncoding = CharsetDefaults.SHIFT_JIS_CHARSET;
                    // The double-byte candidate is only considered when SHIFT_JIS_CHARSET is
                    // available.
                    boolean isChineseSystem = guessedEncoding != null;
                    // True if the bytes start with the 0xEFBBBF UTF-8 BOM.
                    boolean isUtf8EFBBBFBOM = count > 3 && readBytes[0] == (byte) 0xEF && readBytes[1] == (byte) 0xBB && readBytes[2] == (byte) 0xBF;
                    boolean canBeLatin1 = true; // If false, bytes are not LATIN-1 (ISO-8859-1)
                    boolean canBeGBK = isChineseSystem ;  // If false, bytes are not in the guessed double-byte encoding
                    boolean canBeUtf8 = true; // If false, bytes are not UTF-8
                    int utf8BytesLeft = 0;
                    int utf8LowChars = 0; // Number of 0xA0-0xBF, 0xD7 and 0xF7 bytes
                    int utf2BytesChars = 0; // Number of 2-bytes UTF-8 characters
                    int utf3BytesChars = 0; // Number of 3-bytes UTF-8 characters
                    int utf4BytesChars = 0; // Number of 4-bytes UTF-8 characters
                    int gbkBytesLeft = 0;
                    int singleGbkChars = 0; // Number of single bytes in the 0xA1-0xDF range
                    int currentSubsequentGbk = 0; // Current run of double-byte lead bytes
                    int maxSubsequentGbk = currentSubsequentGbk; // The longest run of double-byte lead bytes
                    int currentSingleGbK = 0; // Current run of single bytes in the 0xA1-0xDF range
                    int maxSingleGbK = currentSingleGbK; // The longest run of single bytes in the 0xA1-0xDF range
                    // All three candidates are tested in one pass. The loop stops early once every
                    // one is ruled out.
                    for (int i = 0; (canBeLatin1 || canBeGBK || canBeUtf8) && i < count; i++) {
                        int value = readBytes[i] & 0xFF;
                        // UTF-8 detection
                        if (canBeUtf8) {
                            if (utf8BytesLeft > 0) {
                                if ((readBytes[i] & 0x80) == 0x00) { // A continuation byte must have the high bit set.
                                    canBeUtf8 = false;
                                } else {
                                    utf8BytesLeft--;
                                }
                            } else if ((readBytes[i] & 0x80) != 0x00) {//10000000
                                // A lead byte's count of leading 1 bits sets how many continuation
                                // bytes follow. 0xF8 and above are never valid.
                                if ((readBytes[i] & 0x40) == 0x00) { // Must start with 11000000, 11100000 or 11110000.
                                    canBeUtf8 = false;
                                } else {
                                    utf8BytesLeft++;
                                    if ((readBytes[i] & 0x20) == 0x00) {//11000000
                                        utf2BytesChars++;
                                    } else {
                                        utf8BytesLeft++;
                                        if ((readBytes[i] & 0x10) == 0x00) {//11100000
                                            utf3BytesChars++;
                                        } else {
                                            utf8BytesLeft++;
                                            if ((readBytes[i] & 0x08) == 0x00) {//11110000
                                                utf4BytesChars++;
                                            } else {
                                                canBeUtf8 = false;
                                            }
                                        }

                                    }

                                }
                            }
                        }
                        // Latin-1 detection
                        if (canBeLatin1) {
                            // Bytes 0x80-0x9F are C1 controls and rule out Latin-1.
                            if (value > 0x7F && value < 0xA0) { // Control characters
                                canBeLatin1 = false;
                            } else if (value > 0x9F && (value < 0xC0 || value == 0xD7 || value == 0xF7)) {
                                utf8LowChars++;
                            }
                        }

                        // Double-byte encoding detection
                        if (canBeGBK) {
                            if (gbkBytesLeft > 0) {
                                // A trail byte must be 0x40-0xFC and not 0x7F.
                                if (value < 0x40 || value == 0x7F || value > 0xFC) {
                                    canBeGBK = false;
                                } else {
                                    gbkBytesLeft--;
                                }
                            } else if (value == 128 || value == 0xA0 || value > 0xEF) { // Invalid first byte
                                canBeGBK = false;
                            } else if (value > 0xA0 && value < 0xE0) { // Single-byte Katakana
                                singleGbkChars++;
                                currentSubsequentGbk = 0;
                                currentSingleGbK++;
                                if (currentSingleGbK > maxSingleGbK)
                                    maxSingleGbK = currentSingleGbK;
                            } else if (value > 0x7F){
                                gbkBytesLeft++;
                                currentSingleGbK = 0;
                                currentSubsequentGbk++;
                                if (currentSubsequentGbk > maxSubsequentGbk)
                                    maxSubsequentGbk = currentSubsequentGbk;
                            } else{
                                currentSingleGbK = 0;
                                currentSubsequentGbk = 0;
                            }
                        }
                    }
                    // A multi-byte sequence cut off at the end rules out that encoding.
                    if (canBeUtf8 && utf8BytesLeft > 0)
                        canBeUtf8 = false;

                    if (canBeGBK && gbkBytesLeft > 0)
                        canBeGBK = false;

                    // From here the flag means "BOM present or at least one multi-byte UTF-8
                    // sequence seen".
                    isUtf8EFBBBFBOM = isUtf8EFBBBFBOM || utf2BytesChars + utf3BytesChars + utf4BytesChars > 0;

                    // Prefer UTF-8 if there is a BOM or any multi-byte UTF-8 character
                    if (canBeUtf8 && isUtf8EFBBBFBOM){
                        encoding = StandardCharsets.UTF_8;
                    }else if(canBeGBK && (CharsetDefaults.ASSUME_SHIFT_JIS || maxSingleGbK >= 3 || maxSubsequentGbk >= 3)){
                        encoding = guessedEncoding;
                    }else if (canBeLatin1 && canBeGBK) {
                        // Prefer Latin-1 unless there are exactly two single Katakana bytes in one run,
                        // or the 0xA0-0xBF, 0xD7 and 0xF7 bytes make up 10% or more of the input
                        if (!(maxSingleGbK == 2 && singleGbkChars == 2) &&
                                utf8LowChars * 10 < count) {
                            encoding = StandardCharsets.ISO_8859_1;
                        } else {
                            encoding = guessedEncoding;
                        }

                    } else if (canBeLatin1) {

                        encoding = StandardCharsets.ISO_8859_1;

                    } else  if (canBeGBK) {

                        encoding = guessedEncoding;
                    }else{
                        // Nothing else fits. UTF-8 is used if still possible, otherwise the
                        // fallback.
                        encoding = canBeUtf8 ? StandardCharsets.UTF_8 : CharsetDefaults.FALLBACK_CHARSET;
                    }
                }
            }
        } else {
            // An explicit charset in effect bypasses all detection.
            encoding = Charset.forName(currentCharset.name());
        }
        result.append(new String(readBytes, encoding));
        // The raw bytes are kept as well, separate from the decoded text.
        byteSegments.add(readBytes);
    }

    /**
     * Each character takes 13 bits and becomes two Shift_JIS bytes.
     */
    public static void decodeKanjiSegment(d3_2 bits, StringBuilder result, int count) throws DecodeException {
        // Don't crash trying to decode Kanji without Shift_JIS support
        if (CharsetDefaults.SHIFT_JIS_CHARSET == null) {
            throw DecodeException.create();
        }

        // Each character will require 2 bytes. Read the characters as 2-byte pairs
        // and decode as Shift_JIS afterwards
        int size = count * 2;
        // The bit budget is checked once for the whole segment, before the loop.
        if (count * 13 > bits.a()) {
            throw DecodeException.create();
        }
        byte[] buffer = new byte[size];
        int offset = 0;
        while (count > 0) {
            // Each 13 bits encodes a 2-byte character
            int twoBytes = bits.c(13);
            // The high byte is v/0xC0 and the low byte is v%0xC0. For example, v=193 gives 0x0101,
            // plus 0x8140, which is 0x8241.
            int assembledTwoBytes = ((twoBytes / 0x0C0) << 8) | (twoBytes % 0x0C0);
            if (assembledTwoBytes < 0x01F00) {
                // In the 0x8140 to 0x9FFC range
                assembledTwoBytes += 0x08140;
            } else {
                // In the 0xE040 to 0xEBBF range
                assembledTwoBytes += 0x0C140;
            }
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            count--;
        }
        result.append(new String(buffer, CharsetDefaults.SHIFT_JIS_CHARSET));
    }

    public static void decodeGb2312Segment(d3_2 bits, StringBuilder result, int count) throws DecodeException {
        // Don't crash trying to decode GB2312 without GB2312 support
        if (CharsetDefaults.GB2312_CHARSET == null) {
            throw DecodeException.create();
        }

        // Each character will require 2 bytes. Read the characters as 2-byte pairs
        // and decode as GB2312 afterwards
        int size = count * 2;
        if (count * 13 > bits.a()) {
            throw DecodeException.create();
        }
        byte[] buffer = new byte[size];
        int offset = 0;
        while (count > 0) {
            // Each 13 bits encodes a 2-byte character
            int twoBytes = bits.c(13);
            // The high byte is v/0x60 and the low byte is v%0x60. For example, v=97 gives 0x0101,
            // plus 0xA1A1, which is 0xA2A2. Results at 0x0A00 or above are offset by 0xA6A1
            // instead.
            int assembledTwoBytes = ((twoBytes / 0x060) << 8) | (twoBytes % 0x060);
            assembledTwoBytes += assembledTwoBytes < 0x00A00 ? 0x0A1A1 : 0x0A6A1;
            buffer[offset] = (byte) ((assembledTwoBytes >> 8) & 0xFF);
            buffer[offset + 1] = (byte) (assembledTwoBytes & 0xFF);
            offset += 2;
            count--;
        }
        result.append(new String(buffer, CharsetDefaults.GB2312_CHARSET));
    }

    /**
     * See {@link #ALPHANUMERIC_CHARS}.
     */
    public static void decodeNumericSegment(d3_2 bits, StringBuilder result, int count)
            throws DecodeException {
        // Read three digits at a time
        while (count >= 3) {
            // Each 10 bits encodes three digits
            if (bits.a() < 10) {
                throw DecodeException.create();
            }
            int threeDigitsBits = bits.c(10);
            // 10 bits can hold up to 1023, but only 0-999 are valid triples.
            if (threeDigitsBits >= 1000) {
                throw DecodeException.create();
            }
            result.append(toAlphanumericChar(threeDigitsBits / 100));
            result.append(toAlphanumericChar((threeDigitsBits / 10) % 10));
            result.append(toAlphanumericChar(threeDigitsBits % 10));
            count -= 3;
        }
        if (count == 2) {
            // Two digits left over to read, encoded in 7 bits
            if (bits.a() < 7) {
                throw DecodeException.create();
            }
            int twoDigitsBits = bits.c(7);
            // 7 bits can hold up to 127, but only 0-99 are valid pairs.
            if (twoDigitsBits >= 100) {
                throw DecodeException.create();
            }
            result.append(toAlphanumericChar(twoDigitsBits / 10));
            result.append(toAlphanumericChar(twoDigitsBits % 10));
        } else if (count == 1) {
            // One digit left over to read
            if (bits.a() < 4) {
                throw DecodeException.create();
            }
            int digitBits = bits.c(4);
            // 4 bits can hold up to 15, but only 0-9 are valid digits.
            if (digitBits >= 10) {
                throw DecodeException.create();
            }
            result.append(toAlphanumericChar(digitBits));
        }
    }

    /**
     * Maps a table index to its character. Indices of 45 or more throw.
     */
    public static char toAlphanumericChar(int value) throws DecodeException {
        if (value >= StreamDecoder.ALPHANUMERIC_CHARS.length) {
            throw DecodeException.create();
        }
        return ALPHANUMERIC_CHARS[value];
    }
}
