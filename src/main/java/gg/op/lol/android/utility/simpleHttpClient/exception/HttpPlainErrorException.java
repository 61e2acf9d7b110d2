package gg.op.lol.android.utility.simpleHttpClient.exception;

import gg.op.lol.android.model.exception.UnknownException;

/**
 * Subclass of UnknownException, so any handler catching UnknownException also receives this
 * plain-text HTTP error.
 */
public class HttpPlainErrorException extends UnknownException {
    /**
     * Constructs a {@code HttpPlainErrorException} with the specified detail
     * message.
     *
     * @param message The detail message (which is saved for later retrieval
     *                by the {@link #getMessage()} method)
     */
    public HttpPlainErrorException(String message) {
        super(message);
    }
}
