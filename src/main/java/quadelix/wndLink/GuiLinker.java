package quadelix.wndLink;

import anhu.FileInputOutput;
import anhu.Linker;
import anhu.StringTools;

import quadelix.ErrorMsgBox;
import quadelix.FileHandling;
import quadelix.HelpMethods;
import quadelix.MainWindow;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Shows the linker's address book, relative code, load code, file list and pass/speed state, and
 * runs the linker either one step at a time or on its own thread. Children are placed with
 * setBounds, since a JComponent has no layout manager by default.
 */
public class GuiLinker extends JComponent implements Runnable
{
	private Linker link;
	private HelpMethods help;	
	/**
	 * fileOpenStatus is -1 until sources load and 0 after they load cleanly. errCodeLink values 0
	 * to 2 mean linking can go on, and 3 means linking finished.
	 */
	private int fileOpenStatus, fileSaveStatus, errCodeLink, openNext;
	private String[] errMsg;
	private ErrorMsgBox errMsgBox;
	private FileInputOutput fInOut;
	
	// wurde beim laden des files ein fehler gefunden
	private int relCodeFileStatus;
	
	// aktuelle zeiger
	private int adrBookPos, relCodePos, ladCodePos, fileListPos, speed, laufID, fileCount, runIndex;
	
	private JLabel labelAdrBook, labelLadCode, labelRelCode, labelAdrFieldLeft, labelAdrFieldRight; 
	private JLabel labelLaufLink, labelLaufNr, labelSpeed, labelSpeedStatus, labelFileList;
	

	private TableColumn tclabelAdrBook, tcAdrAdrBook;
	private JTable jTableAdrBook;
	private JList jListLadCode, jListRelCode, jListFileList;
	private JPanel jPanelAdrBook, jPanelLadCode, jPanelRelCode, jPanelFileList;
	private JPanel jPanelAdrFieldLeft, jPanelAdrFieldRight, jPanelInfo;
	private JScrollPane scrollAdrBook, scrollLadCode, scrollRelCode, scrollFileList;
	private Font font;
	
	private AbstractTableModel tmAdrBook;
	private DefaultTableColumnModel cmAdrBook;
	
	// strAdrBook[0][i] entspricht dem Label,	strAdrBook[1][i] entspricht der Adresse.
	String[][] strAdrBook;
	/**
	 * Holds 19 empty rows, the same number of padding rows setAdrBook adds. Reset paths restore
	 * the table from it.
	 */
	private String[][] adrBookBuffer;
	
	// strArrays
	private String[] strLadCode, strRelCode, strFileList;
	
	// array fuer dateien die gelinkt werden sollen
	private ArrayList	fileList;	
	
	private MainWindow mainWindow;
	
	// Thread des laufenden Run
	private Thread runThread;
	
	private StringTools strTool;
	
	private FileHandling fileHandlingRel, fileHandlingLad, fileHandlingLst;
	private String[] typeRel, typeLad, descriptRel, descriptLad; 
	
	private FileInputOutput fileInOut;
	private String fileName, fileNameAss;
	private String fehler;
	
	/**
	* Standardkonstruktor - erzeugt GuiLinker
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public GuiLinker()
	{ 
		initComponents();
	} 
	
	/**
	* Legt Dimension des GuiLinker fest
	*
	* @param 	keine
	* 
	* @return   	Dimension - Breite und Hoehe des GuiLinker   	
	*
	*/
	public Dimension getPreferredSize()
	{
		// Matches the absolute bounds of the children, which reach x 775 and y 496.
		return new Dimension(800, 550);
	}
	
	/**
	* Legt Minimale Dimension des GuiLinker fest
	*
	* @param 	keine
	* 
	* @return   	Dimension - Minimale Breite und Hoehe des GuiLinker   	
	*
	*/
	public Dimension getMinimumSize()
	{
		return new Dimension(800, 550);
	}
	
	/**
	*
	* paint GuiLinker - zeichnet die drei Pfeilmarken vor den Adressfeldern
	*
	* @param 	Graphics g
	* 
	* @return	keine
	*
	*/
	public void paint(Graphics g)
	{
		// Each triangle is a closed polyline: (5,272) to (10,277) to (5,282) and back. Its tip at
		// y 277 falls inside the address field panels, which span y 270 to 285. Only four of the
		// six slots are used.
		int[] mx = new int[6];
		int[] my = new int[6];
		
		mx[0] = 5;
		mx[1] = 10;
		mx[2] = 5;
		mx[3] = 5;
		my[0] = 272;
		my[1] = 277;
		my[2] = 282;
		my[3] = 272;
		g.drawPolyline(mx, my, 4);
		
		mx[0] = 250;
		mx[1] = 255;
		mx[2] = 250;
		mx[3] = 250;
		my[0] = 272;
		my[1] = 277;
		my[2] = 282;
		my[3] = 272;
		g.drawPolyline(mx, my, 4);
		
		mx[0] = 585;
		mx[1] = 590;
		mx[2] = 585;
		mx[3] = 585;
		my[0] = 272;
		my[1] = 277;
		my[2] = 282;
		my[3] = 272;
		g.drawPolyline(mx, my, 4);
		
		// The marks are drawn first, so the child components paint over them where they overlap.
		super.paint(g);
	}
	
