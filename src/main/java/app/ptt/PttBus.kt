package app.ptt

/** The push-to-talk event bus (see app.bus.PttBus) as the call dispatcher names it. */
typealias PttBus = app.bus.PttBus
