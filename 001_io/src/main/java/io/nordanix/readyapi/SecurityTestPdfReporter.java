/*
 * Turns a finished security test run into a case with one step that carries a PDF report as its
 * attachment. buildCase creates a SecurityCaseImpl from the runner and collects failed and warning
 * scan request results from the runner's security test into a multimap keyed by security check
 * name. It renders that map to HTML with HtmlReportBuilder, converts the HTML to PDF with
 * ITextRenderer and attaches the bytes to the step. listCases always throws, so the class is used
 * only through buildCase. If rendering fails, the error is logged and the case is still returned,
 * but the step has no attachment.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.support.http.HttpRequestTestStep;
import com.eviware.soapui.model.security.ScanRequestReportData;
import com.eviware.soapui.model.security.SecurityScan;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.security.HtmlReportBuilder;
import com.eviware.soapui.security.ProSecurityTest;
import com.eviware.soapui.security.ScanRequestResponse;
import com.eviware.soapui.security.SecurityIssue;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.SecurityTestRunnerImpl;
import com.eviware.soapui.security.result.SecurityResult;
import com.eviware.soapui.security.result.SecurityScanResult;
import com.google.common.collect.ArrayListMultimap;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;

import java.io.ByteArrayOutputStream;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xhtmlrenderer.pdf.ITextRenderer;

public class SecurityTestPdfReporter extends AbstractCaseFactory<SecurityTest> {

    private static final Logger logger = LoggerFactory.getLogger(SecurityTestPdfReporter.class);

    /**
     * The runner supplies the case status and the scan results; the scans are read from
     * runner.getSecurityTest(), not from the securityTest argument of buildCase.
     */
    private final SecurityTestRunnerImpl runner;

    public SecurityTestPdfReporter(SecurityTestRunnerImpl runner) {
        this.runner = runner;
    }

    @Override
    public List<Case<?>> listCases(ConversionContext context, ModelItemSection section, TestSuite testSuite, ProjectSetup projectSetup) {
        throw new UnsupportedOperationException();
    }

    @Override
    public CaseEntry<?, ?> buildCase(ConversionContext context, ModelItemSection section, SecurityTest securityTest, ProjectSetup projectSetup) {
        SecurityCaseImpl securityCase = new SecurityCaseImpl(section, securityTest, runner, projectSetup.getTemplate());
        // A single step carries the overall status of the case; its attachments are filled in only
        // after the PDF has been produced.
        final StepWithResultImpl step = new StepWithResultImpl(messages[2], null, securityCase.getStatus());
        securityCase.setSteps(Arrays.asList(step));
        Map<String, List<SecurityScan>> securityScansMap = runner.getSecurityTest().getSecurityScansMap();
        // The multimap keeps every issue under its check name, so one key can hold several issues
        // in the order they were added.
        final ArrayListMultimap<String, SecurityIssue> securityCheckToSecurityScanMap = ArrayListMultimap.create();
        for (final List<SecurityScan> securityScanList : securityScansMap.values()) {
            for (final SecurityScan securityScan : securityScanList) {
                final SecurityScanResult securityScanResult = securityScan.getSecurityScanResult();
                if (securityScanResult == null) {
                    // a scan that did not run has no result
                    continue;
                }
                // Each request result yields at most one issue, and only when its status is FAILED
                // or WARNINGS.
                securityScanResult.getSecurityRequestResultList().forEach(securityScanRequestResult -> {
                    // The HTTP method stays an empty string for steps that are not
                    // HttpRequestTestStep.
                    String httpMethod = "";
                    if (securityScanRequestResult.getSecurityScan().getTestStep() instanceof HttpRequestTestStep) {
                        httpMethod = ((HttpRequestTestStep) securityScanRequestResult.getSecurityScan().getTestStep()).getHttpRequest().getMethod().toString();
                    }

                    final TestStep testStep = securityScanRequestResult.getSecurityScan().getTestStep();
                    ScanRequestReportData meta = securityScanRequestResult.getSecurityScan().buildRequestMetaData(securityScanRequestResult);
                    // This map is created empty for each result and nothing is added to it before
                    // it is passed on.
                    Map<String, String> otherProperties = new HashMap<String, String>();

                    // only failed scans and scans with warnings are reported
                    if (SecurityResult.ResultStatus.FAILED == securityScanRequestResult.getStatus()
                            || SecurityResult.ResultStatus.WARNINGS == securityScanRequestResult.getStatus()) {
                        // The key comes from the scan result's check; for example, two failed
                        // requests under one check give two issues under a single key.
                        securityCheckToSecurityScanMap.put(
                                securityScanResult.securityCheck.getName(),
                                new SecurityIssue(testStep.getId(), testStep.getName(),
                                        securityScanRequestResult.getSecurityScan().getName(),
                                        meta.getCweId(),
                                        securityScanRequestResult.getMessages(),
                                        meta.getActionPoint(),
                                        new ScanRequestResponse(securityScanRequestResult.getMessageExchange().getResponse()),
                                        otherProperties,
                                        securityScanRequestResult.getStatus(),
                                        securityScanRequestResult.getMessageExchange().getEndpoint(),
                                        httpMethod));
                    }
                });
            }
        }
        try {
            try (ByteArrayOutputStream os = new ByteArrayOutputStream()) {
                try (StringWriter writer = new StringWriter()) {
                    // The cast throws ClassCastException when the runner's test is not a
                    // ProSecurityTest; the catch below logs it, and no PDF is produced.
                    HtmlReportBuilder reportBuilder = new HtmlReportBuilder((ProSecurityTest) runner.getSecurityTest(), securityCheckToSecurityScanMap, writer);
                    reportBuilder.buildReport();
                    ITextRenderer renderer = new ITextRenderer();
                    // The whole HTML report is held in memory as a string; layout must run before
                    // createPDF writes into the byte stream.
                    renderer.setDocumentFromString(writer.toString());
                    renderer.layout();
                    renderer.createPDF(os);
                    os.flush();
                    // The attachment name is the security test's name followed by a fixed suffix.
                    final ByteAttachment pdfAttachment = new ByteAttachment(securityTest.getName() + messages[0],
                            os.toByteArray());
                    step.setAttachments(Arrays.asList(pdfAttachment));
                }

            }

        } catch (Exception e) {
            // Any exception from building, rendering or casting is only logged, so the caller
            // always gets the case back.
            logger.error(messages[1] + e.getMessage(), e);
        }

        return securityCase;
    }

    private static final String[] messages = new String[] { io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string(""),
    io.nordanix.testrail.secure.Security.string("") };
}