	/**
	*
	* initialisiere alle Componenten des GuiLinker
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void initComponents()
	{		
		fehler = new String("Es ist foldgender Fehler aufgetreten");
		help = new HelpMethods();
		
		// erzeugen des Linkers
		link = new Linker(this);
		
		fileList = new ArrayList();
		
		// dateitypen fuer die dateidialoge
		initFileTypes();
		
		//zaehlt die dateien die schon geoeffnet wurden
		fileCount = 0;
		
		// init fileHandler, laden, abspeichern der Files
		fileInOut = new FileInputOutput();
		
		fileOpenStatus = -1;
		fileSaveStatus = -1;
		openNext = -1;
		errCodeLink  = 0;
		
		// 			labelAdrBook initialisiert und hinzugefuegt
		labelAdrBook = new JLabel();
		jPanelAdrBook = new JPanel();
		cmAdrBook = new DefaultTableColumnModel();
		strAdrBook = new String[2][];
		labelAdrBook.setText("Adressbuch");
		labelAdrBook.setBounds(15,25,160,20);
		add(labelAdrBook);
		makeTableAdrBook();
		add(jPanelAdrBook);
				
		//			labelRelCode initialisiert und hinzugefuegt
		labelRelCode = new JLabel();
		jListRelCode = new JList();
		jPanelRelCode = new JPanel();
		labelRelCode.setText("Relativer Code");
		labelRelCode.setBounds(260, 25, 250, 20);
		add(labelRelCode);
		makeListRelCode();
		add(jPanelRelCode);
		
		//			labelLadCode initialisiert und hinzugefuegt
		labelLadCode = new JLabel();
		jListLadCode = new JList();
		jPanelLadCode = new JPanel();
		labelLadCode.setText("LAD Code");
		labelLadCode.setBounds(595, 25, 180, 20);
		add(labelLadCode);
		makeListLadCode();
		add(jPanelLadCode);
		
		labelFileList = new JLabel();
		jListFileList = new JList();
		jPanelFileList = new JPanel();
		labelFileList.setText("Geladene Rel-Code-Dateien");
		labelFileList.setBounds(15, 397, 165, 20);
		add(labelFileList);
		makeListFileList();
		add(jPanelFileList);
		
		//			labelAdrFieldLeft &  labelAdrFieldRight
		labelAdrFieldLeft = new JLabel();
		jPanelAdrFieldLeft = new JPanel();
		
		labelAdrFieldRight = new JLabel();
		jPanelAdrFieldRight = new JPanel();
		
		makeAdressFields();
		
		labelLaufLink = new JLabel("Linker: ");
		labelLaufNr = new JLabel();
		labelSpeed = new JLabel("Speed: ");
		labelSpeedStatus = new JLabel();
		jPanelInfo = new JPanel();
		
		makeInfo();
		
		// setSpeed advances before it displays, so starting from 2 the component opens at 0, shown
		// as SLOW.
		speed = 2;
		setSpeed();
		
		setLauf(1);
		runIndex = 1;
		
		// beim start des programms wurde noch nicht geladen
		relCodeFileStatus = -1;
	}
	
	/**
	*
	* Initialisiert die Dateitypen fuer Rel- und Lad-Dateien
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void initFileTypes()
	{
		this.typeRel = new String[2];
		this.descriptRel = new String[2];
		
		typeRel[0] = new String("rel");
		descriptRel[0] = new String("Relativer Code");
		
		typeRel[1] = new String("*");
		descriptRel[1] = new String("Alle Dateien");
		fileHandlingRel = new FileHandling(typeRel, descriptRel);
		
		this.typeLad = new String[2];
		this.descriptLad = new String[2];
		
		typeLad[0] = new String("lad");
		descriptLad[0] = new String("Programm");
		
		typeLad[1] = new String("*");
		descriptLad[1] = new String("Alle Dateien");
		fileHandlingLad = new FileHandling(typeLad, descriptLad);
	}
	
	/**
	*
	* initialisiere Adress-Book-Table
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void makeTableAdrBook()
	{
		tclabelAdrBook = new TableColumn(0, 40);
		tclabelAdrBook.setHeaderValue("Label");
		cmAdrBook.addColumn(tclabelAdrBook);
		
		tcAdrAdrBook = new TableColumn(1, 60);
		tcAdrAdrBook.setHeaderValue("Adresse");
		cmAdrBook.addColumn(tcAdrAdrBook);
				
		// The table starts with 19 empty rows before any linker data arrives.
		adrBookBuffer = new String[2][19];
		strAdrBook = adrBookBuffer; 
		
		tmAdrBook = new AdrBookTableModel(this);
		
		font = new Font("Courier New", Font.PLAIN, 14);
		jTableAdrBook = new JTable(tmAdrBook, cmAdrBook);
		jTableAdrBook.setShowHorizontalLines(false);
		jTableAdrBook.setGridColor(Color.black);
		jTableAdrBook.setFont(font);
		
		jPanelAdrBook.setLayout(new BorderLayout());
		jPanelAdrBook.setBounds(15,45,165,306);
		
		scrollAdrBook = new JScrollPane(jTableAdrBook);
		scrollAdrBook.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jPanelAdrBook.add(scrollAdrBook, BorderLayout.CENTER);
	}
	
	/**
	*
	* Setze Zeiger auf aktuelle Stelle im Adress-buch-table
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void gotoAdrBookPos()
	{		
		// A position of -1 means "recompute": with padding 13 above and 6 below, length - 19 is
		// the count of real entries. For example, 5 entries give 24 rows, so the position becomes
		// 5.
		if( ( adrBookPos == -1 ) && ( strAdrBook != null ) )
			adrBookPos = strAdrBook[0].length - 19;
		adrBookPos = help.goToRow(jTableAdrBook.getRowHeight(), adrBookPos, scrollAdrBook);
	}
	
	/**
	*
	* Initialisiere Aktuelle Rel-Code Object
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void makeListRelCode()
	{
		font = new Font("Courier New", Font.PLAIN, 14);
		jListRelCode.setFont(font);
		jListRelCode.setFixedCellHeight(16);
		
		jPanelRelCode.setLayout(new BorderLayout());
		jPanelRelCode.setBounds(260,61,250, 435);
		scrollRelCode = new JScrollPane(jListRelCode);
		scrollRelCode.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jPanelRelCode.add(scrollRelCode, BorderLayout.CENTER);
	}
	
	/**
	*
	* setze Zeiger in aktuelle Zeile im Rel-Code 
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void gotoRelCodePos()
	{
		// strRelCode holds the unpadded lines, so -1 becomes the line count plus one. For example,
		// 10 lines give 11.
		if(( relCodePos == -1) && ( strRelCode != null ))
			relCodePos = ( strRelCode.length + 1 );
		relCodePos = help.goToRow(jListRelCode.getFixedCellHeight(), relCodePos, scrollRelCode);
	}
	
	/**
	*
	* Initialisiere Aktuelle Lad-Code Object
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void makeListLadCode()
	{
		font = new Font("Courier New", Font.PLAIN, 14);
		jListLadCode.setFont(font);
		jListLadCode.setFixedCellHeight(16);
		
		jPanelLadCode.setLayout(new BorderLayout());
		jPanelLadCode.setBounds(595, 61, 180, 290);
		scrollLadCode = new JScrollPane(jListLadCode);
		scrollLadCode.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		jPanelLadCode.add(scrollLadCode, BorderLayout.CENTER);
	}
	
	/**
	*
	* setze Zeiger in aktuelle Zeile im Lad-Code 
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void gotoLadCodePos()
	{
		// Same rule as the relative code: -1 becomes the unpadded line count plus one.
		if( ( ladCodePos == -1 ) && ( strLadCode != null ))
			ladCodePos = ( strLadCode.length + 1 );
		
		ladCodePos = help.goToRow(jListLadCode.getFixedCellHeight(), ladCodePos, scrollLadCode);
	}

	
	/**
	*
	* Initialisiere Aktuelle Dateilistenobject
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void makeListFileList()
	{
		font = new Font("Courier New", Font.PLAIN, 14);
		jListFileList.setFont(font);
		jListFileList.setFixedCellHeight(16);
		
		jPanelFileList.setLayout(new BorderLayout());
		jPanelFileList.setBounds(15,416,165, 80);
		scrollFileList = new JScrollPane(jListFileList);
		jPanelFileList.add(scrollFileList, BorderLayout.CENTER);
	}
	
	/**
	*
	* zeige alle geladenen dateien in der Liste an
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void setFileListRow()
	{
		// Only the file names are shown. fileList keeps the full paths that are passed to the
		// linker.
		String[] strFileList = strTool.ArrayListToStringArray(fileList);
		for(int i = 0; i < strFileList.length; i++)
			strFileList[i] = fileInOut.extractFileName(strFileList[i]);
		jListFileList.setListData(strFileList);
	}
	
	/**
	*
	* erzeugt Fenster in dem die Aktuellen Adressen-bezeichnungen angezeigt werden
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void makeAdressFields()
	{
		jPanelAdrFieldLeft.setLayout(new BorderLayout());
		jPanelAdrFieldLeft.setBounds(200, 270, 25, 15);
		jPanelAdrFieldLeft.setBorder(new EtchedBorder());
		jPanelAdrFieldLeft.add(labelAdrFieldLeft);
		add(jPanelAdrFieldLeft);
		
		jPanelAdrFieldRight.setLayout(new BorderLayout());
		jPanelAdrFieldRight.setBounds(515, 270, 25, 15);
		jPanelAdrFieldRight.setBorder(new EtchedBorder());
		jPanelAdrFieldRight.add(labelAdrFieldRight);
		add(jPanelAdrFieldRight);
	}
	
	/**
	*
	* zeigt Fenster in dem das Aktuelle Lauf und die Speed angezeigt wird
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void makeInfo()
	{
		jPanelInfo.setLayout(null);
		jPanelInfo.setBounds(595, 416, 165, 80);
		jPanelInfo.setBorder(new EtchedBorder());
		
		labelLaufLink.setForeground(Color.BLUE);
		labelLaufLink.setBounds(10, 10,55, 15);
		labelLaufNr.setBounds(71, 10, 75, 15);
		
		jPanelInfo.add(labelLaufLink);
		jPanelInfo.add(labelLaufNr);
		
		labelSpeed.setForeground(Color.BLUE);
		labelSpeed.setBounds(10, 30,55, 15);
		labelSpeedStatus.setBounds(71, 30, 75, 15);
		
		jPanelInfo.add(labelSpeed);
		jPanelInfo.add(labelSpeedStatus);
		
		add(jPanelInfo);
	}
	
	/**
	*
	* Getter, gibt den Object-zeiger auf den Linker zurueck
	*
	* @param 	keine
	* 
	* @return   	Linker 		Object-zeiger auf den Linker
	*
	*/
	public Linker getLinker()
	
