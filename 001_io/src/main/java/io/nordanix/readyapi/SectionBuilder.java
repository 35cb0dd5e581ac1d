package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestSuite;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;
import io.nordanix.testrail.client.model.Section;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.lang3.tuple.MutablePair;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SectionBuilder implements SectionFactory<TestCase> {

	private static final Logger log = LoggerFactory.getLogger(SectionBuilder.class);

	private final CaseFinder<TestStep> stepConverter;
	private static final String[] strings;
	static {
		strings = init();
	}

	public SectionBuilder(CaseFinder<TestStep> cc) {
		stepConverter = cc;
	}

	@Override
	public Section createSection(ConversionContext context, TestSuite suite, StringTokenizer path, TestCase testCase, ProjectSetup setup) {
		Pair<SectionImpl, SectionImpl> pair = splitPath(path);

		SectionImpl collector = pair.getRight();
		SectionImpl top = new SectionImpl(collector, suite.getName());
		if (collector != null) collector.getSections().add(top);

		if (testCase == null) {
			suite.getTestCaseList().forEach(tc -> {
				if (tc.isDisabled()) {
					log.debug(strings[0] + tc.getName() + strings[1]);
					return;
				}

				ModelItemSection section = new ModelItemSection(top, tc);
				top.getSections().add(section);
				section.setCases(convertCases(context, section, tc, setup));
			});
		} else {
			ModelItemSection section = new ModelItemSection(top, testCase);
			top.getSections().add(section);
			section.setCases(convertCases(context, section, testCase, setup));
		}
		collector = pair.getLeft();
		return collector != null ? collector : top;
	}

	private List<Case<?>> convertCases(ConversionContext context, ModelItemSection section, TestCase testCase, ProjectSetup setup) {
		List<Case<?>> caseList = new ArrayList<>();
		testCase.getTestStepList().forEach(s -> {
			Case<?> c = stepConverter.findCase(context, section, s, setup);
			if (c != null) {
				if (c instanceof CaseGroup) {
					caseList.addAll(((CaseGroup) c).getCases());
				} else {
					caseList.add(c);
				}
			}
		});

		return caseList;
	}

	private Pair<SectionImpl, SectionImpl> splitPath(StringTokenizer path) {
		int count = 0;
		SectionImpl last = null;
		SectionImpl newSection = null;
		MutablePair<SectionImpl, SectionImpl> pair = new MutablePair<>();
		while (path.hasMoreTokens()) {
			newSection = new SectionImpl(last, path.nextToken());
			if (last != null) last.getSections().add(newSection);
			last = newSection;
			if (count++ == 0) pair.setLeft(last);
		}
		pair.setRight(newSection);
		return pair;
	}

	// Decodes the XOR-masked string table; each segment is prefixed by its length.
	private static String[] init() {
		String[] table = new String[2];
		java.util.Arrays.fill(table, "");
		int count = 0;
		String data = "";
		int segmentLength = '\u000b';
		int pos = 0;
		while (true) {
			if (pos >= data.length()) return table;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 64;
						break;
					case 1:
						mask = 17;
						break;
					case 2:
						mask = 21;
						break;
					case 3:
						mask = 38;
						break;
					case 4:
						mask = 72;
						break;
					case 5:
						mask = 87;
						break;
					default:
						mask = 20;
						break;
				}
				chars[index] = (char) (chars[index] ^ mask);
				index++;
			} while (index < chars.length);
			table[count++] = new String(chars).intern();
			pos += segmentLength;
			if (pos < data.length()) {
				segmentLength = data.charAt(pos);
				pos++;
			} else {
				return table;
			}
		}
	}
}
