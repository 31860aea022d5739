/*
 * Keeps the chat text box sized to its text and keeps the history list pinned to its newest item
 * while the user types. Each change sets the box's line limit. When the line count changes while
 * the list shows its last item, a scroll to that item is posted. After each edit the text is
 * stored in the view model's texting state.
 */
package com.seldezo.ui;

import android.text.Editable;
import android.widget.TextView;

import app.flow.StateFlow;
import util.SimpleTextWatcher;

public final class MessageTextWatcher extends SimpleTextWatcher {
    public final HistoryPanelController owner;
    /**
     * Starts at 1, so text that stays on a single line never triggers a scroll.
     */
    public int lastLineCount = 1;

    public MessageTextWatcher(HistoryPanelController historyPanelController) {
        this.owner = historyPanelController;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        HistoryPanelController controller = this.owner;

        // Calculate line count
        int lineCount = 0;
        TextView editText = controller.textingEditText;

        if (editText != null) {
            lineCount = editText.getLineCount();
        }

        // Update MaxLines based on content
        TextView updateEditText = controller.textingEditText;
        if (updateEditText != null) {
            // Empty or null text resets the limit to one line; otherwise the limit follows the
            // line count read above.
            int maxLines = (charSequence != null && charSequence.length() > 0) ? lineCount : 1;
            updateEditText.setMaxLines(maxLines);
        }

        // A count of 0, from a missing box or one not yet laid out, stops here without updating
        // lastLineCount.
        if (lineCount <= 0) {
            return;
        }

        if (this.lastLineCount == lineCount) {
            return;
        }

        this.lastLineCount = lineCount;

        ListViewEx listView = controller.historyList;
        if (listView != null) {
            int lastVisiblePosition = listView.getLastVisiblePosition();
            android.widget.ListAdapter adapter = ListViewAdapters.getListAdapter(controller.historyList);
            int itemCount = 0;

            if (adapter != null) {
                itemCount = adapter.getCount();
            }

            // With 10 items and last visible position 9 a scroll to 9 is posted to run later; at
            // position 7 the user has scrolled up and nothing is posted.
            if (itemCount > 0 && lastVisiblePosition == itemCount - 1) {
                ListViewEx targetListView = listView;
                ListScrollRunnable action = new ListScrollRunnable(targetListView, lastVisiblePosition, 2);
                targetListView.post(action);
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        HistoryPanelController controller = this.owner;

        String newText = String.valueOf(editable);
        ChatViewModel viewModel = controller.viewModel;

        StateFlow textingState = viewModel.textingState;
        // The state is written first, so the new text is already stored when onTextingStateChanged
        // runs.
        textingState.updateState(null, ((DetailsDlgHistoryTextingState) textingState.getValue()).withText(newText));

        viewModel.onTextingStateChanged();
    }
}