	{return link;}
	
	/**
	*
	* laedt die Rel-Code-Dateien der Dateiliste in den Linker
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	private void loadRelCodeFile()
	{
		// With an empty file list nothing is loaded, and fileOpenStatus keeps its value. A failed
		// load shows the linker's messages and then calls reset(), which also clears the file
		// list.
		String[] strRelFile = strTool.ArrayListToStringArray(fileList);
		if (strRelFile.length != 0)
		{
			fileOpenStatus = link.initializeSources(strRelFile);

			// bei einem fehler wird alles zurueckgesetzt
			if (fileOpenStatus != 0)
			{
				errMsg = link.getErrorMsg();
				errMsgBox = new ErrorMsgBox(mainWindow, fehler, errMsg);	
				reset();
			}
			else
			{
				this.refreshRelCode();
			}
		}
	}
	
	/**
	*
	* Getter, gibt zurueck ob der selektierte RelFile fehlerhaft war
	*
	* @param 	keine
	* 
	* @return   	int 		Status des RelFiles
	*
	*/
	public int getRelCodeFileStatus()
	{
		return relCodeFileStatus;
	}
	
	/**
	*
	* Getter, gibt Adressbuch zurueck
	*
	* @param 	keine
	* 
	* @return   	String[][] 		Adressbuch wird zurueckgegeben
	*
	*/
	public String[][] getAdrBook()
	{
		// Reverses the padding from setAdrBook: it drops 13 leading rows and 6 trailing rows.
		// strAdrBook must have at least 19 rows. For example, 24 rows give 5 entries, taken from
		// indices 13 to 17.
		String[][] strH = new String[2][strAdrBook[0].length - 19];
		for(int i = 0; i < strH[0].length; i++)
		{
			strH[0][i] = strAdrBook[0][i + 13];
			strH[1][i] = strAdrBook[1][i + 13];
		}
		return strH;
	}
	
