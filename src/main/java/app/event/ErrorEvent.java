/*
 * Carries an error code, a message and details, as event type 4 by default. The four-argument
 * constructor lets a caller choose another type. getErrorMessage and getMessage both return the
 * message; getDescription returns the details.
 */
package app.event;

import app.chat.ErrorInfo;

public final class ErrorEvent extends BaseEvent implements ErrorInfo {
    public final int code;
    public final String message;
    public final String details;

    /**
     * Details come before message in both constructors' parameters.
     */
    public ErrorEvent(int code, String details, String message) {
        this(4, code, details, message);
    }

    @Override
    public final int getErrorCode() {
        return code;
    }

    public final String getErrorMessage() {
        return message;
    }

    @Override
    public final String getMessage() {
        return message;
    }

    @Override
    public final String getDescription() {
        return details;
    }

    @Override
    public final String toString() {
        // The details are left out of the text.
        return "ErrorEvent (" + code + "): " + message;
    }

    public ErrorEvent(int type, int code, String details, String message) {
        super(type);
        this.code = code;
        this.message = message;
        this.details = details;
    }
}
