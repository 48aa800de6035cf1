package quadelix.wndCPU;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * TableCellRenderer, der die Zellen der Speichertabelle rechtsbündig zeigt.
 */
 
public class MemTableCellRenderer extends DefaultTableCellRenderer {
	
	public MemTableCellRenderer() {
		
		super();
		setHorizontalAlignment(RIGHT);
	}
}
