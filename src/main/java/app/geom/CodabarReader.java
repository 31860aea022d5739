/*
 * Decodes one scanned row as a Codabar symbol. decodeRow turns the row into alternating run widths
 * in counters and tries odd positions for a start character that has enough space before it. From
 * there it reads characters of seven runs plus a gap until a second start/end character, checks
 * every run against narrow and wide size bounds, and builds the result. toCharacterIndex
 * classifies seven runs against midpoint thresholds and looks the bit pattern up in
 * CHARACTER_ENCODINGS, whose index is also the ALPHABET index. result, counters and counterLength
 * are instance state that each call resets, so concurrent calls on one instance would share them.
 */
package app.geom;

import java.util.Arrays;
import java.util.Map;

/**
 * <p>Decodes Codabar barcodes.</p>
 */
public final class CodabarReader extends Listener {

    /**
     * Indices line up with CHARACTER_ENCODINGS, and the last four letters are the start/end
     * characters.
     */
    public static final char[] ALPHABET = "0123456789-$:/.+ABCD".toCharArray();

    /**
     * These represent the encodings of characters, as patterns of wide and narrow
     * bars. The 7 least-significant bits of each int correspond to the pattern of
     * wide and narrow. 1 is a wide bar, 0 is narrow.
     */
    public static final int[] CHARACTER_ENCODINGS = {
            0x003, 0x006, 0x009, 0x060, 0x012, 0x042, 0x021, 0x024, 0x030, 0x048, // 0-9
            0x00c, 0x018, 0x045, 0x051, 0x054, 0x015, 0x01A, 0x029, 0x00B, 0x00E, // -$:/.+ABCD
    };

    // start/end patterns
    public static final char[] STARTEND_ENCODING = { 'A', 'B', 'C', 'D' };

    /**
     * Holds ALPHABET indices stored as chars while decoding, then the decoded text.
     */
    public final StringBuilder result = new StringBuilder(20);
    /**
     * Run widths of the current row; the array doubles when full, so it can grow past 80.
     */
    public int[] counters = new int[80];
    public int counterLength = 0;

