/*
 * Abstract base that combines d0_2 with Player and adds no members.
 */
package app.flow2;

import app.playback.Player;
import kotlin.reflect.d0_2;

public abstract class BaseFlowEmitter extends d0_2 implements Player {
}
