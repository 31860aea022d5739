package app.adminconsole.model

/**
 * The console's result type; the screens collect the one in [adminconsole].
 */
typealias BenefitsResult = adminconsole.BenefitsResult
