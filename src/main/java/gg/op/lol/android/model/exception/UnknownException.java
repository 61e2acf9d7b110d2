/*
 * Checked exception that only passes a message to its superclass.
 */
package gg.op.lol.android.model.exception;

public class UnknownException extends Exception {
    public UnknownException(String message) {
        super(message);
    }
}
