/*
 * An Exception subclass that pairs a non-empty message with an integer error code, optionally with
 * a cause. Either constructor sets the code once, and it can be read through getErrorCode or the
 * public final field.
 */
package error;

import client.Checks;

/**
 * An exception that carries an error code.
 */

public class CodedException extends Exception {

    public CodedException(String message, int errorCode) {
        super(Checks.checkNotEmpty(message,"Provided message must not be empty."));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public final int errorCode;

    public CodedException(String message, int errorCode, Throwable cause) {
        super(Checks.checkNotEmpty(message, "Provided message must not be empty."), cause);
        this.errorCode = errorCode;
    }

}
