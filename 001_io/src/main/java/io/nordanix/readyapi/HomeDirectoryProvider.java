package io.nordanix.readyapi;

import java.io.File;

/**
 * The plug-in's home directory, where it keeps its licence files and its log: the system property syncline.home,
 * else the environment variable SYNCLINE_HOME, else .syncline in the user's home. It is created when missing.
 */
public enum HomeDirectoryProvider {
    THE_INSTANCE;

    public static final String HOME_PROPERTY = "syncline.home";
    public static final String HOME_VARIABLE = "SYNCLINE_HOME";

    public File getHomeDirectory() {
        String home = System.getProperty(HOME_PROPERTY, System.getenv(HOME_VARIABLE));
        File directory = home != null ? new File(home) : new File(System.getProperty("user.home"), ".syncline");
        directory.mkdirs();
        return directory;
    }

    public File getDirectory() {
        return getHomeDirectory();
    }
}
