/*
 * Tests the CPU without a GUI. Each program is a list of 16-bit binary words written to a
 * temporary load file, and after a run the test reads memory, registers, flags, stack, keyboard,
 * monitor and the error text captured from System.err. Helpers op and dec encode the words, load
 * builds the CPU, and compute runs a fixed program whose halting cell shows whether a jump was
 * taken. One test first produces the load file with the GUI assembler and linker.
 */
package renrolio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import anhu.Assembler;
import anhu.Linker;
import anhu.NumberConverter;
import quadelix.MainWindow;
import quadelix.wndAss.GuiAssembler;
import quadelix.wndLink.GuiLinker;

/** Der Rechner ohne Oberflaeche, wie ihn renrolio.Main benutzt. */
class CPUTest {

	@TempDir
	Path dir;

	// Befehlswort: 1, Befehlscode, I, Adresse
	static String op(String mnemonic, boolean indirect, int address) {
		// A leading 1 marks an instruction word, and the address is padded to 9 bits, so it must
		// lie in 0..511.
		return "1" + InstructionDB.convertMnToBn(mnemonic) + (indirect ? "1" : "0") + NumberConverter.DecimalToDual(address, 9);
	}

	static String op(String mnemonic, int address) {
		return op(mnemonic, false, address);
	}

	// Datenwort: 0, 15 Bit Zweierkomplement
	static String dec(int value) {
		// A leading 0 marks data; dec(-1) is shown by disassembleMem as 0x7FFF in hex but as -1 in
		// decimal.
		return "0" + NumberConverter.DecimalToDual(value, 15);
	}

	private CPU load(String... words) throws Exception {
		Path lad = Files.write(dir.resolve("test.lad"), Arrays.asList(words));
		return new CPU(null, lad.toString());
	}

	private static int cell(CPU cpu, int address) {
		// A data word disassembled in base 10 gives its signed value; for a cell that holds an
		// instruction the text is a mnemonic and parseInt throws.
		return Integer.parseInt(cpu.disassembleLine(cpu.getMemory().dumpWordAt(address), 10));
	}

	interface Action {
		void run() throws Exception;
	}

	// fuehrt aus und gibt die Fehlermeldungen zurueck, die der Rechner ohne Oberflaeche ausgibt
	private static String errors(Action action) throws Exception {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setErr(new PrintStream(out, true));
		try {
			action.run();
		} finally {
			// System.err is restored in finally, so a failing action does not leave it redirected
			// for later tests.
			System.setErr(err);
		}
		return out.toString();
	}

	private static String go(CPU cpu) throws Exception {
		return errors(cpu::go);
	}

	// LDA a, <befehl> b, STA in Zelle 10, <sprung> 5, HLT (4), HLT (5)
	private CPU compute(int a, String mnemonic, int b, String jump) throws Exception {
		String second = InstructionDB.hasOperand(mnemonic) ? op(mnemonic, 9) : op(mnemonic, 0);
		// Cells 0 to 5 hold instructions, 8 holds a, 9 holds b, and 10 receives the accumulator.
		// Mnemonics without an operand get address 0.
		CPU cpu = load(op("LDA", 8), second, op("STA", 10), jump == null ? op("NOP", 0) : op(jump, 5),
				op("HLT", 0), op("HLT", 0), dec(0), dec(0), dec(a), dec(b), dec(0));
		assertEquals("", go(cpu));
		return cpu;
	}

	// der Sprung wurde genommen, wenn das zweite HLT erreicht wurde
	private boolean jumps(int a, String mnemonic, int b, String jump) throws Exception {
		// The counter ends one past the halting cell: a halt at cell 4 leaves 5, a halt at the
		// jump target 5 leaves 6. Example: 5 SUB 3 gives 2, JGT jumps, and the result is true.
		return compute(a, mnemonic, b, jump).getInstructionCount().toInt() == 6;
	}

