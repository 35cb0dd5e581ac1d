package io.nordanix.plugin.testrail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The settings page, saved with OK and loaded back by the plug-in. The page stops at its third tab (the fields table
 * binds a hidden, empty, property name); the host still shows the tabs made so far and saves them on OK. All
 * settings share one preference key (the keys are hidden strings), so only what is saved last, the project tab's
 * settings, is there to load back.
 */
class SettingsPageTest {

    @TempDir
    Path dir;

    @Test
    void savesTheTabsItShowsAndLoadsTheLastSavedBack() throws Exception {
        IdeTestSupport.openProject(dir);
        KsProject project = new KsProject();
        project.setId(1);
        project.setName("Sample Project");
        TestRailDataManager.getInstance().getProjectConfigPO().setProjects(List.of(project));

        IdeTestSupport.onDisplay(() -> {
            Shell shell = new Shell();
            TestRailSettingsPage page = new TestRailSettingsPage();
            assertThrows(IllegalArgumentException.class, () -> page.createControl(shell));
            ConnectionPanel connection = IdeTestSupport.find(shell, ConnectionPanel.class, 0);
            IdeTestSupport.find(connection, Text.class, 0).setText("http://127.0.0.1:9/");
            Combo projects = IdeTestSupport.find(IdeTestSupport.find(shell, ProjectSettingsPanel.class, 0), Combo.class, 0);
            assertEquals(List.of("Sample Project"), List.of(projects.getItems()));
            projects.select(0);
            projects.notifyListeners(SWT.Selection, new Event());

            assertTrue(page.performOk());
            IdeTestSupport.waitFor(() -> Job.getJobManager().isIdle());
            shell.dispose();
        });
        assertTrue(Files.exists(dir.resolve("settings").resolve(TestRailDataManager.getPluginId() + ".properties")));
        IdeTestSupport.openProject(dir);

        assertEquals("Sample Project", TestRailDataManager.getInstance().getProjectConfigPO().getProjectName());
    }
}
