/*
 * Brings a test item's properties in line with exported items. Each export is matched by id
 * against a reference list, and a matched item whose name changed is renamed before its value is
 * set; removed items are then deleted by name. A value is overwritten freely when absent, empty or
 * still equal to the reference value; otherwise a shared, mutable policy decides. In ask mode a
 * remembered answer changes that policy for later properties. Items that cannot hold mutable
 * properties are only logged for removal and renaming.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.MutableTestPropertyHolder;
import com.eviware.soapui.model.TestModelItem;
import com.eviware.soapui.model.testsuite.TestProperty;

import io.nordanix.commons.utils.Mutable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

class PropertySynchronizer {

    private static final Logger logger = Logger.getLogger(PropertySynchronizer.class);

    private final DecisionPrompter resolver;
    /**
     * Held as a Mutable passed in by the caller, so a remembered ASK answer set here also changes
     * the mode the caller sees.
     */
    private final Mutable<ApplyMode> policy;

    PropertySynchronizer(Mutable<ApplyMode> policy, DecisionPrompter resolver) {
        this.policy = policy;
        this.resolver = resolver;
    }

    void synchronize(TestModelItem source, List<ExportItem> reference, List<ExportItem> export, List<ExportItem> removed) {
        // Reference items are indexed by id; a later duplicate id overwrites an earlier one.
        Map<String, ExportItem> mapped = new HashMap<>();
        reference.forEach(e -> mapped.put(e.getId(), e));
        for (ExportItem ei : export) {
            // An export with no reference match gets null here, which syncProperty treats as a new
            // property.
            ExportItem ri = mapped.get(ei.getId());
            syncProperty(source, ri, ei);
        }
        // Removals run after all exports are applied, so a name that is both exported and removed
        // ends up deleted.
        removeProperties(source, removed);
    }

    private void removeProperties(TestModelItem tc, List<ExportItem> removed) {
        // Without a mutable holder nothing is removed; the item is only logged.
        if (!(tc instanceof MutableTestPropertyHolder)) {
            logger.warn(strings[0] + tc);
            return;
        }
        MutableTestPropertyHolder holder = (MutableTestPropertyHolder) tc;
        for (ExportItem e : removed) {
            holder.removeProperty(e.getName());
        }
    }

    private void syncProperty(TestModelItem tc, ExportItem reference, ExportItem export) {
        String newValue = export.getLabel();
        // With no reference there is no expected old value, so an existing, different, non-empty
        // value is always left to the policy.
        if (reference == null) {
            applyValue(tc, export.getName(), null, newValue);
            return;
        }
        String oldValue = reference.getLabel();
        String name1 = reference.getName();
        String name2 = export.getName();
        // Ids match here, so differing names mean the export renamed the property.
        if (name1.equals(name2)) {
            applyValue(tc, name2, oldValue, newValue);
        } else {
            renameAndApply(tc, name1, name2, oldValue, newValue);
        }
    }

    private void applyValue(TestModelItem mi, String name, String expValue, String newValue) {
        TestProperty property = mi.getProperty(name);
        // A missing property is created with the new value, with no policy check.
        if (property == null) {
            mi.setPropertyValue(name, newValue);
            return;
        }
        String data = property.getValue();
        // Already equal: nothing to write and no prompt.
        if (StringUtils.equals(data, newValue)) {
            return;
        }
        // A null or empty current value, or one still equal to the reference label, counts as
        // unedited and is overwritten. Example: reference a, current a, export b gives b; current
        // c instead goes to the policy.
        if (!StringUtils.isNotEmpty(data) || StringUtils.equals(expValue, data)) {
            mi.setPropertyValue(name, newValue);
        } else {
            switch (policy.get()) {
                case APPLY:
                    mi.setPropertyValue(name, newValue);
                    break;
                case SKIP:
                    break;
                case ASK:
                    Decision decision = resolver.decideForTestCase(mi, name, newValue);
                    boolean update = decision.getApproved();
                    // Remembering fixes the policy to APPLY or SKIP, so later conflicts stop
                    // prompting.
                    if (decision.getRemember()) {
                        policy.set(update ? ApplyMode.APPLY : ApplyMode.SKIP);
                    }
                    if (update) {
                        mi.setPropertyValue(name, newValue);
                    }
                    break;
            }
        }
    }

    private void renameAndApply(TestModelItem tc, String oldName, String newName, String expValue, String newValue) {
        if (!(tc instanceof MutableTestPropertyHolder)) {
            // The rename is skipped here, yet the value is still applied under the new name, which
            // may create a second property beside the old one.
            logger.warn(strings[2] + oldName + strings[1] + tc.getName() + strings[3] + newName);
        } else {
            ((MutableTestPropertyHolder) tc).renameProperty(oldName, newName);
        }
        applyValue(tc, newName, expValue, newValue);
    }

    private static final String[] strings;

    // Decodes the string table: length-prefixed chunks, each XOR-masked.
    static {
        String[] decoded = new String[4];
        // Slots the loop never reaches keep this fill value rather than null.
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String[] encoded = { "", "" };
        int[] firstLengths = { 31, 27 };
        for (int part = 0; part < encoded.length; part++) {
            String data = encoded[part];
            int length = firstLengths[part];
            int index = 0;
            // Each part begins with a chunk of its listed first length; after every chunk the next
            // char holds the length of the following chunk.
            while (true) {
                if (index >= data.length()) break;
                decoded[count++] = decode(data.substring(index, index + length));
                index += length;
                if (index >= data.length()) {
                    break;
                }
                length = data.charAt(index);
                index++;
            }
        }
        strings = decoded;
    }

    /**
     * The mask repeats every seven characters; XOR undoes itself, so the same routine both masks
     * and unmasks. Results are interned.
     */
    private static String decode(String chunk) {
        char[] chars = chunk.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 76;
                    break;
                case 2:
                    mask = 64;
                    break;
                case 3:
                    mask = 67;
                    break;
                case 4:
                    mask = 42;
                    break;
                case 5:
                    mask = 125;
                    break;
                default:
                    mask = 32;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
