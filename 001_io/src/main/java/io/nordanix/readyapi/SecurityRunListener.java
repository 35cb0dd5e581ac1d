/*
 * Listens to security test runs and passes each finished run to the security recorder held by
 * ReporterProvider, while every other callback does nothing. A run is recorded only when its
 * runner is a SecurityTestRunnerImpl; any other runner type gets a warning naming its class
 * instead.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.security.SecurityScan;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.plugins.ListenerConfiguration;
import com.eviware.soapui.security.SecurityTestRunContext;
import com.eviware.soapui.security.SecurityTestRunnerImpl;
import com.eviware.soapui.security.result.SecurityScanRequestResult;
import com.eviware.soapui.security.result.SecurityScanResult;
import com.eviware.soapui.security.result.SecurityTestStepResult;
import com.eviware.soapui.security.support.SecurityTestRunListener;

import org.apache.log4j.Logger;

@ListenerConfiguration
public class SecurityRunListener implements SecurityTestRunListener {

  private static final Logger logger;

  /**
   * Prefix of the warning written by afterRun, followed by the runner's class.
   */
  private static final String unexpectedRunnerMessage;

  static {
    // Decodes the message text: characters XOR-ed with a 7-value key.
    char[] chars = ""
        .toCharArray();
    int index = 0;
    // A do-while body always runs once, so this guard keeps an empty array from being indexed.
    if (chars.length > 0)
    do {
      int key;
      // The key repeats every seven characters, so index 7 uses the same key as index 0.
      switch (index % 7) {
        case 0:
          key = 113;
          break;
        case 1:
          key = 64;
          break;
        case 2:
          key = 80;
          break;
        case 3:
          key = 21;
          break;
        case 4:
          key = 76;
          break;
        case 5:
          key = 25;
          break;
        default:
          key = 17;
          break;
      }
      chars[index] ^= key;
      index++;
    } while (index < chars.length);
    unexpectedRunnerMessage = new String(chars).intern();
    logger =
        Logger.getLogger(SecurityRunListener.class);
  }

  /**
   * Scan and step events are ignored; recording happens once per run, in afterRun.
   */
  @Override
  public void beforeSecurityScan(
      TestCaseRunner runner, SecurityTestRunContext context, SecurityScan securityScan) {
  }

  @Override
  public void afterSecurityScan(
      TestCaseRunner runner, SecurityTestRunContext context, SecurityScanResult scanResult) {
  }

  @Override
  public void afterOriginalStep(
      TestCaseRunner runner, SecurityTestRunContext context, SecurityTestStepResult stepResult) {
  }

  @Override
  public void afterSecurityScanRequest(
      TestCaseRunner runner, SecurityTestRunContext context, SecurityScanRequestResult requestResult) {
  }

  @Override
  public void beforeStep(TestCaseRunner runner, SecurityTestRunContext context, TestStepResult stepResult) {
  }

  @Override
  public void afterStep(TestCaseRunner runner, SecurityTestRunContext context, SecurityTestStepResult stepResult) {
  }

  @Override
  public void beforeRun(TestCaseRunner runner, SecurityTestRunContext context) {
  }

  @Override
  public void afterRun(TestCaseRunner runner, SecurityTestRunContext context) {
    // The recorder takes a SecurityTestRunnerImpl, so other runner types are logged and skipped
    // instead of being cast.
    if (!(runner instanceof SecurityTestRunnerImpl)) {
      logger.warn(unexpectedRunnerMessage + runner.getClass());
      return;
    }
    ReporterProvider.THE_INSTANCE.getSecurityRecorder().record((SecurityTestRunnerImpl) runner);
  }
}
