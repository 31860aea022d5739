package com.seldezo.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Modifier
import theme.getAccentPastelColor

@Composable
fun TabIndicatorContent(
    tabPositions: List<TabPosition>,
    selectedIndex: MutableIntState) {
    // Only the upper bound is checked. An index at or past the tab count draws no indicator
    // instead of failing the list lookup.
    if (selectedIndex.intValue < tabPositions.size) {
        with(TabRowDefaults) {
            SecondaryIndicator(
                Modifier.tabIndicatorOffset(tabPositions[selectedIndex.intValue]),
                color = MaterialTheme.colors.getAccentPastelColor()
            )
        }
    }
}

/**
 * The indicator lambda that the Java tab row hands to TabRow: it draws [TabIndicatorContent] under
 * the tab that [selectedIndex] names.
 */
class TabIndicatorContent(private val selectedIndex: MutableIntState) : Function3<List<TabPosition>, Composer, Int, Unit> {
    private val content: @Composable (List<TabPosition>) -> Unit = { TabIndicatorContent(it, selectedIndex) }

    /** Runs the indicator with the tab row's composer, as the compiled composables are called. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(tabPositions: List<TabPosition>, composer: Composer, changed: Int) {
        (content as ComposableLambda).invoke(tabPositions, composer, changed)
    }
}
