/*
 * Synchronizes a tree of sections into TestRail. Each section is matched to an existing one by id
 * or by name, or created when no match is found, and then its child sections and cases are handled
 * depth-first. run recurses with the current section as parent, so a child is handled only after
 * its parent has been matched or sent to updateSection. Cases go to the CaseRunner after all child
 * sections. Log texts are decoded into messages once, when the class loads.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.SectionCloner;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Step;
import io.nordanix.testrail.client.model.Suite;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of {@link SectionRunner}
 *
 */
public class DefaultSectionSyncer implements SectionRunner {
    /**
     * Decoded log texts; run places entries 0 and 1 around a section's id and name.
     */
    private static final String[] messages;

    static {
        // messages are stored XOR-encoded, each entry followed by the length of the next one
        String data = "";
        String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        // The first entry's length comes from this character's code; each later length is read
        // from the data character that follows the previous entry.
        int length = '#';
        int pos = -1;
        while (true) {
            // pos starts at -1, so the first increment lands on 0 and later increments step past
            // the length character.
            pos++;
            if (pos >= data.length()) break;
            char[] chars = data.substring(pos, pos + length).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                // The key index restarts at 0 for every entry, so each entry is XORed against the
                // same seven-value cycle.
                chars[index] = (char) (chars[index] ^ keyAt(index));
            }
            decoded[count++] = new String(chars).intern();
            pos += length;
            if (pos >= data.length()) {
                break;
            }
            length = data.charAt(pos);
        }
        messages = decoded;
    }

    /**
     * Returns the XOR key for a position within an entry, cycling through seven fixed values by
     * index modulo 7.
     */
    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 127;
            case 1:
                return 118;
            case 2:
                return 116;
            case 3:
                return 50;
            case 4:
                return 121;
            case 5:
                return 8;
            default:
                return 53;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(DefaultSectionSyncer.class);

    private static final Cloner<Section> sectionCloner = SectionCloner.SECTION_INSTANCE;

    private final TestRailApi client;
    private CaseRunner caseSyncer;

    /**
     * Creates new instance of {@link DefaultSectionSyncer}
     *
     * @param api
     *            TestRail dedicated to synchronization
     */
    public DefaultSectionSyncer(TestRailApi api, ExecutionContext ctx) {
        this(api, new CaseSyncerImpl(api, ctx));
    }

    /**
     * Creates new instance of {@link DefaultSectionSyncer}
     *
     * @param api
     *            TestRail API to use for interaction with TestRail
     * @param caseRunner
     *            {@link CaseRunner} to perform actual case sync
     */
    public DefaultSectionSyncer(TestRailApi api, CaseRunner caseRunner) {
        client = api;
        caseSyncer = caseRunner;
    }

    /*
     * (non-Javadoc)
     *
     * @see io.nordanix.testrail.client.SectionRunner#run(io.nordanix.testrail.client.model.
     * Project, io.nordanix.testrail.client.model.Suite, io.nordanix.testrail.client.model.Section,
     * io.nordanix.testrail.client.model.Section)
     */
    @Override
    public void run(Project project, Suite suite, Section section, Section parent) throws InterruptedException {
        // The interrupt flag is checked before every section, so an interrupt ends the tree walk
        // at the next section reached.
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        Section existingSection = findExistingSection(suite, section, parent);
        if (existingSection == null) {
            // reset id so that a new section gets created
            section.setId(0);
            // A new section is bound to the current suite and, below the top level, to the
            // parent's id; a top-level section keeps whatever parent id it already carried.
            section.setSuiteId(suite.getId());
            if (parent != null) {
                section.setParentId(parent.getId());
            }
            client.getSectionApi().updateSection(project, section);
        } else {
            // The local section takes on the matched section's data, so its children later see the
            // matched id as their parent.
            sectionCloner.copy(existingSection, section);
        }
        // Both lists must be non-null, since isEmpty is called on them directly.
        List<Section> childSections = section.getSections();
        List<Case<? extends Step>> cases = section.getCases();

        // A section with neither children nor cases is still matched or created; it is then only
        // logged.
        if (childSections.isEmpty() && cases.isEmpty()) {
            log.info(messages[0] + section.getId() + messages[1] + section.getName());
            return;
        }
        for (Section childSection : childSections) {
            // This section is passed as parent, so each child is looked up and created under it.
            run(project, suite, childSection, section);
        }
        for (Case kase : cases) {
            // Cases run only after every child section, each with this section as its containing
            // section.
            caseSyncer.run(project, suite, section, kase);
        }
    }

    /**
     * Tries the id first: a stored section counts only if it is in this suite and, when a parent
     * is given, has that parent's id as its parent. For example, id 12 stored in suite 3 is
     * rejected while suite 5 is synced. A null parent accepts any parent id. With no match, or an
     * id of 0 or below, it falls back to a name lookup under the suite and parent.
     */
    private Section findExistingSection(Suite suite, Section section, Section parent) {
        int id = section.getId();
        Section result = null;
        if (id > 0) {
            Section irSection = client.getSectionApi().getSection(id);
            if (irSection != null && (suite.getId() == irSection.getSuiteId())) {
                if (parent == null || parent.getId() == irSection.getParentId()) {
                    result = irSection;
                }

            }
        }
        if(result == null) {
            result = client.getSectionApi().findSection(suite, parent, section.getName());
        }
        return result;
    }

    /*
     * (non-Javadoc)
     *
     * @see io.nordanix.testrail.client.SectionRunner#getCaseRunner()
     */
    @Override
    public CaseRunner getCaseRunner() {
        return caseSyncer;
    }

    /**
     * Sets CaseRunner
     *
     * @param caseSyncer
     *            {@link CaseRunner}
     */
    public void setCaseSyncer(CaseRunner caseSyncer) {
        // Replaces the CaseRunner used by every later run call, including calls reached through
        // recursion.
        this.caseSyncer = caseSyncer;
    }


}
