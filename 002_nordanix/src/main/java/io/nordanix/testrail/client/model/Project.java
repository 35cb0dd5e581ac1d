/*
 * Named project carrying an announcement with a flag for showing it, a completion flag with its
 * date, a suite mode, a URL and its suites. getName and setName are redeclared from HasName
 * without changing their signatures. The suites list has no setter here, and getType defaults to
 * PROJECT.
 */
package io.nordanix.testrail.client.model;

import java.util.Date;
import java.util.List;

public interface Project extends HasName {
    @Override
    String getName();

    @Override
    void setName(String name);

    String getAnnouncement();

    void setAnnouncement(String announcement);

    boolean isShowAnnouncement();

    void setShowAnnouncement(boolean showAnnouncement);

    boolean isCompleted();

    void setCompleted(boolean completed);

    Date getCompletedOn();

    void setCompletedOn(Date completedOn);

    SuiteMode getSuiteMode();

    void setSuiteMode(SuiteMode suiteMode);

    String getUrl();

    void setUrl(String url);

    List<? extends Suite> getSuites();

    @Override
    default ObjectType getType() {
        return ObjectType.PROJECT;
    }
}
