/*
 * Wraps a toast message with a random UUID made at construction. equals and hashCode include the
 * UUID, so two states built from the same text are still distinct values.
 */
package com.seldezo.ui

import text.ToastMessage
import java.util.UUID

class ErrorToastState(val text: ToastMessage) {
    val uuid: UUID = UUID.randomUUID()

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ErrorToastState) {
            return false
        }
        if (text != other.text) {
            return false
        }
        if (uuid != other.uuid) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = text.hashCode()
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        return "ErrorToastState(text=$text, uuid=$uuid)"
    }
}
