package io.nordanix.readyapi;

import com.eviware.soapui.plugins.PluginAdapter;
import com.eviware.soapui.plugins.PluginConfiguration;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.log.Log4JMonitor;
import com.smartbear.ready.core.ApplicationEnvironment;
import com.smartbear.ready.core.Logging;
import com.smartbear.ready.core.ReadyApiCoreModule;
import com.smartbear.ready.core.RuntimeEnvironment;

import io.nordanix.ConnectionConfig;
import io.nordanix.LicenseLoader;
import io.nordanix.commons.utils.ThreadLocalMessageFormat;
import io.nordanix.license.License;
import io.nordanix.readyapi.license.FileSystemLicenseSource;
import io.nordanix.readyapi.license.LicenseChecker;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.Appender;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.appender.ConsoleAppender;
import org.apache.logging.log4j.core.appender.RollingFileAppender;
import org.apache.logging.log4j.core.appender.rolling.DefaultRolloverStrategy;
import org.apache.logging.log4j.core.appender.rolling.SizeBasedTriggeringPolicy;
import org.apache.logging.log4j.core.config.AppenderRef;
import org.apache.logging.log4j.core.config.Configuration;
import org.apache.logging.log4j.core.config.LoggerConfig;
import org.apache.logging.log4j.core.config.NullConfiguration;
import org.apache.logging.log4j.core.filter.ThresholdFilter;
import org.apache.logging.log4j.core.layout.PatternLayout;

@PluginConfiguration(
    groupId = "io.nordanix",
    name = "Syncline plugin for integration with TestRail",
    version = "2.2",
    autoDetect = true,
    description = "Syncline plugin for integration with TestRail",
    infoUrl = "https://syncline.example"
    )
public class NordanixPluginConfig extends PluginAdapter {

  public static final String pluginName;

  private static final ThreadLocalMessageFormat messageFormat;

  private static final Logger logger;

  private static final String[] encodedStrings;

