package history

/** What plug-ins are handed as the audio routes of the environment. */
interface Crypto
