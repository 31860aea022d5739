/*
 * Composable that draws a tab row whose tabs come from a state flow of lists. The selected index
 * lives in a remembered MutableIntState starting at 0 and is shared by the indicator and the tabs
 * content lambdas. The list is collected with lifecycle awareness, so each emission recomposes the
 * row. The restart group registers a ComposeLambda so Compose can call tabRow again with the same
 * arguments.
 */
package com.seldezo.ui;

import androidx.compose.material.MaterialTheme;
// TabRowKt is com.seldezo.ui.TabRowKt, which hands on to the Material 3 tab row.
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

import app.channelflow.ComposeLambda;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.flow.StateFlow;
import theme.ThemeColors;

import java.util.List;

public abstract class TabRowScreen {
    public static final void tabRow(kotlinx.coroutines.flow.MutableStateFlow stateFlow, nh.l onClick, Composer c, int $changed) {
        Composer $composer = c.startRestartGroup(-1278640233);
        $composer.startReplaceableGroup(1236930452);
        Object $rember$iv = $composer.rememberedValue();
        // The state is created only on the first composition; later recompositions read the stored
        // value, so the selection survives them.
        if ($rember$iv == Composer.Companion.getEmpty()) {
            $rember$iv = SnapshotIntStateKt.mutableIntStateOf(0);
            $composer.updateRememberedValue($rember$iv);
        }
        MutableIntState selectedTabIndex = (MutableIntState) $rember$iv;
        $composer.endReplaceableGroup();
        // The nulls take the defaults for lifecycle owner, minimum lifecycle state and coroutine
        // context.
        List list2 = (List) FlowExtKt.collectAsStateWithLifecycle((StateFlow) stateFlow, (LifecycleOwner) null, (Lifecycle.State) null, (CoroutineContext) null, $composer, 8, 7).getValue();
        // The container colour is the theme's action bar colour, and the header comes from a
        // shared ComposeSingletons lambda.
        TabRowKt.TabRow_pAZo6Ak(selectedTabIndex.getIntValue(), null, ThemeColors.getActionBarColor(MaterialTheme.INSTANCE.getColors($composer, MaterialTheme.$stable), $composer), 0L, ComposableLambdaKt.composableLambda($composer, -1585876737, true, new TabIndicatorContent(selectedTabIndex)), ComposeSingletons.headerLambda, ComposableLambdaKt.composableLambda($composer, 423493375, true, new TabsContent(list2, selectedTabIndex, onClick)), $composer, 1794048, 10);
        ScopeUpdateScope scopeUpdateScopeVarEndRestartGroup = $composer.endRestartGroup();
        // endRestartGroup returns null when nothing read in this scope can change, and then no
        // restart lambda is needed.
        if (scopeUpdateScopeVarEndRestartGroup != null) {
            scopeUpdateScopeVarEndRestartGroup.updateScope(new ComposeLambda(stateFlow, onClick, $changed, 1));
        }
    }
}
