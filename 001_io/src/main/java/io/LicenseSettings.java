/*
 * Holds license configuration read and written with Gson: eight LicenseLevel slots plus two flags,
 * one for time-limited licenses and one for blocking expired licenses. Each SerializedName maps a
 * field to a lowercase JSON name and also accepts a capitalized alternate when reading, while
 * writing uses the primary name.
 */
package io;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.api.impl.model.BaseEntity;

public class LicenseSettings
{
    @SerializedName(value = "f1", alternate = {"F1"})
    public LicenseLevel level1;
    @SerializedName(value = "f2", alternate = {"F2"})
    public LicenseLevel level2;
    @SerializedName(value = "f3", alternate = {"F3"})
    public LicenseLevel level3;
    @SerializedName(value = "f4", alternate = {"F4"})
    public LicenseLevel level4;
    @SerializedName(value = "f5", alternate = {"F5"})
    public LicenseLevel level5;
    @SerializedName(value = "f6", alternate = {"F6"})
    public LicenseLevel level6;
    @SerializedName(value = "f7", alternate = {"F7"})
    public LicenseLevel level7;
    @SerializedName(value = "f8", alternate = {"F8"})
    public LicenseLevel level8;
    @SerializedName(value = "allLicensesTimeLimited", alternate = {"AllLicensesTimeLimited"})
    public boolean allLicensesTimeLimited;
    @SerializedName(value = "blockExpiredLicenses", alternate = {"BlockExpiredLicenses"})
    public boolean blockExpiredLicenses;

    /**
     * Copies each argument into the field in the same position; the fields are public and not
     * final, so any code can change them afterwards.
     */
    public LicenseSettings(LicenseLevel level1, LicenseLevel level2, LicenseLevel level3, LicenseLevel level4, LicenseLevel level5, LicenseLevel level6, LicenseLevel level7, LicenseLevel level8, boolean allLicensesTimeLimited, boolean blockExpiredLicenses)
    {
        this.level1 = level1;
        int b = EmptyRequest.counter;
        this.level2 = level2;
        this.level3 = level3;
        this.level4 = level4;
        this.level5 = level5;
        this.level6 = level6;
        this.level7 = level7;
        this.level8 = level8;
        this.allLicensesTimeLimited = allLicensesTimeLimited;
        this.blockExpiredLicenses = blockExpiredLicenses;
        if (b != 0)
        {
            BaseEntity.counter++;
        }
    }
}
