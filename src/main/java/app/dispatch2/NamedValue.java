/*
 * Pairs a name with an ActionHandler from app.actions; both are fixed at construction.
 */
package app.dispatch2;

import app.actions.ActionHandler;

public final class NamedValue {
    public final String name;
    public final ActionHandler value;

    public NamedValue(String name, ActionHandler value) {
        this.name = name;
        this.value = value;
    }
}
