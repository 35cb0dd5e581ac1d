/*
 * Loads four resources once, when the class initializes, and hands them out through static
 * getters. A static block first rebuilds four resource path strings from character data. It then
 * resolves each path against this class with getResource and wraps the results in Swing ImageIcon
 * objects. All fields are final and set only in that block, so each getter returns the same shared
 * object on every call.
 */
package io.nordanix.readyapi;

import java.net.URL;

import javax.swing.ImageIcon;

public class DialogResources {
    private static final URL iconUrl;
    private static final ImageIcon icon;
    private static final URL helpUrl;
    private static final ImageIcon helpIcon;
    private static final ImageIcon warningIcon;
    private static final ImageIcon infoIcon;

    public static ImageIcon getHelpIcon() {
        return helpIcon;
    }

    public static ImageIcon getIcon() {
        return icon;
    }

    public static URL getIconUrl() {
        return iconUrl;
    }

    public static URL getHelpUrl() {
        return helpUrl;
    }

    public static ImageIcon getWarningIcon() {
        return warningIcon;
    }

    public static ImageIcon getInfoIcon() {
        return infoIcon;
    }
    static {
        String[] messages = new String[4];
        java.util.Arrays.fill(messages, "");
        int messageCounter = 0;
        String messagesData = "";
        int dataLength = "".length();
        // The first chunk is 44 characters long. After each chunk, the character that follows it
        // gives the length of the next chunk, and the offset++ at the loop top skips that length
        // character. For example, a chunk read from 0 ends at 44, charAt(44) gives the next length
        // L, and the next chunk is read from 45 to 45 + L.
        char chunkLength = (char) 44;
        int offset = -1;
        boolean secondPart = false;
        while (true) {
            offset++;
            if (offset >= dataLength) break;
            char[] chars = messagesData.substring(offset, offset + chunkLength).toCharArray();
            int charsCount = chars.length;
            int x = 0;
            do {
                int key;
                // Each character is XORed with a key chosen by its position within the chunk
                // modulo 7. Decoded strings are interned and stored in slots in order.
                switch (x % 7) {
                    case 0: key = 106; break;
                    case 1: key = 110; break;
                    case 2: key = 35; break;
                    case 3: key = 48; break;
                    case 4: key = 114; break;
                    case 5: key = 125; break;
                    default: key = 73; break;
                }
                chars[x] = (char) (chars[x] ^ key);
                x++;
            } while (x < charsCount);
            messages[messageCounter++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = messagesData.charAt(offset);
                continue;
            }
            // When the first data block runs out, the loop resets the data, length and offset for
            // a second block, and stops once that block ends. Both blocks together fill the slots
            // in order.
            if (secondPart) {
                break;
            }
            // continue with the second block of encoded data
            secondPart = true;
            messagesData = "";
            dataLength = "".length();
            chunkLength = (char) 44;
            offset = -1;
        }
        // Slots map to resources by index: 2 is the main icon, 0 the help resource, 3 the warning
        // icon and 1 the info icon.
        iconUrl = DialogResources.class.getResource(messages[2]);
        icon = new ImageIcon(iconUrl);
        helpUrl = DialogResources.class.getResource(messages[0]);
        helpIcon = new ImageIcon(helpUrl);
        warningIcon = new ImageIcon(DialogResources.class.getResource(messages[3]));
        infoIcon = new ImageIcon(DialogResources.class.getResource(messages[1]));
    }
}
