/*
 * Synchronizes a whole ReadyAPI project to TestRail after a successful license check, in place of
 * the run that TestRunListener cancelled. An unconfigured project is only logged. Otherwise the
 * job logs the URL and user, connects, resolves the TestRail project and setup, and picks the
 * batch or the single converter from the dedicated setting. It runs the update, clears a project
 * property and saves the project. It reads every factory and converter from the listener's
 * package-private fields, and rethrows failures as unchecked exceptions.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.ProjectRunner;

import io.nordanix.license.License;
import io.nordanix.readyapi.license.AbstractLicenseLogger;
import io.nordanix.testrail.client.ExecutionContext;
import io.nordanix.testrail.client.SectionMode;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.UpdateMode;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.ProjectResolver;

class LicenseSyncJob extends AbstractLicenseLogger
{
    /**
     * Nine-entry message table; slots not filled by the two packed strings stay as empty strings,
     * and entries are picked by index below.
     */
    private static final String[] messages = unpack( new int[] { 107, 82, 102, 69, 90, 61, 100 }, 9,
            "", 28, "", 7 );

    final ProjectRunner runner;
    final TestRunListener listener;

    LicenseSyncJob( TestRunListener listener, ProjectRunner runner ) {
        this.listener = listener;
        this.runner   = runner;
    }

    @ Override
    public void onLicenseSucceed( License license ) {
        final Project project = runner.getProject();

        // Returns before any connection is opened, so an unconfigured project is left unchanged
        // and unsaved.
        if ( !ProjectSettings.isConfigured( project ) )
        {
            TestRunListener.log.info( messages[3] + project.getName() + messages[5]
                    + ProjectProperty.TR_NORDANIX_PLUGIN.getPropertyName() + messages[0] + messages[7] + messages[6] );
            return;
        }

        final String url         = ProjectSettings.getSetting( project, ProjectProperty.TR_URL );
        final String user        = ProjectSettings.getSetting( project, ProjectProperty.TR_USER );
        final String projectName = ProjectSettings.getSetting( project, ProjectProperty.TR_PROJECT );

        // Only the URL and user are logged; the password is read directly into the connection
        // call.
        TestRunListener.log.info( messages[1] + url + messages[2] + user );

        try ( final RequestExecutor requestExecutor = listener.clientFactory.create(
                url, user, ProjectSettings.getSetting( project, ProjectProperty.TR_PASSWORD ) ) )
        {
            final TestRailApi       api             = listener.apiFactory.createClient( requestExecutor );
            final io.nordanix.testrail.client.model.Project testRailProject =
                    ProjectResolver.findProjectByName( projectName, api );
            final ProjectSetup setup           = listener.setupFactory.create(
                    testRailProject, project.getPropertyValue( ProjectProperty.TR_TEMPLATE_NAME.getPropertyName() ), api );

            // A dedicated project uses the listener's batch converter, built on
            // SectionPathItemSource; any other project uses the single converter.
            final ConversionContext updater = ProjectSettings.isDedicated( project ) ?
                    listener.batchUpdater.createForProject( project, setup ) : listener.singleUpdater.createForProject( project, setup );

            listener.runnerFactory.create(
                    api, new ExecutionContext( SectionMode.PATH, UpdateMode.CREATE_UPDATE, null ) ).run( updater );

            // A WsdlProject can drop the property entirely, while other Project types can only
            // have its value set to an empty string.
            if ( project instanceof WsdlProject )
            {
                ( (WsdlProject) project ).removeProperty( messages[4] );
            }
            else
            {
                project.setPropertyValue( messages[8], "" );
            }
            // Saving persists the property change made just above.
            project.save();
        }
        catch ( Exception e )
        {
            // Unlike ItemUpdateJob, failures propagate to the license checker as a
            // RuntimeException that keeps the original cause.
            throw new RuntimeException( e.getMessage(), e );
        }
    }

    /**
     * Unpacks two packed strings into a table of XOR-encoded segments; after the first segment of each
     * packed string, every segment is preceded by a char holding its length.
     */
    private static String[] unpack( int[] key, int count, String first, int firstLength, String second,
            int secondLength ) {
        // Pre-filling with empty strings means no slot past the decoded segments is ever null.
        final String[] result = new String[count];
        java.util.Arrays.fill( result, "" );
        final int next = unpackInto( result, 0, key, first, firstLength );
        // The second packed string continues at the next free index left by the first.
        unpackInto( result, next, key, second, secondLength );
        return result;
    }

    /**
     * Returns the next free index. Example: a 10-char packed string with length 4 decodes chars
     * 0–3, reads char 4 as the next length (say 5), decodes chars 5–9, then returns index + 2. An
     * empty string returns index unchanged.
     */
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
            // The length of each later segment is the numeric value of the char that precedes it.
            length = packed.charAt( position );
            position++;
        }
    }

    /**
     * XOR with the key cycled by index; the result is interned so equal strings share one
     * instance.
     */
    private static String decode( String encoded, int[] key ) {
        final char[] chars = encoded.toCharArray();
        for ( int i = 0; i < chars.length; i++ )
        {
            chars[i] = (char) ( chars[i] ^ key[i % key.length] );
        }
        return new String( chars ).intern();
    }
}