  static {
    // Decodes the packed string table: chunks XOR-ed with a 7-value key, each chunk prefixed by its length.
    String[] decoded = new String[36];
    java.util.Arrays.fill(decoded, "");
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    char chunkLength = '\r';
    int position = -1;
    boolean lastPart = false;
    while (true) {
      position++;
      if (position >= packedLength) break;
      String chunk = packed.substring(position, position + chunkLength);
      char[] chars = chunk.toCharArray();
      int index = 0;
      do {
        int key;
        switch (index % 7) {
          case 0:
            key = 95;
            break;
          case 1:
            key = 78;
            break;
          case 2:
            key = 57;
            break;
          case 3:
            key = 44;
            break;
          case 4:
            key = 76;
            break;
          case 5:
            key = 24;
            break;
          default:
            key = 106;
            break;
        }
        chars[index] ^= key;
        index++;
      } while (index < chars.length);
      decoded[count++] = new String(chars).intern();
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      if (lastPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      chunkLength = '\u0004';
      position = -1;
      lastPart = true;
    }
    encodedStrings = decoded;
    pluginName = encodedStrings[18];
    messageFormat = new ThreadLocalMessageFormat(encodedStrings[35]);
    logger = LogManager.getLogger(NordanixPluginConfig.class);
  }

  @Override
  public void initialize() {
    super.initialize();
    setupLogger();
    dumpDebugInfo();
    ApplicationEnvironment.getTestMonitor().addTestMonitorListener(new LoadTestMonitorListener());
    if (RuntimeEnvironment.usingGraphicalEnvironment()) {
      setupNordanixLogTab();
    }
    checkLicense();
  }

  private void checkLicense() {
    FileSystemLicenseSource licenseSource =
        new FileSystemLicenseSource(
            new LicenseLoader(
                new ConnectionConfig(null)));
    new LicenseChecker(licenseSource).checkLicense(new LicenseCallback(this));
  }

  final void showWarningDialogIfNeeded(License license) {
    try {
      final var diffDate =
          TimeUnit.DAYS.convert(
              license.getExpirationDate().getTime() - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
      final int dayBeforeExpiring = 16;
      var diff = ((int) diffDate);
      diff = (diff != 0 ? diff : 1);
      if (dayBeforeExpiring - diff >= 0) {
        showDialog(diff);
      }
    } catch (final Throwable throwable) {
      Logging.logError(throwable);
    }
  }

  private void setupLogger() {
    try {
      File file = new File(HomeDirectoryProvider.THE_INSTANCE.getDirectory(), encodedStrings[20]);
      LoggerContext ctx = LoggerContext.getContext(false);
      Configuration config = ctx.getConfiguration();
      ConsoleAppender consoleAppender =
          ConsoleAppender.newBuilder()
              .withLayout(PatternLayout.newBuilder().withPattern(encodedStrings[8]).build())
              .withName(encodedStrings[24])
              .withFilter(ThresholdFilter.createFilter(Level.INFO, Filter.Result.ACCEPT, Filter.Result.DENY))
              .build();
      RollingFileAppender rollingFileAppender =
          RollingFileAppender.newBuilder()
              .withName(encodedStrings[31])
              .withFileName(file.getAbsolutePath())
              .withFilePattern(
                  file.getAbsoluteFile().getParentFile().getAbsolutePath() + File.separator + encodedStrings[19]
                      + encodedStrings[16] + encodedStrings[34])
              .withAppend(true)
              .withPolicy(SizeBasedTriggeringPolicy.createPolicy(encodedStrings[10]))
              .withStrategy(
                  DefaultRolloverStrategy.newBuilder()
                      .withMax(encodedStrings[21])
                      .withConfig(new NullConfiguration())
                      .build())
              .withLayout(PatternLayout.newBuilder().withPattern(encodedStrings[28]).build())
              .build();
      rollingFileAppender.start();
      consoleAppender.start();
      config.addAppender(rollingFileAppender);
      config.addAppender(consoleAppender);
      AppenderRef appenderRef1 = AppenderRef.createAppenderRef(encodedStrings[0], null, null);
      AppenderRef appenderRef2 = AppenderRef.createAppenderRef(encodedStrings[1], null, null);
      AppenderRef[] appRef = new AppenderRef[]{appenderRef1, appenderRef2};
      LoggerConfig loggerConfig =
          LoggerConfig.createLogger(
              false, Level.DEBUG, encodedStrings[25], encodedStrings[15], appRef, null, config, null);
      loggerConfig.addAppender(rollingFileAppender, null, null);
      loggerConfig.addAppender(consoleAppender, null, null);
      config.addLogger(encodedStrings[26], loggerConfig);
      ctx.updateLoggers();
    } catch (Exception e) {
      logger.error(encodedStrings[33] + e.getMessage(), e);
    }
  }

  private void dumpDebugInfo() {
    try {
      Package packag = NordanixPluginConfig.class.getPackage();
      logger.debug(encodedStrings[14] + (packag != null ? packag.getImplementationVersion() :
          encodedStrings[7]));
      logger.debug(encodedStrings[12] + System.getProperty(encodedStrings[13]));
      logger.debug(encodedStrings[17] + System.getProperty(encodedStrings[2]));
      logger.debug(encodedStrings[22] + System.getProperty(encodedStrings[23]));
      logger.debug(encodedStrings[30] + System.getProperty(encodedStrings[4]));
      logger.debug(encodedStrings[9] + ReadyApiCoreModule.READY_API_VERSION);
    } catch (Exception e) {
      logger.error(e.getMessage(), e);
    }
  }

  private void setupNordanixLogTab() {
    Thread thread = new Thread(
        () -> {
          int flag = ProjectProperty.controlFlag;
          while (true) {
            Log4JMonitor logMonitor = Logging.getLogMonitor();
            boolean checkLogArea = logMonitor != null;
            if (logMonitor == null) {
              try {
                Thread.sleep(3000);
              } catch (InterruptedException e) {
                logger.error(e);
                Thread.currentThread().interrupt();
                checkLogArea = true;
              }
              if (flag == 0) {
                continue;
              }
            }
            if (checkLogArea && logMonitor.hasLogArea(encodedStrings[26])) {
              return;
            }
            SwingUtilities.invokeLater(() -> {
              logMonitor.addLogArea(encodedStrings[6], encodedStrings[26], false, false);
              fixLoggerSetup();
            });
            return;
          }
        });
    thread.setDaemon(true);
    thread.start();
  }

  private void fixLoggerSetup() {
    int flag = ProjectProperty.controlFlag;
    LoggerContext context = LoggerContext.getContext(false);
    LoggerConfig nordanixLoggerConfig = context.getConfiguration().getLoggerConfig(encodedStrings[26]);
    Map<String, Appender> appenders = nordanixLoggerConfig.getAppenders();

    for (Map.Entry<String, Appender> entry : appenders.entrySet()) {
      String key = entry.getKey();
      Appender appender = entry.getValue();
      if (!(appender instanceof AbstractAppender)
          || (encodedStrings[0].equals(key) && flag == 0)) {
        continue;
      }
      AbstractAppender abstractAppender = (AbstractAppender) appender;
      ThresholdFilter levelFilter = ThresholdFilter.createFilter(Level.INFO, Filter.Result.ACCEPT, Filter.Result.DENY);
      abstractAppender.addFilter(levelFilter);
      if (flag != 0) {
        break;
      }
    }
  }

  private void showDialog(int dayCount) throws URISyntaxException {
    if (!RuntimeEnvironment.usingGraphicalEnvironment()) {
      Logging.log(
          messageFormat.format(dayCount)
              + " "
              + encodedStrings[5]
              + " "
              + encodedStrings[27]);
      return;
    }
    JPanel label = new JPanel();
    JLabel textLabel = new JLabel(messageFormat.format(dayCount));
    JLabel linkText = new JLabel(encodedStrings[3]);
    JLabel babyLinkLabel = new JLabel(encodedStrings[32]);
    label.add(textLabel);
    label.add(linkText);
    label.add(babyLinkLabel);
    final JOptionPane optionPane =
        new JOptionPane(label, JOptionPane.WARNING_MESSAGE, JOptionPane.DEFAULT_OPTION, DialogResources.getHelpIcon());
    JDialog optionDialog = optionPane.createDialog(UISupport.getMainFrame(), encodedStrings[29]);
    optionDialog.setIconImage(
        optionDialog.getToolkit().getImage(DialogResources.getIconUrl()));
    linkText.addMouseListener(new LinkMouseListener(encodedStrings[11], optionDialog));
    optionDialog.setVisible(true);
  }
}
