/*
 * Converts ReadyAPI load tests for TestRail by finding the test suite that each load test belongs
 * to; the rest of the conversion is inherited. A load test carries only the id of its source item,
 * so the suite is found by looking up that id in the project and taking the suite of the test case
 * found there. The public constructor wraps the given finder in a section-path item source and
 * uses the default store factory. The package-private constructor takes both directly.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.ModelItem;
import com.eviware.soapui.model.load.LoadTestModelItem;
import com.eviware.soapui.model.support.ModelSupport;
import com.eviware.soapui.model.testsuite.TestCase;
import com.eviware.soapui.model.testsuite.TestSuite;

/**
 * Converts load test model items into TestRail format.
 */
public class LoadTestModelItemConverter extends ModelItemConverter<LoadTestModelItem> {

    /**
     * Creates new converter
     *
     * @param items - case finder
     */
    public LoadTestModelItemConverter(CaseFinder<LoadTestModelItem> items) {
        this(new SectionPathItemSource<>(items), DefaultStoreFactory.THE_INSTANCE);
    }

    /**
     * Creates new converter
     *
     * @param source - item source
     * @param f      - store factory
     */
    LoadTestModelItemConverter(ItemSource<LoadTestModelItem> source, StoreFactory f) {
        super(source, f);
    }

    /**
     * Get TestSuite for LoadTest
     *
     * @param loadTest LoadTest item
     * @return corresponding TestSuite object
     */
    @Override
    protected TestSuite getTestSuite(LoadTestModelItem loadTest) {
        // The load test refers to its source only by id, and the lookup searches the load test's
        // own project.
        String id = loadTest.getSoapUiObjectSourceId();
        ModelItem modelItem = ModelSupport.findModelItemById(id, loadTest.getProject());

        // Fails at once with an unchecked exception when no item has this id. The message ends
        // with the id.
        if (modelItem == null) {
            throw new RuntimeException(messages[1] + id);
        }

        // Only a test case has a test suite to return. Any other item type fails with a message
        // that names the id and the item's actual class.
        if (!(modelItem instanceof TestCase)) {
            throw new RuntimeException(messages[2] + id + messages[0] + modelItem.getClass());
        }

        return ((TestCase) modelItem).getTestSuite();
    }
    private static final String[] messages;
    static {
        String[] decoded = new String[3];
        java.util.Arrays.fill(decoded, "");
        int messageCounter = 0;
        String messagesData = "";
        int dataLength = "".length();
        // The first chunk is 26 characters long. Each later chunk's length is taken from the
        // character after the previous chunk. Each character is XORed with a key chosen by its
        // position modulo 7.
        char chunkLength = (char) 26;
        int offset = -1;
        while (true) {
            offset++;
            if (offset >= dataLength) break;
            char[] chars = messagesData.substring(offset, offset + chunkLength).toCharArray();
            int charsCount = chars.length;
            int x = 0;
            do {
                int key;
                switch (x % 7) {
                    case 0: key = 38; break;
                    case 1: key = 75; break;
                    case 2: key = 106; break;
                    case 3: key = 22; break;
                    case 4: key = 31; break;
                    case 5: key = 38; break;
                    default: key = 25; break;
                }
                chars[x] = (char) (chars[x] ^ key);
                x++;
            } while (x < charsCount);
            decoded[messageCounter++] = new String(chars).intern();
            if ((offset += chunkLength) < dataLength) {
                chunkLength = messagesData.charAt(offset);
                continue;
            }
            // Only one data block is read, and the decoded messages fill slots 0 to 2 in order.
            break;
        }
        messages = decoded;
    }
}
