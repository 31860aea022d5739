package com.seldezo.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalContext

/**
 * Root content of the report-a-problem screen: the report form in the app theme, drawn by
 * [ComposeContentLambda3] for the hosting [ReportProblemActivity], whose view model it reads.
 */
@Composable
fun ScreenContent(viewModel: ReportProblemViewModel) {
    val activity = LocalContext.current as ReportProblemActivity
    ComposeContentLambda3(activity, 1).invoke(currentComposer, 0)
}
