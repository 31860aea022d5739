/*
 * Abstract BaseKeyHandler subtype that adds no members of its own.
 */
package app.buttons;

public abstract class ButtonProfile extends BaseKeyHandler {
}
