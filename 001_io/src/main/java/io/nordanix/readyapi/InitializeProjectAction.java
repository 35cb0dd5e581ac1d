/*
 * Adds a project menu action that reads the export entries stored in a WsdlProject's configuration
 * and lets a Selector choose among them. If the choice is confirmed, it saves the chosen entries
 * back to the same store and passes both the full list and the chosen list to a SyncWriter. A
 * project that is not a WsdlProject is rejected with an exception thrown to the caller. Any
 * failure inside the main steps is logged and shown as an error dialog instead.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;
import com.eviware.soapui.model.project.Project;
import com.eviware.soapui.plugins.ActionConfiguration;
import com.eviware.soapui.support.UISupport;
import com.eviware.soapui.support.action.support.AbstractSoapUIAction;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;

@ActionConfiguration(actionGroup = "CommonProjectActions", beforeAction = "NORDANIX_INITIALIZE_PROJECT_ACTION")
public class InitializeProjectAction extends AbstractSoapUIAction<Project> {

    /**
     * Declared before the other statics because static initialisers run in textual order, and
     * ACTION_ID and the constructor's labels read this table through $.
     */
    private static final String[] STRINGS = decodeStrings(
            8,
            new String[] {"", ""},
            new char[] {'$', '\u0017'},
            new int[] {103, 27, 16, 80, 11, 7, 99});

    public static final String ACTION_ID = $(4);
    private static final Logger log = Logger.getLogger(InitializeProjectAction.class);
    private final Selector selector;
    private final SyncWriter applier;

    @SuppressWarnings("unused")
    public InitializeProjectAction() {
        this(new DefaultSelector(), new ProjectSynchronizer());
    }

    /**
     * Package-private constructor that takes the Selector and SyncWriter as arguments, while the
     * public no-argument constructor supplies the default implementations.
     */
    InitializeProjectAction(Selector selector, SyncWriter applier) {
        super($(0), $(5), $(6));
        this.selector = selector;
        this.applier = applier;
    }

    @Override
    public void perform(Project project, Object target) {
        // Thrown before the try block, so this error reaches the caller rather than the error
        // dialog.
        if (!(project instanceof WsdlProject)) {
            throw new RuntimeException($(7) + project.getName() + $(1));
        }
        try {
            EntryStore store = new ProjectConfigEntryStore((WsdlProject) project);
            List<ExportItem> available = store.getEntries();
            // Each stored entry is passed through the ExportItem constructor before selection, and
            // the unwrapped list is kept as `available` for the writer.
            SelectionResult result = selector.select(available.stream()
                    .map(ExportItem::new)
                    .collect(Collectors.toList()));
            // On cancel nothing is stored or written, and only a debug line is logged.
            if (!result.isConfirmed()) {
                log.debug($(3));
                return;
            }
            List<ExportItem> selected = result.getSelected();
            // The store is updated before the writer runs, so if write throws, the new selection
            // is already set and the catch only reports the error.
            store.setEntries(selected);
            applier.write((WsdlProject) project, available, selected);
        } catch (Exception ex) {
            log.error(ex.getMessage(), ex);
            UISupport.showErrorMessage($(2) + ex.getMessage());
        }
    }

    private static String $(int index) {
        return STRINGS[index];
    }

    /**
     * Decodes chunks of length-prefixed strings, each character masked with a repeating XOR key.
     */
    private static String[] decodeStrings(int count, String[] chunks, char[] firstLengths, int[] key) {
        String[] result = new String[count];
        // Slots that no chunk reaches keep this filler instead of null.
        java.util.Arrays.fill(result, "");
        int index = 0;
        for (int chunk = 0; chunk < chunks.length; chunk++) {
            String data = chunks[chunk];
            // The first string of each chunk has its length in firstLengths, and every later
            // string is preceded by one char holding its length. For example, length 2 with data
            // of two chars, then char 3, then three chars gives a 2-char string followed by a
            // 3-char string.
            int length = firstLengths[chunk];
            int position = 0;
            while (true) {
                if (position >= data.length()) break;
                // Throws StringIndexOutOfBoundsException if a length runs past the end of the
                // chunk.
                char[] chars = data.substring(position, position + length).toCharArray();
                for (int i = 0; i < chars.length; i++) {
                    // The key index restarts at 0 for every string, so string position i is always
                    // masked with key[i % 7].
                    chars[i] ^= key[i % key.length];
                }
                result[index++] = new String(chars).intern();
                position += length;
                if (position >= data.length()) {
                    break;
                }
                length = data.charAt(position);
                position++;
            }
        }
        return result;
    }
}
