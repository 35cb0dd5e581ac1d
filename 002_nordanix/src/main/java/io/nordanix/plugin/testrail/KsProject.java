/*
 * Holds a TestRail project's id, name, announcement, completion state, suite mode and URL as plain
 * fields, read and written only through the Project getters and setters. Every field carries
 * @Expose, so a Gson built to skip unexposed fields still writes and reads all of them, and
 * Serializable lets the same object go through Java serialization.
 */
package io.nordanix.plugin.testrail;

import com.google.gson.annotations.Expose;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;
import io.nordanix.testrail.client.model.SuiteMode;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A TestRail project as the settings keep it.
 */
public class KsProject implements Project, Serializable {

    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private String announcement;
    @Expose
    private boolean showAnnouncement;
    @Expose
    private boolean completed;
    /**
     * Stays null until setCompletedOn is called; nothing here ties it to the completed flag.
     */
    @Expose
    private Date completedOn;
    @Expose
    private SuiteMode suiteMode;
    @Expose
    private String url;

    @Override
    public int getId() {
        return id;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getAnnouncement() {
        return announcement;
    }

    @Override
    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    @Override
    public boolean isShowAnnouncement() {
        return showAnnouncement;
    }

    @Override
    public void setShowAnnouncement(boolean showAnnouncement) {
        this.showAnnouncement = showAnnouncement;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public Date getCompletedOn() {
        return completedOn;
    }

    @Override
    public void setCompletedOn(Date completedOn) {
        this.completedOn = completedOn;
    }

    @Override
    public SuiteMode getSuiteMode() {
        return suiteMode;
    }

    @Override
    public void setSuiteMode(SuiteMode suiteMode) {
        this.suiteMode = suiteMode;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The project keeps no suites, so every call returns the same empty immutable list; adding to
     * it throws, and callers must not rely on it for the project's suites.
     */
    @Override
    public List<? extends Suite> getSuites() {
        return Collections.emptyList();
    }
}
