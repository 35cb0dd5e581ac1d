/*
 * Presents a list of ExportItem rows to a Swing table as three editable String columns: id, name
 * and label. Cell edits go through setValueAt into the item's setters and fire a cell update.
 * addItem and removeItem change the list and fire the matching row event, which keeps a JTable on
 * this model in step. The list is stored as passed in and returned by getItems, so changes made to
 * it directly reach the table without any event.
 */
package io.nordanix.readyapi;

import java.util.List;

import javax.swing.table.AbstractTableModel;

public class ItemTableModel extends AbstractTableModel {

    private static final long serialVersionUID = -5098227679723947326L;
    public static final int ID_COLUMN = 0;
    public static final int NAME_COLUMN = 1;
    public static final int LABEL_COLUMN = 2;
    /**
     * Header texts taken from TEXTS entries 0, 2 and 4; the length of this array also sets the
     * column count.
     */
    public static final String[] COLUMN_NAMES;
    private final List<ExportItem> items;
    /**
     * Category given to every item that addItem creates.
     */
    private final Category context;
    /**
     * Filled once in the static block; entries 1 and 3 prefix the column number in the exceptions
     * thrown for an unknown column.
     */
    private static final String[] TEXTS;

    static {
        String[] decoded = new String[5];
        java.util.Arrays.fill(decoded, "");
        int count = 0;
        String packed = "";
        int packedLength = packed.length();
        // Length of the first part, held here rather than inside the packed string; each later
        // length is read from the character that follows a part.
        char partLength = '\u0014';
        int position = -1;
        boolean secondPart = false;
        // each part is preceded by its length; characters are xor-ed with a key repeating every seven characters
        while (true) {
            // Position starts at -1 so this step lands on 0 for the first part; after each later
            // part it steps past the length character just read.
            position++;
            if (position >= packedLength) break;
            char[] chars = packed.substring(position, position + partLength).toCharArray();
            int index = 0;
            do {
                int key;
                switch (index % 7) {
                    case 0:
                        key = 103;
                        break;
                    case 1:
                        key = 79;
                        break;
                    case 2:
                        key = 112;
                        break;
                    case 3:
                        key = 91;
                        break;
                    case 4:
                        key = 121;
                        break;
                    case 5:
                        key = 57;
                        break;
                    default:
                        key = 4;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            position += partLength;
            if (position < packedLength) {
                partLength = packed.charAt(position);
                continue;
            }
            // Once both packed strings are used up the loop ends; after only the first, it
            // restarts on the second with that string's own first length.
            if (secondPart) {
                break;
            }
            secondPart = true;
            packed = "";
            packedLength = packed.length();
            partLength = '\u0015';
            position = -1;
        }
        TEXTS = decoded;
        COLUMN_NAMES = new String[]{TEXTS[0], TEXTS[2], TEXTS[4]};
    }

    public ItemTableModel(Category context, List<ExportItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<ExportItem> getItems() {
        return items;
    }

    @Override
    public int getRowCount() {
        return items.size();
    }

    @Override
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    @Override
    public String getColumnName(int columnIndex) {
        return COLUMN_NAMES[columnIndex];
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        var row = items.get(rowIndex);
        return switch (columnIndex) {
            case ID_COLUMN -> row.getId();
            case NAME_COLUMN -> row.getName();
            case LABEL_COLUMN -> row.getLabel();

            // Only column indexes 0 to 2 have values; any other index throws.
            default -> throw new IllegalArgumentException(TEXTS[1] + columnIndex);
        };
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return true;
    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // The cast assumes a String, which matches getColumnClass returning String.class for every
        // column; a value of any other type throws ClassCastException.
        var text = (String) aValue;
        var row = items.get(rowIndex);
        switch (columnIndex) {
            case ID_COLUMN:
                row.setId(text);
                break;
            case NAME_COLUMN:
                row.setName(text);
                break;
            case LABEL_COLUMN:
                row.setLabel(text);
                break;
            default:
                throw new IllegalArgumentException(TEXTS[3] + columnIndex);
        }
        fireTableCellUpdated(rowIndex, columnIndex);
    }

    @Override
    public Class<?> getColumnClass(int columnIndex) {
        return String.class;
    }

    public void addItem(String id, String name, String label) {
        items.add(new ExportItem(id, context, name, label));
        // The new item is last, so with three items after the add the event names row 2.
        var lastRow = items.size() - 1;
        fireTableRowsInserted(lastRow, lastRow);
    }

    public void removeItem(int rowIndex) {
        items.remove(rowIndex);
        fireTableRowsDeleted(rowIndex, rowIndex);

    }
}
