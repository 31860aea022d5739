/*
 * Mutable title, subtitle and text fields; only text is non-null.
 */
package app.ui2

interface TextFields {
    var title: String?
    var subtitle: String?
    var text: String
}
