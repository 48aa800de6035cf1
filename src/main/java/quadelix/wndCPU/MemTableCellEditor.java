package quadelix.wndCPU;

import java.awt.Component;
import java.awt.Font;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;

/**
 * TableCellEditor für binäre Werte mit bis zu 16 Stellen.
 */
 
public class MemTableCellEditor extends AbstractCellEditor implements TableCellEditor {
	
	/**
	 * Das Zell Editor Objekt. 
	 */
	JComponent component = new JTextField();
	
	/**
	 * This method is called, when a cell value is edited by the user.
	 *
	 * @param table {@code JTable} that is asking the editor to edit, can be <code>null</code>
	 * @param value value of the cell to be edited, can be <code>null</code>
	 * @param isSelected true if the cell is to be rendered with selection highlighting
	 * @param row row of the cell being edited
	 * @param column column of the cell being edited
	 * @return component for editing
	 */
	public Component getTableCellEditorComponent (
		JTable table, Object value, boolean isSelected, int row, int column
	) {
		// Dieser Rand wird an alle vier Seiten hinzugefügt
		Border border = BorderFactory.createEmptyBorder(1,1,1,1);
		((JTextField) component).setBorder(border);
		
		// Text rechtsbündig im JTextfield
		((JTextField) component).setHorizontalAlignment(JTextField.RIGHT);
		((JTextField) component).setFont(new Font("Courier", Font.BOLD, 13));
		// Each edit gets a fresh 16-digit BinaryDocument, so text from the previously edited cell
		// is discarded. The setText below is filtered to '0' and '1', and value must be a String.
		BinaryDocument binDoc = new BinaryDocument((JTextField) component, 16);
		((JTextField) component).setDocument(binDoc);
		
		((JTextField) component).setText((String) value);
		
		// The same JTextField instance is returned for every cell.
		return component;
	}
	
	public Object getCellEditorValue() {
		
		// The text is returned unpadded, so it may be shorter than 16 digits.
		return ((JTextField) component).getText();
	}
}
