/*
 * Holds two int tables indexed by enum ordinal that map ContactRequestAction and InviteState
 * values to case numbers 1 and 2 for switch statements. Each table is sized to its enum's current
 * value count, and each store sits in its own try so that a NoSuchFieldError skips only that slot.
 */
package com.seldezo.ui;

// Ordinal lookup tables for switches over the enums below.
public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$com$seldezo$ui$ContactRequestAction;
    public static final int[] $SwitchMap$invites$InviteState;

    static {
        // Slots left at 0 match no case, so those values go to the switch's default branch.
        int[] actionMap = new int[ContactRequestAction.values().length];
        try {
            ContactRequestAction action = ContactRequestAction.ACCEPT;
            actionMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ContactRequestAction action = ContactRequestAction.ACCEPT;
            actionMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$seldezo$ui$ContactRequestAction = actionMap;
        // Same pattern for InviteState: case numbers 1 and 2 for the first two slots, 0 elsewhere.
        int[] stateMap = new int[invites.InviteState.values().length];
        try {
            invites.InviteState state = invites.InviteState.PENDING;
            stateMap[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            invites.InviteState state = invites.InviteState.PENDING;
            stateMap[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$invites$InviteState = stateMap;
    }
}
