/*
 * Abstract base with no members of its own, joining d0_2 and Tracker.
 */
package bindings.base;

import kotlin.reflect.d0_2;

import app.playback.Tracker;

abstract public class BaseBindingHolder extends d0_2 implements Tracker
{
}
