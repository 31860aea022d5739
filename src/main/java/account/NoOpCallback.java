/*
 * An empty LogSink implementation that adds no behavior of its own.
 */
package account;

import app.ui.LogSink;

public final class NoOpCallback implements LogSink {}
