/*
 * Reports license check failures through BuildInfo.report with this class's logger, and leaves
 * onLicenseSucceed to subclasses because it is not implemented here. The texts come from a
 * five-slot array built once when the class loads. The protected getters let subclasses replace
 * the title or text of each report.
 */
package io.nordanix.readyapi.license;

import io.nordanix.license.License;
import io.nordanix.license.LicenseException;
import io.nordanix.readyapi.BuildInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseListener implementation which reports license failures
 *
 */
public abstract class AbstractLicenseLogger implements LicenseListener

{
	private static final Logger logger = LoggerFactory.getLogger( AbstractLicenseLogger.class );

	public static boolean earlyExit;

	private static final String[] messages;

	static
	{
		String[] decoded = new String[ 5 ];
		java.util.Arrays.fill( decoded, "" );
		int count = unpack( "", '\u0017', decoded, 0 );
		// Starts at the index the first call returned, so the second string's chunks follow the
		// first string's chunks.
		unpack( "", '\u00b9', decoded, count );
		messages = decoded;
	}

    // Splits a packed string into length-prefixed chunks and decodes each of them
    private static int unpack( String packed, char firstLength, String[] target, int index )
    {
        int position = 0;
        int length = firstLength;
        while( true )
        {
            if( position >= packed.length() ) return index;
            // Each chunk is decoded on its own, so key positions restart at zero for it. With
            // firstLength 3, chars 0 to 2 form a chunk, char 3 gives the next chunk's length, and
            // reading resumes at 4.
            target[ index++ ] = decode( packed.substring( position, position + length ) );
            position += length;
            if( position >= packed.length() )
                return index;
            length = packed.charAt( position++ );
        }
    }

    private static String decode( String value )
    {
        char[] chars = value.toCharArray();
        for( int i = 0; i < chars.length; i++ )
            chars[ i ] = (char) ( chars[ i ] ^ keyAt( i ) );
        return new String( chars ).intern();
    }

    private static int keyAt( int index )
    {
        // Keys cycle every seven positions, so index 9 gets the same key as index 2.
        switch( index % 7 )
        {
            case 0:
                return 105;
            case 1:
                return 105;
            case 2:
                return 117;
            case 3:
                return 97;
            case 4:
                return 107;
            case 5:
                return 70;
            default:
                return 56;
        }
    }

    @Override
    public void onUnexpectedError( Exception e )
    {
        // The exception's message becomes the title, and the exception itself is passed along with
        // the report.
        logMessage(e.getMessage(), messages[ 1 ], e );
    }

    @Override
    public void onLicenseError( LicenseException e )
    {
        // Only the overridable title and warning are logged, not the exception's details.
        logMessage(getFailureTitle(), getWarningMessage(), null );
    }

    @Override
    public void onLicenseExpired(License license_ )
    {
        logMessage(getExpiredMessage(), getNotLicensedMessage(), null );
    }

    private void logMessage( String title, String message, Throwable ex )
    {
        BuildInfo.report(logger, title, message, ex);
    }

    protected String getFailureTitle()
    {
        return messages[ 4 ];
    }

    protected String getWarningMessage()
    {
        return messages[ 2 ];
    }

    protected String getExpiredMessage()
    {
        return messages[ 3 ];
    }

    protected String getNotLicensedMessage()
    {
        return messages[ 0 ];
    }
}
