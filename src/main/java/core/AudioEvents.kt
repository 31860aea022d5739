package core

/** Told about audio focus and routing events. */
interface AudioEvents
