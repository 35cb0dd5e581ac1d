package io.nordanix.testrail.client.model;

/**
 * Output of a run report given as URL, HTML and PDF strings.
 */
public interface RunReportResult {
    String getReportUrl();

    String getReportHtml();

    String getReportPdf();
}
