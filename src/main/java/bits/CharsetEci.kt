package bits

import com.google.zxing.common.CharacterSetECI
import java.nio.charset.Charset

/** The ECI code values of a character set, looked up through zxing's CharacterSetECI. */
class CharsetEci private constructor(val values: IntArray) {
    companion object {
        /** The ECI codes of [charset], or null where ECI names no code for it. */
        fun forCharset(charset: Charset): CharsetEci? =
            CharacterSetECI.getCharacterSetECI(charset)?.let { CharsetEci(intArrayOf(it.value)) }
    }
}
