package support

/** The explaining text under the support form's title. */
class SupportFormText(val text: String)
