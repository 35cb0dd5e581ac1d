/*
 * Holds one answer to a prompt: whether the change is approved and whether to remember it.
 */
package io.nordanix.readyapi;

class Decision {

    private boolean remember;
    private boolean approved;

    public Decision() {
    }

    public Decision(boolean approved, boolean remember) {
        this.approved = approved;
        this.remember = remember;
    }

    public boolean getRemember() {
        return remember;
    }

    public boolean getApproved() {
        return approved;
    }
}
