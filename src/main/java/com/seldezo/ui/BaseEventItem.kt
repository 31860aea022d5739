package com.seldezo.ui

/** An event shown in, or sent through, a contact list (such as a received invitation). */
abstract class BaseEventItem
