/*
 * Drives one main window, built once and shared by all tests, through its editor, assembler,
 * linker and CPU tabs the way a user would. The GuiDriver helpers click buttons, fill in file
 * choosers and answer dialogs. Each test writes its input files to its own temporary folder, then
 * checks the files the window writes there and the values it shows. Private helpers select a tab
 * with a mouse click, step the speed setting to a wanted label, and run the assembler's two passes
 * or the linker's three.
 */
package quadelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quadelix.GuiDriver.answer;
import static quadelix.GuiDriver.await;
import static quadelix.GuiDriver.button;
import static quadelix.GuiDriver.choose;
import static quadelix.GuiDriver.click;
import static quadelix.GuiDriver.find;
import static quadelix.GuiDriver.onEdt;
import static quadelix.GuiDriver.selectTab;
import static quadelix.GuiDriver.showing;

import java.awt.Container;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import quadelix.wndCPU.GuiCPU;

/** Die Arbeiten im Hauptfenster, bedient wie von einem Benutzer (unter Xvfb). */
class MainWindowTest {

	/**
	 * Static so all tests share them: set in start and disposed in close.
	 */
	static MainWindow window;
	static JTabbedPane tabs;
	/**
	 * Read right after construction, so a test can check that the tabs already had a size when the
	 * window first showed.
	 */
	static boolean laidOut;

	/**
	 * JUnit injects a new temporary folder for each test, so file names used in one test do not
	 * collide with another's.
	 */
	@TempDir
	Path dir;

	@BeforeAll
	static void start() {
		// Built on the test thread without a call to setVisible; the first test expects it to be
		// showing already.
		window = new MainWindow();
		tabs = find(window.getContentPane(), JTabbedPane.class, t -> true);
		// das Fenster ist beim Zeigen schon mit seinem Inhalt ausgelegt
		laidOut = onEdt(() -> tabs.getWidth() > 0);
	}

	@AfterAll
	static void close() {
		onEdt(() -> window.dispose());
	}

	/**
	 * Uses a synthesized mouse click rather than setSelectedIndex, since the main window reacts to
	 * the click. Returns the tab's component to search in.
	 */
	private Container tab(int index) {
		selectTab(tabs, index);
		return (Container) tabs.getComponentAt(index);
	}

	// klickt Speed, bis die Anzeige den Wert zeigt
	private void speed(Container tab, String value) {
		// Each Speed click changes this label, and the loop clicks until it shows the wanted
		// value.
		JLabel label = find(tab, JLabel.class, l -> l.getText().matches("SLOW|MIDDLE|FAST"));
		while (!onEdt(() -> label.getText()).equals(value)) {
			onEdt(() -> button(tab, "Speed").doClick());
		}
	}

	private static void awaitLabel(Container tab, String text) {
		// Polls through await, for up to 30 seconds, until a label with exactly this text is in
		// the tab.
		await(text, () -> find(tab, JLabel.class, l -> l.getText().equals(text)) != null);
	}

	// oeffnet die Quelle im Assembler und klickt Run fuer beide Laeufe
	private Container runAssembler(File source) {
		Container assembler = tab(1);
		// click returns at once, because the modal chooser that opens would hold a direct doClick
		// until it closed; choose then fills in the chooser.
		click(assembler, "Quelldatei \u00f6ffnen");
		choose(source);
		speed(assembler, "FAST");
		click(assembler, "Run");
		// The second Run is clicked only after the label shows pass 2, so the first pass has
		// finished.
		awaitLabel(assembler, "Lauf 2");
		click(assembler, "Run");
		return assembler;
	}

	// Run fuer jeden der drei Laeufe des Linkers
	private void runLinker(Container linker) {
		speed(linker, "FAST");
		click(linker, "Run");
		// Each further Run waits for the label of the next pass, three passes in all.
		awaitLabel(linker, "Lauf 2");
		click(linker, "Run");
		awaitLabel(linker, "Lauf 3");
		click(linker, "Run");
	}

	private File write(String name, String... lines) throws Exception {
		return Files.write(dir.resolve(name), Arrays.asList(lines)).toFile();
	}

	/**
	 * True when any JList in the tab holds an element equal to the line. The scan runs inside the
	 * predicate, and find returns null when no list matches.
	 */
	private static boolean listShows(Container tab, String line) {
		return find(tab, JList.class, l -> {
			for (int i = 0; i < l.getModel().getSize(); i++) {
				if (line.equals(l.getModel().getElementAt(i))) {
					return true;
				}
			}
			return false;
		}) != null;
	}

