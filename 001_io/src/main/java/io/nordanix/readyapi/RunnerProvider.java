/*
 * Factory that yields a RunnerVisitor each time create is called.
 */
package io.nordanix.readyapi;

@FunctionalInterface
public interface RunnerProvider {

    RunnerVisitor create();

}
