package renrolio;

import anhu.NumberConverter;

import quadelix.wndCPU.GuiCPU;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * Der Rechner des Compi16: Speicher, ALU, Register, Stack, Tastatur und Bildschirm.
 * <p>
 * Ein Befehlswort mit Bit 15 = 1 ist ein Befehl: Bits 14..10 der Befehlscode
 * (Bitnotation der {@link InstructionDB}), Bit 9 die indirekte Adressierung I,
 * Bits 8..0 die Adresse. Mit Bit 15 = 0 ist es ein Datenwort im 15-Bit
 * Zweierkomplement.
 */
public class CPU {

	/**
	 * Matches the nine-bit address and counter registers: 2^9 = 512 cells, 0 to 511.
	 */
	private final int MEMORY_SIZE = 512;

	private GuiCPU gui;

	private Memory memory;
	private ALU alu;
	private Register accu;
	private Register operand;
	private Register flag;
	private Register address;
	private Register instructionCount;
	private Register instruction;
	private Stack stack;
	private Keyboard keyboard;
	private Monitor monitor;

	//true, solange ein Schritt oder Lauf abgearbeitet wird
	private volatile boolean busy = false;

	//true, wenn ein Lauf nach dem aktuellen Befehl enden soll (Break)
	private volatile boolean stopRequested = false;

	//true, wenn HLT ausgefuehrt wurde
	private boolean halted = false;

	/**
	 * Erzeugt einen Rechner mit leerem Speicher. Zeigt noch nichts an.
	 * @param gui Oberflaeche, die den Rechner anzeigt, oder null
	 */
	public CPU(GuiCPU gui) {
		// Registers are wired into the ALU once; loader() resets them but never replaces them.
		this.gui = gui;

		memory = new Memory();
		alu = new ALU();
		accu = new Register((byte)16, (byte)15);
		operand = new Register((byte)16, (byte)15);
		flag = new Register((byte)4);
		alu.setAccu(accu);
		alu.setOperand(operand);
		alu.setFlags(flag);
		address = new Register((byte)9);
		instructionCount = new Register((byte)9);
		instruction = new Register((byte)16);
		stack = new Stack();
		keyboard = new Keyboard();
		monitor = new Monitor();
	}

	/**
	 * Erzeugt einen Rechner und laedt das Programm.
	 * @param gui Oberflaeche, die den Rechner anzeigt, oder null
	 * @param fileName Ladedatei (*.lad)
	 */
	public CPU(GuiCPU gui, String fileName) {
		this(gui);
		loader(fileName);
	}

	/**
	 * Laedt eine Ladedatei ab Zelle 0 in den Speicher, alle Register auf 0.
	 * @param fileName Ladedatei (*.lad)
	 * @return 0, wenn geladen, sonst 1
	 */
	public int loader(String fileName) {
		// Keyboard and monitor are not reset, so typed input and earlier output survive loading a
		// new program.
		memory.reset();
		alu.reset();
		address.reset();
		instructionCount.reset();
		instruction.reset();
		stack.reset();
		halted = false;

		if (memory.loadFile(fileName) != 0) {
			error("Die Datei kann nicht geladen werden: " + fileName);
			return 1;
		}
		return 0;
	}

	/**
	 * Fuehrt einen Befehl aus, mit Oberflaeche in einem eigenen Thread.
	 */
	public void step() {
		// Runs a single step even after HLT, because only go() looks at halted.
		start(new Runnable() {
			public void run() {
				show(g -> g.setMode("INST"));
				String errorMessage = execute();
				show(g -> g.setMode("STOP"));
				if (errorMessage != null) {
					error(errorMessage);
				}
			}
		});
	}

	/**
	 * Fuehrt Befehle aus bis HLT, einem Fehler oder {@link #stop()},
	 * mit Oberflaeche in einem eigenen Thread.
	 */
	public void go() {
		start(new Runnable() {
			public void run() {
				String errorMessage = null;
				// Cleared first, so Run after HLT continues with the cell after it; the counter
				// has already passed HLT.
				halted = false;
				show(g -> g.setMode("RUN"));
				// Per-step refreshes are switched off during the run; refreshAll redraws
				// everything once at the end.
				show(GuiCPU::disableRefreshs);
				// stopRequested is checked only between instructions, never in the middle of one.
				while (!halted && !stopRequested && errorMessage == null) {
					errorMessage = execute();
				}
				show(GuiCPU::enableRefreshs);
				show(GuiCPU::refreshAll);
				show(g -> g.setMode("STOP"));
				if (errorMessage != null) {
					error(errorMessage);
				}
			}
		});
	}

