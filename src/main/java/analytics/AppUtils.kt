/*
 * Lets package analytics use app.log.AppUtils under the same short name.
 */
package analytics

typealias AppUtils = app.log.AppUtils
