package jf

/**
 * Marks a class whose companion holds the application's generated providers; no annotation
 * processor runs in this build, so it is a plain marker.
 */
interface f_2
