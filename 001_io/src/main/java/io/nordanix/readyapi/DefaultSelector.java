/*
 * Shows the entries to export in one editable table per category, each table in its own tab with
 * Add and Remove buttons, all inside an OK/Cancel dialog on the tool's main frame. When the dialog
 * closes, it returns whatever rows the tables then hold, together with whether OK was pressed.
 * Without a display it skips the dialog entirely.
 */
package io.nordanix.readyapi;

import com.eviware.soapui.support.UISupport;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

/**
 * The entries to export, one table per category (id: TestRail field, name: test case property, label: its value
 * to start with), rows added and removed by the user. Without a display nothing is confirmed.
 */
class DefaultSelector implements Selector {

    @Override
    public SelectionResult select(List<ExportItem> entries) {
        // With no display, the given entries come back untouched and marked unconfirmed, so no
        // user answer is ever assumed.
        if (GraphicsEnvironment.isHeadless()) {
            System.out.println("Entries to export: no answer (no display)");
            return new SelectionResult(false, entries);
        }
        JTabbedPane tabs = new JTabbedPane();
        List<ItemTableModel> models = new ArrayList<>();
        // Each entry goes only into the table of its own category, and the tabs follow the enum's
        // declaration order.
        for (Category category : Category.values()) {
            ItemTableModel model = new ItemTableModel(category, entries.stream()
                    .filter(entry -> entry.getType() == category).collect(Collectors.toList()));
            JTable table = new JTable(model);
            JButton add = new JButton("Add");
            // A new row starts with an empty id, name and label.
            add.addActionListener(e -> model.addItem("", "", ""));
            JButton remove = new JButton("Remove");
            remove.addActionListener(e -> {
                // getSelectedRow is -1 when no row is selected, so Remove then does nothing.
                if (table.getSelectedRow() >= 0) {
                    model.removeItem(table.getSelectedRow());
                }
            });
            JPanel buttons = new JPanel();
            buttons.add(add);
            buttons.add(remove);
            JPanel panel = new JPanel(new BorderLayout());
            panel.add(new JScrollPane(table), BorderLayout.CENTER);
            panel.add(buttons, BorderLayout.SOUTH);
            tabs.addTab(category.name(), panel);
            models.add(model);
        }
        boolean confirmed = JOptionPane.showConfirmDialog(UISupport.getMainFrame(), tabs, "Entries to export",
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
        // The tables are read even after Cancel, so rows edited before cancelling are in the
        // result, flagged unconfirmed.
        List<ExportItem> selected = new ArrayList<>();
        models.forEach(model -> selected.addAll(model.getItems()));
        return new SelectionResult(confirmed, selected);
    }
}
