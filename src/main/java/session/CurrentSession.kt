package session

import app.session.ChatSession

/** The running chat session, or null when there is none; the session service sets it on start. */
val currentSession: ChatSession?
    get() = kotlin.reflect.d0_2.h
