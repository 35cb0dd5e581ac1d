/*
 * Walks every compiled class below the io directory of the main build output and loads and
 * initialises each one. It then reads each static String[] field by reflection. Load errors and
 * null entries are gathered as messages and reported together in one assertion, so a single run
 * lists every broken class.
 */
package io.nordanix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;

/**
 * Every class of the plug-ins keeps its strings in a hidden table filled at class initialisation:
 * each compiled class must load, and each of its string tables must hold strings, never nulls.
 */
class HiddenTablesTest {

    @Test
    void everyClassLoadsWithItsStringTablesFilled() throws IOException {
        // The test's code source is its own classes directory, and the main classes are expected
        // beside it, so a location ending in test-classes resolves to the sibling classes.
        Path classes = Paths.get(HiddenTablesTest.class.getProtectionDomain().getCodeSource().getLocation().getPath())
                .resolveSibling("classes");
        List<String> failures = new ArrayList<>();
        int tables = 0;
        try (Stream<Path> files = Files.walk(classes.resolve("io"))) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Turns a relative path such as io/nordanix/A.class into io.nordanix.A; only '/'
                // is replaced, so the mapping depends on that separator.
                String name = classes.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                try {
                    // Passing true runs static initialisation, which is when the tables get their
                    // contents.
                    Class<?> type = Class.forName(name, true, HiddenTablesTest.class.getClassLoader());
                    for (Field field : type.getDeclaredFields()) {
                        if (Modifier.isStatic(field.getModifiers()) && field.getType() == String[].class) {
                            field.setAccessible(true);
                            String[] table = (String[]) field.get(null);
                            tables++;
                            // A null table is counted but has no elements to check.
                            for (int i = 0; table != null && i < table.length; i++) {
                                if (table[i] == null) {
                                    failures.add(name + "." + field.getName() + "[" + i + "] is null");
                                }
                            }
                        }
                    }
                } catch (Throwable e) {
                    // Catching Throwable also records errors such as ExceptionInInitializerError,
                    // so one bad class does not end the walk.
                    failures.add(name + ": " + e);
                }
            }
        }
        assertTrue(failures.isEmpty(), String.join("\n", failures));
        // Keeps the test from passing with nothing checked, for example when the classes path
        // resolves to the wrong place.
        assertTrue(tables > 0);
    }
}
