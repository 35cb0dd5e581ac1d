/*
 * Holds one TestRail project. Gson fills its name, announcement, completion flag and date, suite
 * mode and url from the JSON keys named on each field, and a missing key leaves false, null or 0.
 * The suite list is transient, so Gson never fills or writes it; callers build it through the list
 * that getSuites creates and keeps. Setters exist for every JSON field except through the list,
 * which has none.
 */
package io.nordanix.testrail.client.api.impl.model;

import com.google.gson.annotations.SerializedName;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;
import io.nordanix.testrail.client.model.SuiteMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProjectBean extends BaseEntity implements Project {
    @SerializedName("name")
    private String name;

    @SerializedName("announcement")
    private String announcement;

    /**
     * From "show_announcement"; tells whether the announcement text is to be shown.
     */
    @SerializedName("show_announcement")
    private boolean showAnnouncement;

    /**
     * From "is_completed"; false when the key is absent, and completedOn is then usually null.
     */
    @SerializedName("is_completed")
    private boolean completed;

    @SerializedName("completed_on")
    private Date completedOn;

    /**
     * Gson turns the JSON value into a SuiteMode constant; it stays null when the key is absent.
     */
    @SerializedName("suite_mode")
    private SuiteMode suiteMode;

    @SerializedName("url")
    private String url;

    /**
     * Transient, so it is never sent or read; it stays null until getSuites first runs.
     */
    private transient List<Suite> suites;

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

    @Override
    public List<Suite> getSuites() {
        // Created once and stored, so suites added through the returned list stay with the
        // project.
        if (suites == null) {
            suites = new ArrayList<>();
        }
        return suites;
    }
}