	@Test
	void toolchainAssemblesLinksAndRunsTwoModules() throws Exception {
		// ZAHL follows the five instructions, so it sits in cell 5; after ADD EINS it holds 65,
		// which the monitor then shows as A.
		Path main = Files.write(dir.resolve("haupt.txt"), List.of(" EXT AUSG", "START LDA ZAHL", " ADD EINS",
				" STA ZAHL", " JSB AUSG", " HLT", "ZAHL DEC 64", "EINS DEC 1"));
		Path sub = Files.write(dir.resolve("ausg.txt"), List.of(" ENT AUSG", "AUSG WRA", " RET"));
		MainWindow window = new MainWindow();
		try {
			String[] rel = { assemble(window, main), assemble(window, sub) };
			GuiLinker guiLinker = new GuiLinker();
			guiLinker.setMainWindow(window);
			Linker linker = guiLinker.getLinker();
			assertEquals(0, linker.initializeSources(rel));
			int result;
			// Steps until the linker returns a negative value or a value of 3 or more; only 3
			// counts as finished.
			while ((result = linker.step()) >= 0 && result < 3) {
			}
			assertEquals(3, result);
			String lad = dir.resolve("haupt.lad").toString();
			assertEquals(0, linker.saveLadFile(lad));

			CPU cpu = new CPU(null, lad);
			assertEquals("", go(cpu));
			assertEquals(65, cell(cpu, 5));
			assertEquals("A", cpu.getMonitor().getScreenAsString().trim());
			assertEquals("HLT", cpu.disassembleLine(cpu.getInstruction().toByteArray(), 10));
		} finally {
			SwingUtilities.invokeAndWait(window::dispose);
		}
	}

	private static String assemble(MainWindow window, Path source) {
		GuiAssembler guiAssembler = new GuiAssembler();
		guiAssembler.setMainWindow(window);
		guiAssembler.reset();
		Assembler assembler = guiAssembler.getAssembler();
		assertEquals(0, assembler.initializeSources(source.toString()));
		int result;
		// Steps while the assembler returns 0 or 1; 2 is expected, and any other result shows the
		// collected error messages.
		while ((result = assembler.step()) == 0 || result == 1) {
		}
		assertEquals(2, result, String.join(" ", assembler.getErrorMsg()));
		String rel = source.toString().replace(".txt", ".rel");
		assertEquals(0, assembler.saveRelFile(rel));
		return rel;
	}

	@Test
	void arithmeticSetsFlagsForTheConditionalJumps() throws Exception {
		assertEquals(8, cell(compute(5, "ADD", 3, null), 10));
		assertEquals(-1, cell(compute(2, "SUB", 3, null), 10));
		String[] jumps = { "JGT", "JEQ", "JGE", "JLT", "JNE", "JLE" };
		int[][] operands = { { 5, 3 }, { 3, 3 }, { 2, 3 } };
		// Rows are a greater than, equal to and less than b; columns follow the jumps array.
		// Example: 2 SUB 3 gives -1, so JLT, JNE and JLE jump.
		boolean[][] taken = {
			{ true, false, true, false, true, false },
			{ false, true, true, false, false, true },
			{ false, false, false, true, true, true } };
		for (int i = 0; i < operands.length; i++) {
			for (int j = 0; j < jumps.length; j++) {
				assertEquals(taken[i][j], jumps(operands[i][0], "SUB", operands[i][1], jumps[j]),
						operands[i][0] + " SUB " + operands[i][1] + " " + jumps[j]);
			}
		}
		// CMP setzt die Flags und laesst den Akkumulator stehen
		CPU cpu = compute(2, "CMP", 3, "JLT");
		// CMP leaves 2 in the accumulator for STA, and the count of 6 shows that JLT was taken.
		assertEquals(2, cell(cpu, 10));
		assertEquals(6, cpu.getInstructionCount().toInt());
		assertEquals("1000", cpu.getFlag().toDualString());
		assertTrue(jumps(0, "NOP", 0, "JMP"));
	}

