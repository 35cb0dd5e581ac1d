/*
 * Builds the section tree for an export. The tokenizer's path tokens become a chain of nested
 * sections, and a ModelItemSection for the suite is hung under the last of them. The CaseFinder
 * then fills that section with either every case of the suite or only the case for the given item.
 * The outermost section is returned, so the caller gets the whole tree.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;

public class CaseSectionFactory<T extends ModelItem> implements SectionFactory<T> {

    private final CaseFinder<T> caseFinder;

    public CaseSectionFactory(CaseFinder<T> caseFinder) {
        this.caseFinder = caseFinder;
    }

// ------------------------ OVERRIDING METHODS ------------------------

// --------------------- Interface SectionFactory ---------------------

    @Override
    public Section createSection(ConversionContext ctx, TestSuite suite, StringTokenizer path,
            T item, ProjectSetup setup) {
        // Left is the outermost section and right the innermost; both are null when the path has
        // no tokens.
        Pair<SectionImpl, SectionImpl> rootSection = buildSectionChain(path);
        SectionImpl parent = rootSection.getRight();
        ModelItemSection result = new ModelItemSection(parent, suite);
        // With an empty path there is no parent, so the suite section stands alone and is returned
        // itself.
        if (parent != null) {
            parent.getSections().add(result);
        }
        // A null item means the whole suite is exported, not one item.
        if (item == null) {
            result.setCases(caseFinder.listCases(ctx, result, suite, setup));
        } else {
            Case<?> caseData = caseFinder.findCase(ctx, result, item, setup);
            // A found case is wrapped in a fixed-size one-element list; a missing case gives an
            // empty list of capacity zero.
            result.setCases(caseData != null ? Arrays.asList(caseData) : new ArrayList<>(0));
        }
        return rootSection.getLeft() != null ? rootSection.getLeft() : result;
    }

// -------------------------- OTHER METHODS --------------------------

    private Pair<SectionImpl, SectionImpl> buildSectionChain(StringTokenizer path) {
        SectionImpl current = null;
        SectionImpl prev = null;
        MutablePair<SectionImpl, SectionImpl> result = new MutablePair<>();
        while (path.hasMoreTokens()) {
            // Each token becomes a child of the previous one; e.g. tokens "A" and "B" give A
            // containing B, with left = A and right = B.
            current = new SectionImpl(prev, path.nextToken());
            if (prev == null) {
                result.setLeft(current);
            } else {
                prev.getSections().add(current);
            }
            prev = current;
        }
        result.setRight(current);
        return result;
    }
}
