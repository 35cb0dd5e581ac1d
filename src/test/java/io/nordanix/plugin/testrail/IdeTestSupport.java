package io.nordanix.plugin.testrail;

import com.katalon.platform.api.model.ProjectEntity;
import com.katalon.platform.api.service.ApplicationManager;

import io.nordanix.testrail.client.TestRailApi;
import io.nordanix.testrail.client.api.ConnectionSettings;
import io.nordanix.testrail.client.api.RequestExecutor;
import io.nordanix.testrail.client.api.impl.ApiUtils;
import io.nordanix.testrail.client.api.impl.TestRailApiClient;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.core.databinding.observable.Realm;
import org.eclipse.jface.databinding.swt.DisplayRealm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;

import stubs.TestRailServer;

/**
 * What the plug-in's tests share: an IDE project opened as the host opens it, with the plug-in's data manager of that
 * project; the TestRail replacement; the display the UI runs on.
 */
final class IdeTestSupport {

    static final String USER = "admin";
    static final String PASSWORD = "secret";

    private IdeTestSupport() {
    }

    /** Opens a new project directory with a "Test Cases" folder; the plug-in reads its settings anew. */
    static ProjectEntity openProject(Path directory) throws Exception {
        Files.createDirectories(directory.resolve("Test Cases"));
        ProjectEntity project = ApplicationManager.getInstance().openProject(directory);
        Field instance = TestRailDataManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return project;
    }

    static TestRailServer startTestRail() throws Exception {
        return TestRailServer.start(0, Path.of("stubs/testrail-seed.json"), USER, PASSWORD);
    }

    /** The client's API on the TestRail replacement, as the plug-in builds it once it has a connection. */
    static TestRailApi connect(TestRailServer server) {
        RequestExecutor client = new TestRailApiClient(new ConnectionSettings(server.getUrl(), USER, PASSWORD), null);
        return ApiUtils.THE_INSTANCE.createClient(client);
    }

    /** Runs UI code on the display's thread with the display's data-binding realm, as the host does. */
    static void onDisplay(Runnable runnable) {
        Display display = Display.getDefault();
        Realm.runWithDefault(DisplayRealm.getRealm(display), runnable);
    }

    /** Spins the event loop until the condition holds (at most ten seconds). */
    static void waitFor(java.util.function.BooleanSupplier condition) {
        Display display = Display.getDefault();
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (!display.readAndDispatch()) {
                display.timerExec(20, () -> { });
                display.sleep();
            }
        }
    }

    /** The first control of that type under the composite, depth first. */
    static <T extends Control> T find(Composite parent, Class<T> type, int index) {
        java.util.List<T> found = new java.util.ArrayList<>();
        collect(parent, type, found);
        return index < found.size() ? found.get(index) : null;
    }

    private static <T extends Control> void collect(Composite parent, Class<T> type, java.util.List<T> found) {
        for (Control child : parent.getChildren()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Composite) {
                collect((Composite) child, type, found);
            }
        }
    }
}
