/*
 * Picks the StepResult subclass that suits a step's run, based on what the step and its result
 * implement. Only the step and result types decide the choice.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.iface.MessageExchange;
import com.eviware.soapui.model.testsuite.Assertable;
import com.eviware.soapui.model.testsuite.TestCaseRunContext;
import com.eviware.soapui.model.testsuite.TestStep;
import com.eviware.soapui.model.testsuite.TestStepResult;

/** The StepResult of a step's run: with its message exchange, with its assertions, or plain. */
public enum StepResultFactory {
    THE_INSTANCE;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public StepResult<?, ?> create(TestStep step, TestStepResult result, TestCaseRunContext runContext) {
        // This check must come first. A step that is Assertable and whose result is a
        // MessageExchange would otherwise match the plain Assertable branch and lose its exchange.
        if (step instanceof Assertable && result instanceof MessageExchange) {
            return new MessageExchangeStepResult(step, result, runContext);
        }
        if (step instanceof Assertable) {
            return new AssertionStepResult((Assertable) step, result, runContext);
        }
        return new StepResult<>(step, result, runContext);
    }
}
