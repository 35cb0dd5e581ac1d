package io.nordanix.plugin.testrail;

import com.katalon.platform.api.preference.PluginPreference;

import java.util.List;

import org.eclipse.core.databinding.DataBindingContext;
import org.eclipse.core.databinding.observable.list.WritableList;
import org.eclipse.jface.databinding.viewers.ObservableListContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

public class SmartAssignPanel extends PreferencePanel implements DataBindingHelper{
    private final ResultsConfigPO resultsConfig;
    Table userTable;
    Button smartAssignCheckbox;
    private final static String[] labels;

    static {
        String[] decoded = new String[6];
        java.util.Arrays.fill(decoded, "");
        int count = decodeSegment("", '\u0004', 105, decoded, 0);
        decodeSegment("", '\u001f', 101, decoded, count);
        labels = decoded;
    }

    /**
     * Decodes length-prefixed, XOR-encoded chunks of {@code data} into {@code out}
     * starting at {@code count}; the first chunk has {@code firstLength} characters.
     * Returns the next free index in {@code out}.
     */
    private static int decodeSegment(String data, int firstLength, int key, String[] out, int count) {
        int length = data.length();
        int chunkLength = firstLength;
        int start = 0;
        while (true) {
            if (start >= length) return count;
            char[] chars = data.substring(start, start + chunkLength).toCharArray();
            for (int index = 0; index < chars.length; index++) {
                chars[index] = (char) (chars[index] ^ (key ^ keyFor(index)));
            }
            out[count++] = new String(chars).intern();
            start += chunkLength;
            if (start >= length) {
                return count;
            }
            chunkLength = data.charAt(start);
            start++;
        }
    }

    private static int keyFor(int index) {
        switch (index % 7) {
            case 0:
                return 15;
            case 1:
                return 29;
            case 2:
                return 80;
            case 3:
                return 48;
            case 4:
                return 48;
            case 5:
                return 52;
            default:
                return 73;
        }
    }

    public SmartAssignPanel(Composite parent, int style,ResultsConfigPO resultsConfig) {
        super(parent,style);
        this.resultsConfig = resultsConfig;

        this.setLayout(new GridLayout(2, false));
        WidgetFactory.createLabel(this, "").setSize(15, 15);
        WidgetFactory.createLabel(this, "").setSize(15, 15);
        this.createControls(this);
        this.bindControls();
    }

    @Override
    public void loadFrom(PluginPreference store) {

            List<KsUser> users = resultsConfig.getSmartAssignUsers();
            if (users != null) {
                users.forEach(user -> {
                    for (TableItem item : userTable.getItems()) {
                        if (item.getText(1).equals(user.getEmail())) {
                            item.setChecked(true);
                        }
                        if (isHeadless()) break;
                    }
                });
            }
        updateTableState();
        layout(true, true);
    }

    @Override
    public void saveTo(PluginPreference store) {

        if (resultsConfig.isEnableSmartAssign()) {
            resultsConfig.getSmartAssignUsers().clear();
            for (TableItem item : userTable.getItems()) {
                if (isHeadless()) return;

                if (item.getChecked()) {
                    String email = item.getText(1).trim();
                    resultsConfig.getProjectUsers().stream()
                            .filter(ksUser -> email.equals(ksUser.getEmail()))
                            .findAny()
                            .ifPresent(user -> {
                                resultsConfig.getSmartAssignUsers().add(user);
                            });
                }
                if (isHeadless()) break;
            }
        }

        store.setString(labels[4], JsonMapper.GSON.toJson(resultsConfig));
    }

    @Override
    public void refresh(PluginPreference store) {

        for (TableItem item : this.userTable.getItems()) {
            item.setChecked(false);
            if (!isInteractive()) return;
        }
        this.loadFrom(store);
    }


    public void updateTableState() {
        this.userTable.setEnabled(this.smartAssignCheckbox.getSelection());

    }


    protected void bindControls() {
        bindButton(new DataBindingContext(), this.smartAssignCheckbox, ResultsConfigPO.class, resultsConfig, labels[1]);

    }

    private void createControls(Composite parent) {
        smartAssignCheckbox = new Button(parent, SWT.CHECK);
        this.smartAssignCheckbox.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        this.smartAssignCheckbox.setText(labels[2]);
        this.smartAssignCheckbox.setSelection(false);
        this.smartAssignCheckbox.addSelectionListener(new ToggleButtonListener(this));
        userTable = new Table(parent, SWT.CHECK | SWT.MULTI);
        GridData layoutData = new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1);
        layoutData.verticalIndent = 10;
        layoutData.heightHint = 200;
        userTable.setLayoutData(layoutData);
        userTable.setHeaderVisible(true);
        userTable.setLinesVisible(true);


        CheckboxTableViewer tableViewer = new CheckboxTableViewer(userTable);

        ObservableListContentProvider contentProvider = new ObservableListContentProvider();

        TableViewerColumn column1 = new TableViewerColumn(tableViewer, SWT.RIGHT);
        column1.getColumn().setText(labels[0]);
        column1.getColumn().setWidth(150);
        column1.setLabelProvider(new UserNameLabelProvider(this));

        TableViewerColumn column2 = new TableViewerColumn(tableViewer, SWT.RIGHT);
        column2.getColumn().setText(labels[3]);
        column2.getColumn().setWidth(400);
        column2.setLabelProvider(new UserEmailLabelProvider(this));

        tableViewer.setContentProvider(contentProvider);
        tableViewer.setInput(new WritableList(resultsConfig.getProjectUsers(), KsUser.class));

        resultsConfig.addPropertyChangeListener(labels[5], event -> DisplayExecutor.runOnDisplay(() -> {
            if (event.getNewValue() != null) {
                tableViewer.setInput(new WritableList((List<KsUser>) event.getNewValue(), KsUser.class));
                this.userTable.update();
            }
        }));
    }
}
