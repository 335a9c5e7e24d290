package dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import app.entity.SettingEntity;

/**
 * Reads and writes the settings table.
 */
@Dao
public interface SettingDao {
    /** The setting with this id, or null when none is stored. */
    @Query("SELECT * FROM settings WHERE id = :id")
    SettingEntity getById(int id);

    /** Stores the setting, replacing any stored under the same id. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(SettingEntity setting);
}
