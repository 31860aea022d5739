/*
 * Health aspect on fixed flag 2 that also carries the missing-permission bitmask and adds it to
 * analytics as no_permission.
 */
package app.buttons2

import app.analytics.AnalyticsEvent
import app.health.BitFlagAspect

class PermissionStatus(
    private val missingPermissions: Long,
    set: Boolean
) : BitFlagAspect(2L, set) {

    override fun applyTo(analyticsEvent: AnalyticsEvent) {
        super.applyTo(analyticsEvent)
        analyticsEvent.withProperty("no_permission", this.missingPermissions)
    }

    /**
     * Statuses that differ only in their mask are unequal.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj) &&
                obj is PermissionStatus &&
                obj.missingPermissions == this.missingPermissions
    }

    override fun hashCode(): Int =
        super.hashCode() * 31 + this.missingPermissions.hashCode()
}
