/*
 * Immutable record of trial signup details: company and admin fields, password, phone, industry
 * and size strings, plus a nullable network name, consumer user name and Long timestamp.
 */
package app.analytics.action

data class TrialData
constructor(
    val companyName : String,
    val adminName : String,
    val adminEmail : String,
    val password : String,
    val phoneNumber : String,
    val networkName : String?,
    val industry : String,
    val companySize : String,
    val consumerUserName : String?,
    val timestamp : Long?
)