    @Override
    public final p3.m_2 decodeRow(int rowNumber, u3.a_2 row, Map hints)
            throws p3.j_2 {

        // Earlier calls leave runs behind, so the shared state is cleared first.
        Arrays.fill(counters, 0);
        counterLength = 0;
        // Scanning covers row.f(0) up to row.i; an empty range is rejected at once.
        int i = row.f(0);
        int end = row.i;
        if (i >= end) {
            throw p3.j_2.a();
        }
        boolean isWhite = true;
        int count = 0;

        // Read off white/black runs.
        for (; i < end; i++) {
            // A run continues while row.d(i) differs from isWhite; otherwise the run is stored and
            // the next one starts with this module already counted.
            if (row.d(i) != isWhite) {
                count++;
            } else {
                counters[counterLength] = count;
                counterLength++;
                // Growing right after each store keeps counters[counterLength] writable: when the
                // 80th run fills the array, it becomes 160 long.
                if (counterLength >= counters.length) {
                    int[] temp = new int[counterLength * 2];
                    System.arraycopy(counters, 0, temp, 0, counterLength);
                    counters = temp;
                }
                isWhite = !isWhite;
                count = 1;
            }
        }

        // Append the last run.
        counters[counterLength] = count;
        counterLength++;
        if (counterLength >= counters.length) {
            int[] temp = new int[counterLength * 2];
            System.arraycopy(counters, 0, temp, 0, counterLength);
            counters = temp;
        }

        // Odd positions start a pattern; the first run is the quiet zone.
        for (i = 1; i < counterLength; i += 2) {

            int charOffset = toCharacterIndex(i);
            if (charOffset != -1 && arrayContains(STARTEND_ENCODING, ALPHABET[charOffset])) {
                // Look for whitespace before start pattern, >= 50% of width of start pattern
                // We make an exception if the whitespace is the first element.
                int patternSize = 0;
                // toCharacterIndex succeeded, so i+7 is below counterLength and these seven runs
                // exist.
                for (int j = i; j < i + 7; j++) {
                    patternSize += counters[j];
                }
                // Example: a start pattern 30 wide needs a preceding run of at least 15 (integer
                // half).
                if (i == 1 || counters[i-1] >= patternSize / 2) {

                    result.setLength(0);

                    int pos = i;
                    int next;
                    while (true) {
                        charOffset = toCharacterIndex(pos);
                        if (charOffset == -1) {
                            throw p3.j_2.a();
                        }
                        // Stores the ALPHABET index, not the letter; it indexes
                        // CHARACTER_ENCODINGS below and is mapped to a letter only at the end.
                        result.append((char) charOffset);
                        // Each character takes seven runs plus one separating run.
                        next = pos + 8;
                        // Stops at the second start/end character or when no further pattern can
                        // start; an unreadable pattern on the way rejects the row.
                        if (result.length() > 1 && arrayContains(STARTEND_ENCODING, ALPHABET[charOffset])
                                || next >= counterLength) {
                            break;
                        }
                        pos = next;
                    }

                    // Look for whitespace after end pattern, same as start pattern
                    pos += 7;
                    // pos now indexes the run just after the last character, which
                    // toCharacterIndex required to exist.
                    int whiteSpaceAfterEnd = counters[pos];
                    int lastPatternSize = 0;
                    // Offsets next-8 through next-2 are the seven runs of the last character.
                    for (int j = -8; j < -1; j++) {
                        lastPatternSize += counters[next + j];
                    }
                    // The trailing space check is skipped when the last character ends the row's
                    // runs.
                    if (next < counterLength && whiteSpaceAfterEnd < lastPatternSize / 2) {
                        throw p3.j_2.a();
                    }

                    // Sum up the sizes of the four stripe categories: narrow/wide, bar/space.
                    int[] sizes = { 0, 0, 0, 0 };
                    int[] counts = { 0, 0, 0, 0 };
                    int last = result.length() - 1;
                    int start = i;
                    for (int k = 0; k <= last; k++) {
                        int pattern = CHARACTER_ENCODINGS[result.charAt(k)];
                        for (int j = 6; j >= 0; j--) {
                            // Even j is a bar and odd j a space, so kind is 0 narrow bar, 1 narrow
                            // space, 2 wide bar, 3 wide space; the lowest bit belongs to j=6,
                            // hence j counts down while pattern shifts right.
                            int kind = (pattern & 1) * 2 + (j & 1);
                            sizes[kind] += counters[start + j];
                            counts[kind]++;
                            pattern >>= 1;
                        }
                        start += 8;
                    }

                    float[] maxes = new float[4];
                    float[] mins = new float[4];
                    for (int k = 0; k < 2; k++) {
                        mins[k] = 0.0f; // Accept arbitrarily small "short" bars.
                        int wide = k + 2;
                        float narrowAverage = (float) sizes[k] / counts[k];
                        float wideSize = sizes[wide];
                        float wideCount = counts[wide];
                        // Example: narrow bars summing 20 over 10 and wide bars summing 24 over 4
                        // give averages 2 and 6, so narrow bars may reach 4 and wide bars run from
                        // 4 to (48+1.5)/4 = 12.375.
                        maxes[k] = mins[wide] = (wideSize / wideCount + narrowAverage) / 2.0f;
                        maxes[wide] = (wideSize * 2.0f + 1.5f) / wideCount;
                    }

                    // Now verify that all of the stripes are within the thresholds.
                    start = i;
                    for (int k = 0; k <= last; k++) {
                        int pattern = CHARACTER_ENCODINGS[result.charAt(k)];
                        for (int j = 6; j >= 0; j--) {
                            int kind = (pattern & 1) * 2 + (j & 1);
                            float size = counters[start + j];
                            // A single run outside its bounds rejects the whole row.
                            if (size < mins[kind] || size > maxes[kind]) {
                                throw p3.j_2.a();
                            }
                            pattern >>= 1;
                        }
                        start += 8;
                    }

                    for (int k = 0; k < result.length(); k++) {
                        result.setCharAt(k, ALPHABET[result.charAt(k)]);
                    }
                    if (!arrayContains(STARTEND_ENCODING, result.charAt(0))) {
                        throw p3.j_2.a();
                    }
                    if (!arrayContains(STARTEND_ENCODING, result.charAt(result.length() - 1))) {
                        throw p3.j_2.a();
                    }
                    // The length includes both guards, so at least two characters must lie between
                    // them.
                    if (result.length() <= 3) {
                        throw p3.j_2.a();
                    }
                    // Guards are removed unless the hints contain RETURN_CODABAR_START_END.
                    if (hints == null || !hints.containsKey(p3.d_2.RETURN_CODABAR_START_END)) {
                        result.deleteCharAt(result.length() - 1);
                        result.deleteCharAt(0);
                    }

                    int runningCount = 0;
                    // The left point is the summed width of every run before the start character.
                    for (int j = 0; j < i; j++) {
                        runningCount += counters[j];
                    }
                    float left = runningCount;
                    // The right point adds runs up to pos, ending after the last character; i can
                    // be reused because the method returns below.
                    for (; i < pos; i++) {
                        runningCount += counters[i];
                    }
                    float y = rowNumber;
                    p3.o_2[] points = { new p3.o_2(left, y),
                            new p3.o_2(runningCount, y) };
                    String resultString = result.toString();
                    p3.m_2 decoded = new p3.m_2(
                            resultString,
                            null, // no raw bytes
                            points,
                            p3.a_2.CODABAR);
                    decoded.b(p3.n_2.SYMBOLOGY_IDENTIFIER, "]F0");
                    return decoded;
                }
            }
        }

        // No odd position gave a start character with enough space before it.
        throw p3.j_2.a();
    }

