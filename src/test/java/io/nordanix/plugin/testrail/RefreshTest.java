package io.nordanix.plugin.testrail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.jobs.IJobChangeEvent;
import org.eclipse.core.runtime.jobs.JobChangeAdapter;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.TestRailServer;

/**
 * Refresh of the cached TestRail data. It cannot fill the settings: the connection needs the password, whose cipher
 * cannot be built (its algorithm names are hidden strings), and the job's own error status cannot be built either
 * (its plug-in id is hidden, so the job ends in an internal error). What it does: it tells its listener from the
 * start, and ends in an error, the settings untouched.
 */
class RefreshTest {

    @TempDir
    Path dir;

    @Test
    void reportsEveryStageToItsListenerAndEndsWithTheConnectionsFailure() throws Exception {
        IdeTestSupport.openProject(dir);
        TestRailServer server = IdeTestSupport.startTestRail();
        try {
            TestRailDataManager manager = TestRailDataManager.getInstance();
            manager.getTestRailConfigPO().setTestRailUrl(server.getUrl());
            manager.getTestRailConfigPO().setTestRailUserName(IdeTestSupport.USER);
            List<String> stages = new CopyOnWriteArrayList<>();
            CompletableFuture<IStatus> done = new CompletableFuture<>();

            manager.refreshCache(TestRailDataManager.REFRESH_MODE_ALL, new JobChangeAdapter() {
                @Override
                public void scheduled(IJobChangeEvent event) {
                    stages.add("scheduled");
                }

                @Override
                public void running(IJobChangeEvent event) {
                    stages.add("running");
                }

                @Override
                public void done(IJobChangeEvent event) {
                    done.complete(event.getResult());
                }
            });
            IStatus status = done.get(30, TimeUnit.SECONDS);

            assertEquals(List.of("scheduled", "running"), stages);
            assertEquals(IStatus.ERROR, status.getSeverity());
            assertTrue(manager.getProjectConfigPO().getProjects().isEmpty());
            assertTrue(manager.getProjectConfigPO().getCaseFields().isEmpty());
        } finally {
            server.stop();
        }
    }
}