	/**
	*
	* Getter, gibt aktuelle Postion im Adressbuch zurueck
	*
	* @param 	keine
	* 
	* @return   	int 		aktuelle Postion im Adressbuch 
	*
	*/
	public int getAdrBookPos()
	
	{return this.adrBookPos;}
	
	/**
	*
	* Getter, gibt Aktuellesbild des Lad-Codes zurueck
	*
	* @param 	keine
	* 
	* @return   	String[] 		Aktuelles Bild des Lad Code   	
	*
	*/
	public String[] getLadCode()
	
	{return this.strLadCode;}
	
	
	/**
	*
	* Getter, gibt Aktuelles Bild des Relativen Codes(rel) zurueck
	*
	* @param 	keine
	* 
	* @return   	String[] 		Bild des Relativen Codes   	
	*
	*/
	public String[] getRelCode()
	
	{return this.strRelCode;}
	
	/**
	*
	* Getter, gibt aktuelle Zeile des Relativen Codes(rel) zurueck
	*
	* @param 	keine
	* 
	* @return   	int 		Aktuelle Zeile des Relativen Codes
	*
	*/
	public int getRelCodePos()
	
	{ return this.relCodePos; }
	
	
	
	/**
	*
	* Setter, speichert das mainWindow, in dem angezeigt wird.
	*
	* @param 	MainWindow 	das Hauptfenster
	* 
	* @return   	keine
	*
	*/
	public void setMainWindow(MainWindow mainWindow)
	{
		this.mainWindow = mainWindow;
	}
	
	/**
	*
	* Setter, fuegt eine Datei zur Dateiliste hinzu
	*
	* @param 	String 		Dateiname
	* 
	* @return   	keine
	*
	*/
	public void setFileList(String fileName)
	{
		fileList.add(fileName);
	}
	
	
	/**
	* 
	* Setter, legt fest ob nach dem Oeffnen noch eine weitere Datei
	* ausgewaehlt werden soll (openNext = 0)
	*
	* @param 	int 	openNext
	* 
	* @return   	keine
	*
	*/
	public void setOpenNext(int openNext)
	{
		this.openNext = openNext;
	}
	
