// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.security;

import com.google.common.collect.Multimap;

import java.io.IOException;
import java.io.Writer;

/** Writes a security test's issues, grouped by scan, as an XHTML page. */
public class HtmlReportBuilder {

    private final ProSecurityTest securityTest;
    private final Multimap<String, SecurityIssue> issues;
    private final Writer writer;

    public HtmlReportBuilder(ProSecurityTest securityTest, Multimap<String, SecurityIssue> issues, Writer writer) {
        this.securityTest = securityTest;
        this.issues = issues;
        this.writer = writer;
    }

    public void buildReport() throws IOException {
        StringBuilder html = new StringBuilder("<html><head><title>").append(escape(securityTest.getName()))
                .append("</title></head><body><h1>Security test: ").append(escape(securityTest.getName()))
                .append("</h1>");
        if (issues.isEmpty()) {
            html.append("<p>No issues found.</p>");
        }
        for (String scan : issues.keySet()) {
            html.append("<h2>").append(escape(scan)).append("</h2><table border=\"1\"><tr><th>Test step</th>")
                    .append("<th>Status</th><th>CWE</th><th>Action point</th><th>Request</th><th>Messages</th>")
                    .append("<th>Response</th></tr>");
            for (SecurityIssue issue : issues.get(scan)) {
                html.append("<tr><td>").append(escape(issue.testStepName)).append("</td><td>").append(issue.status)
                        .append("</td><td>").append(escape(issue.cweId)).append("</td><td>")
                        .append(escape(issue.actionPoint)).append("</td><td>").append(escape(issue.httpMethod))
                        .append(' ').append(escape(issue.endpoint)).append("</td><td>")
                        .append(escape(issue.messages == null ? null : String.join("; ", issue.messages)))
                        .append("</td><td>").append(escape(issue.response == null ? null : issue.response.content))
                        .append("</td></tr>");
            }
            html.append("</table>");
        }
        writer.write(html.append("</body></html>").toString());
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
