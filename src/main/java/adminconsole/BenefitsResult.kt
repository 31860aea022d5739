package adminconsole

/**
 * What the admin console reports to the screens that offer its benefits: an action to take
 * with an email address, or a state that asks for the email again.
 */
interface BenefitsResult
