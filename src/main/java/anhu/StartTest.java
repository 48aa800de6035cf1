/*
 * Static test routines, each of which calls one helper of the program with fixed input and prints
 * the result or opens a window: reading a file and upper-casing it, number conversion, extension
 * replacement, leading-zero removal, printing, joining strings, the about dialog and the online
 * help. main runs only the help test.
 */
package anhu;

import anhu.about.AboutDialog;
import anhu.help.OnlineHelp;
import anhu.print.FilePrinter;

import quadelix.MainWindow;

/**
 * klasse fuer versch. testzwecke
 */
public class StartTest {

	/**
	 * datei einlesen und in grossbuchstaben ausgeben
	 */
	public static void ioTest() {
		String[] test;
		String quell = "c:\\temp\\io.txt";

		// StringsUp copies each line into a new array in upper case, so a null element would raise
		// a NullPointerException.
		test = StringTools.StringsUp(FileInputOutput.readFile(quell));

		for (int i = 0; i < test.length; i++) {
			
			System.out.println(test[i]);
		};
		
	}

	public static void convertTest() {
		String dual = "";
		String hex = "";
		String dec = "2";
		String adresse = "";
		String text = "";
		String bsp = "";
		
		hex = NumberConverter.DecimalToHex(dec, 0);
		dual = NumberConverter.DecimalToDual(dec, 0);
		
		System.out.println(""
			+ "Dec: " + dec
			+ "   Hex: " + hex
			+ "   Dual: " + dual);
	}

	/**
	 * path testing
	 */
	public static void pathTest() {
		String string = "C:\\Dokumente und Einstellungen\\Anwender\\Desktop\\bsp_0-9.rel";
		String nExt = "lad";
		
		String s1 = FileInputOutput.replaceExtension(string, nExt);
		
		System.out.println(string);
		System.out.println(s1);
	}

	public static void replaceTest() {
		String string = "0020";
		
		// Leading zeros become spaces and the last character is kept, so "0020" prints as "  20".
		String s1 = StringTools.removeLeadingZeros(string);
		
		System.out.println(string);
		System.out.println(s1);
	}

	public static void printTest() {
		String quell = "C:\\Dokumente und Einstellungen\\Anwender\\Desktop\\test\\bsp_0-9.lst";
		
		FilePrinter printer = new FilePrinter(quell);
	
		System.out.println(printer.getErrorMsg()[0]);
	}

	public static void StringToolsTest() {
		String[] strings = {"eins","zwei","drei"};
		// With null as the array, StringArrayToString returns "" straight away, so this prints
		// "()".
		String s1 = StringTools.StringArrayToString(null, "\n");
		System.out.println("(" + s1 + ")");
	}

	/**
	 * about test
	 */
	public static void aboutTest() {
		// The dialog centres itself on this frame's location and size, so the frame has to exist
		// and be shown first.
		quadelix.MainWindow m1 = new quadelix.MainWindow();
		m1.show();
		// The constructor builds and shows the dialog by itself, so no further call is needed.
		AboutDialog about = new AboutDialog(m1, true);
	}
	
	public static void helpTest() {
		OnlineHelp help = new OnlineHelp();
		help.show();
	}
	
	
	public static void main(String[] args) {
		helpTest();
	}

}
