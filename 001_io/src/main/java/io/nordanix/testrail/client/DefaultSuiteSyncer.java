/*
 * Synchronizes one suite and its top-level sections into TestRail. run resolves the project by
 * name when it has no positive id and skips suites that carry mapped cases. It then matches the
 * suite by id or name, creating it only for projects in SuiteMode.MULTIPLE and otherwise failing
 * with the master suite's name. Each top-level section goes to the SectionRunner with no parent,
 * and that runner walks the rest of the tree. Log and error texts are decoded into messages when
 * the class loads.
 */
package io.nordanix.testrail.client;

import io.nordanix.testrail.client.api.impl.cloner.Cloner;
import io.nordanix.testrail.client.api.impl.cloner.ProjectCloner;
import io.nordanix.testrail.client.api.impl.cloner.SuiteCloner;
import io.nordanix.testrail.client.model.Project;
import io.nordanix.testrail.client.model.Section;
import io.nordanix.testrail.client.model.Suite;
import io.nordanix.testrail.client.model.SuiteMode;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default implementation of {@link SuiteRunner}
 *
 */
public class DefaultSuiteSyncer implements SuiteRunner {

    /**
     * Six decoded texts indexed 0 to 5; the project error places entries 0 and 5 around the
     * project name.
     */
    private static final String[] messages;

    static {
        // messages are stored XOR-encoded in two parts, each entry followed by the length of the next one
        String[] parts = { "", "" };
        // Each part has its own first entry length; later lengths are read from the data after
        // each entry.
        char[] firstLengths = { '\b', '?' };
        String[] decoded = new String[6];
        java.util.Arrays.fill(decoded, "");
        // count carries over between parts, so the second part's entries follow the first part's
        // in messages.
        int count = 0;
        for (int part = 0; part < parts.length; part++) {
            String data = parts[part];
            int length = firstLengths[part];
            int pos = -1;
            while (true) {
                pos++;
                if (pos >= data.length()) break;
                char[] chars = data.substring(pos, pos + length).toCharArray();
                for (int index = 0; index < chars.length; index++) {
                    chars[index] = (char) (chars[index] ^ keyAt(index));
                }
                decoded[count++] = new String(chars).intern();
                pos += length;
                if (pos >= data.length()) {
                    break;
                }
                length = data.charAt(pos);
            }
        }
        messages = decoded;
    }

    /**
     * Returns the XOR key for a position within an entry, cycling through seven values by index
     * modulo 7.
     */
    private static int keyAt(int index) {
        switch (index % 7) {
            case 0:
                return 54;
            case 1:
                return 76;
            case 2:
                return 112;
            case 3:
                return 97;
            case 4:
                return 38;
            case 5:
                return 109;
            default:
                return 63;
        }
    }

    private static final Logger log = LoggerFactory.getLogger(DefaultSuiteSyncer.class);

    private static final Cloner<Project> projectCloner = ProjectCloner.PROJECT_INSTANCE;

    private static final Cloner<Suite> suiteCloner = SuiteCloner.SUITE_INSTANCE;

    private final TestRailApi client;
    private final SectionRunner sectionSyncer;

    /**
     * Creates new instance of {@link DefaultSuiteSyncer}
     *
     * @param client
     *            {@link TestRailApi}
     * @param ctx
     *            {@link ExecutionContext}
     */
    public DefaultSuiteSyncer(TestRailApi client, ExecutionContext ctx) {
        this(client, new DefaultSectionSyncer(client, ctx));
    }

    /**
     * Creates new instance of {@link DefaultSuiteSyncer}
     *
     * @param client
     *            {@link TestRailApi}
     * @param sectionRunner
     *            {@link SectionRunner}
     */
    public DefaultSuiteSyncer(TestRailApi client, SectionRunner sectionRunner) {
        this.client = client;
        this.sectionSyncer = sectionRunner;
    }

    /*
     * (non-Javadoc)
     *
     * @see io.nordanix.testrail.client.SuiteRunner#run(io.nordanix.testrail.client.model.Project,
     * io.nordanix.testrail.client.model.Suite)
     */
    @Override
    public void run(Project pr, Suite suite) throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new InterruptedException();
        }
        // A project without a positive id is resolved by name, and the found project's data is
        // copied into pr, so later steps see its id and suite mode.
        if (pr.getId() <= 0) {
            Project irP = client.getProjectApi().getProjectByName(pr.getName());
            if (irP == null) throw new IllegalArgumentException(messages[0] + pr.getName() + messages[5]);
            projectCloner.copy(irP, pr);
        }
        log.debug(messages[1] + suite.getName());
        // Suites with mapped cases return here, before any suite lookup, creation or section sync.
        List<?> mappedCases = suite.getMappedCases();
        if (mappedCases != null && !mappedCases.isEmpty()) {
            log.debug(messages[3]);
            return;
        }
        Suite irSuite = findExistingSuite(pr, suite);
        SuiteMode suiteMode = pr.getSuiteMode();
        if (irSuite == null) {
            if (SuiteMode.MULTIPLE == suiteMode) {
                // The id is set to zero so the update call creates a new suite in this project.
                suite.setId(0);
                suite.setProjectId(pr.getId());

                client.getSuiteApi().updateSuite(suite);
            } else {
                // Projects not in MULTIPLE mode get no new suites; the error names the project's
                // master suite, which is resolved through ProjectResolver.
                throw new IllegalArgumentException(messages[4] + ProjectResolver.getMasterSuite(pr, client).getName());
            }
        }else {
            suiteCloner.copy(irSuite, suite);
        }
        // Sections are synced against the suite, which now holds the matched or created id.
        syncSections(pr, suite, suite.getSections());
    }

    /**
     * An id match counts only if the stored suite belongs to this project. For example, suite 7 of
     * project 2 is ignored for project 4. Without an id match, or with an id of 0 or below, the
     * suite is looked up by name within the project, and that lookup may yield null.
     */
    private Suite findExistingSuite(Project pr, Suite suite) {
        Suite result = null;
        int id = suite.getId();
        String name = suite.getName();
        if (id > 0) {
            Suite irSuite = client.getSuiteApi().getSuite(id);
            if (irSuite != null && pr.getId() == irSuite.getProjectId()) {
                result = irSuite;
            }
        }
        if(result == null) {
            result = client.getSuiteApi().getSuiteByName(pr, name);
        }
        return result;
    }

    private void syncSections(Project pr, Suite suite, List<Section> sections) throws InterruptedException {
        // A null list and an empty list both just log and return.
        if (sections == null || sections.isEmpty()) {
            log.info(messages[2]);
            return;
        }
        for (Section section : sections) {
            // Top-level sections get a null parent, which also lets the section runner's id match
            // accept any parent id.
            sectionSyncer.run(pr, suite, section, null);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see io.nordanix.testrail.client.SuiteRunner#getSectionRunner()
     */
    @Override
    public SectionRunner getSectionRunner() {
        return sectionSyncer;
    }

}
