/*
 * Writes incoming export items into a project. Incoming items whose ids are absent from the
 * existing list are first filtered through prompts, and only those approved survive. A single
 * PropertySynchronizer, sharing one Mutable mode that starts at ASK, then visits every test case
 * of every suite with the incoming, existing and surviving new items. The project is saved only
 * after all test cases are visited.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.impl.wsdl.WsdlProject;

import io.nordanix.commons.utils.Mutable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

public class ProjectSynchronizer implements SyncWriter {

    private static final Logger log = Logger.getLogger(ProjectSynchronizer.class);

    private final DecisionPrompter prompter;

    public ProjectSynchronizer() {
        this(new DialogPrompter());
    }

    /**
     * Lets a different prompter be supplied; the public constructor uses dialogs.
     */
    ProjectSynchronizer(DecisionPrompter prompter) {
        this.prompter = prompter;
    }

    @Override
    public void write(WsdlProject project, List<ExportItem> incomingItems, List<ExportItem> existingItems) throws IOException {
        log.debug(messages[2] + project.getName());

        // All prompts for new items come before any test case is visited.
        List<ExportItem> newItems = selectNewItems(incomingItems, existingItems);
        PropertySynchronizer propertySynchronizer = new PropertySynchronizer(new Mutable<>(ApplyMode.ASK), prompter);
        project.getTestSuiteList().forEach(t -> t.getTestCaseList().forEach(wtc -> {
            propertySynchronizer.synchronize(wtc, incomingItems, existingItems, newItems);
        }));
        // An exception thrown while visiting test cases skips the save; an IOException from the
        // save itself propagates to the caller.
        project.save();
        log.debug(messages[1]);
    }

    /**
     * Every incoming item needs a non-null id, because getId().equals is called on it. Incoming
     * items with duplicate new ids are both kept as candidates. For example, with incoming ids A,
     * B, C and existing id B, the candidates are A and C.
     */
    private List<ExportItem> selectNewItems(List<ExportItem> incomingItems, List<ExportItem> existingItems) {
        List<ExportItem> newItems = new ArrayList<>();
        incomingItems.forEach((object) -> {
            ExportItem existing = existingItems.parallelStream().filter(im -> object.getId().equals(im.getId())).findFirst().orElse(null);
            if (null == existing) {
                newItems.add(object);
            }
        });
        // This mode is local to one selection run. APPLY keeps each remaining item without asking,
        // and SKIP drops each remaining item without logging.
        ApplyMode mode = ApplyMode.ASK;
        Iterator<ExportItem> iter = newItems.iterator();
        while (iter.hasNext()) {
            ExportItem item = iter.next();
            if (ApplyMode.SKIP == mode) {
                iter.remove();
                continue;
            }
            if (ApplyMode.ASK == mode) {
                Decision result = prompter.decideForItem(item);
                boolean approved = result.getApproved();
                // Remembering fixes the mode for the items after this one. If A is approved and
                // remembered, C is kept unasked; if A is declined and remembered, C is silently
                // removed.
                if (result.getRemember()) {
                    mode = approved ? ApplyMode.APPLY : ApplyMode.SKIP;
                }
                // A refusal is logged only when it came from an actual prompt.
                if (!approved) {
                    log.info(messages[0] + item.getName());
                    iter.remove();
                }
            }
        }
        return newItems;
    }

    private static final String[] messages;

    static {
        String _tmp = "";
        int _i = 0;
        String[] _tmp3 = new String[3];
        java.util.Arrays.fill(_tmp3, "");
        String _buf = _tmp;
        int _l = _buf.length();
        int _s = -1;
        char _c = (char) 30;
        while (true) {
            _s += 1;
            if (_s >= _l) break;
            String _b = _buf.substring(_s, _s + _c);
            char[] _a = _b.toCharArray();
            for (int _t = 0; _t < _a.length; _t += 1) {
                switch (_t % 7) {
                    case 0: {
                        _a[_t] ^= 63;
                        break;
                    }
                    case 1: {
                        _a[_t] ^= 73;
                        break;
                    }
                    case 2: {
                        _a[_t] ^= 50;
                        break;
                    }
                    case 3: {
                        _a[_t] ^= 65;
                        break;
                    }
                    case 4: {
                        _a[_t] ^= 102;
                        break;
                    }
                    case 5: {
                        _a[_t] ^= 30;
                        break;
                    }
                    default: {
                        _a[_t] ^= 26;
                    }
                }
            }
            _b = new String(_a);
            _tmp3[_i++] = _b.intern();
            _s += _c;
            if (_s < _l) {
                _c = _buf.charAt(_s);
            } else {
                break;
            }
        }
        messages = _tmp3;
    }
}
