/*
 * Presents the linker's strAdrBook string array as a read-only Swing table, indexed column first,
 * so strAdrBook[col][row] holds each cell.
 */
package quadelix.wndLink;

import javax.swing.table.AbstractTableModel;

class AdrBookTableModel extends AbstractTableModel {
	private final GuiLinker linker;
	
	AdrBookTableModel (GuiLinker linker) {
		
		super();
		this.linker = linker;
	}
	
	public int getRowCount() {
		
		return linker.strAdrBook[0].length;
	}
	
	public int getColumnCount() {
		
		return linker.strAdrBook.length;
	}
	
	public Object getValueAt (int row, int col) {
		
		return linker.strAdrBook[col][row];
	}
	
	public void setValueAt (Object value, int row, int col) {
		
		String str = (String) value;
		// Writes into the linker's shared array, then notifies listeners of just this cell so
		// views repaint it.
		linker.strAdrBook[col][row] = str;
		fireTableCellUpdated(row, col);
	}
	
	public boolean isCellEditable (int row, int col) {
		
		return false;
	}
}
