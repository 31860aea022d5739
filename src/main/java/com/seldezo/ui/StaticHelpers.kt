package com.seldezo.ui

import app.parsing.ParseException

/**
 * Argument checks of the schema registry: an empty namespace is a bad schema (code 101), an empty
 * property name a bad path (code 102).
 */
object StaticHelpers {

    @JvmStatic
    fun checkSchemaNamespace(namespaceUri: String?) {
        if (namespaceUri == null || namespaceUri.isEmpty()) {
            throw ParseException("Empty schema namespace URI", 101)
        }
    }

    @JvmStatic
    fun checkPropertyName(propertyName: String?) {
        if (propertyName == null || propertyName.isEmpty()) {
            throw ParseException("Empty property name", 102)
        }
    }
}
