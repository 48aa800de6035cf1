package quadelix.wndCPU;

import anhu.StringTools;

import javax.swing.table.AbstractTableModel;

/**
 * Memory view: table row 11 is memory cell 0, so rows 11 to 522 cover all 512 cells.
 */
class MemTableModel extends AbstractTableModel {
	
	private final GuiCPU guiCPU;
	
	MemTableModel (GuiCPU guiCPU) {
		
		super();
		this.guiCPU = guiCPU;
	}
	
	public int getRowCount() {
		
		return guiCPU.data[0].length;
	}
	
	public int getColumnCount() {
		
		return guiCPU.data.length;
	}
	
	public Object getValueAt (int row, int col) {
		
		return guiCPU.data[col][row];
	}
	
	// die binaere Eingabe, mit fuehrenden Nullen auf 16 Stellen, in den Speicher
	public void setValueAt (Object value, int row, int col) {
		
		// Example: "101" becomes "0000000000000101".
		String str = StringTools.leftFillUp((String) value, '0', 16);
		// Row 11 writes cell 0, row 522 writes cell 511.
		guiCPU.cpu.getMemory().loadStringWordAt(row - 11, str);
		guiCPU.data[col][row] = str;
		fireTableCellUpdated(row, col);
	}
	
	// nur der Dump einer Speicherzelle, binaer angezeigt und wenn der Rechner steht
	public boolean isCellEditable (int row, int col) {
		
		// Edits are allowed only in column 1, only in binary display, and only while no run is
		// active.
		return col == 1 && row >= 11 && row < 523 && guiCPU.binmnem == 0 && !guiCPU.running;
	}
}
