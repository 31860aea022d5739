/*
 * Click handler that asks the history item's listener to set a transcription's expanded state for
 * the item's message. With kind 0 it sends the opposite of the state's current expanded flag,
 * toggling it; any other kind sends the flag unchanged. Nothing happens when the item has no
 * listener or no message.
 */
package com.seldezo.ui;

import android.view.View;

import app.history5.BaseEntry;
import app.history4.HistoryListener;
import history2.HistoryTranscriptionState;

public final class SendToggleClickListener implements View.OnClickListener {
    /**
     * 0 toggles the expanded flag; other values reapply the current one.
     */
    public final int kind;

    public final HistoryListItem item;

    public final HistoryTranscriptionState state;

    public SendToggleClickListener(HistoryListItem historyListItem, HistoryTranscriptionState historyTranscriptionState, int kind) {
        this.kind = kind;
        this.item = historyListItem;
        this.state = historyTranscriptionState;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                HistoryListItem item = this.item;
                HistoryListener listener = item.selection;
                if (listener != null) {
                    BaseEntry entry = item.message;
                    if (entry != null) {
                        HistoryTranscriptionState state = this.state;
                        // Example: with expanded true, kind 0 passes false; the state object
                        // itself is not changed here.
                        listener.setTranscriptionExpanded(entry, state.id, !state.expanded);
                    }
                }
                return;
            }
            default: {
                HistoryListItem item = this.item;
                HistoryListener listener = item.selection;
                if (listener != null) {
                    BaseEntry entry = item.message;
                    if (entry != null) {
                        HistoryTranscriptionState state = this.state;
                        listener.setTranscriptionExpanded(entry, state.id, state.expanded);
                    }
                }
                return;
            }
        }
    }
}
