/*
 * Renders the logger's current snapshot as a standalone HTML page, writes it to the activity's
 * diagnostic storage and points the activity's WebView at the written file. The constructor colors
 * become CSS classes for error, info and normal rows, plus the base text color. The page is built
 * on whatever thread calls export. Only the final WebView load is dispatched to the main thread
 * through the supplied scope.
 */
package com.seldezo.ui

import android.text.Html
import android.text.SpannableStringBuilder
import app.ui.AppServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DiagnosticLogExporter(
    val errorColor: String,
    val infoColor: String,
    val normalColor: String,
    val textColor: String,
    val activity: DiagnosticInfoActivity) {

    /**
     * Generates a log in HTML format, saves it as log.html and loads it to the WebView object.
     */
    fun export(scope: CoroutineScope) {
        val sb = SpannableStringBuilder()
        sb.append("<html>\n")
        sb.append("<head>\n")
        sb.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n")
        sb.append("<style>\n")
        sb.append(".error { color:").append(errorColor).append("; font-size:1em; }\n")
        sb.append(".info { color:").append(infoColor).append("; font-size:1em; }\n")
        sb.append(".normal { color:").append(normalColor).append("; font-size:1em; }\n")
        // white-space is inherited, so every row div inside the code element keeps long log lines
        // on one line instead of wrapping them.
        sb.append("code { white-space: nowrap }\n")
        sb.append("div { margin:0; padding: 0.1em;  }\n")
        sb.append("</style>\n")
        sb.append("</head>\n")
        sb.append("<body>\n")
        sb.append("<code style=\"color:").append(textColor).append("\">\n")
        val logger = AppServices.logger
        val snapshot = logger.getSnapshot(0)
        // If the activity is no longer active, the method returns before anything is written or
        // loaded.
        if (!activity.isActive()) return
        for (s in snapshot.items as List<*>) {
            for (ss in s.toString().lines()) {
                // Each line of a multi-line item becomes its own escaped div. A line containing
                // "[e]" gets class error, one containing "[i]" gets class normal, and anything
                // else gets class info.
                sb.append("<div class=\"").append(if (ss.contains("[e]")) "error" else if (ss.contains("[i]")) "normal" else "info").append("\">").append(Html.escapeHtml(ss)).append("</div>\n")
            }
        }
        sb.append("</code>\n")
        sb.append("</body>\n")
        sb.append("</html>\n")
        val text = sb.subSequence(0, sb.length).toString()
        val f = "log.html"
        val storage = activity.diagnosticInfoProvider
        // The old entry is removed first, so the write starts with no existing log.html.
        storage.deleteEntry(f)
        storage.writeBytes(f, text.toByteArray())
        // The storage keeps its files in the app's files folder.
        val location = android.net.Uri.fromFile(java.io.File(activity.filesDir, f)).toString()
        // WebView calls must run on the UI thread, hence the Main dispatcher.
        scope.launch(Dispatchers.Main) {
            activity.webView?.loadUrl(location)
        }
    }
}
