/*
 * Acts as the export's project model around a SoapUI project and the list of export entries. The
 * project name and id are stored as properties of that SoapUI project. Announcement, completion,
 * suite mode, URL and suites are held only in this object. The suites list is created lazily or
 * replaced through setSuites, and both paths lock on the instance.
 */
package io.nordanix.readyapi;

import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Suite;
import io.nordanix.testrail.client.model.SuiteMode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ConversionContext implements Project, EntryProvider {
// ------------------------------ FIELDS ------------------------------

    private final com.eviware.soapui.model.project.Project soapProject;
    /**
     * Kept by reference and handed back as is by listEntries, so callers share the list that was
     * passed in.
     */
    private final List<ExportItem> entries;
    private String announcement;
    private boolean showAnnouncement;
    private boolean completed;
    private Date completedOn;
    private SuiteMode suiteMode;
    private String url;
    /**
     * volatile, so the unlocked first check in getSuites sees a list that another thread published
     * under the lock.
     */
    private volatile List<SuiteImpl> suites;

// --------------------------- CONSTRUCTORS ---------------------------

    public ConversionContext(com.eviware.soapui.model.project.Project soapProject,
            List<ExportItem> entries) {
        this.soapProject = soapProject;
        this.entries = entries;
    }

// ------------------------ INTERFACE METHODS ------------------------


// --------------------- Interface EntryProvider ---------------------

    @Override
    public List<ExportItem> listEntries() {
        return entries;
    }

// --------------------- Interface Project ---------------------

    @Override
    public String getName() {
        // setName writes the property named by TR_PROJECT on the SoapUI project; this getter reads
        // it back through BuildInfo, so the name lives on that project and not in a field.
        return BuildInfo.propertyOf(soapProject, ProjectProperty.TR_PROJECT);
    }

    @Override
    public void setName(String name) {
        soapProject
                .setPropertyValue(ProjectProperty.TR_PROJECT.getPropertyName(), name);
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
    public List<? extends Suite> getSuites() {
        // Double-checked lazy creation: the outer check skips locking once a list exists, and the
        // inner check stops two threads from each creating a list.
        if (suites == null) {
            synchronized (this) {
                if (suites == null) {
                    suites = new ArrayList<>();
                }
            }
        }
        // Returns the live list, so callers see later additions, but a list already handed out is
        // not replaced when setSuites is called.
        return suites;
    }

    public void setSuites(List<SuiteImpl> suites) {
        // Locks like getSuites, so a replacement cannot interleave with lazy creation; passing
        // null makes the next getSuites create a fresh empty list.
        synchronized (this) {
            this.suites = suites;
        }
    }

    @Override
    public int getId() {
        // The id is stored on the SoapUI project through BuildInfo, the same way CaseImpl stores
        // step ids.
        return BuildInfo.idOf(soapProject);
    }

    @Override
    public void setId(int id) {
        BuildInfo.setIdOf(soapProject, id);
    }

// --------------------- GETTER / SETTER METHODS ---------------------

    public com.eviware.soapui.model.project.Project getSoapProject() {
        return soapProject;
    }

}
