/*
 * Stand-in start of the SoapUI/ReadyAPI tool, used to run the plug-in; not part of the plug-in. It does the host's
 * part and no more: it finds the plug-in's classes beside its own (the build's classes, the tool's stand-in
 * packages left out), creates the @PluginConfiguration class and calls initialize(), creates the
 * @ActionConfiguration actions and the @ListenerConfiguration listeners (registered with
 * SoapUI.getListenerRegistry()), and says what it loaded. Then, given a project file (form: WsdlProject's header), it
 * opens the project as the tool does (WorkspaceImpl.importProject: the listeners are told afterLoad and
 * projectAdded) and either performs an action on the project, a suite or a case and saves the project, or runs
 * the project, a suite, a case, a security test or a load test, the tool's runners telling the listeners.
 *
 *   ReadyApiHost
 *   ReadyApiHost <project file> <action> [<suite>[/<case>]]
 *   ReadyApiHost <project file> run [<suite>[/<case>[/<security test>]] | <load test>]
 *
 * An action is named by its class's simple name (ExportProjectAction ...).
 */
package stubs;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.WorkspaceImpl;
import com.eviware.soapui.impl.wsdl.AbstractWsdlTestRunner;
import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.impl.wsdl.WsdlProjectRunner;
import com.eviware.soapui.impl.wsdl.WsdlTestSuite;
import com.eviware.soapui.impl.wsdl.WsdlTestSuiteRunner;
import com.eviware.soapui.impl.wsdl.loadtest.LoadTestRunnerImpl;
import com.eviware.soapui.impl.wsdl.loadtest.WsdlLoadTest;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCase;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestCaseRunner;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.plugins.ListenerConfiguration;
import com.eviware.soapui.plugins.PluginAdapter;
import com.eviware.soapui.plugins.PluginConfiguration;
import com.eviware.soapui.security.SecurityTest;
import com.eviware.soapui.security.SecurityTestRunnerImpl;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.config.Configurator;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilder;
import org.apache.logging.log4j.core.config.builder.api.ConfigurationBuilderFactory;
import org.apache.logging.log4j.core.config.builder.impl.BuiltConfiguration;

public final class ReadyApiHost {

    /** The tool's own packages (here its stand-in's), which are not the plug-in's. */
    private static final List<String> HOST_PACKAGES = List.of("com/eviware/", "com/smartbear/", "com/katalon/", "stubs/");

    private final List<AbstractSoapUIAction<?>> actions = new ArrayList<>();
    private final List<Object> listeners = new ArrayList<>();

    private ReadyApiHost() {
    }

    public static void main(String[] args) throws Exception {
        ReadyApiHost host = load();
        if (args.length == 0) {
            return;
        }
        if (args.length < 2) {
            System.err.println("usage: ReadyApiHost [<project file> (<action> | run) [<item path>]]");
            System.exit(2);
        }
        File file = new File(args[0]);
        WsdlProject project = new WorkspaceImpl().importProject(file);
        System.out.println("Opened project " + project.getName() + " from " + file);
        String path = args.length > 2 ? args[2] : null;
        if ("run".equals(args[1])) {
            host.run(project, path);
        } else {
            host.perform(project, args[1], path);
        }
    }

    /** Loads the plug-in found beside the host: its configuration (initialized), actions and listeners. */
    public static ReadyApiHost load() throws IOException, ReflectiveOperationException, URISyntaxException {
        setUpLog();
        ReadyApiHost host = new ReadyApiHost();
        List<Class<?>> classes = pluginClasses();
        for (Class<?> type : classes) {
            PluginConfiguration config = type.getAnnotation(PluginConfiguration.class);
            if (config != null) {
                System.out.println("Loading plug-in " + config.name() + " " + config.version() + " (" + type.getName() + ")");
                ((PluginAdapter) type.getConstructor().newInstance()).initialize();
            }
        }
        for (Class<?> type : classes) {
            if (Modifier.isAbstract(type.getModifiers())) {
                continue;
            }
            if (type.isAnnotationPresent(ActionConfiguration.class)) {
                AbstractSoapUIAction<?> action = (AbstractSoapUIAction<?>) type.getConstructor().newInstance();
                host.actions.add(action);
                System.out.println("  action " + type.getSimpleName() + " (" + type.getAnnotation(ActionConfiguration.class)
                        .actionGroup() + ", on a " + targetType(type).getSimpleName() + ")");
            }
            if (type.isAnnotationPresent(ListenerConfiguration.class)) {
                Object listener = type.getConstructor().newInstance();
                SoapUI.getListenerRegistry().addListener(listener);
                host.listeners.add(listener);
                System.out.println("  listener " + type.getSimpleName());
            }
        }
        System.out.println("Loaded " + host.actions.size() + " actions and " + host.listeners.size() + " listeners");
        return host;
    }

    /** The tool's log: INFO and above to the console, each line naming the class that logs it. */
    private static void setUpLog() {
        ConfigurationBuilder<BuiltConfiguration> builder = ConfigurationBuilderFactory.newConfigurationBuilder();
        builder.add(builder.newAppender("console", "Console")
                .add(builder.newLayout("PatternLayout").addAttribute("pattern", "%-5level %logger{1}: %msg%n")));
        builder.add(builder.newRootLogger(Level.INFO).add(builder.newAppenderRef("console")));
        Configurator.reconfigure(builder.build());
    }

