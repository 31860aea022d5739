package app.messages

/**
 * A history message that carries an alert; urgent alerts get the urgent sound.
 */
interface AlertMessage {
    val isUrgent: Boolean
}
