/*
 * Checks that CaseIdParser.parseId reads an id written with or without a leading C, in either case
 * and with surrounding spaces. It also checks that null, empty, a bare C, words, mixed text,
 * negative numbers and C0 all give a value of zero or less.
 */
package io.nordanix.plugin.testrail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.nordanix.plugin.testrail.util.CaseIdParser;

import org.junit.jupiter.api.Test;

class CaseIdParserTest {

    @Test
    void readsTheIdAsTestRailShowsItOrBareAndRefusesAnythingElse() {
        assertEquals(123, CaseIdParser.parseId("C123"));
        assertEquals(45, CaseIdParser.parseId(" c45 "));
        assertEquals(7, CaseIdParser.parseId("7"));
        for (String text : new String[] {null, "", "C", "Login", "12a", "-3", "C0"}) {
            assertTrue(CaseIdParser.parseId(text) <= 0, text);
        }
    }
}
