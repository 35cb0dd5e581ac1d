/*
 * Named test linked to a case by id; getType defaults to TEST.
 */
package io.nordanix.testrail.client.model;

public interface Test extends HasName {
    int getCaseId();

    @Override
    default ObjectType getType() {
        return ObjectType.TEST;
    }
}
