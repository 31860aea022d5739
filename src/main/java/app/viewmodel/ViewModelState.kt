package app.viewmodel

/**
 * A view model whose state flow FlowTransform kind 8 maps: the collector that it builds
 * (LambdaCollector kind 14) reads the model itself, as app.stream.HistoryViewModel.
 */
interface ViewModelState
