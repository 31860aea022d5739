package app.profile2

/**
 * The option table of one profile row (the languages row, for example): its spinner options and
 * the labels of the keys that it stores.
 */
interface ProfileLogger : OptionSource, LabelCallback
