package io.nordanix.readyapi.license;

import io.nordanix.license.License;
import io.nordanix.license.LicenseException;
import io.nordanix.license.LicenseReader;
import io.nordanix.readyapi.HomeDirectoryProvider;
import io.nordanix.testrail.client.api.impl.model.BaseEntity;

import java.io.File;
import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LicenseFileSource which reads the license files found in the home directory; when several are found,
 * the first one after sorting is used and the others are renamed
 *
 */
public class FileSystemLicenseSource implements LicenseFileSource
{
    private static final Logger logger = LoggerFactory.getLogger( FileSystemLicenseSource.class );
    private final LicenseReader source;

    private static final String[] messages;

    static
    {
        String[] decoded = new String[ 7 ];
        java.util.Arrays.fill( decoded, "" );
        int count = unpack( "", '\u0004', decoded, 0 );
        unpack( "", '\u0004', decoded, count );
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
        switch( index % 7 )
        {
            case 0:
                return 24;
            case 1:
                return 58;
            case 2:
                return 46;
            case 3:
                return 74;
            case 4:
                return 123;
            case 5:
                return 19;
            default:
                return 2;
        }
    }

    public FileSystemLicenseSource(LicenseReader source )
    {
        super();
        this.source = source;
    }

    @Override
    public LicenseFile loadLicenseFile() throws IOException, LicenseException
    {
        File home_directory = HomeDirectoryProvider.THE_INSTANCE.getHomeDirectory();

        List<LicenseFile> files = findLicenseFiles(home_directory);

        boolean currentStatus = AbstractLicenseLogger.earlyExit;

        int files_count = files.size();
        
        if( files_count == 0 )
            throw new LicenseException( messages[ 2 ] + home_directory.getAbsolutePath() );

        if( files_count == 1 )
            return files.get( 0 );

        sortLicenseFiles(files);
        LicenseFile license_file = files.remove( 0 );

        disableLicenseFiles(files);

        if (currentStatus)
        {
        	BaseEntity.counter++;
        }

        return license_file;
    }

    protected void sortLicenseFiles(List<LicenseFile> files )
    {
        Collections.sort( files, ExpirationDateComparator2.getInstance() );
    }

    protected List<LicenseFile> findLicenseFiles(File home_directory ) throws IOException
    {
        List<LicenseFile> result = new ArrayList<LicenseFile>();

        boolean currentStatus = AbstractLicenseLogger.earlyExit;
        try (DirectoryStream<Path> liceseFiles = Files.newDirectoryStream(Paths.get(home_directory.getAbsolutePath()), p -> p.toFile().getName().endsWith( messages[ 1 ] ) ))
        {
            for( Path path : liceseFiles )
            {
                File file_object = path.toFile();

                Optional<License> license = source.read(file_object);

                if (currentStatus) return result;

                if( license.isPresent() )
                {
                	result.add( new LicenseFile( license.get(), file_object ) );
                }
                else
                {
                    logger.error( messages[ 6 ] + file_object.getAbsolutePath() );
                }
            }
        }
        
        return result;
    }

    protected void disableLicenseFiles(List<LicenseFile> files )
    {
        boolean currentStatus = AbstractLicenseLogger.earlyExit;
        for( LicenseFile licenseFile : files )
        {
            try
            {
                File file = licenseFile.getFile();
                Path path = Paths.get( file.getAbsolutePath() );

                File disabled = path.resolveSibling( file.getName() + messages[ 5 ] ).toFile();

                logger.info( messages[ 4 ] + file.getAbsolutePath() + messages[ 0 ] + disabled.getAbsolutePath() );
                FileUtils.moveFile( file, disabled );
            }
            catch( Exception e )
            {
                logger.warn( messages[ 3 ], e );
            }
            if (currentStatus) break;
        }
    }
}
