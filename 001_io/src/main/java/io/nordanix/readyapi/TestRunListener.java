/*
 * Hooks into every ReadyAPI project run. Before a run, if the project's update property parses to
 * UpdateCases.ALL, it cancels the run, flags the run context and hands a LicenseSyncJob to the
 * license checker. After a run it passes the runner to RunTracker's processor, unless the flag is
 * present. The constructor wires the converters, client, API, runner and setup factories that
 * LicenseSyncJob reads through package-private fields.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.ProjectRunContext;
import com.eviware.soapui.model.testsuite.ProjectRunListener;
import com.eviware.soapui.model.testsuite.ProjectRunner;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;
import com.eviware.soapui.plugins.ListenerConfiguration;

import io.nordanix.ConnectionConfig;
import io.nordanix.LicenseLoader;
import io.nordanix.testrail.client.ProjectSetupFactory;
import io.nordanix.testrail.client.RunnerFactory;
import io.nordanix.testrail.client.ApiClientFactory;
import io.nordanix.readyapi.license.FileSystemLicenseSource;
import io.nordanix.readyapi.license.LicenseChecker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ ListenerConfiguration
public class TestRunListener implements ProjectRunListener
{
    // Four-entry message table decoded once at class load from two packed strings.
    private static final String[] messages = unpack( new int[] { 59, 74, 99, 82, 83, 107, 45 }, 4,
            "", 22, "", 15 );

    // The run-context key is this class's fully qualified name plus a suffix from the table.
    private static final String skipFlagProperty = TestRunListener.class.getName() + messages[3];
    // Used both as the runner's cancel reason and as the log line, and it embeds UpdateCases.ALL.
    private static final String cancelMessage    = messages[1] + UpdateCases.ALL + messages[0];

    static final Logger log = LoggerFactory.getLogger( TestRunListener.class );

    // These fields are package-private so LicenseSyncJob can read them through the listener it is
    // given.
    final TestCaseConverter                       singleUpdater;
    final TestCaseConverter                       batchUpdater;
    final ClientFactory                             clientFactory;
    final ApiClientFactory                        apiFactory;
    final RunnerFactory                           runnerFactory;
    private final LicenseChecker                          licenseChecker;
    final ProjectSetupFactory setupFactory;

    public TestRunListener() {
        // The single converter wraps TestCaseCaseFactory directly, while the batch converter
        // stacks SectionPathItemSource and SectionBuilder over TestStepCaseFactory.
        singleUpdater   = new TestCaseConverter( new TestCaseCaseFactory() );
        batchUpdater    = new TestCaseConverter(
                new SectionPathItemSource( new SectionBuilder( new TestStepCaseFactory() ) ) );
        clientFactory   = DefaultClientFactory.THE_INSTANCE;
        apiFactory      = io.nordanix.testrail.client.api.impl.ApiUtils.THE_INSTANCE;
        runnerFactory   = io.nordanix.testrail.client.DefaultRunnerFactory.THE_INSTANCE;
        // The license source is a file-system loader whose connection config is built with null.
        licenseChecker = new LicenseChecker( new FileSystemLicenseSource(
                new LicenseLoader( new ConnectionConfig( null ) ) ) );
        setupFactory    = new io.nordanix.testrail.client.DefaultProjectSetupFactory();
    }

    public void afterRun( ProjectRunner runner, ProjectRunContext runContext ) {
        // The flag set in beforeRun stops a run cancelled for a sync from being processed as a
        // normal result.
        if ( !runContext.hasProperty( skipFlagProperty ) )
        {
            RunTracker.THE_INSTANCE.getRunProcessor().process( runner );
        }
    }

    public void afterTestSuite( ProjectRunner runner, ProjectRunContext runContext, TestSuiteRunner testSuiteRunner ) {
    }

    public void beforeRun( ProjectRunner runner, ProjectRunContext runContext ) {
        if ( shouldRunUpdate( runner ) )
        {
            // Cancel and flag come before the license check, so the flag is in the context
            // whatever checkLicense does with the job.
            runner.cancel( cancelMessage );
            runContext.setProperty( skipFlagProperty, true );
            licenseChecker.checkLicense( new LicenseSyncJob( this, runner ) );
            log.info( cancelMessage );
        }
    }

    public void beforeTestSuite( ProjectRunner runner, ProjectRunContext runContext, TestSuite testSuite ) {
    }

    private boolean shouldRunUpdate( ProjectRunner runner ) {
        // Only a property value that parses to ALL triggers the sync; the enum constant is
        // compared by identity.
        return UpdateCases.ALL == UpdateCases.fromString(
                runner.getProject().getPropertyValue( messages[2] ) );
    }

    /**
     * Unpacks two packed strings into a table of XOR-encoded segments; after the first segment of each
     * packed string, every segment is preceded by a char holding its length.
     */
    private static String[] unpack( int[] key, int count, String first, int firstLength, String second,
            int secondLength ) {
        // Slots that no segment fills stay as empty strings.
        final String[] result = new String[count];
        java.util.Arrays.fill( result, "" );
        final int next = unpackInto( result, 0, key, first, firstLength );
        unpackInto( result, next, key, second, secondLength );
        return result;
    }

    // Returns the next free index; each segment after the first is preceded by a char holding its
    // length.
    private static int unpackInto( String[] target, int index, int[] key, String packed, int length ) {
        int position = 0;
        while ( true )
        {
            if ( position >= packed.length() ) return index;
            target[index++] = decode( packed.substring( position, position + length ), key );
            position += length;
            if ( position >= packed.length() )
            {
                return index;
            }
            length = packed.charAt( position );
            position++;
        }
    }

    // The key index wraps modulo the key length, and the result is interned.
    private static String decode( String encoded, int[] key ) {
        final char[] chars = encoded.toCharArray();
        for ( int i = 0; i < chars.length; i++ )
        {
            chars[i] = (char) ( chars[i] ^ key[i % key.length] );
        }
        return new String( chars ).intern();
    }
}
