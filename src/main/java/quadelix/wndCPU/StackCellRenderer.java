package quadelix.wndCPU;

import javax.swing.DefaultListCellRenderer;

// zeigt die Eintraege des Stacks rechtsbuendig
class StackCellRenderer extends DefaultListCellRenderer {
	
	StackCellRenderer () {
		
		super();
		// Alignment is set once and used for every entry drawn.
		setHorizontalAlignment(RIGHT);
	}
}
