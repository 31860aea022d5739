package com.google.android.material.textfield;

import java.util.Arrays;

/**
 * The module placement of a Data Matrix symbol as app.dialogs.DataMatrixWriter walks it: the
 * codewords are laid into a numRows by numCols grid of bits (one byte per module: 1 dark, 0 light,
 * -1 not placed yet). placeBit(row, col, pos, bit) places one bit of codeword pos,
 * placeCodeword(row, col, pos) places all eight bits of codeword pos in the standard shape around
 * (row, col), and isFree(col, row) tells whether a module is still free.
 */
public final class DataMatrixPlacement {
    public final int numRows;
    public final int numCols;
    public final byte[] bits;
    private final CharSequence codewords;

    public DataMatrixPlacement(CharSequence codewords, int numcols, int numrows) {
        this.codewords = codewords;
        this.numCols = numcols;
        this.numRows = numrows;
        this.bits = new byte[numcols * numrows];
        Arrays.fill(this.bits, (byte) -1);
    }

    /** Whether the module at column col of row row has not been placed yet. */
    public boolean isFree(int col, int row) {
        return bits[row * numCols + col] < 0;
    }

    /**
     * Places bit number bit (1 is the most significant) of codeword pos at (row, col); a position
     * outside the grid wraps round to the opposite side as the symbol's layout requires.
     */
    public void placeBit(int row, int col, int pos, int bit) {
        if (row < 0) {
            row += numRows;
            col += 4 - ((numRows + 4) % 8);
        }
        if (col < 0) {
            col += numCols;
            row += 4 - ((numCols + 4) % 8);
        }
        int v = codewords.charAt(pos);
        v &= 1 << (8 - bit);
        bits[row * numCols + col] = (byte) (v != 0 ? 1 : 0);
    }

    /** Places the eight bits of codeword pos in the standard shape whose lower right is (row, col). */
    public void placeCodeword(int row, int col, int pos) {
        placeBit(row - 2, col - 2, pos, 1);
        placeBit(row - 2, col - 1, pos, 2);
        placeBit(row - 1, col - 2, pos, 3);
        placeBit(row - 1, col - 1, pos, 4);
        placeBit(row - 1, col, pos, 5);
        placeBit(row, col - 2, pos, 6);
        placeBit(row, col - 1, pos, 7);
        placeBit(row, col, pos, 8);
    }
}