	/**
	 * Beendet einen Lauf nach dem aktuellen Befehl.
	 */
	public void stop() {
		stopRequested = true;
	}

	//startet die Arbeit, ausser es laeuft schon eine
	private void start(final Runnable work) {
		// Busy is tested and set under one lock, so two quick clicks cannot start two workers on
		// the same registers.
		synchronized (this) {
			if (busy) {
				return;
			}
			busy = true;
			//ein Break gilt nur fuer die Arbeit, die danach beginnt
			stopRequested = false;
		}
		Runnable runnable = new Runnable() {
			public void run() {
				try {
					work.run();
				} finally {
					// Cleared in finally, so an exception does not block every later step or run.
					busy = false;
				}
			}
		};
		// Without a GUI, the work runs on the caller's thread and returns only when done.
		if (gui == null) {
			runnable.run();
		} else {
			new Thread(runnable).start();
		}
	}

	//fuehrt eine Anzeige der Oberflaeche aus, ohne Oberflaeche nichts
	private void show(Consumer<GuiCPU> action) {
		if (gui != null) {
			action.accept(gui);
		}
	}

	//meldet einen Fehler
	private void error(String errorMessage) {
		if (gui != null) {
			gui.printError(errorMessage);
		} else {
			System.err.println(errorMessage);
		}
	}

	//holt einen Befehl und fuehrt ihn aus, gibt die Fehlermeldung zurueck oder null
	private String execute() {
		//Adressregister <- Befehlszaehler
		show(GuiCPU::aniInstCountToAddr);
		address.setValue(instructionCount.toByteArray());
		show(GuiCPU::refreshAdrReg);
		show(GuiCPU::refreshMemPointer);

		//Befehlsregister <- Speicher
		show(GuiCPU::aniMemToInst);
		instruction.setValue(memory.dumpWordAt(address.toInt()));
		show(GuiCPU::refreshInstructReg);

		//Befehlszaehler + 1, nach 511 folgt 0
		instructionCount.setValue((instructionCount.toInt() + 1) % MEMORY_SIZE);
		show(GuiCPU::refreshInstructPointer);

		// Character 0 is bit 15; substring(1, 6) is bits 14..10, charAt(6) is bit 9 (I), and
		// substring(7) is address bits 8..0.
		String word = instruction.toDualString();
		String mnemonic = InstructionDB.convertBnToMn(word.substring(1, 6));
		// A data word or an unknown code ends the step with a message; the counter has already
		// moved on.
		if (word.charAt(0) != '1' || mnemonic == null) {
			return "Kein Befehl in Zelle " + address.toInt() + ": " + word;
		}

		if (InstructionDB.hasOperand(mnemonic)) {
			//Adressregister <- Adresse des Befehls
			show(GuiCPU::aniInstToAddr);
			address.setValue(word.substring(7), 2);
			show(GuiCPU::refreshAdrReg);
			show(GuiCPU::refreshMemPointer);

			//indirekt: Adressregister <- Adresse in der Zelle
			if (word.charAt(6) == '1') {
				show(GuiCPU::aniMemToAddr);
				// Only bits 8..0 of the pointer cell are used, one level deep; its upper bits are
				// ignored.
				address.setValue(memory.getWordAtAsString(address.toInt()).substring(7), 2);
				show(GuiCPU::refreshAdrReg);
				show(GuiCPU::refreshMemPointer);
			}
		}

		// Overflow becomes a message, which also ends a run in go().
		try {
			return executeInstruction(mnemonic);
		} catch (ALU.IntegerOverflowException e) {
			return "Arithmetischer \u00dcberlauf bei " + mnemonic;
		}
	}