	@Test
	void startShowsFourTabsWithTheCPU() {
		assertTrue(window.isShowing());
		assertTrue(laidOut);
		assertEquals(List.of("Editor", "Assembler", "Linker", "Rechner"),
				List.of(tabs.getTitleAt(0), tabs.getTitleAt(1), tabs.getTitleAt(2), tabs.getTitleAt(3)));
		// The CPU panel must sit inside the fourth tab's component, not merely exist somewhere in
		// the window.
		assertTrue(SwingUtilities.isDescendingFrom(window.getGuiCPU(), tabs.getComponentAt(3)));
		assertEquals(List.of("Datei", "Bearbeiten", "Einstellungen", "Hilfe"), List.of(
				window.getJMenuBar().getMenu(0).getText(), window.getJMenuBar().getMenu(1).getText(),
				window.getJMenuBar().getMenu(2).getText(), window.getJMenuBar().getMenu(3).getText()));
	}

	@Test
	void editorSavesOpensAndShowsThePosition() throws Exception {
		Container editor = tab(0);
		JTextArea text = find(editor, JTextArea.class, t -> true);
		File source = dir.resolve("quelle.txt").toFile();

		// Two lines, so the saved file must contain exactly these two lines, in order.
		onEdt(() -> text.setText("START LDA X\n HLT"));
		click(editor, "Speichern");
		choose(source);
		assertEquals(List.of("START LDA X", " HLT"), Files.readAllLines(source.toPath()));

		// New opens no dialog, so its doClick can run to the end inside onEdt.
		onEdt(() -> button(editor, "Neu").doClick());
		assertEquals("", onEdt(() -> text.getText()));

		// Abbrechen im Dateidialog oeffnet nichts, ohne Ausnahme auf dem Event-Thread
		new Thread(() -> onEdt(showing(JFileChooser.class, c -> true)::cancelSelection)).start();
		// Open runs inside onEdt and blocks in the modal chooser. The thread started above finds
		// that chooser and cancels it, which lets this call return with the text still empty.
		onEdt(() -> button(editor, "\u00d6ffnen").doClick());
		assertEquals("", onEdt(() -> text.getText()));

		// der Filter "Alle Dateien" zeigt jede Datei, nicht nur Verzeichnisse
		click(editor, "\u00d6ffnen");
		JFileChooser chooser = showing(JFileChooser.class, c -> true);
		// Each filter described as "Alle Dateien" must accept a plain file name. allMatch is also
		// true when no such filter exists.
		boolean allShown = onEdt(() -> Arrays.stream(chooser.getChoosableFileFilters())
				.filter(f -> f.getDescription().startsWith("Alle Dateien")).allMatch(f -> f.accept(new File("prog.lad"))));
		onEdt(chooser::cancelSelection);
		assertTrue(allShown);

		click(editor, "\u00d6ffnen");
		choose(source);
		await("Text geladen", () -> text.getText().equals("START LDA X\n HLT"));
		// The editor's title has two spaces before the bracket; the CPU tab's title, checked
		// later, has one.
		assertEquals("Compi16  [ " + source + " ]", window.getTitle());

		// "START LDA X" has 11 characters plus a newline, so offset 14 is position 2 of the second
		// line. The label "Zeile 1, Spalte 2" therefore counts both from 0.
		onEdt(() -> text.setCaretPosition(14));
		assertTrue(find(editor, JLabel.class, l -> l.getText().equals("Zeile 1, Spalte 2")) != null);

		// der Wechsel zum Assembler laedt die gespeicherte Quelle
		Container assembler = tab(1);
		// Switching to the assembler loads the saved source, and await polls until its list shows
		// the first line.
		await("Quelle im Assembler", () -> listShows(assembler, "START LDA X"));
	}

	@Test
	void editorCutsCopiesAndPastes() {
		Container editor = tab(0);
		JTextArea text = find(editor, JTextArea.class, t -> true);

		onEdt(() -> {
			text.setText("LDA HLT");
			// select(0, 4) copies "LDA ". Pasting at offset 7, the end of "LDA HLT", gives "LDA
			// HLTLDA ".
			text.select(0, 4);
			button(editor, "Kopieren").doClick();
			text.setCaretPosition(7);
			button(editor, "Einf\u00fcgen").doClick();
		});
		assertEquals("LDA HLTLDA ", onEdt(() -> text.getText()));

		onEdt(() -> {
			// Cutting offsets 4 to 7 removes "HLT", which leaves "LDA LDA ".
			text.select(4, 7);
			button(editor, "Ausschneiden").doClick();
		});
		assertEquals("LDA LDA ", onEdt(() -> text.getText()));
	}

