/*
 * An abstract base that extends d0_2 and implements PluginRegistry, with no members of its own.
 */
package app.base2;

import app.playback.PluginRegistry;

import kotlin.reflect.d0_2;

public abstract class BaseConfigurable extends d0_2 implements PluginRegistry {}
