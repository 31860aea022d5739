package com.seldezo.ui

import androidx.compose.material.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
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