	/**
	*
	* Setter, speichert den Rel-Code-Filenamen
	*
	* @param 	String 		= Rel-Code-Filename
	* 
	* @return   	keine
	*
	*/
	public void setFileName(String fileName)
	{
		this.fileNameAss = fileName;
	}
	
	/**
	*
	* Setter, Setzt Inhalt des Adress-Buches
	*
	* @param 	String[] 	String-Array mit dem Inhalt des Adressbuches
	* 
	* @return   	keine
	*
	*/
	public void setAdrBook(String[][] strAdrBook)
	{
		// Pads the book for display with 13 rows before and 6 after. For example, 5 entries become
		// 24 rows, with the data at indices 13 to 17. Both columns are assumed to have the same
		// length as column 0.
		String[][] strH = new String[2][strAdrBook[0].length + 19];
		for(int i = 0; i < strAdrBook[0].length; i++)
		{
			strH[0][i + 13] = strAdrBook[0][i];
			strH[1][i + 13] = strAdrBook[1][i];
		}
		this.strAdrBook = strH;	
		tmAdrBook.fireTableDataChanged();	
	}
	
	/**
	*
	* Leere Methode, veraendert das Adressbuch nicht
	*
	* @param 	int 	row		Zeile des Elements
	* @param	int 	column	Spalte des Elements
	* @param	String 	value	Wert des Elements
	* 
	* @return   	keine
	*
	*/
	public void setStrAdrBookElement(int row, int column, String value)
	{
	}
	
	/**
	*
	* Setter, setzt Position im Adress-Buches
	*
	* @param 	int 	Position im Adress-Buch
	* 
	* @return   	keine
	*
	*/
	public void setAdrBookPos(int adrBookPos)
	{
		this.adrBookPos = adrBookPos;
	}
	
	/**
	*
	* Setter, setzt Inhalt des Lad-Code-Feldes
	*
	* @param 	String[] 	String-Array mit dem Inhalt des Lad-Code-Feldes
	* 
	* @return   	keine
	*
	*/
	public void setLadCode(String[] strLadCode)
	{	
		// The display array has 13 blank rows before the code and 6 trailing slots after it. Those
		// trailing slots are left unset.
		String[] strH = new String[strLadCode.length + 19]; 
		
		for(int i = 0; i < 13; i++)
			strH[i] = " ";
		for ( int i = 0; i < strLadCode.length; i++)
			strH[i + 13] = strLadCode[i];
		
		// Stores the unpadded code, which getLadCode and gotoLadCodePos rely on. Only the list
		// view gets the padded copy.
		this.strLadCode = strLadCode;
		jListLadCode.setListData(strH);
	}
	
	/**
	 * Setter, setzt Position im Lad-Code-Feld
	 * 
	 * @param int Position im Lad-Code-Feld
	 * @return keine
	 *  
	 */
	public void setLadCodePos(int ladCodePos)
	{
		this.ladCodePos = ladCodePos;
	}
	
	/**
	*
	* Setter, setzt Inhalt des Rel-Code-Feldes
	*
	* @param 	String[] 	String Array mit dem Inhalt des Rel-Code-Feldes
	* 
	* @return   	keine
	*
	*/
	public void setRelCode(String[] strRelCode)
	{
		// Null is ignored, so the previous relative code stays on screen.
		if (strRelCode != null)
		{
			// The display array has 13 blank rows before the code and 14 trailing slots. For
			// example, 10 lines give 37 rows, with the data at indices 13 to 22.
			String[] strH = new String[strRelCode.length + 27]; 
			for(int i = 0; i < 13; i++)
				strH[i] = " ";
			for ( int i = 0; i < strRelCode.length; i++)
				strH[i + 13] = strRelCode[i];
			
			this.strRelCode = strRelCode;
			jListRelCode.setListData(strH);
		}
	}
	
	/**
	*
	* Setter, setzt Position im Rel-Code-Feld
	*
	* @param 	int 	Position im Rel-Code-Feld
	* 
	* @return   	keine
	*
	*/
	public void setRelCodePos(int relCodePos)
	{
		this.relCodePos = relCodePos;
	}
	
	/**
	*
	* Setter, Setzt Beschriftung des Adresseingabfelds
	*
	* @param 	String 	Bezeichnung des Adresseingabfelds
	* 
	* @return   	keine
	*
	*/
	public void setAdrFieldLeft(String string)
	
	{ labelAdrFieldLeft.setText(string); }
	
	/**
	*
	* Setter, Setzt Beschriftung des Adresseingabfelds
	*
	* @param 	String 	Bezeichnung des Adresseingabfelds
	* 
	* @return   	keine
	*
	*/
	public void setAdrFieldRight(String string)
	
	{ labelAdrFieldRight.setText(string); }
	
