/*
 * Prints a small listing through FilePrinter and polls the PDF folder in the user's home, where
 * the default printer is expected to leave each job. Once a PDF named after the file appears, its
 * text and fonts are read with the pdftotext and pdffonts commands. A file that cannot be read
 * must report the read error and leave no PDF.
 */
package anhu.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drucken auf den Standarddrucker; der Stand-in cups-pdf legt jeden Auftrag als PDF ab. */
class FilePrinterTest {

	@TempDir
	Path dir;

	// der Drucker cups-pdf schreibt nach $HOME/PDF
	private final File pdfs = Paths.get(System.getProperty("user.home"), "PDF").toFile();

	/**
	 * Returns the first PDF whose name contains the part. It returns null when the folder does not
	 * exist (listFiles then gives null) or holds no match.
	 */
	private File pdfNamed(String part) {
		File[] files = pdfs.listFiles((d, name) -> name.contains(part) && name.endsWith(".pdf"));
		return files == null || files.length == 0 ? null : files[0];
	}

	@Test
	void printsTheLinesOfTheFile() throws Exception {
		// The nanoTime suffix makes the name unique, so a PDF left by an earlier run cannot
		// satisfy the search.
		String name = "druck" + System.nanoTime();
		Path file = Files.write(dir.resolve(name + ".lst"),
				List.of("PR B011000000000110   000   START     LDA     A", "ZEILE ZWEI"));

		FilePrinter printer = new FilePrinter(file.toString());
		// getErrorMsg splits the message at line breaks, so element 0 is the first line, "kein
		// Fehler".
		assertEquals("kein Fehler", printer.getErrorMsg()[0]);

		long end = System.currentTimeMillis() + 90000;
		while (System.currentTimeMillis() < end) {
			File pdf = pdfNamed(name);
			if (pdf != null) {
				Process p = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").redirectErrorStream(true).start();
				String text = new String(p.getInputStream().readAllBytes());
				// A nonzero exit is treated as a PDF not yet readable. The loop retries every half
				// second until the 90 seconds run out.
				if (p.waitFor() == 0) {
					// The pattern allows any number of spaces between the columns but keeps their
					// order. With DOTALL the whitespace between the two lines may include the line
					// break.
					assertTrue(text.matches("(?s)\\s*PR B011000000000110 +000 +START +LDA +A\\s+ZEILE ZWEI\\s*"), text);
					// eine Schrift fester Breite, damit die Spalten stehen bleiben
					Process fonts = new ProcessBuilder("pdffonts", pdf.getPath()).start();
					String font = new String(fonts.getInputStream().readAllBytes());
					assertTrue(font.contains("Courier") || font.contains("Mono"), font);
					return;
				}
			}
			Thread.sleep(500);
		}
		fail("kein PDF in " + pdfs);
	}

	@Test
	void aFileThatCannotBeReadIsNotPrinted() throws Exception {
		String name = "fehlt" + System.nanoTime();
		FilePrinter printer = new FilePrinter(dir.resolve(name + ".txt").toString());
		assertEquals("Fehler beim Lesen der Datei", printer.getErrorMsg()[0]);
		// The pause gives any print job time to appear before the folder is checked for the name.
		Thread.sleep(3000);
		assertEquals(null, pdfNamed(name));
	}
}
