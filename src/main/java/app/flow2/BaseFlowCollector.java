/*
 * Abstract base that combines d0_2 with Options and adds no members.
 */
package app.flow2;

import app.playback.Options;
import kotlin.reflect.d0_2;

public abstract class BaseFlowCollector extends d0_2 implements Options {
}