	//fuehrt den Befehl des Befehlsregisters aus
	private String executeInstruction(final String mnemonic) throws ALU.IntegerOverflowException {
		int cell = address.toInt();

		if (mnemonic.equals("LDA")) {
			show(GuiCPU::aniMemToAccu);
			accu.setValue(memory.dumpWordAt(cell));
			show(GuiCPU::refreshAkku);
		} else if (mnemonic.equals("STA")) {
			show(GuiCPU::aniAccuToMem);
			memory.loadStringWordAt(cell, accu.toDualString());
			show(GuiCPU::refreshMem);
		} else if (isIn(InstructionDB.getArithmeticMn(), mnemonic) || isIn(InstructionDB.getLogicMn(), mnemonic)) {
			show(GuiCPU::aniMemToOper);
			operand.setValue(memory.dumpWordAt(cell));
			show(GuiCPU::refreshOperReg);
			show(GuiCPU::aniAccuToALU);
			show(GuiCPU::aniOperToALU);
			show(g -> g.aniALUactivity(mnemonic));
			if (mnemonic.equals("ADD")) {
				alu.add();
			} else if (mnemonic.equals("SUB")) {
				alu.sub();
			} else if (mnemonic.equals("AND")) {
				alu.and();
			} else if (mnemonic.equals("IOR")) {
				alu.ior();
			} else if (mnemonic.equals("XOR")) {
				alu.xor();
			} else {
				alu.cmp();
			}
			// Only arithmetic and CMP show the flags, and CMP leaves the accumulator unchanged.
			// These booleans steer only the display and the accumulator write.
			aluToRegisters(isIn(InstructionDB.getArithmeticMn(), mnemonic) || mnemonic.equals("CMP"),
					!mnemonic.equals("CMP"));
		} else if (isIn(InstructionDB.getShiftMn(), mnemonic)) {
			show(GuiCPU::aniAccuToALU);
			show(g -> g.aniALUactivity(mnemonic));
			if (mnemonic.equals("SHR")) {
				alu.shr();
			} else if (mnemonic.equals("SRE")) {
				alu.sre();
			} else if (mnemonic.equals("SHL")) {
				alu.shl();
			} else {
				alu.sle();
			}
			// Only SRE and SLE show the flags; every shift result goes to the accumulator.
			aluToRegisters(mnemonic.equals("SRE") || mnemonic.equals("SLE"), true);
		} else if (mnemonic.equals("JSB")) {
			// The counter already points past JSB, so RET resumes at the next cell. A nonzero
			// result means the stack is full.
			if (stack.push(instructionCount) != 0) {
				return "Der Stack ist voll (JSB)";
			}
			show(GuiCPU::aniInstCountToStack);
			show(GuiCPU::refreshStack);
			jump();
		} else if (mnemonic.equals("RET")) {
			Register returnAddress = stack.pop();
			// On an empty stack the counter stays where it is.
			if (returnAddress == null) {
				return "Der Stack ist leer (RET)";
			}
			show(GuiCPU::aniStackToInstCount);
			instructionCount.setValue(returnAddress.toInt());
			show(GuiCPU::refreshStack);
			show(GuiCPU::refreshInstructPointer);
		} else if (mnemonic.equals("HLT")) {
			// Only sets the flag; go() sees it after this instruction.
			halted = true;
		} else if (mnemonic.equals("RDA")) {
			show(GuiCPU::aniKeyboardToAccu);
			accu.setValue((int) keyboard.getNextChar());
			show(GuiCPU::refreshAkku);
			show(GuiCPU::refreshKeyboard);
		} else if (mnemonic.equals("WRA")) {
			show(GuiCPU::aniAccuToMonitor);
			// The cast to char keeps only the low 16 bits of the value.
			monitor.addChar((char) accu.toInt());
			show(GuiCPU::refreshMonitor);
		} else if (isJumpTaken(mnemonic)) {
			jump();
		}
		return null;
	}

	//gehoert der Befehl zu dieser Befehlsgruppe der InstructionDB
	private static boolean isIn(String[] group, String mnemonic) {
		return Arrays.asList(group).contains(mnemonic);
	}

