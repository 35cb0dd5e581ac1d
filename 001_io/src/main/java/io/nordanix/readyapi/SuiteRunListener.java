/*
 * Listens to suite runs. Before each test case it sets a flag property in the suite's run context.
 * After the run it either logs and returns, when a second property is present, or hands the
 * finished suite runner to a runner made by its provider. The property names and the log message
 * come from a string table built once when the class loads.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestSuiteRunContext;
import com.eviware.soapui.model.testsuite.TestSuiteRunListener;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;
import com.eviware.soapui.plugins.ListenerConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ListenerConfiguration
public class SuiteRunListener implements TestSuiteRunListener {

    private static final String[] STRINGS = decodeStrings();

    private static final Logger log = LoggerFactory.getLogger(SuiteRunListener.class);

    /**
     * Supplies a new runner for each finished suite. The public constructor uses
     * ReporterProvider's shared instance, while the package-private one lets a caller pass
     * another.
     */
    private final RunnerProvider runnerFactory;

    public SuiteRunListener() {
        this(ReporterProvider.THE_INSTANCE);
    }

    SuiteRunListener(RunnerProvider runnerFactory) {
        this.runnerFactory = runnerFactory;
    }

    @Override
    public void beforeRun(TestSuiteRunner testRunner, TestSuiteRunContext runContext) {

    }

    @Override
    public void beforeTestCase(TestSuiteRunner testRunner, TestSuiteRunContext runContext, TestCase testCase) {
        runContext.setProperty(STRINGS[2], true);
    }

    @Override
    public void afterTestCase(TestSuiteRunner testRunner, TestSuiteRunContext runContext, TestCaseRunner testCaseRunner) {

    }

    @Override
    public void afterRun(TestSuiteRunner runner, TestSuiteRunContext runContext) {
        // Any non-null value, whatever its type, counts as a request to skip the hand-off.
        Object shouldSkip = runContext.getProperty(STRINGS[1]);
        if (shouldSkip != null) {
            log.debug(STRINGS[0]);
            return;
        }
        runnerFactory.create().runSuite(runner);
    }

    // Builds the string table from one encoded block
    private static String[] decodeStrings() {
        // Padding to three entries keeps STRINGS[0] through STRINGS[2] in range even when the
        // block yields fewer segments.
        List<String> out = new ArrayList<>(3);
        decodeSegments("", 'N', out);
        while (out.size() < 3) out.add("");
        return out.toArray(new String[0]);
    }

    // Each block holds segments, every segment after the first preceded by its length
    private static void decodeSegments(String data, int firstLength, List<String> out) {
        int length = firstLength;
        int pos = 0;
        while (true) {
            if (pos >= data.length()) return;
            // Each character is XORed with a key that repeats every seven positions, counted from
            // the start of its segment. The result is interned.
            char[] chars = data.substring(pos, pos + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                chars[i] ^= keyAt(i);
            }
            out.add(new String(chars).intern());
            pos += length;
            if (pos >= data.length()) {
                return;
            }
            // The char after a segment is read as the next segment's length, so a length of up to
            // 65535 fits in one char.
            length = data.charAt(pos);
            pos++;
        }
    }

    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 14;
            case 1:
                return 86;
            case 2:
                return 42;
            case 3:
                return 66;
            case 4:
                return 33;
            case 5:
                return 17;
            default:
                return 39;
        }
    }
}
