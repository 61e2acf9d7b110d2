/*
 * A one-method callback that reports a position with a text value.
 */
package gg.op.base.callback;

public interface IAdapterCallback {
    void callback(int position, String data);
}