	//Ergebnis und Flags der ALU anzeigen, das Ergebnis in den Akkumulator
	private void aluToRegisters(boolean flags, boolean toAccu) {
		show(GuiCPU::aniALUToResult);
		show(GuiCPU::refreshResultReg);
		if (flags) {
			show(GuiCPU::aniALUToFlag);
			show(GuiCPU::refreshFlagReg);
		}
		if (toAccu) {
			show(GuiCPU::aniALUToAccu);
			accu.setValue(alu.getResult().toByteArray());
			show(GuiCPU::refreshAkku);
		}
	}

	//Befehlszaehler <- Adressregister
	private void jump() {
		show(GuiCPU::aniInstToInstCount);
		instructionCount.setValue(address.toByteArray());
		show(GuiCPU::refreshInstructPointer);
	}

	//prueft die Sprungbedingung an den Flags (Bit 0 E, 1 groesser, 2 gleich, 3 kleiner)
	private boolean isJumpTaken(String mnemonic) {
		boolean greater = flag.getBit((byte)1) == 1;
		boolean equal = flag.getBit((byte)2) == 1;
		boolean lower = flag.getBit((byte)3) == 1;
		boolean extension = flag.getBit((byte)0) == 1;

		if (mnemonic.equals("JMP")) {
			return true;
		} else if (mnemonic.equals("JGT")) {
			return greater;
		} else if (mnemonic.equals("JEQ")) {
			return equal;
		} else if (mnemonic.equals("JGE")) {
			return greater || equal;
		} else if (mnemonic.equals("JLT")) {
			return lower;
		} else if (mnemonic.equals("JNE")) {
			return !equal;
		} else if (mnemonic.equals("JLE")) {
			return lower || equal;
		} else if (mnemonic.equals("JEX")) {
			return extension;
		} else if (mnemonic.equals("JNX")) {
			return !extension;
		}
		// Unknown mnemonics count as not taken.
		return false;
	}

	/**
	 * Disassembliert ein Wort: ein Befehl als Mnemonic, I bei indirekter
	 * Adressierung und Adresse, ein Datenwort als Zahl mit Vorzeichen.
	 * @param bits Wort, Index 0 ist das niederwertigste Bit
	 * @param base 10 fuer dezimal, 16 fuer hexadezimal
	 */
	public String disassembleLine(byte[] bits, int base) {
		String word = NumberConverter.ByteArrayToDualString(bits);

		// Bit 15 clear marks a data word; the remaining 15 bits are printed as the number.
		if (word.charAt(0) == '0') {
			return number(word.substring(1), base);
		}

		String mnemonic = InstructionDB.convertBnToMn(word.substring(1, 6));
		if (mnemonic == null) {
			return "???";
		}
		if (!InstructionDB.hasOperand(mnemonic)) {
			return mnemonic;
		}
		// Example: "LDA 10" without I, "LDA I 10" with it.
		String indirect = (word.charAt(6) == '1') ? " I " : " ";
		return mnemonic + indirect + number(word.substring(7), base);
	}

	//Dualzahl dezimal oder hexadezimal mit 0x
	private String number(String dual, int base) {
		// Any base other than 16 gives decimal.
		if (base == 16) {
			return "0x" + NumberConverter.DualToHex(dual, 0);
		}
		return NumberConverter.DualToDecimal(dual, 0);
	}

	/**
	 * Disassembliert den ganzen Speicher.
	 * @param base 10 fuer dezimal, 16 fuer hexadezimal
	 */
	public String[] disassembleMem(int base) {
		// One line per cell; index i is cell i.
		String[] lines = new String[MEMORY_SIZE];

		for (int i=0; i<MEMORY_SIZE; i++) {
			lines[i] = disassembleLine(memory.dumpWordAt(i), base);
		}
		return lines;
	}

	public Register getAccu() {
		return accu;
	}

	public Register getOperand() {
		return operand;
	}

	public Register getResult() {
		return alu.getResult();
	}

	public Register getFlag() {
		return flag;
	}

	public Register getAddress() {
		return address;
	}

	public Register getInstruction() {
		return instruction;
	}

	public Register getInstructionCount() {
		return instructionCount;
	}

	public Memory getMemory() {
		return memory;
	}

	public Stack getStack() {
		return stack;
	}

	public Keyboard getKeyboard() {
		return keyboard;
	}

	public Monitor getMonitor() {
		return monitor;
	}
}
