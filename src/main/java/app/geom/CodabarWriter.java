package app.geom;

import java.util.Collections;
import java.util.Set;

/**
 * This object encodes CODABAR contents as a row of modules.
 */
public final class CodabarWriter extends Writer {

    public static final char[] START_END_CHARS = { 'A', 'B', 'C', 'D' };
    public static final char[] ALT_START_END_CHARS = { 'T', 'N', '*', 'E' };
    public static final char[] CHARS_WHICH_ARE_TEN_LENGTH_EACH_AFTER_DECODED = { '/', ':', '+', '.' };
    public static final char DEFAULT_GUARD = START_END_CHARS[0];

    /**
     * Contents shorter than 2 characters, or without start/end guards, get {@link #DEFAULT_GUARD} added.
     *
     * @throws IllegalArgumentException
     *           if only one of the start/end guards is valid, or if contents contain a character
     *          that cannot be encoded
     */
  @Override
  public boolean[] encode(String contents) {
    // Empty or one-character contents are wrapped, so "5" becomes "A5A".
    if (contents.length() < 2) {
      // Can't have a start/end guard, so tentatively add default guards
      contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
    } else {
      // Verify input.
      char firstChar = Character.toUpperCase(contents.charAt(0));
      char lastChar = Character.toUpperCase(contents.charAt(contents.length() - 1));
      boolean startsNormal = CodabarReader.arrayContains(START_END_CHARS, firstChar);
      boolean endsNormal = CodabarReader.arrayContains(START_END_CHARS, lastChar);
      boolean startsAlt = CodabarReader.arrayContains(ALT_START_END_CHARS, firstChar);
      boolean endsAlt = CodabarReader.arrayContains(ALT_START_END_CHARS, lastChar);
      // Both guards must come from the same set. For example, "A12T" is rejected.
      if (startsNormal) {
        if (!endsNormal) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else already has valid start/end
      } else if (startsAlt) {
        if (!endsAlt) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else already has valid start/end
      } else {
        // Doesn't start with a guard
        if (endsNormal || endsAlt) {
          throw new IllegalArgumentException("Invalid start/end guards: " + contents);
        }
        // else doesn't end with guard either, so add a default
        contents = DEFAULT_GUARD + contents + DEFAULT_GUARD;
      }
    }

    // Calculate the encoded length.
    int resultLength = 20;
    // Only inner characters are counted here; the two guards make up the initial 20.
    for (int i = 1; i < contents.length() - 1; i++) {
      if (Character.isDigit(contents.charAt(i)) || contents.charAt(i) == '-' || contents.charAt(i) == '$') {
        // For example, "A12B" needs 20 + 9 + 9 plus 3 gaps, which is 41.
        resultLength += 9;
      } else if (CodabarReader.arrayContains(CHARS_WHICH_ARE_TEN_LENGTH_EACH_AFTER_DECODED, contents.charAt(i))) {
        resultLength += 10;
      } else {
        throw new IllegalArgumentException("Cannot encode : '" + contents.charAt(i) + '\'');
      }
    }
    // A blank is placed between each character.
    resultLength += contents.length() - 1;

    boolean[] result = new boolean[resultLength];
    int position = 0;
    for (int index = 0; index < contents.length(); index++) {
      char c = Character.toUpperCase(contents.charAt(index));
      // Inner characters are not remapped, so T, N, * and E are only accepted as guards.
      if (index == 0 || index == contents.length() - 1) {
        // The alternative start/end chars map to A-D.
        switch (c) {
          case 'T':
            c = 'A';
            break;
          case 'N':
            c = 'B';
            break;
          case '*':
            c = 'C';
            break;
          case 'E':
            c = 'D';
            break;
          default:
            break;
        }
      }
      int code = 0;
      for (int i = 0; i < CodabarReader.ALPHABET.length; i++) {
        // Found any, because I checked above.
        if (c == CodabarReader.ALPHABET[i]) {
          code = CodabarReader.CHARACTER_ENCODINGS[i];
          break;
        }
      }
      boolean color = true;
      int counter = 0;
      int bit = 0;
      // A narrow element writes one module. A wide one writes two of the same colour before
      // flipping. Colours alternate, starting with a bar.
      while (bit < 7) { // A character consists of 7 digit.
        result[position] = color;
        position++;
        if (((code >> (6 - bit)) & 1) == 0 || counter == 1) {
          color = !color;
          bit++;
          counter = 0;
        } else {
          counter++;
        }
      }
      // A single space module goes between characters, never after the last one.
      if (index < contents.length() - 1) {
        result[position] = false;
        position++;
      }
    }
    return result;
  }

    @Override
    public Set getSupportedWriteFormats() {
        return (Set) Collections.singleton(p3.a_2.CODABAR);
    }
}
