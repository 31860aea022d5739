/*
 * Abstract base joining the d0_2 superclass with the Session interface.
 */
package app.base;

import app.playback.Session;

import kotlin.reflect.d0_2;

public abstract class ObservableBase extends d0_2 implements Session {}