	@Test
	void logicAndShiftsWithTheExtensionFlag() throws Exception {
		// 12 is 1100 and 10 is 1010: AND gives 1000 (8), IOR 1110 (14) and XOR 0110 (6).
		assertEquals(8, cell(compute(12, "AND", 10, null), 10));
		assertEquals(14, cell(compute(12, "IOR", 10, null), 10));
		assertEquals(6, cell(compute(12, "XOR", 10, null), 10));
		assertEquals(2, cell(compute(5, "SHR", 0, null), 10));
		assertEquals(10, cell(compute(5, "SHL", 0, null), 10));

		CPU cpu = compute(5, "SRE", 0, "JEX");
		assertEquals(2, cell(cpu, 10));
		assertEquals(6, cpu.getInstructionCount().toInt());
		// Shifting 5 (101) right drops a 1 and JEX jumps; shifting 4 (100) drops a 0, so only JNX
		// jumps.
		assertFalse(jumps(4, "SRE", 0, "JEX"));
		assertTrue(jumps(4, "SRE", 0, "JNX"));
		// SLE schiebt Bit 14 nach E
		cpu = compute(-16384, "SLE", 0, "JEX");
		// -16384 has only bit 14 of its 15 value bits set, so the shifted result is 0, and the
		// count of 6 shows that JEX jumped.
		assertEquals(0, cell(cpu, 10));
		assertEquals(6, cpu.getInstructionCount().toInt());
	}

	@Test
	void indirectAddressingReadsTheAddressFromTheCell() throws Exception {
		// LDA I 6 takes address 7 from cell 6 and loads 42, STA I 8 stores it at 9, and JMP I 10
		// goes to 4, where the run halts with count 5.
		CPU cpu = load(op("LDA", true, 6), op("STA", true, 8), op("JMP", true, 10), op("HLT", 0), op("HLT", 0),
				dec(0), dec(7), dec(42), dec(9), dec(0), dec(4));
		assertEquals("", go(cpu));
		assertEquals(42, cell(cpu, 9));
		assertEquals(5, cpu.getInstructionCount().toInt());
	}

	@Test
	void subroutinesUseTheFourEntryStack() throws Exception {
		CPU cpu = load(op("JSB", 3), op("HLT", 0), op("HLT", 0), op("RET", 0));
		assertEquals("", go(cpu));
		assertEquals(2, cpu.getInstructionCount().toInt());
		assertTrue(cpu.getStack().getAll().isEmpty());

		// Each JSB calls the next cell, so the fifth call, in cell 4, finds four entries on the
		// stack and fails.
		cpu = load(op("JSB", 1), op("JSB", 2), op("JSB", 3), op("JSB", 4), op("JSB", 5), op("HLT", 0));
		assertTrue(go(cpu).contains("Stack ist voll"));
		assertEquals(4, cpu.getStack().getAll().size());
		assertEquals(5, cpu.getInstructionCount().toInt());

		cpu = load(op("RET", 0), op("HLT", 0));
		assertTrue(go(cpu).contains("Stack ist leer"));
		assertEquals(1, cpu.getInstructionCount().toInt());
	}

	@Test
	void readsTheKeyboardAndWritesTheMonitor() throws Exception {
		// Two read and write pairs echo H and i; the third RDA leaves 0 in the accumulator, and
		// STA writes that 0 over the 99 in cell 7.
		CPU cpu = load(op("RDA", 0), op("WRA", 0), op("RDA", 0), op("WRA", 0), op("RDA", 0), op("STA", 7), op("HLT", 0),
				dec(99));
		cpu.getKeyboard().setBuffer("Hi");
		assertEquals("", go(cpu));
		assertTrue(cpu.getMonitor().getScreenAsString().startsWith("Hi "));
		assertEquals("", cpu.getKeyboard().getBuffer());
		assertEquals(0, cell(cpu, 7));
	}

