package com.google.android.material.textfield;

import java.util.Arrays;

/**
 * The module placement of a Data Matrix symbol as app.dialogs.DataMatrixWriter walks it: the
 * codewords are laid into a numrows (a) by numcols (b) grid of bits (d, one byte per module: 1
 * dark, 0 light, -1 not placed yet). a(row, col, pos, bit) places one bit of codeword pos, c(row,
 * col, pos) places all eight bits of codeword pos in the standard shape around (row, col), and
 * b(col, row) tells whether a module is still free.
 */
public final class l {
    public final int a;
    public final int b;
    public final byte[] d;
    private final CharSequence codewords;

    public l(CharSequence codewords, int numcols, int numrows) {
        this.codewords = codewords;
        this.b = numcols;
        this.a = numrows;
        this.d = new byte[numcols * numrows];
        Arrays.fill(this.d, (byte) -1);
    }

    /** Whether the module at column col of row row has not been placed yet. */
    public boolean b(int col, int row) {
        return d[row * b + col] < 0;
    }

    /**
     * Places bit number bit (1 is the most significant) of codeword pos at (row, col); a position
     * outside the grid wraps round to the opposite side as the symbol's layout requires.
     */
    public void a(int row, int col, int pos, int bit) {
        if (row < 0) {
            row += a;
            col += 4 - ((a + 4) % 8);
        }
        if (col < 0) {
            col += b;
            row += 4 - ((b + 4) % 8);
        }
        int v = codewords.charAt(pos);
        v &= 1 << (8 - bit);
        d[row * b + col] = (byte) (v != 0 ? 1 : 0);
    }

    /** Places the eight bits of codeword pos in the standard shape whose lower right is (row, col). */
    public void c(int row, int col, int pos) {
        a(row - 2, col - 2, pos, 1);
        a(row - 2, col - 1, pos, 2);
        a(row - 1, col - 2, pos, 3);
        a(row - 1, col - 1, pos, 4);
        a(row - 1, col, pos, 5);
        a(row, col - 2, pos, 6);
        a(row, col - 1, pos, 7);
        a(row, col, pos, 8);
    }
}
