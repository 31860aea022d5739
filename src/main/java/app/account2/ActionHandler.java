/*
 * Implements two callbacks chosen by kind, with the four constructor values read differently per
 * kind. Kind 0 takes an Account2. When its id matches key and the ButtonManager owner has no
 * button with that id yet, it adds a button and reports the account to callback. Every other kind
 * takes a Contact and, for channel contacts, finds or inserts the channel's ChannelState in the
 * owner's ordered channelStates list. It then sets the channel's enabled2 flag and marks the state
 * modified. The owner's markChanged runs only when a state is inserted or switched to connected.
 */
package app.account2;

import app.account3.AccountSettingsImpl;
import app.account3.ChannelState;
import app.channel.Channel;
import app.clock.Comparator2;
import app.contacts.Contact;
import app.core3.ParseUtils;
import app.emergency.EmergencyHandler;

import functions.Callback1;

import java.util.ArrayList;

import runtime.Unit;

public final class ActionHandler implements Callback1 {

    public final int kind;
    public final Object owner;
    public final Object key;
    public final boolean force;
    public final Object callback;

    @Override
    public final Object invoke(Object o) {
        switch (this.kind) {
            case 0: {
                Account2 account2 = (Account2) o;
                ButtonManager bm = (ButtonManager) this.owner;
                // getClass() is called only to force a NullPointerException when owner is null;
                // its result is not used.
                bm.getClass();
                Boolean isNew = false;
                if (((String) this.key).equals(account2.getId())) {
                    boolean needsAdd = bm.findButtonById(account2.getId()) == null;
                    if (needsAdd) {
                        // force is passed through unchanged. The callback runs only when
                        // addButtonChecked reports true, and that Boolean is returned; every other
                        // path returns false.
                        isNew = bm.addButtonChecked(account2, this.force);
                        if (isNew) {
                            Callback1 callback = (Callback1) this.callback;
                            callback.invoke(account2);
                        }
                    }
                }
                return isNew;
            }
            default: {
                int added;
                Contact contact = (Contact) o;
                AccountSettingsImpl settings = (AccountSettingsImpl) this.owner;
                settings.getClass();
                int type = contact.getType();
                // Only contact types 1 and 3 are cast to Channel; any other type returns Unit with
                // nothing changed.
                if (type == 1 || type == 3) {
                    Channel channel = (Channel) contact;
                    int enable = 0;
                    // Auto-join channels are enabled unconditionally, and their state is made
                    // connected.
                    if (channel.isAutoJoin()) {
                        channel.enabled2 = true;
                        Comparator2 comparator = (Comparator2) this.key;
                        ArrayList states = settings.channelStates;
                        int index = ParseUtils.lowerBoundIndex(comparator, channel.name, states);
                        // An index outside 0..size cannot serve as an insertion point, so the call
                        // ends without changing anything.
                        if (index < 0 || index > states.size()) {
                            return Unit.INSTANCE;
                        }
                        // A state exists only if the entry at the index compares equal to the
                        // name. When index equals size there is no entry to compare, so a new
                        // state is appended.
                        if (index < states.size() && comparator.compare((ChannelState) states.get(index), channel.name) == 0) {
                            ChannelState state = (ChannelState) states.get(index);
                            // The state is marked modified even when it is already connected, but
                            // markChanged is skipped in that case.
                            state.modified = true;
                            boolean connected = state.connected;
                            if (connected) {
                                return Unit.INSTANCE;
                            }
                            if (!connected) {
                                state.connected = true;
                            }
                            settings.markChanged();
                            return Unit.INSTANCE;
                        }
                        // Example: with a name comparator, states [a, c], channel b and index 1,
                        // entry c does not compare equal, so the new state goes in at 1, giving
                        // [a, b, c].
                        ChannelState state = new ChannelState(channel.name, true, -1L, -1L);
                        state.modified = true;
                        states.add(index, state);
                        settings.markChanged();
                        return Unit.INSTANCE;
                    }
                    else {
                        Comparator2 comparator = (Comparator2) this.key;
                        ArrayList states = settings.channelStates;
                        int index = ParseUtils.lowerBoundIndex(comparator, channel.name, states);
                        ChannelState state;
                        if (index < states.size() && comparator.compare(states.get(index), channel.name) == 0) {
                            state = (ChannelState) states.get(index);
                            added = 0;
                        }
                        else {
                            // A missing state is inserted with force as its second argument, and
                            // added records that markChanged is still owed.
                            state = new ChannelState(channel.name, this.force, -1L, -1L);
                            states.add(index, state);
                            added = 1;
                        }
                        EmergencyHandler emergencyHandler = (EmergencyHandler) this.callback;
                        // The channel is enabled if it is an emergency channel, or if its state is
                        // connected and isChannelEmergency holds; otherwise enabled2 becomes
                        // false.
                        boolean isEmergency = emergencyHandler.isEmergencyChannel(channel);
                        if (isEmergency) {
                            enable = 1;
                        }
                        else {
                            boolean connected = state.connected;
                            if (connected) {
                                boolean emergency2 = emergencyHandler.isChannelEmergency(channel);
                                if (emergency2) {
                                    enable = 1;
                                }
                            }
                        }
                        channel.enabled2 = (enable != 0)? true: false;
                        state.modified = true;
                        // An existing state that was only marked modified does not trigger
                        // markChanged.
                        if (added != 0) {
                            settings.markChanged();
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Arguments map in order to owner, key, force and callback; kind comes last and selects the
     * branch in invoke.
     */
    public ActionHandler(Object o, Object o2, boolean b, Object o3, int kind) {
        this.kind = kind;
        this.owner = o;
        this.key = o2;
        this.force = b;
        this.callback = o3;
    }

}