	@Test
	void errorsStopTheRun() throws Exception {
		// 16383 is the largest 15-bit value, so doubling it overflows; the failed ADD leaves the
		// accumulator unchanged.
		CPU cpu = load(op("LDA", 3), op("ADD", 3), op("HLT", 0), dec(16383));
		assertTrue(go(cpu).contains("\u00dcberlauf"));
		assertEquals(2, cpu.getInstructionCount().toInt());
		assertEquals(16383, cpu.getAccu().toInt());

		// Cell 1 holds a data word, so the run stops there after NOP.
		cpu = load(op("NOP", 0), dec(5), op("HLT", 0));
		assertTrue(go(cpu).contains("Kein Befehl in Zelle 1"));
		assertEquals(2, cpu.getInstructionCount().toInt());

		cpu = load("1111110000000000", op("HLT", 0));
		assertTrue(go(cpu).contains("Kein Befehl in Zelle 0"));
	}

	@Test
	void stepRunsOneInstructionAndTheCounterWrapsAfter511() throws Exception {
		List<String> words = new ArrayList<>(Collections.nCopies(512, op("NOP", 0)));
		CPU cpu = load(words.toArray(new String[0]));
		cpu.getInstructionCount().setValue(510);
		cpu.step();
		assertEquals(511, cpu.getInstructionCount().toInt());
		// The counter already names the next cell, while the address register still names the cell
		// just executed.
		assertEquals(510, cpu.getAddress().toInt());
		cpu.step();
		// The counter wraps to 0 after 511, the top of the 9-bit range.
		assertEquals(0, cpu.getInstructionCount().toInt());
	}

	@Test
	void loaderRefusesMissingAndBadFiles() throws Exception {
		CPU cpu = new CPU(null);
		String messages = errors(() -> {
			assertNotEquals(0, cpu.loader(dir.resolve("fehlt.lad").toString()));
			assertNotEquals(0, cpu.loader(Files.write(dir.resolve("kurz.lad"), List.of("0101")).toString()));
			// The three files that must be refused are missing, contain a 4-character line, or
			// hold 513 words, one more than the 512 cells.
			assertNotEquals(0, cpu.loader(Files.write(dir.resolve("lang.lad"), Collections.nCopies(513, dec(1))).toString()));
		});
		assertTrue(messages.contains("fehlt.lad"), messages);
		assertEquals(0, cpu.loader(Files.write(dir.resolve("gut.lad"), List.of(dec(1))).toString()));
	}

	@Test
	void disassemblesInBothBases() throws Exception {
		CPU cpu = load(op("LDA", true, 10), op("HLT", 0), dec(-1), dec(300));
		assertEquals("LDA I 10", cpu.disassembleLine(cpu.getMemory().dumpWordAt(0), 10));
		assertEquals("LDA I 0xA", cpu.disassembleLine(cpu.getMemory().dumpWordAt(0), 16));
		assertEquals("HLT", cpu.disassembleLine(cpu.getMemory().dumpWordAt(1), 16));
		String[] hex = cpu.disassembleMem(16);
		assertEquals(512, hex.length);
		// Cell 4 was never loaded and shows 0x0.
		assertEquals(List.of("0x7FFF", "0x12C", "0x0"), List.of(hex[2], hex[3], hex[4]));
		assertEquals("-1", cpu.disassembleMem(10)[2]);
		assertEquals("JMP 511", cpu.disassembleLine(NumberConverter.DualStringToByteArray(op("JMP", 511)), 10));
	}

	@Test
	void mainRunsTheLoadFileNamedInItsCode() throws Exception {
		Path lad = Paths.get("E:\\work\\Compi16\\src\\chrwi\\test1.lad");
		Files.write(lad, List.of(op("LDA", 2), op("HLT", 0), dec(7)));
		try {
			assertEquals("", errors(() -> Main.main(new String[0])));
		} finally {
			Files.delete(lad);
		}
	}
}
