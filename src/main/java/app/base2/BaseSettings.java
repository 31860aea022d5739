/*
 * An abstract base that extends d0_2 and implements Config, with no members of its own.
 */
package app.base2;

import app.playback.Config;

import kotlin.reflect.d0_2;

public abstract class BaseSettings extends d0_2 implements Config {}
