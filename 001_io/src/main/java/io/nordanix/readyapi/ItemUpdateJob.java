/*
 * Runs a license-gated push of ReadyAPI content to TestRail. When the license check calls back, it
 * opens a connection from the project's TestRail URL, user and password properties. It then
 * resolves the TestRail project and its setup, and converts either the whole project, one suite or
 * one item into a ConversionContext. A ResultSynchronizer then syncs that context. The reporter
 * supplies every factory and the logger, and failures are logged rather than thrown.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.license.License;
import io.nordanix.readyapi.license.AbstractLicenseLogger;
import io.nordanix.testrail.client.ExecutionContext;
import io.nordanix.testrail.client.ProjectResolver;
import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.SectionMode;
import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.UpdateMode;
import io.nordanix.testrail.client.api.RequestExecutor;

class ItemUpdateJob<T extends ModelItem> extends AbstractLicenseLogger
{
    /**
     * Built once at class load and logged only after a sync finishes without an exception.
     */
    private static final String     finishMessage = decode( "", new int[] { 30, 28, 30, 69, 16, 8, 70 } );
    private final ModelItemConverter<T> factory;
    private final Project project;
    private final TestSuite         suite;
    private final T                 item;
    final TestRailReporter reporter;

    public ItemUpdateJob( TestRailReporter reporter, ModelItemConverter<T> factory, Project project, TestSuite suite,
            T item ) {
        this.reporter = reporter;
        this.project  = project;
        this.factory  = factory;
        this.suite    = suite;
        this.item     = item;
    }

    @ Override
    public void onLicenseSucceed( License license ) {
        // The connection settings are read from project properties on each call, and
        // try-with-resources closes the executor on both the success and the failure path.
        try ( final RequestExecutor requestExecutor = reporter.clientFactory.create(
                project.getPropertyValue( ProjectProperty.TR_URL.getPropertyName() ),
                project.getPropertyValue( ProjectProperty.TR_USER.getPropertyName() ),
                project.getPropertyValue( ProjectProperty.TR_PASSWORD.getPropertyName() ) ) )
        {
            final TestRailApi             api     = reporter.apiFactory.createClient( requestExecutor );
            // The TestRail project and setup must be resolved before the API client exists,
            // because lookup goes through it.
            final ConversionContext caseUpdate = buildUpdate( factory, api, project, suite, item );

            // The runner is fixed to PATH section mode and CREATE_UPDATE, and whether cases are
            // synced too comes from the project's own setting.
            new ResultSynchronizer( api, reporter.runnerFactory.create( api, new ExecutionContext(
                    SectionMode.PATH,
                    UpdateMode.CREATE_UPDATE, null ) ) )
                    .syncProject( caseUpdate, ProjectSettings.isCaseSyncEnabled( project ) );

            TestRailReporter.logger.info( finishMessage );
        }
        catch ( Exception e )
        {
            // Any failure, including a lookup or conversion error, is logged with its stack trace
            // and swallowed, so the license callback returns normally.
            TestRailReporter.logger.error( e.getMessage(), e );
        }
    }

    public Project getProject() {
        return project;
    }

    public TestSuite getSuite() {
        return suite;
    }

    public T getItem() {
        return item;
    }

    private ConversionContext buildUpdate( ModelItemConverter<T> factory, TestRailApi api, Project project,
            TestSuite suite, T item ) {
        final io.nordanix.testrail.client.model.Project testRailProject = ProjectResolver.findProjectByName(
                project.getPropertyValue( ProjectProperty.TR_PROJECT.getPropertyName() ), api );
        final ProjectSetup projectData    = reporter.uploader.create(
                testRailProject, project.getPropertyValue( ProjectProperty.TR_TEMPLATE_NAME.getPropertyName() ),
                api );

        // Scope is chosen by testing suite first: a null suite gives project scope even when an
        // item is set, a suite with a null item gives suite scope, and both set gives item scope.
        return suite == null ? factory.createForProject( project, projectData ) :
                item == null ? factory.createForSuite( suite, projectData ) :
                        factory.createForItem( item, projectData );
    }

    /** XOR-decodes an obfuscated string constant with a repeating key. */
    private static String decode( String encoded, int[] key ) {
        final char[] chars = encoded.toCharArray();
        for ( int i = 0; i < chars.length; i++ )
        {
            // The key repeats by index modulo its length, so with a 7-entry key the char at index
            // 7 uses key[0] again; applying the same key twice returns the input.
            chars[i] = (char) ( chars[i] ^ key[i % key.length] );
        }
        return new String( chars ).intern();
    }
}