	/**
	*
	* Setter, Setzt den aktuellen Lauf des Linkers
	*
	* @param 	int = laufNr  1, 2 oder 3
	* 
	* @return   	keine
	*
	*/
	public void setLauf(int laufNr)
	{
		// Values other than 1, 2 or 3 leave laufID and the label unchanged.
		if (laufNr == 1)
		{
			laufID = 1;
			labelLaufNr.setText("Lauf " + laufID);
		}
		else if (laufNr == 2)
		{
			laufID = 2;
			labelLaufNr.setText("Lauf " + laufID);
		}
		else if(laufNr == 3)
		{
			laufID = 3;
			labelLaufNr.setText("Lauf " + laufID);
		}
	}
	
	/**
	*
	* Setter, Setzt das aktuelle runIndex
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void setRunIndex()
	{	
		// Cycles 1 to 2 to 3 and back to 1. run() calls it after each pass so runIndex follows
		// laufID.
		if (runIndex == 1)
			runIndex = 2;
		else if (runIndex == 2)
			runIndex = 3;
		else if (runIndex == 3)
			runIndex = 1;
	}
	
	/**
	*
	* Setter, Setze die Aktuelle Geschwindigkeit
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void setSpeed()
	{
		// Cycles 0 (SLOW) to 1 (MIDDLE) to 2 (FAST) and back to 0. Each call advances the speed
		// before showing it. Any other value is left unchanged.
		if(speed == 0)
		{
			speed = 1;
			labelSpeedStatus.setText("MIDDLE");
		}
		else if(speed == 1)
		{
			speed = 2;
			labelSpeedStatus.setText("FAST");
		}
		else if (speed == 2)
		{
			speed = 0;
			labelSpeedStatus.setText("SLOW");
		}
	}
	/**
	*
	* refreshed das Adress Buch
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshAdrBook()
	{		
		final String[][] adrbook = link.getAdrBook();	
		this.adrBookPos = link.getAdrBookPos();
		// On the event thread the table is updated directly. From the run thread, invokeAndWait
		// blocks the linker until the table has been updated, and any exception from it is
		// swallowed. The other refresh methods follow the same pattern.
		if (SwingUtilities.isEventDispatchThread()) 
		{
			this.setAdrBook(adrbook);
			this.gotoAdrBookPos();
		}
		else
		{
			Runnable task = new Runnable(){
				public void run()
				{
					setAdrBook(adrbook);
					gotoAdrBookPos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			}
			catch (Exception e){}
		}
	}
	
	/**
	*
	* refreshed das LAD Bild
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshLadCode()
	{
		final String[] ladcode = link.getLadCode();
		this.ladCodePos = link.getLadCodePos();
		if (SwingUtilities.isEventDispatchThread()) 
		{
			this.setLadCode(ladcode);
			this.gotoLadCodePos();
		}
		else
		{
			Runnable task = new Runnable(){
				public void run()
				{
					setLadCode(ladcode);
					gotoLadCodePos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			}
			catch (Exception e){}
		}
	}
	
	/**
	*
	* refreshed das REL Bild
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshRelCode()
	{
		final String[] relcode = link.getRelCode();
		this.relCodePos = link.getRelCodePos();
		if (SwingUtilities.isEventDispatchThread()) 
		{
			this.setRelCode(relcode);
			this.gotoRelCodePos();
		}
		else
		{
			Runnable task = new Runnable(){
				public void run()
				{
					setRelCode(relcode);
					gotoRelCodePos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			}
			catch (Exception e){}
		}
	}
	
		/**
	*
	* refreshed Position im Adressbuch
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshAdrBookPos()
	{
		// Setting -1 makes gotoAdrBookPos jump to the end of the real entries.
		adrBookPos = -1;
		if (SwingUtilities.isEventDispatchThread()) 
			this.gotoAdrBookPos();		
		else
		{
			Runnable task = new Runnable(){
				public void run()
				{
					gotoAdrBookPos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			}
			catch (Exception e){}
		}
	}
	
	/**
	*
	* refreshed Position im Lad-Code
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshLadCodePos()
	{
		ladCodePos = -1;
		if (SwingUtilities.isEventDispatchThread()) 
			this.gotoLadCodePos();		
		else
		{
			Runnable task = new Runnable(){
				public void run()
				{
					gotoLadCodePos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			}
			catch (Exception e){}
		}
	}
	
	/**
	*
	* refreshed Position im REL-Code
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshRelCodePos()
	{
		relCodePos = -1;
		if (SwingUtilities.isEventDispatchThread()) 
			this.gotoRelCodePos();		
		else
		{
			Runnable task = new Runnable(){
				public void run()
				{
					gotoRelCodePos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			}
			catch (Exception e){}
		}
	}
	
	/**
	*
	* refreshed die Beschriftung des Adresseingabfelds
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshAdrFieldLeft()
	{
		final String adr = link.getAdrFieldLeft();
		if (SwingUtilities.isEventDispatchThread()) 
			this.setAdrFieldLeft(adr);
		else
		{
			Runnable task = new Runnable(){
				public void run()
				{
					setAdrFieldLeft(adr);
				}
			};
			try
			{SwingUtilities.invokeAndWait(task);}
			catch (Exception e){}
		}
	}
	
	/**
	*
	* refreshed die Beschriftung des Adresseingabfelds
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshAdrFieldRight()
	{
		final String adr = link.getAdrFieldRight();
		if (SwingUtilities.isEventDispatchThread()) 
			this.setAdrFieldRight(adr);
		else
		{
			Runnable task = new Runnable(){
				public void run()
				{
					setAdrFieldRight(adr);
				}
			};
			try
			{SwingUtilities.invokeAndWait(task);}
			catch (Exception e){}
		}
	}
	
	/**
	*
	* refreshed alle Anzeigen
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void refreshAll()
	{
		this.refreshAdrBook();
		this.refreshLadCode();
		this.refreshRelCode();
		this.refreshAdrFieldRight();
		this.refreshAdrFieldLeft();
	}
	
	/**
	 * Reset Linker: Setzt alle Objecte und Variabeln zurueck
	 * 
	 * @param keine
	 * @return keine
	 */
	public void reset()
	{
		// Replaces the linker with a fresh instance, so any state in the old one is dropped.
		link = new Linker(this);
		
		String[] blank = new String[1];
		blank[0] = new String(" ");
		
		setAdrBook(this.adrBookBuffer);
		setLadCode(blank);
		setRelCode(blank);
		
		jListFileList.setListData(blank);
		relCodeFileStatus = -1;
		
		fileOpenStatus = -1;
		fileSaveStatus = -1;
		openNext = -1;
		errCodeLink  = 0;
		
		setLauf(1);
		runIndex = 1;
		
		setAdrFieldLeft("");
		setAdrFieldRight("");
		
		// The file list is cleared last. resetKeepFileList and undo skip this step so the same
		// files can be loaded again.
		fileList.clear();
	}
	
