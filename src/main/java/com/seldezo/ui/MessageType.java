package com.seldezo.ui;

/**
 * Two message kinds, TEXT and ALERT, with no fields or behaviour.
 */
public enum MessageType {
    TEXT,
    ALERT
}