	@Test
	void assemblerRunsBothPassesAndSaves() throws Exception {
		// The source is three lines: START loads A, HLT stops, and A is the decimal 5 in cell 2.
		Container assembler = runAssembler(write("summe.txt", "START LDA A", " HLT", "A DEC 5"));
		// answer waits for the result dialog, returns its label texts and clicks OK.
		assertTrue(answer("OK").contains("Erfolgreiche Assemblierung"));
		assertTrue(listShows(assembler, "PR B011000000000010"));

		// Save writes summe.rel and summe.lst next to the source, each named after it.
		onEdt(() -> button(assembler, "Speichern von: relativen Code  ( *.rel ) und Listen - File (*.lst)   ").doClick());
		// LDA A carries A's address 2 in its low bits (000000010). The last word, 101, is the 5 of
		// A DEC 5.
		assertEquals(List.of("VL        000000010", "PR B011000000000010", "PA B010110000000000", "PA D000000000000101"),
				Files.readAllLines(dir.resolve("summe.rel")));
		assertTrue(Files.readString(dir.resolve("summe.lst")).contains("000   START     LDA     A"));
	}

	@Test
	void assemblerShowsSyntaxErrorWithLine() throws Exception {
		runAssembler(write("fehler.txt", " LDA X", " FOO X", "X DEC 1"));
		String message = answer("OK");
		assertTrue(message.contains("Syntaxfehler in Zeile 2"), message);
		assertTrue(message.contains("unbekannter Mnemonic"), message);

		// auch ein ENT-Label an erster Stelle des Adressbuchs muss deklariert sein (Ende von Lauf 1)
		Container assembler = tab(1);
		click(assembler, "Quelldatei \u00f6ffnen");
		// X is named by ENT but never declared. The error comes after a single Run, at the end of
		// pass 1.
		choose(write("ent.txt", " ENT X", " HLT"));
		click(assembler, "Run");
		message = answer("OK");
		assertTrue(message.contains("Das Label X wurde als ENT angegeben"), message);
	}

	@Test
	void assemblerSavesAsElsewhereAndPrintsThatListing() throws Exception {
		Container assembler = runAssembler(write("lager.txt", "START LDA A", " HLT", "A RST 2", "B DEC 1", "C RST 2"));
		answer("OK");
		Path other = Files.createDirectory(dir.resolve("anders"));
		String name = "lager" + System.nanoTime();

		click(assembler, "Speichern unter von: relativen Code  ( *.rel ) und Listen - File (*.lst)");
		// Two choosers follow, first for the .rel file and then for the .lst file. The ".v2" part
		// checks that a dot inside the name is kept.
		choose(other.resolve(name + ".v2.rel").toFile());
		choose(other.resolve(name + ".v2.lst").toFile());
		// der Name behaelt alle Teile vor der Endung; jedes reservierte Wort zeigt seinen eigenen Code
		assertTrue(Files.exists(other.resolve(name + ".v2.rel")));
		String listing = Files.readString(other.resolve(name + ".v2.lst"));
		assertTrue(listing.contains("PA D000000000000000   006"), listing);

		// gedruckt wird die eben geschriebene Liste, nicht eine neben der Quelle
		onEdt(() -> button(assembler, "Drucken der *.lst Datei (erst nach erfolgreicher Assemblierung m\u00f6glich)").doClick());
		File pdfs = Paths.get(System.getProperty("user.home"), "PDF").toFile();
		long end = System.currentTimeMillis() + 90000;
		File[] pdf;
		// Polls every half second, for up to 90 seconds, until a PDF whose name contains the
		// unique name appears.
		while (((pdf = pdfs.listFiles((d, n) -> n.contains(name))) == null || pdf.length == 0) && System.currentTimeMillis() < end) {
			Thread.sleep(500);
		}
		assertTrue(pdf != null && pdf.length > 0, "kein PDF in " + pdfs);
	}

