/*
 * Room database at schema version 1 with SettingEntity as its one entity, reached only through
 * settingsDao, and no schema file is exported.
 */
package com.cydafen.bitcoinwatcher.core;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.entity.SettingEntity;
import dao.SettingDao;

/**
 * The app's local database: the settings table.
 */
@Database(entities = {SettingEntity.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    public abstract SettingDao settingsDao();
}
