/*
 * Gives each thread its own MessageFormat, built from one pattern and locale on that thread's
 * first format call, so one instance can be shared across threads.
 */
package io.nordanix.commons.utils;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * A {@link MessageFormat} per thread, as MessageFormat is not thread-safe.
 */
public class ThreadLocalMessageFormat {

    private final ThreadLocal<MessageFormat> format;

    public ThreadLocalMessageFormat(String pattern) {
        // The JVM default locale is read once, here at construction.
        this(pattern, Locale.getDefault());
    }

    public ThreadLocalMessageFormat(String pattern, Locale locale) {
        format = ThreadLocal.withInitial(() -> new MessageFormat(pattern, locale));
    }

    public String format(Object... arguments) {
        return format.get().format(arguments);
    }
}
