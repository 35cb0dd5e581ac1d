/*
 * Asks whether to apply a change, either for a test case or for one export item.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.model.TestModelItem;

interface DecisionPrompter {

    Decision decideForTestCase(TestModelItem testItem, String testCaseName, String message);

    Decision decideForItem(ExportItem item);

}
