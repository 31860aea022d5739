/*
 * Computes an "experiments" property by scanning groups of keywords against the user. For each
 * keyword it makes two checks. The first is whether a contact search finds a channel the user
 * owns, belongs to or administers. The second is whether the keyword, compiled as a regular
 * expression, occurs in the case-normalized username, display name or alternate name. The scan
 * stops once both kinds of match have been seen, and otherwise runs through every keyword of every
 * group. The two findings become labels joined into one masked value.
 */
package app.analytics2

import app.analytics.MaskedValue
import app.analytics.PropertiesProvider
import app.channel.Channel
import app.contacts.ContactRepository
import app.profile.Profile
import app.text.normalizeCase
import java.util.regex.Pattern

class KeywordExperiments(private val username: String, private val profile: Profile?, private val contactList: ContactRepository) : PropertiesProvider {

    companion object {
        /**
         * Entries serve both as contact search text and as regex patterns. In a pattern, \\b marks
         * a word boundary, so "\\bbar\\b" finds "bar" in "bar staff" but not in "barista".
         */
        private val keywordGroups = arrayOf(
            arrayOf("hotel", "resort", "cruise", "restaurant", "cafe", "\\bbar\\b", "concierges", "server", "waiter", "waitress", "bartender", "manager", "cleaner", "housekeeper", "tourism", "agent", "guest service", "front desk", "reservation", "cook", "chef", "catering", "caterer", "attendant", "casino", "reception", "hospitality"),
            arrayOf("driver", "courier", "postmate", "delivery", "amazon", "ebay", "transport"),
            arrayOf("pipefitter", "plumber", "journeyman", "plant", "supervisor", "mechanic", "foreman", "construction", "laborer", "concrete", "remodeling", "maintain", "carpenter", "roofing", "electrical", "painting", "tile", "stone", "coordinator", "team leader", "keeper", "superintendent", "electrician", "inspector", "builder", "design", "architect", "repair"),
            arrayOf("operator", "transportation", "freight", "truck", "logistics", "despachador", "operations", "rail", "export", "warehouse", "forwarder", "dispatch"),
            arrayOf("taxi", "limo", "uber", "lyft", "didi", "\\bcab\\b", "\\bbus\\b", "rides", "ride-sharing", "grab", "\\bola\\b", "conductor", "gett", "limousine", "rent", "такси", "водитель", "диспетчер", "autobús"),
            arrayOf("anesthetist", "insurance", "hospital", "clinic", "doctor", "medical", "nurse", "health", "aide", "physician", "therapist", "laboratory", "dental", "practitioner", "dentist", "veterinary", "psychiatric", "occupational", "caretaker", "surgeon", "pediatric", "anesthesiologist", "psychiatrist", "psychiatry"),
            arrayOf("manufacturing", "mechanical", "production", "technician", "controller", "engineer", "electronics", "central"),
            arrayOf("counselor", "leasing", "realtor", "reporter", "lawyer", "attorney", "economy", "\\btax\\b", "accountant", "investment", "bank", "financial", "consultant"),
            arrayOf("retail", "store", "sales", "cashier", "merchandiser", "buyer", "staff", "outlet"),
            arrayOf("security", "guard", "officer", "patrol", "zone", "area", "shift"),
            arrayOf("analysis", "project", "cyber", "scientist", "department", "data center"),
            arrayOf("site", "facility", "location", "maintenance"),
            arrayOf("workforce", "judge", "court", "investigation", "county", "government", "civil"),
            arrayOf("camera", "lights", "convention", "venue", "cameraman", "photographer", "registration", "event", "staffing", "vendor", "setup", "inventory", "parking", "ticket", "usher"),
            arrayOf("field", "industry", "cable", "telecommunication", "utilities", "industrial", "mining", "property", "HVAC"),
            arrayOf("school", "teacher", "professor", "university", "college", "education", "training", "k12", "campus", "prek", "principal", "faculty", "educator", "child care", "day care"),
            arrayOf("communication", "marketing"),
            arrayOf("entertainment", "tour", "guide"),
            arrayOf("\\btow\\b", "towing"),
            arrayOf("business", "office", "assistant", "associate", "professional", "work", "labor", "specialist", "manager", "director", "executive", "\\bceo\\b", "enterprise")
        )
    }

    override fun getProperties(): Map<String, MaskedValue?> {
        var hasAdminMatch = false
        var hasUsernameMatch = false
        val keywordGroups = Companion.keywordGroups
        var groupIndex = 0
        // groupIndex advances only after every keyword of a group has been tried, and the labeled
        // break leaves both loops at once.
        search@ while (groupIndex < keywordGroups.size) {
            val keywordGroup = keywordGroups[groupIndex]
            for (keyword in keywordGroup) {
                val matchedContacts = this.contactList.searchContacts(keyword, false)
                // Only contacts that are Channel instances count; any other contact, or a channel
                // where the user holds none of the three roles, is ignored.
                val hasChannelMatch = matchedContacts.any { contact ->
                    (contact as? Channel)?.let { channel ->
                        channel.isOwner(this.username) || channel.hasMember(this.username) || channel.isAdminOf(this.username)
                    } == true
                }
                // Both flags only ever turn on, so a later keyword cannot reset an earlier match.
                if (hasChannelMatch) {
                    hasAdminMatch = true
                }
                val pattern = Pattern.compile(keyword)
                // A missing profile or a null name yields no match for that field instead of
                // throwing.
                val nameMatches = pattern.matcher(normalizeCase(this.username)).find() || normalizeCase(this.profile?.displayName)?.let { displayName ->
                    pattern.matcher(displayName).find()
                } == true || (normalizeCase(this.profile?.alternateName)?.let { altName ->
                    pattern.matcher(altName).find()
                } ?: false)
                if (nameMatches) {
                    hasUsernameMatch = true
                }
                // Both kinds of match found, nothing more to learn
                if (hasAdminMatch && hasUsernameMatch) {
                    break@search
                }
            }
            groupIndex++
        }
        // Worked example: for username "chef_joe" with no matching channels, only the name flag is
        // set, every keyword is checked, and the value is "username_keywords". If a channel match
        // also appears, the scan stops and the value is "username_keywords, admin_keywords",
        // because joinToString separates with a comma and a space.
        val resultList = mutableListOf<String>()
        if (hasUsernameMatch) resultList += "username_keywords"
        if (hasAdminMatch) resultList += "admin_keywords"
        val filteredResults = resultList

        return if (filteredResults.isNotEmpty()) {
            mapOf("experiments" to MaskedValue(filteredResults.joinToString()))
        } else {
            // With no match the key is still present but maps to null.
            mapOf("experiments" to null)
        }
    }

}
