/*
 * Makes a Swing component act like a link. The pointer becomes a hand while over the component, a
 * click opens a fixed URI in the system browser, and the pressed component is disabled until the
 * button is released. The URI is parsed once, in the constructor.
 */
package io.nordanix.readyapi;

import com.smartbear.ready.core.Logging;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class LinkMouseListener implements MouseListener {

    private final URI uri;
    private final Component component;

    /**
     * Throws URISyntaxException for a malformed string, so a bad link fails when the listener is
     * built rather than on click.
     */
    public LinkMouseListener(String uri, Component component) throws URISyntaxException {
        this.uri = new URI(uri);
        this.component = component;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        openInBrowser(uri);
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        component.setCursor(new Cursor(Cursor.HAND_CURSOR));
    }

    @Override
    public void mouseExited(MouseEvent e) {
        component.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Enabling acts on the event's source component, while cursor changes act on the component
        // given to the constructor.
        e.getComponent().setEnabled(false);
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        e.getComponent().setEnabled(true);
    }

    private void openInBrowser(URI uri) {
        // Attempt to open this URL in the default browser
        if (Desktop.isDesktopSupported()) {
            try {
                Desktop.getDesktop().browse(uri);
            } catch (IOException e) {
                Logging.logError(e);
            }
        }
    }
}
