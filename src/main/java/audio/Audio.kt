package audio

/**
 * The audio side of the plug-in environment.
 */
interface Audio {
    /**
     * The audio session that plug-ins share with the app; absent when the app has none.
     */
    interface AudioSession
}
