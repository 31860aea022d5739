package com.seldezo.ui

import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * The Material 3 tab row under the JVM name that TabRowScreen (Java) calls, since Java cannot name
 * the library's TabRow-pAZo6Ak. The indicator, divider and tabs come as the composable lambdas that
 * Java builds, and are drawn in the library's slots.
 */
@Composable
@JvmName("TabRow_pAZo6Ak")
fun TabRow(
    selectedTabIndex: Int,
    modifier: Modifier = Modifier,
    containerColor: Color,
    contentColor: Color = contentColorFor(containerColor),
    indicator: Function3<Any?, Composer, Int, Any?>,
    divider: Function2<Composer, Int, Any?>,
    tabs: Function2<Composer, Int, Any?>
) {
    androidx.compose.material3.TabRow(
        selectedTabIndex = selectedTabIndex,
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        indicator = { positions -> indicator.invoke(positions, currentComposer, 0) },
        divider = { divider.invoke(currentComposer, 0) },
        tabs = { tabs.invoke(currentComposer, 0) }
    )
}