    public List<AbstractSoapUIAction<?>> getActions() {
        return actions;
    }

    public List<Object> getListeners() {
        return listeners;
    }

    /** Performs the action named (its class's simple name) on the item the path names, then saves the project. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void perform(WsdlProject project, String actionName, String path) throws IOException {
        AbstractSoapUIAction action = actions.stream()
                .filter(a -> a.getClass().getSimpleName().equalsIgnoreCase(actionName)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No action " + actionName + "; there are "
                        + actions.stream().map(a -> a.getClass().getSimpleName()).collect(Collectors.joining(", "))));
        ModelItem target = item(project, path);
        Class<?> targetType = targetType(action.getClass());
        if (!targetType.isInstance(target)) {
            throw new IllegalArgumentException(actionName + " works on a " + targetType.getSimpleName() + ", not on "
                    + target.getName());
        }
        System.out.println("Performing " + actionName + " on " + target.getName());
        action.perform(target, null);
        project.save();
        System.out.println("Saved project " + project.getName());
    }

    /** Runs the project, or the suite, case, security test (suite/case/test) or load test the path names. */
    public void run(WsdlProject project, String path) {
        WsdlLoadTest loadTest = path == null ? null : project.getLoadTestList().stream()
                .filter(test -> test.getName().equals(path)).findFirst().orElse(null);
        if (loadTest != null) {
            LoadTestRunnerImpl runner = new LoadTestRunnerImpl(loadTest);
            runner.run();
            System.out.println("Ran load test " + loadTest.getName() + ": " + runner.getExecutionStatus());
            return;
        }
        ModelItem target = item(project, path);
        AbstractWsdlTestRunner runner;
        if (target instanceof WsdlProject) {
            runner = new WsdlProjectRunner(project);
        } else if (target instanceof WsdlTestSuite) {
            runner = new WsdlTestSuiteRunner((WsdlTestSuite) target, null);
        } else if (target instanceof WsdlTestCase) {
            runner = new WsdlTestCaseRunner((WsdlTestCase) target, null);
        } else {
            runner = new SecurityTestRunnerImpl((SecurityTest) target);
        }
        runner.run();
        System.out.println("Ran " + target.getName() + ": " + runner.getStatus()
                + (runner.getReason() != null ? " (" + runner.getReason() + ")" : ""));
    }

    /** The project (no path), or the suite, case or security test "suite/case/security test" names. */
    private static ModelItem item(WsdlProject project, String path) {
        if (path == null || path.isEmpty()) {
            return project;
        }
        String[] names = path.split("/", 3);
        WsdlTestSuite suite = (WsdlTestSuite) find(project.getTestSuiteList().stream(), names[0], path);
        if (names.length == 1) {
            return suite;
        }
        WsdlTestCase testCase = (WsdlTestCase) find(suite.getTestCaseList().stream(), names[1], path);
        return names.length == 2 ? testCase : find(testCase.getSecurityTestList().stream(), names[2], path);
    }

    private static ModelItem find(Stream<? extends ModelItem> items, String name, String path) {
        return items.filter(item -> item.getName().equals(name)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("The project holds no " + path));
    }

    /** The kind of item an action works on: the type argument of its first generic superclass. */
    private static Class<?> targetType(Class<?> type) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            Type superclass = current.getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                Type argument = ((ParameterizedType) superclass).getActualTypeArguments()[0];
                if (argument instanceof Class && ModelItem.class.isAssignableFrom((Class<?>) argument)) {
                    return (Class<?>) argument;
                }
            }
        }
        return ModelItem.class;
    }

    /** The classes beside the host's own (a directory or a jar), but the tool's packages. */
    private static List<Class<?>> pluginClasses() throws IOException, URISyntaxException {
        Path location = Path.of(ReadyApiHost.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<String> names = new ArrayList<>();
        if (Files.isDirectory(location)) {
            try (Stream<Path> files = Files.walk(location)) {
                files.map(file -> location.relativize(file).toString().replace(File.separatorChar, '/'))
                        .forEach(names::add);
            }
        } else {
            try (java.util.jar.JarFile jar = new java.util.jar.JarFile(location.toFile())) {
                jar.stream().map(java.util.jar.JarEntry::getName).forEach(names::add);
            }
        }
        List<Class<?>> classes = new ArrayList<>();
        ClassLoader loader = ReadyApiHost.class.getClassLoader();
        for (String name : names) {
            if (!name.endsWith(".class") || name.contains("$") || HOST_PACKAGES.stream().anyMatch(name::startsWith)) {
                continue;
            }
            try {
                classes.add(Class.forName(name.substring(0, name.length() - 6).replace('/', '.'), false, loader));
            } catch (ClassNotFoundException | LinkageError e) {
                // a class that cannot be loaded here (e.g. of the other plug-in's host) is not this plug-in's
            }
        }
        classes.sort((a, b) -> a.getName().compareTo(b.getName()));
        return classes;
    }
}
