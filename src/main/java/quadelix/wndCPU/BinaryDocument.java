package quadelix.wndCPU;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Definiert ein GuiCpu spezifisches Dokument.
 */

public class BinaryDocument extends PlainDocument {
	
	/**
	 * Untere Grenze des gültigen Ascii Bereiches.
	 */
	private final char MIN_ASCII = 32;
	/**
	 * Obere Grenze des gültigen Ascii Bereiches.
	 */
	private final char MAX_ASCII = 127;
	/**
	 * Maximale Anzahl der Zeichen im Dokument.
	 */
	private int bufferSize;
	
	/**
	 * Kontrollstring für den Test auf leeren String als Parameter.
	 */
	private String initString;
	
	/**
	 * Referenz auf das Textobjekt, zu dem das Dokument gehört.
	 */
	private JTextComponent textComponent;
	
	/**
	 * Konstruktor des Dokumentes.
	 */
	public BinaryDocument (JTextComponent textComponent, int bufferSize) {
		
		super();
		
		// Referenz auf das Textobjekt
		this.textComponent = textComponent;
		
		// Maximale Anzahl der Zeichen im Dokument
		this.bufferSize = bufferSize;
		
		// Zurücksetzen des initString
		initString = new String("");
		
		// InsertString lösen und initString setzen
		try {
			
			// Passing initString here goes through the unfiltered branch of insertString.
			insertString(0, initString, null);
		}
		catch (Exception exc) {
			
			exc.printStackTrace();
		}
	}
	
	/**
	 * Funktion zum Einfügen einer Zeichenkette
	 */
	public void insertString (int offset, String str, AttributeSet attr) throws BadLocationException {
		
		// A string equal to initString skips the filter and the size check and goes straight to
		// PlainDocument.
		if (!str.equals(initString)) {
			
			// Dokument ist voll
			if (this.getLength() == bufferSize) {
				
				// When the document is already full, the whole insertion is rejected with a single
				// beep.
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			else {
			
				char[] wholeString = str.toCharArray();
			
				// Nur die Ziffern 0 und 1 werden übernommen
				String filteredStr = new String("");
				// Each character other than '0' or '1', and each digit beyond the remaining room,
				// is dropped with its own beep. With bufferSize 9 and 7 characters present,
				// pasting "1a011" keeps "10" and beeps three times.
				for (int i=0;i<str.length();i++) {
				
					// ...und nur so viele, wie noch in das Dokument passen
					if ((wholeString[i] == '0' || wholeString[i] == '1') && this.getLength() + filteredStr.length() < bufferSize) filteredStr = filteredStr + wholeString[i];
					else Toolkit.getDefaultToolkit().beep();
				}
			
				// Only the characters that were kept are inserted, as one block at offset.
				super.insertString(offset, filteredStr, attr);
			}
		}
		else super.insertString(offset, str, attr);
	}

}
