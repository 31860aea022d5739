/*
 * Immutable pair of an image side size and a file size, with equality, hash and text form based on
 * both.
 */
package com.seldezo.ui;

public final class SendImageParams {

    public final int sideSize;

    public final int fileSize;

    public SendImageParams(int sideSize, int fileSize) {
        this.sideSize = sideSize;
        this.fileSize = fileSize;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("SendImageParams(sideSize=");
        sb.append(this.sideSize);
        sb.append(", fileSize=");
        return androidx.compose.material.TextJoins.finish(sb, this.fileSize, ")");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SendImageParams)) {
            return false;
        }
        SendImageParams sendImageParams = (SendImageParams) obj;
        return this.sideSize == sendImageParams.sideSize && this.fileSize == sendImageParams.fileSize;
    }

    public final int hashCode() {
        // Hash is 31 times sideSize plus fileSize; for example, side 1024 and file 500 give 31744
        // + 500 = 32244.
        return Integer.hashCode(this.fileSize) + (Integer.hashCode(this.sideSize) * 31);
    }
}
