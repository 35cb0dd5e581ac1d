/*
 * Creates step beans for code outside this package, since StepBean's own constructor is
 * package-private; it keeps no state.
 */
package io.nordanix.testrail.client.api.impl.model;

public final class StepBeanFactory {
    private StepBeanFactory() {
    }

    public static StepBean create() {
        return new StepBean();
    }

    public static StepWithResultBean createWithResult() {
        return new StepWithResultBean();
    }
}
