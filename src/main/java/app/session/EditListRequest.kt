package app.session

/** An "edit_list" request to the server (see XmppRequest.createEditList). */
typealias EditListRequest = XmppRequest
