package com.google.zxing.datamatrix.encoder;

import java.nio.charset.StandardCharsets;

/** The compact encoding of Data Matrix text into codewords, done by the served MinimalEncoder. */
public final class EncodingEdges {
    private EncodingEdges() {
    }

    /**
     * Adds the edges that leave position of the input (from the previous edge, null at the start).
     * The served MinimalEncoder finds the shortest encoding of the whole input at once, so the
     * start adds one edge, in ASCII mode (0), that ends at the end of the input and holds all its
     * codewords; later positions add none.
     */
    public static void addEdges(EncodingInput input, EncodingEdge[][] edges, int position, EncodingEdge previous) {
        if (position != 0 || previous != null) {
            return;
        }
        String codewords = MinimalEncoder.encodeHighLevel(input.message(), input.charset, input.fnc1, input.shape);
        edges[input.chars.length][0] = new EncodingEdge(codewords.getBytes(StandardCharsets.ISO_8859_1));
    }
}
