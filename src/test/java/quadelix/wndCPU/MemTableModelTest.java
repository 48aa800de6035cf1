/*
 * Checks the memory table of the GuiCPU window. A binary word typed into the table must reach CPU
 * memory, padded to 16 bits, and read back the same from the GUI. Edits must be refused in column
 * 0, in rows outside a range, in RUN mode and between two setMnBn calls. A second test builds the
 * window on the event thread and reads the flags field.
 */
package quadelix.wndCPU;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quadelix.GuiDriver.find;
import static quadelix.GuiDriver.onEdt;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** Die Speichertabelle des Rechners, wie GuiCPU sie baut. */
class MemTableModelTest {

	@Test
	void typedBinaryWordGoesIntoMemoryOnlyWhereEditable() {
		// wie im Programm ausserhalb des Event-Threads gebaut
		GuiCPU gui = new GuiCPU();
		onEdt(() -> {
			JTable table = find(gui, JTable.class, t -> true);

			// Zeile 16 ist Zelle 5
			assertTrue(table.editCellAt(16, 1));
			((JTextField) table.getEditorComponent()).setText("1011");
			// The edit is committed first, because the checks below expect the typed word to be in
			// memory already.
			table.getCellEditor().stopCellEditing();
			assertEquals("0000000000001011", gui.getCPU().getMemory().getWordAtAsString(5));
			assertEquals("0000000000001011", gui.getMemoryCell(16, 1));

			assertFalse(table.isCellEditable(16, 0));
			// Rows 10 and 523 are refused while row 522 is accepted, which marks the limits of the
			// editable rows.
			assertFalse(table.isCellEditable(10, 1));
			assertFalse(table.isCellEditable(523, 1));
			gui.setMode("RUN");
			assertFalse(table.isCellEditable(16, 1));
			gui.setMode("STOP");
			gui.setMnBn();
			// The first setMnBn call makes the cell read-only and the second one, below, makes it
			// editable again.
			assertFalse(table.isCellEditable(16, 1));
			gui.setMnBn();
			assertTrue(table.isCellEditable(522, 1));
		});
	}

	@Test
	void builtOnTheEventThreadItShowsTheFlags() {
		GuiCPU gui = onEdt(() -> new GuiCPU());
		assertEquals("0000", onEdt(() -> find(gui, JTextField.class, f -> f.getToolTipText() != null
				&& f.getToolTipText().startsWith("Flags")).getText()));
	}
}
