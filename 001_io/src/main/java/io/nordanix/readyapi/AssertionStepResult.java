/*
 * Builds the description of an assertable test step by putting its formatted assertion list first
 * and the inherited description after it.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

import org.apache.commons.lang3.StringUtils;

public class AssertionStepResult<T extends Assertable & TestStep, R extends TestStepResult> extends StepResult<T, R> {

	AssertionStepResult(T testStep, R result, TestCaseRunContext runContext) {
		super(testStep, result, runContext);
	}

	@Override
	protected String getDescription() {
		// The assertion text may be empty when the step has no assertions.
		StringBuilder buf = new StringBuilder(new AssertionFormatter(true)
			.appendAll(getTestStep().getAssertionList())
			.getText());

		String description = super.getDescription();
		if (StringUtils.isNotEmpty(description)) {
			// The blank-line separator is added only when both parts are present, so neither part
			// alone starts with stray line breaks.
			if( buf.length() > 0 ) {
				buf.append(System.lineSeparator())
				   .append(System.lineSeparator());
			}

			buf.append(description);
		}

		return buf.toString();
	}
}
