package entries

/** A channel contact (see app.channel.Channel), as the main screen names it. */
typealias Channel = app.channel.Channel
