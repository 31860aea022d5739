package app.channel

import app.parsing.ParseException

class ParseCursor {
    @JvmField
    var position = 0
    @JvmField
    var text: String? = null
    @JvmField
    val type: Int

    constructor(position: Int, text: String) : this(3) {
        this.position = position
        this.text = text
    }

    constructor(type: Int) {
        this.type = type
    }

    fun getText(): String? {
        return text
    }

    fun getPosition(): Int {
        return position
    }

    fun hasNext(): Boolean {
        return position < text!!.length
    }

    fun advance() {
        position++
    }

    fun charAt(pos: Int): Char {
        return if (pos >= text!!.length) 0.toChar() else text!!.get(pos)
    }

    fun peekChar(): Char {
        return if (position >= text!!.length) 0.toChar() else text!!.get(position)
    }

    @Throws(ParseException::class)
    fun parseInt(max: Int, field: String): Int {
        var c = charAt(position)
        var value = 0
        var any = false
        while (c >= '0' && c <= '9') {
            value = 10 * value + (c - '0')
            any = true
            position++
            c = charAt(position)
        }
        if (!any) throw ParseException(field, 5)
        if (value > max) return max
        return if (value < 0) 0 else value
    }

    // Applies the pending value selected by position, then resets the cursor
    fun applyTo(item: ChatItem) {
        when (position) {
            3 -> item.note = text
            4 -> if (item is Channel) item.imagesAllowed = text != null
            5 -> if (item is Channel) item.ignoreUntrusted = text != null
            6 -> if (item is Channel) item.textAllowed = text != null
        }
        position = 0
        text = null
    }

    override fun toString(): String {
        return when (type) {
            1 -> ChatItem.statusToString(position)
            else -> super.toString()
        }
    }
}
