package invite

/** The skip and done buttons of the invite view: pressing one finishes the view (see app.invite3.Cancelable). */
typealias InviteAction = app.invite3.Cancelable
