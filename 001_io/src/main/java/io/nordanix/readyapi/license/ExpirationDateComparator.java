/*
 * Orders licenses by expiration date, latest first, and places licenses with no expiration date
 * after all dated ones. The comparator holds no state, so one shared instance is exposed.
 */
package io.nordanix.readyapi.license;

import io.nordanix.license.License;

import java.util.Comparator;
import java.util.Date;

/**
 * Sorts licenses by expiration date, descending
 *
 */
public class ExpirationDateComparator implements Comparator<License>
{
    public static final ExpirationDateComparator INSTANCE = new ExpirationDateComparator();

    private ExpirationDateComparator()
    {
    }

    @Override
    public int compare(License l1, License l2 )
    {
        Date d1 = l1.getExpirationDate();
        Date d2 = l2.getExpirationDate();

        if( d1 == null )
            return d2 == null ? 0 : 1;

        if( d2 == null )
            return -1;

        return d2.compareTo( d1 );
    }
}
