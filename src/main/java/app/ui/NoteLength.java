/*
 * Four note lengths, NONE through RAPID, passed to ChatEventListener.setNoteLength.
 */
package app.ui;

public enum NoteLength {

    NONE,

    SHORT,

    STACCATO,

    RAPID
}