	@Test
	void linkerBindsTwoModulesAndSavesTheLoadFile() throws Exception {
		// The main module's external reference to AUSG later becomes a jump into the second
		// module.
		File main = write("haupt.rel", "VL        000000110", "V AUSG   E         ", "PR B011000000000101",
				"PR B100000000000110", "PR B011010000000101", "PREB010000     AUSG", "PA B010110000000000",
				"PA D000000001000000", "PA D000000000000001");
		File sub = write("ausg.rel", "VL        000000001", "V AUSG   Y000000000", "PA B011110000000000",
				"PA B010010000000000");
		Container linker = tab(2);

		onEdt(() -> button(linker, "Neuer Linker").doClick());
		click(linker, "Quelldatei \u00f6ffnen (*.rel)");
		choose(main);
		// After Ja a second chooser opens for the next module; after Nein none does.
		answer("Ja");
		choose(sub);
		answer("Nein");
		runLinker(linker);
		assertTrue(answer("OK").contains("Linken war erfolgreich"));

		// The load file is expected as ausg.lad, named after the module chosen last.
		onEdt(() -> button(linker, "Speichern des verlinkten Programmes (*.lad)").doClick());
		// JSB AUSG springt in das zweite Modul, das hinter dem ersten (Zellen 0..6) liegt
		assertEquals(List.of("1011000000000101", "1100000000000110", "1011010000000101", "1010000000000111",
				"1010110000000000", "0000000001000000", "0000000000000001", "1011110000000000", "1010010000000000"),
				Files.readAllLines(dir.resolve("ausg.lad")));
	}

	@Test
	void linkerShowsAnUnknownExternalLabel() throws Exception {
		// FEHLT is used as an external label, but no module defines it, so the linker's message
		// must name it.
		File main = write("offen.rel", "VL        000000000", "V FEHLT  E         ", "PREB010000    FEHLT");
		Container linker = tab(2);

		onEdt(() -> button(linker, "Neuer Linker").doClick());
		click(linker, "Quelldatei \u00f6ffnen (*.rel)");
		choose(main);
		answer("Nein");
		runLinker(linker);
		String message = answer("OK");
		assertTrue(message.contains("FEHLT"), message);
	}

	@Test
	void rechnerOpensStepsRunsAndBreaks() throws Exception {
		// LDA 3, WRA, HLT, 65
		File program = write("prog.lad", "1011000000000011", "1011110000000000", "1010110000000000", "0000000001000001");
		// A single instruction word whose address field is 0, so Run keeps going until Break.
		File loop = write("schleife.lad", "1001110000000000");
		Container rechner = tab(3);
		GuiCPU gui = window.getGuiCPU();
		// Found while it shows STOP. The same label shows RUN during a run and is used to wait for
		// both modes.
		JLabel mode = find(rechner, JLabel.class, l -> l.getText().equals("STOP"));
		JTextArea monitor = find(rechner, JTextArea.class, t -> true);

		click(rechner, "\u00d6ffnen eines assemblierten und verlinkten Programmes (*.lad)");
		choose(program);
		assertEquals("Compi16 [ " + program + " ]", window.getTitle());
		// The memory table's cells start at row 11 (the model writes row - 11), so row 11, column
		// 1 is cell 0.
		assertEquals("1011000000000011", gui.getMemoryCell(11, 1));

		// ein animierter Schritt
		speed(rechner, "MIDDLE");
		// The step runs in its own thread, so the test waits for STOP together with the counter at
		// 1.
		onEdt(() -> button(rechner, "Step").doClick());
		await("ein Schritt", () -> mode.getText().equals("STOP") && gui.getCPU().getInstructionCount().toInt() == 1);
		// After LDA 3 the accumulator holds 65, which is 1000001 with leading zeros.
		assertEquals("0000000001000001", gui.getAkku());

		speed(rechner, "FAST");
		onEdt(() -> button(rechner, "Run").doClick());
		// Run continues at cell 1: WRA writes the character, and HLT at cell 2 leaves the counter
		// at 3.
		await("HLT", () -> mode.getText().equals("STOP") && gui.getCPU().getInstructionCount().toInt() == 3);
		assertEquals("A", monitor.getText().trim());

		click(rechner, "\u00d6ffnen eines assemblierten und verlinkten Programmes (*.lad)");
		choose(loop);
		onEdt(() -> button(rechner, "Run").doClick());
		// Waits for RUN first, so Break is sure to reach a running loop.
		await("Lauf", () -> mode.getText().equals("RUN"));
		onEdt(() -> button(rechner, "Break").doClick());
		await("angehalten", () -> mode.getText().equals("STOP"));
	}

