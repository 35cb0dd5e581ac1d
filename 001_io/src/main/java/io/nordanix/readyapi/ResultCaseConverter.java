/*
 * Turns recorded test-run results into test cases, one per result of a test step. The constructors
 * gather the TestCaseRunner objects of a project, suite or single test-case run into one list.
 * findCase then picks the runner for the step's test case, keeps only that step's results and
 * turns each into a CaseImpl that is typed, enriched and given defaults. Listing cases per suite
 * is not supported by this finder.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.model.propertyexpansion.PropertyExpander;
import com.eviware.soapui.model.testsuite.ProjectRunner;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestCaseRunner;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;
import com.eviware.soapui.model.testsuite.TestSuite;
import com.eviware.soapui.model.testsuite.TestSuiteRunner;

import io.nordanix.testrail.client.ProjectSetup;
import io.nordanix.testrail.client.model.Case;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ResultCaseConverter implements CaseFinder<TestStep> {
	
	private static final String[] strings;
	static {
		strings = init();
	}
	
	/**
	 * Flat list of the test-case runs this converter knows; findRunner scans it in order and
	 * returns the first match.
	 */
	private final List<TestCaseRunner> runners = new ArrayList<>();
	private final CaseEnricher enricher = new DefaultCaseEnricher();

	private static final Logger log = LoggerFactory.getLogger(ReadyApiConverter.class);

	public ResultCaseConverter(ProjectRunner pr) {
		// A project run holds suite runs, each holding test-case runs, so the results of every
		// suite run are flattened into the list.
		pr.getResults().forEach(psr -> runners.addAll(psr.getResults()));
	}

	public ResultCaseConverter(TestSuiteRunner tr) {
		runners.addAll(tr.getResults());
	}

	public ResultCaseConverter(TestCaseRunner tr) {
		runners.add(tr);
	}

	@Override
	public List<Case<?>> listCases(ConversionContext context, ModelItemSection section, TestSuite suite, ProjectSetup setup) {
		throw new UnsupportedOperationException(strings[5]);
	}

	@Override
	public Case<?> findCase(ConversionContext context, ModelItemSection section, TestStep step, ProjectSetup setup) {
		// Disabled steps give no case, and no runner lookup happens for them.
		if (step.isDisabled()) {
			log.debug(strings[1] + step.getName() + strings[3]);
			return null;
		}

		// Throws if none of the collected runs belongs to this step's test case.
		TestCaseRunner runner = findRunner(step.getTestCase());
		// A step with several results gives several cases; for example, three matching results
		// become three CaseImpl objects.
		List<TestStepResult> results = runner.getResults().stream().filter(r -> r.getTestStep().equals(step)).collect(Collectors.toList());

		if (results.isEmpty()) {
			// a step the run did not reach (e.g. after a failed step ended it) gives no case
			log.debug(strings[0] + step.getName() + strings[4] + step.getId());
			return null;
		}

		List<Case<?>> caseList = results.stream().map(result -> {
			CaseImpl testCase = new CaseImpl(section, step, result, setup.getTemplate());
			testCase.setSteps(Arrays.asList(StepResultFactory.THE_INSTANCE.create(step, result, runner.getRunContext())));
			TestSuite testSuite = step.getTestCase().getTestSuite();
			Project project = testSuite.getProject();
			// The case type comes from the TR_CASE_TYPE property, resolved by BuildInfo over the
			// test case, suite and project, then property-expanded in the test case's context.
			testCase.setTypeName(PropertyExpander.expandProperties(step.getTestCase(), BuildInfo.resolve(ProjectProperty.TR_CASE_TYPE.getPropertyName(), step.getTestCase(), testSuite, project)));
			enricher.enrich(context, testCase, setup);
			enricher.applyDefaults(context, testCase, setup);
			return testCase;
		}).collect(Collectors.toList());
		// The list cannot be empty here because an empty result list returned earlier. One case is
		// returned as is, and more are wrapped in a CaseGroup that callers must unwrap.
		return caseList.size() > 1 ? new CaseGroup(caseList) : caseList.get(0);
	}

	private TestCaseRunner findRunner(TestCase tc) {
		for (TestCaseRunner r : runners) {
			if (r.getTestCase().equals(tc)) {
				return r;
			}
		}

		// Reached when the step's test case is not part of any run given to the constructor.
		throw new RuntimeException(strings[2] + tc.getName() + strings[6] + tc.getId());
	}

	// Decodes the XOR-masked string table; each segment is prefixed by its length.
	private static String[] init() {
		String[] table = new String[7];
		java.util.Arrays.fill(table, "");
		int count = 0;
		String data = "";
		int segmentLength = '*';
		int pos = 0;
		boolean secondPart = false;
		while (true) {
			if (pos >= data.length()) return table;
			char[] chars = data.substring(pos, pos + segmentLength).toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 7) {
					case 0:
						mask = 109;
						break;
					case 1:
						mask = 111;
						break;
					case 2:
						mask = 108;
						break;
					case 3:
						mask = 121;
						break;
					case 4:
						mask = 2;
						break;
					case 5:
						mask = 76;
						break;
					default:
						mask = 42;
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
			} else if (!secondPart) {
				data = "";
				segmentLength = '\r';
				pos = 0;
				secondPart = true;
			} else {
				return table;
			}
		}
	}
}
