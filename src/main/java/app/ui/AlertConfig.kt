package app.ui

/** Alert settings found along a settings chain; [alert] null means none of its own. */
class AlertConfig(@JvmField val alert: Alert?) : BaseConfig(alert)

/** Alert settings of a message that has custom ones. */
typealias CustomConfig = AlertConfig
