/*
 * Loads a CPU with a program file and calls step twice.
 */
package renrolio;

public class Main {

	public static void main(String[] args) {
		
		CPU cpu = new CPU(null, "E:\\work\\Compi16\\src\\chrwi\\test1.lad");
		cpu.step();
		cpu.step();
	}
}
