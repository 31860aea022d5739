package invite

/** The view ids of the invite screen (see app.invite3.ViewIds, which holds their values). */
object ViewIds {
    val name: Int get() = app.invite3.ViewIds.name
    val destination: Int get() = app.invite3.ViewIds.destination
    val phone: Int get() = app.invite3.ViewIds.phone
    val button: Int get() = app.invite3.ViewIds.button
    val pick: Int get() = app.invite3.ViewIds.pick
    val ccp: Int get() = app.invite3.ViewIds.ccp
    val error: Int get() = app.invite3.ViewIds.error
    val tabs: Int get() = app.invite3.ViewIds.tabs
    val flipper: Int get() = app.invite3.ViewIds.flipper
}
