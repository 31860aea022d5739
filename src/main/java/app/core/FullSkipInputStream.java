/*
 * Input stream wrapper whose skip keeps going until the requested count is reached or the stream
 * ends; a zero or negative request returns 0.
 */
package app.core;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FullSkipInputStream extends FilterInputStream {
  public FullSkipInputStream(InputStream source) {
    super(source);
  }

  @Override
  public long skip(long shift) throws IOException {
    long skipped = 0;
    while (skipped < shift) {
      long n = in.skip(shift - skipped);
      // When the inner skip makes no progress, one byte is read to tell a stall from the end of
      // the stream. Example: skip(10) with 3 bytes left returns 3.
      if (n == 0) {
        int value = read();
        if (value < 0) {
          break;
        }
        n = 1;
      }
      skipped += n;
    }
    return skipped;
  }
}
