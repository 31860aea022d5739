package u3;

import com.google.zxing.common.StringUtils;

import java.nio.charset.Charset;

/**
 * The character sets that the byte-segment decoder (codec.stream.StreamDecoder) guesses between:
 * the double-byte sets that barcodes use (null where the platform lacks them), and the platform's
 * own default, which it falls back on.
 */
public final class CharsetDefaults {
    public static final Charset FALLBACK_CHARSET = Charset.defaultCharset();
    public static final Charset SHIFT_JIS_CHARSET = StringUtils.SHIFT_JIS_CHARSET;
    public static final Charset GB2312_CHARSET = StringUtils.GB2312_CHARSET;
    private static final Charset EUC_JP = Charset.isSupported("EUC_JP") ? Charset.forName("EUC_JP") : null;
    /** True on a platform whose default is a Japanese set, where Shift_JIS is the likelier guess. */
    public static final boolean ASSUME_SHIFT_JIS =
            (SHIFT_JIS_CHARSET != null && SHIFT_JIS_CHARSET.equals(FALLBACK_CHARSET))
                    || (EUC_JP != null && EUC_JP.equals(FALLBACK_CHARSET));

    private CharsetDefaults() {
    }
}