	/**
	 * Resets everything like reset() but keeps fileList, then loads the same files into the new
	 * linker.
	 */
	public void undo()
	{
		link = new Linker(this);
		
		String[] blank = new String[1];
		blank[0] = new String(" ");
		
		setAdrBook(this.adrBookBuffer);
		setLadCode(blank);
		setRelCode(blank);
		
		jListFileList.setListData(blank);
		relCodeFileStatus = -1;
		
		fileOpenStatus = -1;
		fileSaveStatus = -1;
		openNext = -1;
		errCodeLink  = 0;
		
		setLauf(1);
		runIndex = 1;
		
		setAdrFieldLeft("");
		setAdrFieldRight("");
		
		// If loading fails here, loadRelCodeFile calls reset(), which clears the file list.
		this.loadRelCodeFile();
		this.refreshRelCode();
		this.setFileListRow();
	}
	
	/**
	 * Used by openFile before each added file, so the files chosen so far survive while the view
	 * and linker start over.
	 */
	public void resetKeepFileList()
	{
		link = new Linker(this);
		
		String[] blank = new String[1];
		blank[0] = new String(" ");
		
		setAdrBook(this.adrBookBuffer);
		setLadCode(blank);
		setRelCode(blank);
		
		jListFileList.setListData(blank);
		relCodeFileStatus = -1;
		
		fileOpenStatus = -1;
		fileSaveStatus = -1;
		openNext = -1;
		errCodeLink  = 0;
		
		setLauf(1);
		runIndex = 1;
		
		setAdrFieldLeft("");
		setAdrFieldRight("");
	}
	
	/**
	 * Oeffnet eine oder mehrere Rel-Code-Dateien und laedt sie in den Linker
	 * 
	 * @param keine
	 * @return keine
	 */
	public void openFile()
	{
		// Repeats while openNext is 0, which lets several relative code files be chosen in one go.
		// Cancelling the dialog sets openNext to -1 and ends the loop.
		do{
			String file;
			
			if(mainWindow.getCurDir() == null)
				file = this.fileHandlingRel.fOpen(mainWindow);
			else
			{
				this.fileHandlingRel.setCurrentDir(mainWindow.getCurDir());
				file = this.fileHandlingRel.fOpen(mainWindow);
			}			
			if (file == null)
				this.openNext = -1;
			else
			{
				// Each chosen file discards the previous link state. The files are only handed to
				// the linker once the loop ends.
				resetKeepFileList();
				this.fileName = new String(file);
				this.errCodeLink  = 0;
				fileList.add(fileName);
				
				setFileListRow();
				this.fileName = new String(fileName);
				new AnotherFileDialog(mainWindow, this);
				mainWindow.setCurDir(this.fileHandlingRel.getCurrentDir());
			}

		}while (openNext == 0);
		// Runs even after a cancel, so the files chosen before it are still loaded. With no files,
		// nothing happens.
		loadRelCodeFile();
	}
	
