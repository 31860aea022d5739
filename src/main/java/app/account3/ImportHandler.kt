/*
 * A function taking a URI and a callback that receives a URI.
 */
package app.account3

import android.net.Uri

interface ImportHandler: (Uri, (Uri) -> Unit) -> Unit