	@Test
	void rechnerDisplaysChangesRegistersAndTakesKeys() throws Exception {
		// 1011000000001010 is LDA with address 10, shown below as "LDA 10" and, in hex, as "LDA
		// 0xA".
		File program = write("anzeige.lad", "1011000000001010");
		Container rechner = tab(3);
		GuiCPU gui = window.getGuiCPU();

		click(rechner, "\u00d6ffnen eines assemblierten und verlinkten Programmes (*.lad)");
		choose(program);
		onEdt(() -> button(rechner, "Mn / Bn").doClick());
		assertEquals("LDA 10", gui.getMemoryCell(11, 1));
		onEdt(() -> button(rechner, "Hex / Dec").doClick());
		assertEquals("LDA 0xA", gui.getMemoryCell(11, 1));
		onEdt(() -> button(rechner, "Hex / Dec").doClick());
		// The two buttons are toggled back, so the cell shows the binary word again.
		onEdt(() -> button(rechner, "Mn / Bn").doClick());
		assertEquals("1011000000001010", gui.getMemoryCell(11, 1));

		click(rechner, "\u00d6ffnet Dialog zum \u00c4ndern des Akkumulators");
		JTextField input = showing(JTextField.class,
				f -> f.getToolTipText() != null && f.getToolTipText().startsWith("Hier den neuen Registerwert"));
		// Binary 101 is 5, which the accumulator shows with leading zeros to 16 digits.
		onEdt(() -> input.setText("101"));
		answer("OK");
		assertEquals(5, gui.getCPU().getAccu().toInt());
		assertEquals("0000000000000101", gui.getAkku());

		// eingefuegt werden hoechstens so viele Ziffern, wie das Register breit ist
		click(rechner, "\u00d6ffnet Dialog zum \u00c4ndern des Akkumulators");
		JTextField wide = showing(JTextField.class,
				f -> f.getToolTipText() != null && f.getToolTipText().startsWith("Hier den neuen Registerwert"));
		// Twenty digits typed into the 16-digit field keep only the first 16, 0000000000001010,
		// which is 10.
		onEdt(() -> wide.setText("00000000000010101111"));
		String digits = onEdt(() -> wide.getText());
		answer("OK");
		assertEquals("0000000000001010", digits);
		assertEquals(10, gui.getCPU().getAccu().toInt());

		JTextField keys = find(rechner, JTextField.class, f -> "Tastaturpuffer (128 Zeichen)".equals(f.getToolTipText()));
		onEdt(() -> keys.setText("Hallo"));
		assertEquals("Hallo", gui.getCPU().getKeyboard().getBuffer());
		// ein langer Text fuellt den Puffer bis zu seinen 128 Zeichen
		onEdt(() -> keys.setText("abcdefghij".repeat(15)));
		assertEquals("abcdefghij".repeat(15).substring(0, 128), gui.getCPU().getKeyboard().getBuffer());
		onEdt(() -> button(rechner, "L\u00f6scht den Tastaturpuffer").doClick());
		assertEquals("", gui.getCPU().getKeyboard().getBuffer());
		assertEquals("", keys.getText());
	}

	@Test
	void helpMenuListsTheInstructionGroups() {
		// Menu 3 is Hilfe. Its first entry holds the instruction groups: the first group starts
		// with LDA and STA, and the third holds the nine jumps, ending with JNX.
		JMenu help = window.getJMenuBar().getMenu(3);
		JMenu commands = (JMenu) help.getMenuComponent(0);
		JMenu transport = (JMenu) commands.getMenuComponent(0);
		JMenu jumps = (JMenu) commands.getMenuComponent(2);
		assertEquals(List.of("LDA", "STA"), List.of(transport.getItem(0).getText(), transport.getItem(1).getText()));
		assertEquals(9, jumps.getItemCount());
		assertEquals("JNX", jumps.getItem(8).getText());
	}

	@Test
	void lookAndFeelMenuSwitchesTheLook() {
		// The first entry of Einstellungen is the look and feel menu.
		JMenu laf = (JMenu) window.getJMenuBar().getMenu(2).getMenuComponent(0);
		String before = UIManager.getLookAndFeel().getName();
		try {
			JMenuItem nimbus = null;
			for (int i = 0; i < laf.getItemCount(); i++) {
				if (laf.getItem(i).getText().equals("Nimbus")) {
					nimbus = laf.getItem(i);
				}
			}
			// If no item is named Nimbus, item is null and doClick throws, which fails the test.
			JMenuItem item = nimbus;
			onEdt(() -> item.doClick());
			assertEquals("Nimbus", UIManager.getLookAndFeel().getName());
		} finally {
			// The finally block clicks the item named like the earlier look, so later tests keep
			// that look even when the check fails.
			for (int i = 0; i < laf.getItemCount(); i++) {
				JMenuItem item = laf.getItem(i);
				if (item.getText().equals(before)) {
					onEdt(() -> item.doClick());
				}
			}
		}
	}
}