	/**
	* 
	* Speichert die Datei als ".lad"
	* 
	* @param 	keine
	* 
	* @return	keine
	*
	*/
	public void saveFile()
	{
		// Saving only works after the sources are loaded and the last step returned 3. Without a
		// remembered file name, it falls back to the dialog.
		if ((fileOpenStatus != -1) && (errCodeLink == 3))
		{
			if (fileName != null)
			{
				String name = fInOut.replaceExtension(fileName, "lad");
				fileSaveStatus = link.saveLadFile(name); 
				if (fileSaveStatus == -1) 
				{
					errMsg = link.getErrorMsg();
					errMsgBox = new ErrorMsgBox(mainWindow, fehler, link.getErrorMsg());
				}
			}
			else
				saveFileAs();
		}
	}
	
	/**
	* 
	* Speichert die Datei unter einem vom User gewaehlten Namen als ".lad"
	* 
	* @param 	keine
	* 
	* @return	keine
	*
	*/
	public void saveFileAs()
	{
		// Uses the same precondition as saveFile. The current directory is only stored after a
		// successful save.
		if ((fileOpenStatus != -1) && (errCodeLink == 3))
		{
			String file;
			if(mainWindow.getCurDir() == null)
				file = this.fileHandlingLad.fSave(mainWindow);
			else
			{
				this.fileHandlingLad.setCurrentDir(mainWindow.getCurDir());
				file = this.fileHandlingLad.fSave(mainWindow);
			}
			if (file != null)
			{
				// The extension is forced to "lad", whatever the user typed.
				fileName = fInOut.replaceExtension(file, "lad");
				
				fileSaveStatus = link.saveLadFile(fileName); 
				if (fileSaveStatus == -1) 
				{
					errMsg = link.getErrorMsg();
					errMsgBox = new ErrorMsgBox(mainWindow, fehler, link.getErrorMsg());
				}
				else
					mainWindow.setCurDir(this.fileHandlingLad.getCurrentDir());
			}
		}
	}
	
	/**
	*
	* fuehrt genau einen Schritt des Linkers aus
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void step()
	{
		// Does nothing until the sources are loaded, and nothing once linking has finished with 3
		// or ended in an error.
		if (fileOpenStatus == 0)
		{
			if ( (errCodeLink == 0 ) || (errCodeLink == 1) || (errCodeLink == 2))
			{
				// Codes 1 and 2 move the display to pass 2 and 3. Code 3 means linking succeeded.
				// Any other code is an error.
				errCodeLink = link.step();
				if (( errCodeLink == 0 ) || (errCodeLink == 1) || (errCodeLink == 2) || (errCodeLink == 3) )
				{
					if (errCodeLink == 0) {}
					if (errCodeLink == 1)
						setLauf(2);
									
					if (errCodeLink == 2)
						setLauf(3);
						
					if (errCodeLink == 3)
					{
						errMsg = link.getErrorMsg();
						errMsgBox = new ErrorMsgBox(mainWindow, "Linken war erfolgreich", "! ! !   A B S P E I C H E R N   nicht vergessen  ! ! !");
					}
				}
				else
				{
					// After the error is shown, reset() drops the linker and clears the file list,
					// so the files must be opened again.
					errMsg = link.getErrorMsg();
					errMsgBox = new ErrorMsgBox(mainWindow, fehler, errMsg);
					
					reset();
				}
			}
		}		
	}
	
	/**
	*
	* startet den Linkvorgang in einem eigenen Thread
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void runlink()
	{
		// ein zweites Run startet keinen zweiten Lauf neben dem ersten
		if ((runThread == null) || !runThread.isAlive())
		{
			runThread = new Thread(this);
			runThread.start();
		}
	}
	
	/**
	*
	* laeuft bis der aktuelle Lauf des Linkers beendet ist
	*
	* @param 	keine
	* 
	* @return   	keine
	*
	*/
	public void run()
	{
		// The preconditions are checked once on the run thread. After that, each step runs on the
		// event thread through invokeAndWait.
		if (fileOpenStatus == 0)
		{
			if ( (errCodeLink == 0 ) || (errCodeLink == 1) || (errCodeLink == 2))
			{
				do {
					// jeder Schritt laeuft auf dem Event-Thread, dem die Anzeige gehoert
					try {
						// Wraps and rethrows, which ends this run thread.
						SwingUtilities.invokeAndWait(this::step);
					} catch(Exception e) {
						throw new RuntimeException(e);
					}
					try {
						// Sets the pause between steps: speed 0 waits 500 ms, speed 1 waits 250 ms
						// and then falls through to default, and speed 2 does not pause.
						switch(speed)
						{
							case 0 :
								Thread.sleep(500);
								break;
							case 1 :
								Thread.sleep(250);
							default :
						}
					} catch(Exception e) {}						
				}
				while ((laufID == runIndex) && (fileOpenStatus == 0) && ((errCodeLink == 0) || (errCodeLink == 1) || (errCodeLink == 2)));
				// The loop ends when a step changes laufID (for example 1 to 2), or on error or
				// success. Advancing runIndex here means the next Run covers exactly the following
				// pass.
				setRunIndex();
			}
		}
	}
}
