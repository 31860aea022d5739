package browser

/**
 * Why an embedded browser tab failed or ended.
 */
public enum class TabError {
    Unavailable,
    InvalidUrl,
    LoadCancelled,
    LoadFailed
}
