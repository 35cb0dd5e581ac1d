/*
 * Hands each finished load test run to the load recorder of ReporterProvider's shared instance.
 * Any exception from recording is caught and logged with the prefix built in the static block, so
 * a reporting failure does not propagate out of the load test callback.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.LoadTestRunner;
import com.eviware.soapui.monitor.support.TestMonitorListenerAdapter;

import org.apache.log4j.Logger;

public class LoadTestMonitorListener extends TestMonitorListenerAdapter {

    private static final Logger LOG;
    private static final String errorPrefix;

    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // characters are xor-ed with a key repeating every seven characters
        if (chars.length > 0)
        do {
            int key;
            switch (index % 7) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 42;
                    break;
                case 3:
                    key = 92;
                    break;
                case 4:
                    key = 33;
                    break;
                case 5:
                    key = 39;
                    break;
                default:
                    key = 33;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        errorPrefix = new String(chars).intern();
        LOG = Logger.getLogger(LoadTestMonitorListener.class);
    }

    @Override
    public void loadTestFinished(LoadTestRunner loadTestRunner) {
        try {
            ReporterProvider.THE_INSTANCE.getLoadRecorder().record(loadTestRunner);
        } catch (Exception ex) {
            LOG.error(errorPrefix + ex.getMessage(), ex);
        }
    }
}
