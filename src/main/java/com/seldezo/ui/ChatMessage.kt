package com.seldezo.ui

/** A message of a chat's history as the screens of this package use it: app.contacts.ChatMessage. */
typealias ChatMessage = app.contacts.ChatMessage
