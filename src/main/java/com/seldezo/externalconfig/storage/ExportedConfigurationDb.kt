/*
 * Declares the Room database that holds the ExportedValue table at schema version 1 and hands out
 * its DAO.
 */
package com.seldezo.externalconfig.storage

import androidx.room.Database
import androidx.room.RoomDatabase

import app.externalconfig.ExportedValue
import app.externalconfig.ExportedValueDao

@Database(entities = [ExportedValue::class], version = 1, exportSchema = false)
abstract class ExportedConfigurationDb: RoomDatabase() {

    abstract fun getConfigValueDao(): ExportedValueDao
}
