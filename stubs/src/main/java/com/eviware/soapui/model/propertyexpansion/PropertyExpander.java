// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.model.propertyexpansion;

import com.eviware.soapui.impl.wsdl.AbstractWsdlModelItem;
import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Expands ${#Project#name}, ${#TestSuite#name}, ${#TestCase#name} (the property of that item above the context
 * item), ${#System#name}, ${#Env#name} and ${name} (the nearest item, from the context item up, holding it).
 * What is not found expands to "".
 */
public final class PropertyExpander {

    private static final Pattern EXPANSION = Pattern.compile("\\$\\{(?:#(\\w+)#)?([^}]*)}");

    private static final Map<String, Class<?>> SCOPES =
            Map.of("Project", Project.class, "TestSuite", TestSuite.class, "TestCase", TestCase.class);

    private PropertyExpander() {
    }

    public static String expandProperties(ModelItem contextItem, String content) {
        if (content == null) {
            return null;
        }
        Matcher matcher = EXPANSION.matcher(content);
        StringBuilder out = new StringBuilder();
        while (matcher.find()) {
            String value = lookup(contextItem, matcher.group(1), matcher.group(2));
            matcher.appendReplacement(out, Matcher.quoteReplacement(value == null ? "" : value));
        }
        return matcher.appendTail(out).toString();
    }

    private static String lookup(ModelItem item, String scope, String name) {
        if ("System".equals(scope)) {
            return System.getProperty(name);
        }
        if ("Env".equals(scope)) {
            return System.getenv(name);
        }
        Class<?> type = scope == null ? TestModelItem.class : SCOPES.get(scope);
        for (ModelItem current = item; current != null && type != null; current = parentOf(current)) {
            if (type.isInstance(current) && (scope != null || ((TestModelItem) current).hasProperty(name))) {
                return ((TestModelItem) current).getPropertyValue(name);
            }
        }
        return null;
    }

    private static ModelItem parentOf(ModelItem item) {
        return item instanceof AbstractWsdlModelItem ? ((AbstractWsdlModelItem) item).getParent() : null;
    }
}
