/*
 * Builds a three-column grid inside the host's test-case view. The grid holds read-only case id,
 * suite id, type and priority fields, Open buttons beside the two ids, a custom-field panel and an
 * action row. The case and suite ids come from the test case's properties at construction and pass
 * through updateCaseIds, which also rebuilds both TestRail links from the configured base URL. The
 * listeners get this editor and read its package-private fields. save writes the ids back into the
 * test case's properties, stores it through the host's test-case controller and clears dirty.
 */
package io.nordanix.plugin.testrail;

import com.katalon.platform.api.exception.ResourceException;
import com.katalon.platform.api.extension.TestSuiteIntegrationViewDescription.PartActionService;
import com.katalon.platform.api.model.TestCaseEntity;
import com.katalon.platform.api.service.ApplicationManager;

import org.apache.commons.lang3.StringUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * The plug-in's part of a test case's view: the TestRail case the test case is linked to, picked by its id, with the
 * case's fields, type and priority, and links to the case and its suite in TestRail. The host saves it with save().
 */
public class CaseEditor {

    final TestRailDataManager settings = TestRailDataManager.getInstance();
    final PartActionService partActionService;
    final Composite container;
    final CustomFieldsPanel customFieldsPanel;
    final Text caseTypeField;
    final Text priorityField;
    private final TestCaseEntity testCase;
    private final Text caseIdField;
    private final Text suiteIdField;
    String caseId;
    String suiteId;
    String primaryLink;
    String secondaryLink;
    /**
     * Reported by isDirty; set back to false only after save's update call returns.
     */
    boolean dirty;

    public CaseEditor(Composite parent, TestCaseEntity testCase, PartActionService partActionService) {
        this.testCase = testCase;
        this.partActionService = partActionService;
        container = new Composite(parent, SWT.NONE);
        // The columns are label, field, and an Open button or an empty filler label.
        container.setLayout(new GridLayout(3, false));
        Composite testIdComposite = new Composite(container, SWT.NONE);
        testIdComposite.setLayout(new GridLayout(2, false));
        // Spans all three columns so the picker sits on its own row above the fields.
        testIdComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        WidgetFactory.createLabel(testIdComposite, "TestRail case");
        Button pick = new Button(testIdComposite, SWT.PUSH);
        pick.setText("Link a TestRail case...");
        pick.addSelectionListener(new CaseImportListener(this, testIdComposite));
        caseIdField = field("Case id");
        Button openCase = new Button(container, SWT.PUSH);
        openCase.setText("Open");
        openCase.addSelectionListener(new OpenPrimaryLinkListener(this));
        suiteIdField = field("Suite id");
        Button openSuite = new Button(container, SWT.PUSH);
        openSuite.setText("Open");
        openSuite.addSelectionListener(new OpenSecondaryLinkListener(this));
        caseTypeField = field("Type");
        // The empty label fills the third column, so the next label starts a new row.
        WidgetFactory.createLabel(container, "");
        priorityField = field("Priority");
        WidgetFactory.createLabel(container, "");
        customFieldsPanel = new CustomFieldsPanel(container);
        customFieldsPanel.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
        new CaseActionsPanel(container).setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 3, 1));
        // The properties may be null; updateCaseIds shows null ids as empty text.
        updateCaseIds(testCase.getProperty(CaseRepository.CASE_ID), testCase.getProperty(CaseRepository.SUITE_ID));
    }

    private Text field(String label) {
        WidgetFactory.createLabel(container, label);
        Text text = WidgetFactory.createText(container);
        // Read-only; the text changes only through updateCaseIds.
        text.setEditable(false);
        return text;
    }

    /** Shows the linked case and suite and points the links at them. */
    void updateCaseIds(String caseId, String suiteId) {
        this.caseId = caseId;
        this.suiteId = suiteId;
        caseIdField.setText(StringUtils.defaultString(caseId));
        suiteIdField.setText(StringUtils.defaultString(suiteId));
        // A null base URL becomes "" and gets a trailing "/". Base "B" with case 42 gives a
        // primary link of "B/index.php?/cases/view/42".
        String url = StringUtils.appendIfMissing(StringUtils.defaultString(settings.getTestRailConfigPO().getTestRailUrl()), "/");
        primaryLink = url + "index.php?/cases/view/" + caseId;
        secondaryLink = url + "index.php?/suites/view/" + suiteId;
    }

    public boolean isDirty() {
        return dirty;
    }

    /** Keeps the link in the test case. */
    public void save() throws ResourceException {
        // If updateTestCase throws ResourceException, the properties are already set but dirty
        // stays true.
        testCase.setProperty(CaseRepository.CASE_ID, caseId);
        testCase.setProperty(CaseRepository.SUITE_ID, suiteId);
        CaseRepository.testCases().updateTestCase(ApplicationManager.getInstance().getProjectManager().getCurrentProject(),
                testCase);
        dirty = false;
    }
}
