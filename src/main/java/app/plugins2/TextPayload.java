package app.plugins2;

import app.callback.Callback;
import app.imagecache.StatusColor;

/**
 * Immutable holder of a code, a message, a status, a detail and a callback.
 */
public final class TextPayload {
    public final int code;
    public final String message;
    public final StatusColor error;
    public final String detail;
    public final Callback source;

    public TextPayload(int code, String message, StatusColor error, String detail, Callback source, int mask) {
        // Mask bits 2, 4 and 8 null out message, error and detail; for example, mask 6 keeps only
        // detail of the three.
        String message2 = (mask & 2) != 0 ? null : message;
        StatusColor error2 = (mask & 4) != 0 ? null : error;
        String detail2 = (((mask) & 8) != 0) ? null : detail;
        this.code = code;
        this.message = message2;
        this.error = error2;
        this.detail = detail2;
        this.source = source;
    }

    /** All four fields kept. */
    public TextPayload(int code, String message, StatusColor error, String detail, Callback source) {
        this(code, message, error, detail, source, 0);
    }

    /** A menu entry styled by an icon name and a colour, with no text. */
    public TextPayload(int code, String message, StatusColor error, Callback source) {
        this(code, message, error, null, source, 0);
    }

    /** Runs the callback; true tells the menu that the selection was handled. */
    public boolean action() {
        if (source != null) {
            source.invoke();
        }
        return true;
    }
}