    /**
     * Returns the CHARACTER_ENCODINGS index of the seven runs at pos, or -1 when no run follows
     * them or no encoding matches.
     */
    public final int toCharacterIndex(int pos) {

        // The pattern (7 elements) must be followed by at least one more element.
        int end = pos + 7;
        if (end >= counterLength) {
            return -1;
        }

        final int[] cnt = counters;

        // Threshold between narrow and wide bars.
        int min0 = Integer.MAX_VALUE;
        int max0 = 0;
        for (int i = pos; i < end; i += 2) {
            int c = cnt[i];
            if (c < min0) min0 = c;
            if (c > max0) max0 = c;
        }
        // Example: bars 2, 6, 2, 2 give a threshold of (2+6)/2 = 4, so only the 6 is wide.
        int t0 = (min0 + max0) / 2;

        // Threshold between narrow and wide spaces.
        int min1 = Integer.MAX_VALUE;
        int max1 = 0;
        for (int i = pos+1; i < end; i += 2) {
            int c = cnt[i];
            if (c < min1) min1 = c;
            if (c > max1) max1 = c;
        }
        int t1 = (min1 + max1) / 2;

        int threshold;
        // bit is shifted before use, so the first run sets 64 and the seventh sets 1, matching the
        // seven low bits of the encodings.
        int bit = 1 << 7;
        int pattern = 0;
        final int len = 7;
        for (int i = 0; i < len; i++) {
            if ((i & 0x01) == 0) threshold = t0;
            else threshold = t1;
            bit >>= 1; // first value is 64
            // A run equal to the threshold counts as narrow.
            boolean p = cnt[pos+i] > threshold;
            if (p) {
                pattern |= bit;
            }
        }

        for (int i = 0; i < CHARACTER_ENCODINGS.length; i++) {
            if (CHARACTER_ENCODINGS[i] == pattern) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Linear search; a null array contains nothing.
     */
    public static boolean arrayContains(char[] array, char key) {
        if (array != null) {
            for (char c : array) {
                if (c == key) {
                    return true;
                }
            }
        }
        return false;
    }
}
