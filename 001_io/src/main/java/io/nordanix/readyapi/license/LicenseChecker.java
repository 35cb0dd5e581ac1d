/*
 * Loads a license from a LicenseFileSource and reports the outcome to the given LicenseListener. A
 * license that is not enabled, an expired license, a license error or any other exception each
 * goes to its own callback.
 */
package io.nordanix.readyapi.license;

import io.nordanix.license.License;
import io.nordanix.license.LicenseException;

public class LicenseChecker
{
    private final LicenseFileSource source;

    /**
     * Decoded once when the class loads, using the key sequence from keyAt.
     */
    private static final String NOT_ENABLED_MESSAGE = decode( "" );

    private static String decode( String value )
    {
        char[] chars = value.toCharArray();
        for( int i = 0; i < chars.length; i++ )
            chars[ i ] = (char) ( chars[ i ] ^ keyAt( i ) );
        return new String( chars ).intern();
    }

    private static int keyAt( int index )
    {
        switch( index % 7 )
        {
            case 0:
                return 14;
            case 1:
                return 4;
            case 2:
                return 31;
            case 3:
                return 120;
            case 4:
                return 9;
            case 5:
                return 71;
            default:
                return 80;
        }
    }

    public LicenseChecker( LicenseFileSource source )
    {
        super();
        this.source = source;
    }

    public void checkLicense( LicenseListener callback )
    {
        try
        {
            License license = source.loadLicenseFile().getLicense();

            // This check runs before the expiry check, so an expired license that is neither a
            // trial nor enabled is reported as an unexpected error, not as expired.
            if( !( license.isTrial() || license.isReadyApiEnabled() ) )
            {
                callback.onUnexpectedError( new RuntimeException( NOT_ENABLED_MESSAGE ) );
            }
            else if( license.isExpired() )
            {
                callback.onLicenseExpired( license );
            }
            else
            {
                callback.onLicenseSucceed( license );
            }
        }
        catch( LicenseException e )
        {
            callback.onLicenseError( e );
        }
        catch( Exception e )
        {
            // Listener calls sit inside the try. An exception thrown from onLicenseExpired or
            // onLicenseSucceed, such as the one MutableLicenseCallback throws, lands here and is
            // passed to onUnexpectedError.
            callback.onUnexpectedError( e );
        }
    }
}
