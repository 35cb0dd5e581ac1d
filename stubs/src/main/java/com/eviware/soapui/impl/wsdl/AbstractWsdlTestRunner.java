// Stand-in for the SoapUI/ReadyAPI tool's API (no registry serves the tool): only what the plug-in calls.
package com.eviware.soapui.impl.wsdl;

import com.eviware.soapui.SoapUI;
import com.eviware.soapui.impl.wsdl.testcase.WsdlTestRunContext;
import com.eviware.soapui.model.testsuite.TestRunContext;
import com.eviware.soapui.model.testsuite.TestRunner;

import java.util.List;

/** A run of the stand-in: synchronous, telling the listeners of SoapUI.getListenerRegistry(). */
public abstract class AbstractWsdlTestRunner implements TestRunner {

    protected final WsdlTestRunContext runContext;
    protected Status status = Status.INITIALIZED;
    protected String reason;
    protected long timeTaken;

    protected AbstractWsdlTestRunner(TestRunContext parentContext) {
        runContext = new WsdlTestRunContext(parentContext);
    }

    /** Runs the item: see the subclass for the order in which the listeners are told. */
    public abstract void run();

    public WsdlTestRunContext getRunContext() {
        return runContext;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public long getTimeTaken() {
        return timeTaken;
    }

    /** Stops the run before its next item; the listeners' afterRun is still told. */
    @Override
    public void cancel(String reason) {
        status = Status.CANCELED;
        this.reason = reason;
    }

    protected boolean isRunning() {
        return status == Status.RUNNING;
    }

    /** Ends a run that was neither cancelled nor failed already: FAILED or FINISHED. */
    protected void finish(boolean failed) {
        if (isRunning()) {
            status = failed ? Status.FAILED : Status.FINISHED;
        }
    }

    protected static <T> List<T> listeners(Class<T> type) {
        return SoapUI.getListenerRegistry().getListeners(type);
    }
}
