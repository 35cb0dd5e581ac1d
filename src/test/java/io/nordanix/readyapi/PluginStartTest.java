/*
 * Runs the plug-in's initialize with the home property pointed at an empty temporary directory and
 * a capturing appender on the licence logger's config, then asserts an ERROR event from that
 * logger was captured. The property is cleared after each test and the appender is removed in a
 * finally block, so neither carries over into other tests.
 */
package io.nordanix.readyapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import io.nordanix.readyapi.license.AbstractLicenseLogger;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.Property;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The plug-in's start as the host makes it, with the stand-in host: it ends at the refused licence. */
class PluginStartTest {

    @TempDir
    Path home;

    @AfterEach
    void clearHome() {
        System.clearProperty(HomeDirectoryProvider.HOME_PROPERTY);
    }

    @Test
    void initializeEndsAtTheRefusedLicenceWithoutACrash() {
        System.setProperty(HomeDirectoryProvider.HOME_PROPERTY, home.toString());
        List<LogEvent> events = new CopyOnWriteArrayList<>();
        AbstractAppender appender = new AbstractAppender("start-test", null, null, true, Property.EMPTY_ARRAY) {
            @Override
            public void append(LogEvent event) {
                // Copied, since Log4j may reuse a mutable event after append returns.
                events.add(event.toImmutable());
            }
        };
        appender.start();
        // getLoggerConfig gives the nearest configured ancestor when the class has none of its
        // own, so the assertion also checks the logger name.
        LoggerContext context = LoggerContext.getContext(false);
        context.getConfiguration().getLoggerConfig(AbstractLicenseLogger.class.getName()).addAppender(appender, null, null);
        // Makes the live loggers see the added appender.
        context.updateLoggers();
        try {
            new NordanixPluginConfig().initialize();
        } finally {
            context.getConfiguration().getLoggerConfig(AbstractLicenseLogger.class.getName()).removeAppender("start-test");
        }

        // no licence file in the home directory: the check reports the failure (its text is hidden)
        assertTrue(events.stream().anyMatch(event -> event.getLevel() == Level.ERROR
                && AbstractLicenseLogger.class.getName().equals(event.getLoggerName())), events.toString());
    }
}
