package io.grpc.internal;

/**
 * One class serves two field layouts of the barcode code. Built from a width, a height and the
 * layout 2, it is a matrix of modules: b is the width, c the height, and f and b(x, y) set and read
 * one module (1 dark, 0 light). Built from bytes, it is a source of bits read from the most
 * significant bit of each byte on: a() tells how many bits are left, and c(n) reads the next n.
 */
public final class d3_2 {
    public final int a;
    public final int b;
    public final int c;
    public final byte[][] d;
    public final byte[] e;
    public int g;
    public int h;

    public d3_2(int width, int height, int layout) {
        this.a = layout;
        this.b = width;
        this.c = height;
        this.d = new byte[height][width];
        this.e = null;
    }

    public d3_2(byte[] bytes) {
        this.a = 1;
        this.b = 0;
        this.c = 0;
        this.d = null;
        this.e = bytes;
    }

    /** The module at column x of row y: 1 when dark, 0 when light. */
    public byte b(int x, int y) {
        return d[y][x];
    }

    /** Sets the module at column x of row y dark or light. */
    public void f(int x, int y, boolean dark) {
        d[y][x] = (byte) (dark ? 1 : 0);
    }

    /** The number of bits that are left to read. */
    public int a() {
        return 8 * (e.length - g) - h;
    }

    /**
     * Reads the next numBits bits (1 to 32) as an unsigned number, the first bit read being the
     * most significant. For example, reading 4 bits of the byte 0xA5 gives 10 and then 5.
     */
    public int c(int numBits) {
        if (numBits < 1 || numBits > 32 || numBits > a()) {
            throw new IllegalArgumentException(String.valueOf(numBits));
        }
        int result = 0;
        // The rest of the current byte first.
        if (h > 0) {
            int bitsLeft = 8 - h;
            int toRead = Math.min(numBits, bitsLeft);
            int bitsToNotRead = bitsLeft - toRead;
            int mask = (0xFF >> (8 - toRead)) << bitsToNotRead;
            result = (e[g] & mask) >> bitsToNotRead;
            numBits -= toRead;
            h += toRead;
            if (h == 8) {
                h = 0;
                g++;
            }
        }
        // Then whole bytes.
        if (numBits > 0) {
            while (numBits >= 8) {
                result = (result << 8) | (e[g] & 0xFF);
                g++;
                numBits -= 8;
            }
            // And the first bits of the last byte.
            if (numBits > 0) {
                int bitsToNotRead = 8 - numBits;
                int mask = (0xFF >> bitsToNotRead) << bitsToNotRead;
                result = (result << numBits) | ((e[g] & mask) >> bitsToNotRead);
                h += numBits;
            }
        }
        return result;
    }
}
