/*
 * Runs during each test-case run. afterStep saves a failing runner's reason in the run context
 * under REASON_KEY plus the step id, and beforeRun asks BuildInfo to prepare the case when the
 * project is enabled. afterRun passes the finished runner to a RunnerVisitor obtained from the
 * RunnerProvider. Both run hooks skip security-test runners and contexts that carry one marker
 * property, and afterRun also skips when an exporting flag is true. The constants come from a
 * table built at class load by XOR-ing segments with a seven-value key.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestRunListener;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.plugins.ListenerConfiguration;
import com.eviware.soapui.security.SecurityTestRunnerImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@ListenerConfiguration
public class TestCaseRunListener implements TestRunListener {

    /**
     * Must stay above LISTENER_NAME and REASON_KEY: static fields initialise in textual order, and
     * indexing STRINGS while it is still null would fail class initialisation.
     */
    private static final String[] STRINGS = decodeStrings();

    public static final String LISTENER_NAME = STRINGS[3];

    /** With a step's id, the key under which afterStep keeps the run's failure reason for StepResult. */
    static final String REASON_KEY = STRINGS[5];

    private static final Logger log = LoggerFactory.getLogger(TestCaseRunListener.class);

    /**
     * Asked for a visitor once per afterRun, so one visitor is never reused across runs.
     */
    private final RunnerProvider runnerFactory;

    public TestCaseRunListener() {
        // The default provider is ReporterProvider.THE_INSTANCE; the package-private constructor
        // lets another RunnerProvider be supplied.
        this(ReporterProvider.THE_INSTANCE);
    }

    TestCaseRunListener(RunnerProvider runnerFactory) {
        this.runnerFactory = runnerFactory;
    }

    @Override
    public void beforeStep(TestCaseRunner runner, TestCaseRunContext runContext) {

    }

    @Override
    public void afterStep(TestCaseRunner runner, TestCaseRunContext runContext, TestStepResult result) {
        // Any non-null value under this key stops the reason from being recorded, whatever that
        // value is.
        Object o = runContext.getProperty(STRINGS[2]);
        if (o != null) {
            return;
        }
        String reason = runner.getReason();
        // A null or empty reason is not stored, so no key is created for steps without a reason.
        if (!StringUtils.isEmpty(reason)) {
            // Keys are per step: for a step whose id is s1 the key is REASON_KEY followed by s1,
            // so reasons from different steps never overwrite each other.
            runContext.setProperty(STRINGS[5] + result.getTestStep().getId(), reason);
        }
    }

    @Override
    public void beforeStep(TestCaseRunner runner, TestCaseRunContext runContext, TestStep testStep) {

    }


    @Override
    public void beforeRun(TestCaseRunner runner, TestCaseRunContext runContext) {
        // The project is reached via case, suite and project; when it is not enabled, nothing is
        // prepared.
        if (!BuildInfo.isEnabled(runner.getTestCase().getTestSuite().getProject())) {
            return;
        }
        if (runner instanceof SecurityTestRunnerImpl) {
            // Runs triggered by security testing are skipped
            return;
        }
        // This same context property also makes afterRun return early, so a marked run is neither
        // prepared nor reported.
        Object o = runContext.getProperty(STRINGS[4]);
        if (o == null) {
            BuildInfo.prepareCase(runner.getTestCase());
        }

    }

    @Override
    public void afterRun(TestCaseRunner runner, TestCaseRunContext runContext) {
        Object o = runContext.getProperty(STRINGS[4]);
        if (o != null) {
            return;
        }
        if (runner instanceof SecurityTestRunnerImpl) {
            // Runs triggered by security testing are skipped
            log.debug(STRINGS[1]);
            return;
        }
        // The cast assumes a Boolean is stored. Null counts as false, and a value of another type
        // would throw ClassCastException.
        Boolean exporting = (Boolean) runContext.getProperty(STRINGS[6]);
        if (exporting != null && exporting) {
            log.debug(STRINGS[0]);
            return;
        }
        // Only runCase is used here, on the visitor the provider returns for this run.
        runnerFactory.create().runCase(runner);
    }

    // Builds the string table from two encoded blocks
    private static String[] decodeStrings() {
        // Each block appends segments in order, so block one fills the low indexes and block two
        // continues after it.
        List<String> out = new ArrayList<>(7);
        decodeSegments("", 'M', out);
        decodeSegments("", '\f', out);
        while (out.size() < 7) out.add("");
        return out.toArray(new String[0]);
    }

    // Each block holds segments, every segment after the first preceded by its length
    private static void decodeSegments(String data, int firstLength, List<String> out) {
        // Only the first segment's length comes from the caller; each later length is read from
        // the char just before that segment.
        int length = firstLength;
        int pos = 0;
        while (true) {
            // Empty data adds no entries at all.
            if (pos >= data.length()) return;
            // A length that runs past the end of data makes substring throw, which would fail
            // class loading.
            char[] chars = data.substring(pos, pos + length).toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // The key index restarts at 0 for each segment, because i is local to this loop.
                chars[i] ^= keyAt(i);
            }
            out.add(new String(chars).intern());
            pos += length;
            if (pos >= data.length()) {
                return;
            }
            // For example, with data of length 9 and firstLength 3, chars 0 to 2 form the first
            // segment. If char 3 holds the value 5, chars 4 to 8 form the next segment, and pos
            // reaches 9, ending the loop.
            length = data.charAt(pos);
            pos++;
        }
    }

    /**
     * The key repeats every seven characters: index 7 gives 36 again, the same as index 0.
     */
    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 36;
            case 1:
                return 102;
            case 2:
                return 103;
            case 3:
                return 104;
            case 4:
                return 57;
            case 5:
                return 61;
            default:
                return 58;
        }
    }

}
