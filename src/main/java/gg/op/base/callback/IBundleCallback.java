/*
 * A one-method callback that reports a position with a Bundle of values.
 */
package gg.op.base.callback;

import android.os.Bundle;

public interface IBundleCallback {
    void callback(int position, Bundle bundle);
}
