package app.contacts

/** Plays the alert of a newly selected channel; ChannelNavigator.alerter holds the app's one. */
fun interface Alerter {
    fun alert(contact: Contact)
}
