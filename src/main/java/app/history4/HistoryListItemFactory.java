/*
 * Builds the text info for a history list item. When the entry or its cached list is missing, it
 * starts a background load on the IO dispatcher and immediately returns an item built without that
 * data. Otherwise it only builds the item. Both paths call the shared builder with the same
 * arguments and a formatter bound to the builder's produceTextInfo method, differing only in the
 * formatter's last argument, 3 versus 1.
 */
package app.history4;

import app.history5.BaseEntry;

import app.localization.LocalizedStrings;

import com.seldezo.ui.UiCallback;

import app.coroutines.CoroutineLauncher;
import app.coroutines.Dispatchers;
import app.coroutines.ScopeUtils;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class HistoryListItemFactory {
    /**
     * Shared builder instance that every formatter created below is bound to.
     */
    public static final HistoryTextBuilder presenter = HistoryTextBuilder.INSTANCE;

    public static final HistoryListItemTextInfo createListItem(String primaryText, boolean primaryFlag, String secondaryText, BaseEntry baseEntry, boolean secondaryFlag, LocalizedStrings localizedStrings, UiCallback uiCallback) {
        HistoryTextBuilder historyTextBuilder = presenter;
        // A null entry also takes this path, so the loader may receive a null entry.
        if (baseEntry == null || baseEntry.cachedList == null) {
            // Nothing cached for the entry yet: load it in the background
            CoroutineDispatcher dispatcher = Dispatchers.IO;
            CoroutineLauncher.launch(ScopeUtils.createScope(dispatcher), dispatcher, null, new HistoryTextLoader(primaryText, primaryFlag, secondaryText, baseEntry, secondaryFlag, localizedStrings, uiCallback, null), 2);
            // Returned without waiting for the background load, so the caller first gets an item
            // built with no cached data.
            return (HistoryListItemTextInfo) HistoryTextBuilder.buildItem(primaryText, primaryFlag, secondaryText, baseEntry, null, false, secondaryFlag, localizedStrings, new HistoryMessageFormatter(7, historyTextBuilder, HistoryTextBuilder.class, "produceTextInfo", "produceTextInfo(Ljava/lang/CharSequence;Ljava/util/List;Ljava/lang/String;ZLcom/seldezo/ui/history/HistoryListItemButtonType;Ljava/lang/String;Lcom/seldezo/localization/LanguageManager;)Lcom/seldezo/ui/history/HistoryListItemTextInfo;", 0, 3));
        }
        return (HistoryListItemTextInfo) HistoryTextBuilder.buildItem(primaryText, primaryFlag, secondaryText, baseEntry, null, false, secondaryFlag, localizedStrings, new HistoryMessageFormatter(7, historyTextBuilder, HistoryTextBuilder.class, "produceTextInfo", "produceTextInfo(Ljava/lang/CharSequence;Ljava/util/List;Ljava/lang/String;ZLcom/seldezo/ui/history/HistoryListItemButtonType;Ljava/lang/String;Lcom/seldezo/localization/LanguageManager;)Lcom/seldezo/ui/history/HistoryListItemTextInfo;", 0, 1));
    }
}
