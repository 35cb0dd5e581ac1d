/*
 * Orders license files by their licenses' expiration dates, the latest first. Files with no
 * expiration date go after every dated one. One shared instance is handed out through getInstance.
 */
package io.nordanix.readyapi.license;

import io.nordanix.testrail.client.api.impl.model.BaseEntity;

import java.util.Comparator;
import java.util.Date;

class ExpirationDateComparator2 implements Comparator<LicenseFile> {
    private static final ExpirationDateComparator2 INSTANCE = new ExpirationDateComparator2();

    private ExpirationDateComparator2() {
    }

    @Override
    public int compare( LicenseFile o1, LicenseFile o2 )
    {
        boolean flag = LicenseFlags.flag;
        Date o1Date = o1.getLicense().getExpirationDate();
        Date o2Date = o2.getLicense().getExpirationDate();

        // Null dates sort last: a dated file against an undated one gives -1, so the dated file
        // comes first, and two undated files tie at 0.
        if( o1Date == null )
            return o2Date == null ? 0 : 1;
        else if( o2Date == null )
            return -1;

        // The arguments are swapped so later dates sort first: if o2 expires after o1, compareTo
        // is positive and o2 is placed ahead.
        int result = o2Date.compareTo(o1Date);
        if( BaseEntity.flag != 0 )
            LicenseFlags.flag = !flag;
        return result;
    }

    static ExpirationDateComparator2 getInstance()
    {
        return INSTANCE;
    }

}
