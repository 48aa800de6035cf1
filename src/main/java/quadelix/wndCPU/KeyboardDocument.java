package quadelix.wndCPU;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * Definiert ein GuiCpu spezifisches Dokument.
 */

public class KeyboardDocument extends PlainDocument {
	
	/**
	 * Maximale Anzahl der Zeichen im Dokument.
	 */
	private final int BUFFER_SIZE = 128;
	
	/**
	 * Untere Grenze des gültigen Ascii Bereiches.
	 */
	private final char MIN_ASCII = 32; // Space
	/**
	 * Obere Grenze des gültigen Ascii Bereiches.
	 */
	private final char MAX_ASCII = 127; // Delete
	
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
	public KeyboardDocument (JTextComponent textComponent) {
		
		super();
		
		// Referenz auf das Textobjekt
		this.textComponent = textComponent;
		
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
			
			// Maximale Anzahl von Zeichen: 128 Byte für's Keyboard
			if (this.getLength() == BUFFER_SIZE) {
				
				// When all 128 characters are used, the whole insertion is rejected with a single
				// beep.
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			else {
			
				char[] wholeString = str.toCharArray();
			
				String filteredStr = new String("");
				// Characters from 32 to 127 inclusive are kept while there is room. Each other
				// character is dropped with a beep. With 126 characters present, pasting "ab\tc"
				// keeps "ab" and beeps twice.
				for (int i=0;i<str.length();i++) {
				
					// Nur Zeichen im gültigen Bereich, solange der Puffer nicht voll ist
					if (wholeString[i] >= MIN_ASCII && wholeString[i] <= MAX_ASCII && this.getLength() + filteredStr.length() < BUFFER_SIZE) {
					
						filteredStr = filteredStr + wholeString[i];
					}
					else Toolkit.getDefaultToolkit().beep();
				}
				
				super.insertString(offset, filteredStr, attr);
			}
		}
		else super.insertString(offset, str, attr);
	}
}
