/*
 * Adapts a test step to a TestRail Step. It takes the step's name as content and an expected
 * result that depends on the step type, and both can be replaced through the setters.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.teststeps.ManualTestStep;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestStep;

import io.nordanix.testrail.client.model.Step;

public class StepAdapter<T extends TestStep> implements Step {

	private final T testStep;
	private String content;
	private String expected;

	StepAdapter(T testStep) {
		this.testStep = testStep;
		this.content  = testStep.getName();
		this.expected = extractExpected(testStep);
		
		
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String getExpected() {
		return expected;
	}

	@Override
	public void setExpected(String expected) {
		this.expected = expected;
	}

	private String extractExpected(TestStep step) {
		
		// The manual-step check comes first, so a manual step that is also assertable uses its
		// written expected result, not its assertions.
		if(step instanceof ManualTestStep) {
			return ((ManualTestStep)step).getExpectedResult();
		} 
		
		if(step instanceof Assertable) {
			// Assertions are formatted with AssertionFormatter(false), unlike the description
			// text, which uses AssertionFormatter(true).
			return new AssertionFormatter(false).appendAll(((Assertable)step).getAssertionList())
					                            .getText();
		}
		
		// Steps of neither kind have no expected value.
		return null;
	}
	
	public T getTestStep() {
		return testStep;
	}
}
