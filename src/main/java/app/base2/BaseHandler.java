/*
 * An abstract base that extends d0_2 and implements Engine, with no members of its own.
 */
package app.base2;

import app.playback.Engine;

import kotlin.reflect.d0_2;

public abstract class BaseHandler extends d0_2 implements Engine {}
