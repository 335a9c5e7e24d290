package app.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One stored setting: a PreferenceKey id and its value as text.
 */
@Entity(tableName = "settings")
public class SettingEntity {
    /**
     * Primary key, so each PreferenceKey id holds one value.
     */
    @PrimaryKey
    private final int id;

    /**
     * Kept as text; FeatureFlags reads a purchase only from the exact value "true".
     */
    private final String value;

    public SettingEntity(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }
}
