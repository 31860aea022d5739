package widgets

/** Writes observed values into a text view (kind 2: its hint), as the invite screen binds them. */
typealias TextSetter = app.invite3.TextViewUpdater
