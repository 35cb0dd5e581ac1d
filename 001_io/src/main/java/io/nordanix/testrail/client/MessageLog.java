/*
 * Sends warnings to an SLF4J logger and also keeps each formatted text in an in-memory list. The
 * list can be read through getMessages or logged again as a batch with logAll.
 */
package io.nordanix.testrail.client;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.helpers.MessageFormatter;

public class MessageLog {
    private final List<String> messages = new ArrayList<>();
    private final Logger logger;

    public MessageLog() {
        this(LoggerFactory.getLogger(MessageLog.class));
    }

    /**
     * Lets code in this package supply its own logger instead of the class logger.
     */
    MessageLog(Logger logger) {
        this.logger = logger;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void logWarning(String msg, Object... args) {
        logger.warn(msg, args);
        // arrayFormat fills the {} placeholders the same way the logger does, so "id {}" with 5 is
        // stored as "id 5".
        messages.add(MessageFormatter.arrayFormat(msg, args).getMessage());
    }

    public void logAll() {
        messages.forEach(logger::warn);
    }
}
