/*
 * Presents the assembler's strAdrBook string array as a read-only Swing table, indexed column
 * first, so strAdrBook[col][row] holds each cell.
 */
package quadelix.wndAss;

import javax.swing.table.AbstractTableModel;

class AdrBookTableModel extends AbstractTableModel {
	
	private final GuiAssembler assembler;
	
	AdrBookTableModel (GuiAssembler assembler) {
		
		super();
		this.assembler = assembler;
	}
	
	public int getRowCount() {
		
		// Row count comes from column 0, so strAdrBook needs at least one column, and every column
		// as long as the first.
		return assembler.strAdrBook[0].length;
	}
	
	public int getColumnCount() {
		
		return assembler.strAdrBook.length;
	}
	
	public Object getValueAt (int row, int col) {
		
		return assembler.strAdrBook[col][row];
	}
	
	public void setValueAt (Object value, int row, int col) {
		
		String str = (String) value;
		assembler.strAdrBook[col][row] = str;
		fireTableCellUpdated(row, col);
	}
	
	public boolean isCellEditable (int row, int col) {
		
		return false;
	}
}
