/*
 * Resolves the dialog's caseTitle into a Case on a background thread under a progress dialog,
 * stores it in the dialog's selectedCase and closes the dialog; on any failure it shows an error
 * and leaves the dialog open. Its user-facing text comes from MESSAGES, which the static
 * initializer fills before any instance exists.
 */
package io.nordanix.plugin.testrail;

import io.nordanix.plugin.testrail.util.CaseIdParser;
import io.nordanix.testrail.client.model.Case;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CaseLoadSelectionListener extends SelectionAdapter {
  private static final int[] MASK = {45, 80, 20, 24, 123, 14, 74};
  private static final String[] MESSAGES = new String[6];

  static {
    // Prefilling keeps every slot non-null, so a slot unpack never writes still concatenates
    // without an exception.
    java.util.Arrays.fill(MESSAGES, "");
    int count = unpack("", 19, 80, 0);
    // Starts at the index the first call returned, so this block's entries follow the first
    // block's.
    unpack("", 30, 16, count);
  }

  private final CaseSelectionDialog dialog;

  CaseLoadSelectionListener(CaseSelectionDialog dialog) {
    this.dialog = dialog;
  }

  /** Reads length-prefixed, XOR-masked entries of {@code block} into {@link #MESSAGES}. */
  private static int unpack(String block, int firstLength, int key, int next) {
    // The first entry's length comes from the argument; after each entry, the next char gives the
    // following entry's length, e.g. entries of 2 then 3 chars span 2+1+3 = 6 chars.
    int length = firstLength;
    int start = 0;
    while (true) {
      if (start >= block.length()) return next;
      char[] chars = block.substring(start, start + length).toCharArray();
      int i = 0;
      do {
        chars[i] = (char) (chars[i] ^ (key ^ MASK[i % 7]));
      } while (++i < chars.length);
      MESSAGES[next++] = new String(chars).intern();
      start += length;
      if (start >= block.length()) {
        return next;
      }
      length = block.charAt(start);
      start++;
    }
  }

  @Override
  public void widgetSelected(SelectionEvent e) {
    IRunnableWithProgress runnableWithProgress =
        (IProgressMonitor monitor) -> {
          monitor.beginTask(MESSAGES[2] + dialog.caseTitle + MESSAGES[0], 4);
          monitor.worked(1);
          // Zero or negative ids are rejected before any lookup.
          int id = CaseIdParser.parseId(dialog.caseTitle);
          if (id <= 0) {
            throw new IllegalArgumentException(MESSAGES[1] + dialog.caseTitle);
          }
          monitor.worked(2);
          try {
            Case aCase = CaseRepository.findCase(id);
            monitor.worked(3);
            if (aCase == null) {
              throw new IllegalArgumentException(MESSAGES[3] + dialog.caseTitle);
            }
            dialog.selectedCase = aCase;
          } catch (Exception e1) {
            throw new RuntimeException(e1.getMessage(), e1);
          }
          monitor.done();
        };
    try {
      ProgressMonitorDialog dlg = new ProgressMonitorDialog(dialog.dialogShell);
      // fork true runs the lookup off the UI thread; cancelable false offers no cancel, and
      // exceptions from the runnable arrive as InvocationTargetException.
      dlg.run(true, false, runnableWithProgress);
    } catch (InvocationTargetException e1) {
      Throwable target = e1.getTargetException();
      MessageDialog.openError(
          dialog.dialogShell,
          MESSAGES[5],
          target != null ? target.getMessage() : e1.getMessage());
      return;
    } catch (Exception e1) {
      MessageDialog.openError(dialog.dialogShell, MESSAGES[4], e1.getMessage());
      return;
    }
    // Reached only when the lookup stored a case.
    dialog.dialogShell.dispose();
  }
}
