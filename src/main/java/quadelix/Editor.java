/*
 * Connects a text area to file commands: open, save, save-as, new and print. FileHandling shows
 * the dialogs with a txt filter and an all-files filter, FileInputOutput reads and writes the
 * text, and fName decides whether saving asks for a target. The starting directory is shared with
 * the main window through getCurDir and setCurDir. Each successful open or save reports the name
 * to the GuiAssembler, so setGuiAss must be called before either.
 */
package quadelix;

import anhu.FileInputOutput;
import anhu.StringTools;
import anhu.print.FilePrinter;

import quadelix.wndAss.GuiAssembler;

import java.awt.Font;

import javax.swing.JTextArea;

public class Editor {
	
	private StringTools strTools;
	
	private FileHandling fh;
	
	private FileInputOutput fInOut;
	
	private String text;
	private String extention;
	private String fName;
	private String title;
	
	private String errorMsg;
		
	private String[] textArray;
	
	private int fileSaveStatus;
	
	private MainWindow mWin;
	private JTextArea jTextArea;
	private GuiAssembler guiAssembler;
	
	private Font font;
		
	/**
	 * Sets up the dialog filters first; the extension used for saving starts as "txt" until a file
	 * is opened.
	 */
	public Editor(MainWindow mw, JTextArea ta) {
	    this.initFileTypes();
	    
		font = new Font("Courier New", Font.PLAIN, 14);

		text = new String();
		
		fInOut = new FileInputOutput();
		
		strTools = new StringTools();
		
		errorMsg = new String();
		
		mWin = mw;
		jTextArea = ta;
		jTextArea.setFont(font);
        
		text = this.jTextArea.getText();
		
		extention = new String("txt");
	}
	
	private void initFileTypes() {
		String[] sfTypes = new String[2];
        String[] sfTypesDesc = new String[2];
        
        sfTypes[0] = new String("txt");
        sfTypesDesc[0] = new String("Quelldatei");
        sfTypes[1] = new String("*");
        sfTypesDesc[1] = new String("Alle Dateien");
        
        fh = new FileHandling(sfTypes , sfTypesDesc);
	}
	
	public void setGuiAss(GuiAssembler ga) {
		guiAssembler = ga;		
	}
	
	/**
	 * Returns 0 after writing and -1 when writeFile gives null; without a file name it returns the
	 * result of saveAsTxtFile.
	 */
	public int saveTxtFile() {
		if(fName != null) {
			// The saved name gets the extension held in extention, which is "txt" unless
			// openTxtFile took another one from the opened file.
			fName = fInOut.replaceExtension(fName, extention);
			
	        text = jTextArea.getText();
	        // Text area lines end in "\n"; they are written with the platform separator instead,
	        // so on Windows each line ends in "\r\n".
	        text = text.replaceAll("\n", System.getProperty("line.separator"));
	        
	        if(fInOut.writeFile(fName, text) == null) {
	        	errorMsg = new String("Fehler beim Schreiben der txt-Datei\n" + fName);
	        	return -1;
	        }else {
	        	errorMsg = new String("kein Fehler\n ");
	        	guiAssembler.setFileName(fName);
	        }
	        
	        return 0;
		}else {
			return saveAsTxtFile();
		}
	}
	
	public int saveAsTxtFile() {
		if (mWin.getCurDir() == null) {
			fName = fh.fSave(mWin);
		} else {
        	fh.setCurrentDir(mWin.getCurDir());
        	fName = fh.fSave(mWin);	
		}
        
        if(fName != null) {
        	fName = fInOut.replaceExtension(fName, extention);
        	
	        text = jTextArea.getText();
	        
	        text = text.replaceAll("\n", System.getProperty("line.separator"));
	        
	        if(fInOut.writeFile(fName, text) == null) {
	        	errorMsg = new String("Fehler beim Schreiben der txt-Datei\n" + fName);
	        }else {
	        	errorMsg = new String("kein Fehler\n ");
	        	guiAssembler.setFileName(fName);
	        	mWin.activatePrint();
	        	mWin.setCurDir(fh.getCurrentDir());
		        return 0;
	        }

        } else {
        return -1;	
        }
        // Reached only when writing failed; errorMsg then names the file.
        return -1;
	}
	
	public void openTxtFile() {
        
		if (mWin.getCurDir() == null) {
			
			// Cancelling puts null into fName, so a later save goes through the save-as dialog.
			fName = fh.fOpen(mWin);

		} else {
        	
			fh.setCurrentDir(mWin.getCurDir());
			
        	fName = fh.fOpen(mWin);
          
		}
    	
       	if (fName != null) {
       		
       		extention = fInOut.splittPath(fName)[2];
       		text = fInOut.readFileToString(fName);
	        
	        jTextArea.setText(text);
	        jTextArea.updateUI();
	        
	        guiAssembler.setFileName(fName);
	        
	        mWin.activatePrint();
	        mWin.setCurDir(fh.getCurrentDir());
	        
	        title = new String("Compi16  [ " + fName + " ]");
	        setEditTitle(title);

       	}
 	}
	
	/**
	 * Clearing fName makes the next save open the save-as dialog; printing stays disabled until a
	 * file is saved or opened.
	 */
	public void newTxtFile() {
        jTextArea.setText("");
        
        fName = null;
        
        mWin.deactivatePrint();
        mWin.setTitle("Compi16");
	}
	
	public void printTxtFile() {
		
		// Without a file name nothing is printed; otherwise the text is saved first, and on
		// failure the dialog shows errorMsg split at "\n" into the message line and the file name
		// line.
		if (fName != null) {
			// gedruckt wird nur, was auch gespeichert werden konnte
			if (saveTxtFile() == 0) {
				new FilePrinter(fName);
			} else {
				new ErrorMsgBox(mWin, "Es ist folgender Fehler aufgetreten", StringTools.tokenize(errorMsg, "\n"));
			}
		}
	}
	
	public boolean isFileOpen() {
		if(fName == null) {
			return false;
		}	
		else {
			return true;
		}
	}
	
	public void setEditTitle(String title) {
		mWin.setTitle(title);
	}
	
	public String getEditTitle() {
		return(title);
	}
}
