package io.nordanix.readyapi;

import com.eviware.soapui.support.UISupport;

/** The tool's confirmation dialog; without a display it answers no. */
class DefaultConfirmer implements Confirmer {

    @Override
    public boolean confirm(String question, String title) {
        return UISupport.confirm(question, title);
    }
}
