/*
 * Abstract base whose single public, mutable field holds an Android Context for every subclass.
 */
package app.context;

import android.content.Context;

public abstract class Destination {
    public Context context;
}
