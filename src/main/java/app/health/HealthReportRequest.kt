/*
 * Holds the hashed user id and aspects for one report; equality covers both fields, so a state
 * flow drops repeated identical requests.
 */
package app.health

class HealthReportRequest(
  val userId: String,
  val aspects: ArrayList<HealthAspect>
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HealthReportRequest) return false
    if (aspects != other.aspects) return false
    if (userId != other.userId) return false
    return true
  }

  override fun hashCode(): Int = aspects.hashCode() * 31 + userId.hashCode()

  override fun toString(): String =
    "AppHealthReportRequest(aspects=$aspects, userId=$userId)"
}
