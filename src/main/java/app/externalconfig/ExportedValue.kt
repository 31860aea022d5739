/*
 * Names StoredExportedValue, the row that ExportedValues.toStored builds, as ExportedValue.
 */
package app.externalconfig

typealias ExportedValue = StoredExportedValue
