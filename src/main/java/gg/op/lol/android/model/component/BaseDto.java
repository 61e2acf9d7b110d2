/*
 * Empty Serializable base that makes its subclasses Java-serializable.
 */
package gg.op.lol.android.model.component;

import java.io.Serializable;

public class BaseDto implements Serializable {
}
