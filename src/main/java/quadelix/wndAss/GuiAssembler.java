package quadelix.wndAss;

import anhu.Assembler;
import anhu.FileInputOutput;
import anhu.print.FilePrinter;

import quadelix.ErrorMsgBox;
import quadelix.FileHandling;
import quadelix.HelpMethods;
import quadelix.MainWindow;
import quadelix.wndLink.GuiLinker;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class GuiAssembler extends JComponent implements Runnable
{
	//
	//  Z u r   I n f o
	//
	
	private Assembler ass;
	private HelpMethods help;
	
	private int fileOpenStatus;
	private int fileSaveStatus;
	private int errCodeAss;
	private String[] errMsg;
	private ErrorMsgBox errMsgBox;
	private FileInputOutput fInOut;
	
	private int adrBookPos;
	private int relCodePos;
	private int srcPos;
	private int speed;		// SLOW, MIDDLE oder FAST
	private int laufID;		// Lauf 1 oder Lauf 2
	private Thread runThread;	// Thread des laufenden Run
	
	//
	//  S E T   G U I
	//
	
	private JLabel
	labelAdrBook, labelSrc, labelRelCode,
	labelAdrField, labelLaufAss, labelLaufNr, labelSpeed, labelSpeedStatus;
	
	private TableColumn tclabelAdrBook, tcAdrAdrBook;
	private JTable jTableAdrBook;
	private JList jListSrc, jListRelCode;
	
	private JPanel
	jPanelAdrBook, jPanelSrc, jPanelRelCode, jPanelAdrField, jPanelInfo;
		
	private JScrollPane scrollAdrBook, scrollSrc, scrollRelCode;
		
	private Font font;
	private AbstractTableModel tmAdrBook, tmSrc, tmRelCode;
	
	private DefaultTableColumnModel cmAdrBook, cmSrc, cmRelCode;
	
	//
	//  Z u r   G R A F I K
	//
	
	public Dimension getPreferredSize()
	{
		// Children are placed with absolute setBounds and no layout manager, so the size is fixed
		// to fit them: the widest panel ends at x 775 and the lowest at y 496.
		return new Dimension(800,550);
	}
	
	public Dimension getMinimumSize()
	{
		return new Dimension(800,550);
	}
	
	/**
	 * Draws three small closed triangles at x 5, 250 and 585, y 272 to 282, level with the address
	 * field box (y 270 to 285). The fourth point repeats the first to close the outline; the last
	 * two array slots are unused. They are drawn before super.paint so that child components paint
	 * over them.
	 */
	public void paint(Graphics g)
	{
		// Kleine Dreiecke als Zeichen
		int[] xPoly = new int[6];
		int[] yPoly = new int[6];	
		
		// 1. Dreieck
		xPoly[0] = 5;
		xPoly[1] = 10;
		xPoly[2] = 5;
		xPoly[3] = 5;
		//
		yPoly[0] = 272;
		yPoly[1] = 277;
		yPoly[2] = 282;
		yPoly[3] = 272;
		
		g.drawPolyline(xPoly, yPoly, 4);
				
		// 2. Dreieck
		xPoly[0] = 250;
		xPoly[1] = 255;
		xPoly[2] = 250;
		xPoly[3] = 250;
		//
		yPoly[0] = 272;
		yPoly[1] = 277;
		yPoly[2] = 282;
		yPoly[3] = 272;
		
		g.drawPolyline(xPoly, yPoly, 4);
		
		// 3. Dreieck
		xPoly[0] = 585;
		xPoly[1] = 590;
		xPoly[2] = 585;
		xPoly[3] = 585;
		//
		yPoly[0] = 272;
		yPoly[1] = 277;
		yPoly[2] = 282;
		yPoly[3] = 272;
		
		g.drawPolyline(xPoly, yPoly, 4);
				
		super.paint(g);
	}
	
	//
	//  K O N S T R U K T O R
	//
	
	public GuiAssembler()
	{
		initComponents();
	}
	
	private void initComponents()
	{
		fehler = "Es ist folgender Fehler aufgetreten";
		help = new HelpMethods();
		
		errCodeAss = 0;
		
		fileOpenStatus = -1;
		fileSaveStatus = -1;
		errCodeAss = 0;
		
		// Datei Typen definieren
		initFileTypes();
		
		// A d r e s s e n
		labelAdrBook = new JLabel();
		jPanelAdrBook = new JPanel();
		cmAdrBook = new DefaultTableColumnModel();
		strAdrBook = new String[2][];
		labelAdrBook.setText("Adressbuch");
		labelAdrBook.setBounds(15, 25, 160, 20);
		add(labelAdrBook);
		// makeTableAdrBook uses cmAdrBook and jPanelAdrBook, so both must exist before this call.
		// It also replaces the empty strAdrBook with the 27-row blank book.
		makeTableAdrBook();
		add(jPanelAdrBook);
		
		// Q u e l l c o d e
		labelSrc = new JLabel();
		jListSrc = new JList();
		jPanelSrc = new JPanel();
		labelSrc.setText("Quellcode");
		labelSrc.setBounds(260, 25, 250, 20);
		add(labelSrc);
		makeListSrc();
		add(jPanelSrc);
		
		// R e l a t i v e r   C o d e
		labelRelCode = new JLabel();
		jListRelCode = new JList();
		jPanelRelCode = new JPanel();
		labelRelCode.setText("Relativer Code");
		labelRelCode.setBounds(595, 25, 180, 20);
		add(labelRelCode);
		makeListRelCode();
		add(jPanelRelCode);
		
		// Dump f ü r   E d i t o r
		jPanelAdrField = new JPanel();
		labelAdrField = new JLabel();
		makeAdressFields();
		
		// I n f o
		labelLaufAss = new JLabel("Assembler");
		labelLaufNr = new JLabel();
		labelSpeed = new JLabel("Speed");
		labelSpeedStatus = new JLabel();
		jPanelInfo = new JPanel();
		makeInfo();
		
		// startet nach dem Umschalten auf SLOW
		speed = 2;
		// setSpeed cycles 2 -> 0 -> 1 -> 2, that is SLOW, MIDDLE, FAST, so starting from 2 the
		// display begins at SLOW.
		setSpeed();
		
		// startet nach dem Umschalten auf Lauf 1
		laufID = 2;
		
		// laufID 2 toggles to 1, so the label starts at Lauf 1.
		setLauf();
		
		fileOpenStatus = -1;
		fileSaveStatus = -1;
		fileNameTxt = null;
	}
	
	private void makeTableAdrBook()
	{
		// S p a l t e n   d e f i n i e r e n
		// 1. Spalte
		tclabelAdrBook = new TableColumn(0,40);
		tclabelAdrBook.setHeaderValue("Label");
		cmAdrBook.addColumn(tclabelAdrBook);
		// 2. Spalte
		tcAdrAdrBook = new TableColumn(1,60);
		tcAdrAdrBook.setHeaderValue("Adresse");
		cmAdrBook.addColumn(tcAdrAdrBook);
		
		// Blanks
		blankAdrBook = new String[2][27];
		strAdrBook = blankAdrBook;
		
		// Mache das Model
		tmAdrBook = new AdrBookTableModel(this);
		
		font = new Font("Courier New",Font.PLAIN,14);
		jTableAdrBook = new JTable(tmAdrBook,cmAdrBook);
		jTableAdrBook.setShowHorizontalLines(false);
		jTableAdrBook.setGridColor(Color.black);
		jTableAdrBook.setFont(font);
		
		jPanelAdrBook.setLayout(new BorderLayout());
		jPanelAdrBook.setBounds(15,45,165,451);
		
		// Scroll machen
		scrollAdrBook = new JScrollPane(jTableAdrBook);
		scrollAdrBook.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jPanelAdrBook.add(scrollAdrBook, BorderLayout.CENTER);
	}
	
	private void gotoAdrBookPos()
	{
		// -1 : ans Ende scrollen
 		if ( adrBookPos == -1 &&
 			strAdrBook != null ) adrBookPos = strAdrBook[0].length - 26;
 		adrBookPos = help.goToRow(jTableAdrBook.getRowHeight(), adrBookPos, scrollAdrBook);
	}
	
	private void makeListSrc()
	{
		font = new Font("Courier New",Font.PLAIN,14);
		jListSrc.setFont(font);
		jListSrc.setFixedCellHeight(16);
		jPanelSrc.setLayout(new BorderLayout());
		jPanelSrc.setBounds(260,61,250,435);
		
		// Scroll machen
		scrollSrc = new JScrollPane(jListSrc);
		scrollSrc.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jPanelSrc.add(scrollSrc, BorderLayout.CENTER);
	}
	
	private void gotoSrcPos()
	{
		if ( srcPos == -1 &&
			strSrc != null ) srcPos = 0;
		srcPos = help.goToRow(jListSrc.getFixedCellHeight(), srcPos, scrollSrc);
	}
	
	private void makeListRelCode()
	{
		font = new Font("Courier New",Font.PLAIN,14);
		jListRelCode.setFont(font);
		jListRelCode.setFixedCellHeight(16);
		jPanelRelCode.setLayout(new BorderLayout());
		jPanelRelCode.setBounds(595,61,180,228);
		
		// Scroll machen
		scrollRelCode = new JScrollPane(jListRelCode);
		scrollRelCode.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		jPanelRelCode.add(scrollRelCode, BorderLayout.CENTER);
	}
	
	private void gotoRelCodePos()
	{
		if ( relCodePos == -1 &&
			strRelCode != null ) relCodePos = 0;
		// The row height is read from the source list. It matches this list only while both lists
		// use the 16-pixel cell height set in makeListSrc and makeListRelCode.
		relCodePos = help.goToRow(jListSrc.getFixedCellHeight(), relCodePos, scrollRelCode);
	}
	
	private void makeAdressFields()
	{
		jPanelAdrField.setLayout(new BorderLayout());
		jPanelAdrField.setBounds(200,270,25,15);
		jPanelAdrField.setBorder(new EtchedBorder());
		jPanelAdrField.add(labelAdrField);
		add(jPanelAdrField);
	}
	
	private void makeInfo()
	{
		jPanelInfo.setLayout(null);
		jPanelInfo.setBounds(595,320,95,100);
		jPanelInfo.setBorder(new EtchedBorder());
		labelLaufAss.setForeground(Color.BLUE);
		labelLaufAss.setBounds(5, 5, 75, 15);
		labelLaufNr.setBounds(10, 25, 75, 15);
		jPanelInfo.add(labelLaufAss);
		jPanelInfo.add(labelLaufNr);
		labelSpeed.setForeground(Color.BLUE);
		labelSpeed.setBounds(5, 55, 75, 15);
		labelSpeedStatus.setBounds(10, 75, 75, 15);
		jPanelInfo.add(labelSpeed);
		jPanelInfo.add(labelSpeedStatus);
		add(jPanelInfo);
	}
	
	private void initFileTypes()
	{
		// * . t x t
		typeTxt = new String[2];
		descriptTxt = new String[2];
		typeTxt[0] = new String("txt");
		descriptTxt[0] = new String("Quelldatei");
		typeTxt[1] = new String("*");
		descriptTxt[1] = new String("Alle Dateien");
		fileHandlingTxt = new FileHandling(typeTxt, descriptTxt);
		
		// * . r e l
		typeRel = new String[2];
		descriptRel = new String[2];
		typeRel[0] = new String("rel");
		descriptRel[0] = new String("Relativer Code");
		typeRel[1] = new String("*");
		descriptRel[1] = new String("Alle Dateien");
		fileHandlingRel = new FileHandling(typeRel, descriptRel);
		
		// * . l a d
		typeLad = new String[2];
		descriptLad = new String[2];
		typeLad[0] = new String("lad");
		descriptLad[0] = new String("Programm");
		typeLad[1] = new String("*");
		descriptLad[1] = new String("Alle Dateien");
		fileHandlingLad = new FileHandling(typeLad, descriptLad);
		
		// * . l s t
		typeLst = new String[2];
		descriptLst = new String[2];
		typeLst[0] = new String("lst");
		descriptLst[0] = new String("Listfile");
		typeLst[1] = new String("*");
		descriptLst[1] = new String("Alle Dateien");
		fileHandlingLst = new FileHandling(typeLst, descriptLst);
	}
	
	//
	//  G I B   D E N   A S S E M B L E R   R Ü C K
	//
	
	public Assembler getAssembler()
	{
		return ass;
	}
	
	//
	//  F I L E   O P T I O N
	//
	
	// L A D E   S O U R C E
	private void loadSrcFile(String pathSrc)
	{
		fileOpenStatus = ass.initializeSources(pathSrc);
		
		// Any nonzero status leaves the lists as reset() left them. fileOpenStatus keeps that
		// value, and step() only runs on 0.
		if ( fileOpenStatus != 0 )
			errMsgBox = new ErrorMsgBox(mainWindow, fehler, ass.getErrorMsg());
		else refreshSrc();
	}
	
	public int getSrcFileStatus()
	{
		return fileOpenStatus;
	}
	
	//
	//  Tr a n s f e r : : : : : : : : : : : : : : : : : : : :
	// 
	//  h o l t   v o m   A s s e m b l e r :
	//
	
	// 1. Ptr auf AdressBuch
	// ::::::::::::::::::::::::::::::::::::::::::
	
	// h o l t   v o m   A s s ( ) :  a d r B o o k B l a n k s + a d r B o o k
	public String[][] getAdrBook()
	{
		// This undoes the padding from setAdrBook by dropping 27 rows and reading from row 13.
		// strAdrBook must hold at least 27 rows; the initial blank book of exactly 27 gives two
		// empty columns.
		String[][] cpyAdrBook = new String[2][strAdrBook[0].length - 27];
		
		for ( int i = 0; i < cpyAdrBook[0].length; i++ )
		{
			cpyAdrBook[0][i] = strAdrBook[0][i + 13];
			cpyAdrBook[1][i] = strAdrBook[1][i + 13];
		}
		return cpyAdrBook;
	}
	
	//  2. Ptr auf Scroll von AdrBook
	// ::::::::::::::::::::::::::::::::::::::::::
	
	public int getAdrBookPos()
	{
		return adrBookPos;
	}
	
	// 3. Ptr auf SourceCode
	// ::::::::::::::::::::::::::::::::::::::::::
	
	public String[] getSrc()
	{
		return strSrc;
	}
	
	// 4. Ptr auf relCode
	// ::::::::::::::::::::::::::::::::::::::::::
	
	public String[] getRelCode()
	{
		return strRelCode;
	}
	
	// 5. Ptr auf Scrolls
	// ::::::::::::::::::::::::::::::::::::::::::
	
	public int getRelCodePos()
	{
		return relCodePos;
	}
	
	//
	//	S E T T E R
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	
	//  hier wird der MainWindow gepointet
	// ::::::::::::::::::::::::::::::::::::::::::
	public void setMainWindow(MainWindow mw)
	{
		mainWindow = mw;
	}
	
	//  hier wird der Linker gepointet
	// ::::::::::::::::::::::::::::::::::::::::::
	public void setLinker(GuiLinker pLinker)
	{
		guiLinker = pLinker;
	}
	
	//  1. Setter : AdressBuch
	//  ::::::::::::::::::::::::::::::::::::::::::
	
	// K o p i e bekommt einen neuen String
	public void setAdrBook(String[][] adrBook)
	{
		// The table gets 13 empty rows before and 14 after the entries, 27 in all, and
		// gotoAdrBookPos and getAdrBook rely on that. With 5 entries the array has 32 rows and the
		// entries sit at rows 13 to 17.
		String[][] newAdrBook = new String[2][adrBook[0].length + 27];
		
		for ( int i = 0; i < adrBook[0].length; i++ )
		{
			newAdrBook[0][i + 13] = adrBook[0][i];
			newAdrBook[1][i + 13] = adrBook[1][i];
		}
		
		// brandneu
		strAdrBook = newAdrBook;
		tmAdrBook.fireTableDataChanged();
	}
	
	//  2. Setter : Scroll von AdrBook
	//  ::::::::::::::::::::::::::::::::::::::::::
	
	// userfriendly : ich zähle bei 1 los
	public void setAdrBookPos(int pos)
	{
		adrBookPos = pos + 1;
	}
	
	//   3. Setter : Source Code
	//  ::::::::::::::::::::::::::::::::::::::::::
	
	// Kopie bekommt einen neuen String
	public void setSrc(String[] src)
	{
		// The list shows 14 " " lines, then the source from index 14, then 12 empty strings. With
		// 3 source lines the list has 30 items and the source sits at 14 to 16. strSrc keeps the
		// unpadded array, so getSrc never returns the padding.
		String[] listItems = new String[src.length + 27];
		
		for ( int i = 0; i < 14; i++ ) listItems[i] = " ";
		for ( int i = 0; i < src.length; i++ ) listItems[i + 14] = src[i];
		for ( int i = listItems.length - 12; i < listItems.length; i++ ) listItems[i] = "";
		
		// brandneu
		strSrc = src;
		jListSrc.setListData(listItems);
	}
	
	//   4. Setter :  SrcScroll
	//  ::::::::::::::::::::::::::::::::::::::::::
	
	public void setSrcPos(int pos)
	{
		srcPos = pos;
	}
	
	//   5. Setter : relativer Code
	//  ::::::::::::::::::::::::::::::::::::::::::
	
	// Kopie bekommt einen neuen String
	public void setRelCode(String[] relCode)
	{
		// 13 " " lines come before the relative code, so its first line is item 13. The one extra
		// slot at the end stays null.
		String[] listItems = new String[relCode.length + 14];
		
		for ( int i = 0; i < 13; i++ ) listItems[i] = " ";
		for ( int i = 0; i < relCode.length; i++ ) listItems[i + 13] = relCode[i];
		
		// brandneu
		strRelCode = relCode;
		jListRelCode.setListData(listItems);
	}
	
	//  6. Setter : RelCodeScroll
	//  ::::::::::::::::::::::::::::::::::::::::::
	
	public void setRelCodePos(int relPos)
	{
		relCodePos = relPos;
	}
	
	//    Nimm das Ausgewählte Adressfeld an
	//  ::::::::::::::::::::::::::::::::::::::::::
	public void setAdrField(String adrField)
	{
		labelAdrField.setText(adrField);
	}
	
	//    Nimm Filename vom Monitor
	//  ::::::::::::::::::::::::::::::::::::::::::
	public void setFileName(String fileName)
	{
		this.fileNameEdit = fileName;
	}
	
	//    Lauf Nr.
	//  ::::::::::::::::::::::::::::::::::::::::::
	private void setLauf()
	{
		// Toggles between 1 and 2; any other value leaves laufID and the label unchanged. Callers
		// set laufID to 2 first so that Lauf 1 is shown.
		if ( laufID == 1 )
		{
			laufID = 2;
			labelLaufNr.setText("Lauf "+laufID);
		} else if ( laufID == 2 )
		{
			laufID = 1;
			labelLaufNr.setText("Lauf "+laufID);
		}
	}
	
	//    Setze Speed
	//  ::::::::::::::::::::::::::::::::::::::::::
	public void setSpeed()
	{
		// mach  S L O W
		if ( speed == 2 ) {
			speed = 0;
			labelSpeedStatus.setText("SLOW");
			
			// M a c h  M I D D L E
		} else if ( speed == 0 ) {
			speed = 1;
			labelSpeedStatus.setText("MIDDLE");
			
			// M a c h  F A S T
		} else if ( speed == 1 ) {
			speed = 2;
			labelSpeedStatus.setText("FAST");
		}   
	}
	
	// title
	public void setAssTitle(String sTitle)
	{
		mainWindow.setTitle(sTitle);
	}
	
	//
	//  G E T T E R
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	//    gibt Titel
	//  ::::::::::::::::::::::::::::::::::::::::::
	public String getAssTitle()
	{
		return title;
	}
	
	//
	//  R E F R E S H   T A B L E
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	// ad r B o o k
	public void refreshAdrBook()
	{
		// Data and position are read from the assembler on the calling thread; only the table
		// update and the scroll go to the event thread. invokeAndWait blocks until the update is
		// done. Its exceptions are dropped, so a failed update leaves the old view.
		final String[][] adrbook = ass.getAdrBook();
		adrBookPos = ass.getAdrBookPos();
		
		if ( SwingUtilities.isEventDispatchThread() )
		{
			setAdrBook(adrbook);
			gotoAdrBookPos();
		} else {
			Runnable task = new Runnable()
			{
				public void run()
				{
					setAdrBook(adrbook);
					gotoAdrBookPos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			} catch (Exception exc)
			{}
		}
	}
	
	//
	//  R E F R E S H   l i s t
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	// S o u r c e
	public void refreshSrc()
	{
		final String[] src = ass.getSrc();
		// The assembler position is shifted by one before the list is scrolled.
		srcPos = ass.getSrcPos() + 1;
		
		if ( SwingUtilities.isEventDispatchThread() )
		{
			setSrc(src);
			gotoSrcPos();
		} else {
			Runnable task = new Runnable()
			{
				public void run()
				{
					setSrc(src);
					gotoSrcPos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			} catch (Exception exc)
			{}
		}
	}
	
	// R e l a t i v e r   C o d e
	public void refreshRelCode()
	{
		final String[] relcode = ass.getRelCode();
		relCodePos = ass.getRelCodePos() + 1;
		
		if ( SwingUtilities.isEventDispatchThread() )
		{
			setRelCode(relcode);
			gotoRelCodePos();
		} else {
			Runnable task = new Runnable()
			{
				public void run()
				{
					setRelCode(relcode);
					gotoRelCodePos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			} catch (Exception exc)
			{}
		}
	}
	
	//
	//  R E F R E S H   S C R O L L
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	public void refreshAdrBookPos()
	{
		adrBookPos = -1;
		
		if ( SwingUtilities.isEventDispatchThread() )
		{
			gotoAdrBookPos();
		} else {
			Runnable task = new Runnable()
			{
				public void run()
				{
					gotoAdrBookPos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			} catch (Exception exc)
			{}
		}
	}
	
	public void refreshSrcPos()
	{
		srcPos = -1;
		
		if ( SwingUtilities.isEventDispatchThread() )
		{
			gotoSrcPos();
		} else {
			Runnable task = new Runnable()
			{
				public void run()
				{
					gotoSrcPos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			} catch (Exception exc) {}
		}
	}
	
	public void refreshRelCodePos()
	{
		relCodePos = -1;
		
		if ( SwingUtilities.isEventDispatchThread() )
		{
			gotoRelCodePos();
		} else {
			Runnable task = new Runnable()
			{
				public void run()
				{
					gotoRelCodePos();
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			} catch (Exception exc)
			{}
		}
	}
	
	//
	//  R E F R E S H   A D R - F E L D E R
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	public void refreshAdrField()
	{
		final String adr = ass.getAdrField();
		
		if ( SwingUtilities.isEventDispatchThread() )
		{
			setAdrField(adr);
		} else {
			Runnable task = new Runnable()
			{
				public void run()
				{
					setAdrField(adr);
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(task);
			} catch (Exception exc)
			{}
		}
	}
	
	//
	//  R E F R E S H   A L L  : : : : :
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	public void refreshAll()
	{
		refreshAdrBook();
		refreshSrc();
		refreshRelCode();
		refreshAdrField();
	}
	
	//
	//  R e s e t
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	public void reset()
	{
		// ass machen
		ass = new Assembler(this);
		
		// Liste init
		setAdrBook(blankAdrBook);
		// blankAdrBook holds 27 nulls per column. After reset the book therefore has 54 empty
		// rows, and both lists show 27 null items inside their padding.
		setSrc(blankAdrBook[0]);
		setRelCode(blankAdrBook[0]);
		
		// reset Flag
		fileOpenStatus = -1;
		// With fileOpenStatus at -1, step, saveFile, saveFileAs, printLstFile and finished all
		// refuse until a file is loaded again.
		fileSaveStatus = -1;
		fileNameLst = null;
		errCodeAss = 0;
		
		// i n f o
		laufID = 2;
		setLauf();
		mainWindow.deactivatePrint();
		
		// W i n d o w   T i t l e
		mainWindow.setTitle("Compi16");
		
		// A d r e s s e n F e l d   l ö s c h e n
		setAdrField("");
	}
	
	// Ü B E R S C H R E I B E   D A T E I  :  T a s t a t u r
	// ::::::::::::::::::::::::::::::::::::::::::::
	
	public void undo()
	{
		// Reloads the last opened source by passing it through fileNameEdit. If no file was ever
		// opened, fileNameTxt is null and only the reset happens.
		reset();
		fileNameEdit = fileNameTxt;
		autoOpenFile();
		setAdrField("");
		mainWindow.deactivatePrint();
	}
	
	//
	//  I / O
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	// O P E N   F I L E
	//
	//  B U T T O N  ( 2 )  F I L E  Ö F F N E N : : : : :
	// ::::::::::::::::::::::::::::::::::::::::::::::::::::
	public void openFile()
	{
		String path = null;
		
		if ( mainWindow.getCurDir() == null ) path = fileHandlingTxt.fOpen( mainWindow );
		else
		{
			fileHandlingTxt.setCurrentDir( mainWindow.getCurDir() );
			path = fileHandlingTxt.fOpen( mainWindow );
		}
		
		if ( path != null )
		{
			// R e s e t
			reset();
			
			fileNameTxt = new String(path);
			errCodeAss = 0;
			
			// Quell-File laden
			loadSrcFile(fileNameTxt);
			
			fileNameTxt = new String(fileNameTxt);
			mainWindow.setCurDir(fileHandlingTxt.getCurrentDir());
			title = new String("Compi16  [ " + fileNameTxt + " ]" );
			setAssTitle(title);
		}
	}
	
	// a u t o   o p e n  F i l e
	//
	//  Nach   A s s e m b l e r  ( o r i n g i n a l ) : : : : :
	//  o d e r   E d i t o r   R ü c k s p r u n g
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	public void autoOpenFile()
	{
		if ( mainWindow.getCurDir() != null ) fileHandlingTxt.setCurrentDir( mainWindow.getCurDir() );
		
		if ( fileNameEdit != null )
		{
			// R e s e t
			reset();
			
			errCodeAss = 0;
			
			// Quell-File laden
			loadSrcFile(fileNameEdit);
			
			fileNameTxt = new String(fileNameEdit);
			// Cleared here so that a second autoOpenFile does nothing until setFileName supplies a
			// new name.
			fileNameEdit = null;
			mainWindow.setCurDir(fileHandlingTxt.getCurrentDir());
			title = new String("Compi16  [ " + fileNameTxt + " ]" );
			mainWindow.setTitle(title);
		}
	}
	
	//  B U T T O N    (!) Datei speichern : : : : :
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::
	// SAVE = OVERRIDE !!!
	
	public void saveFile()
	{
		// Runs only after a successful assembly (code 2). Both files are written next to the
		// source under the same base name, replacing existing ones. The list file is still written
		// when the .rel write fails, but printing is enabled only when the list file succeeds.
		if ( fileOpenStatus != -1 && errCodeAss == 2 )
		{
			// A s s e m b l e r  : s i c . r e l schreiben
			fileSaveStatus = ass.saveRelFile(FileInputOutput.replaceExtension(fileNameTxt, "rel"));
			
			if ( fileSaveStatus == -1 )
			{
				errMsgBox = new ErrorMsgBox(mainWindow, fehler, ass.getErrorMsg());
			}
			// A s s e m b l e r  : s i c . l s t schreiben
			fileNameLst = FileInputOutput.replaceExtension(fileNameTxt, "lst");
			fileSaveStatus = ass.saveLstFile(fileNameLst);
			
			if ( fileSaveStatus == -1 )
			{
				errMsgBox = new ErrorMsgBox(mainWindow, fehler, ass.getErrorMsg());
			} else {
				// P R I N T   f r e i g e b e n [:-)]
				mainWindow.activatePrint();
				mainWindow.setCurDir(fileHandlingTxt.getCurrentDir());
			}
		}
	}
	
	//  B U T T O N   Datei speichern unter : : : : :
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	public void saveFileAs()
	{
		String path = null;
		
		// The dialog opens before the assembly state is checked. Without a finished assembly the
		// chosen path is not used.
		if ( mainWindow.getCurDir() == null ) path = fileHandlingRel.fSave( mainWindow );
		else
		{
			fileHandlingRel.setCurrentDir( mainWindow.getCurDir() );
			path = fileHandlingRel.fSave( mainWindow );
		}
		
		if (fileOpenStatus != -1 && errCodeAss == 2)
		{
			if ( path != null )
			{
				// A s s e m b l e r  : s i c . r e l   s c h r e i b e n
				fileSaveStatus = ass.saveRelFile(FileInputOutput.replaceExtension(path, "rel"));
				
				if ( fileSaveStatus == -1 )
				{
					errMsg = ass.getErrorMsg();
					errMsgBox = new ErrorMsgBox(mainWindow, fehler, ass.getErrorMsg());
				}
				mainWindow.setCurDir(fileHandlingRel.getCurrentDir());
			}
			// Cleared so that a cancelled list-file dialog does not reuse the .rel path.
			path = null;
			
			//  L I S T F I L E :
			if ( mainWindow.getCurDir() == null ) path = fileHandlingLst.fSave( mainWindow );
			else
			{
				fileHandlingLst.setCurrentDir( mainWindow.getCurDir() );
				path = fileHandlingLst.fSave( mainWindow );
			}
			
			// s i c . l s t    s c h r e i b e n : : : : :
			if ( path != null ) {
				fileNameLst = FileInputOutput.replaceExtension(path, "lst");
				fileSaveStatus = ass.saveLstFile(fileNameLst);
				
				if ( fileSaveStatus == -1 )
				{
					errMsg = ass.getErrorMsg();
					errMsgBox = new ErrorMsgBox(mainWindow, fehler, ass.getErrorMsg() );
				} else {
					// P R I N T   f r e i g e b e n [:-)]
					mainWindow.activatePrint();
					mainWindow.setCurDir(fileHandlingLst.getCurrentDir());
				}
			}
		}
	}
	
	//  B U T T O N  (6)  print F i l e :::::::::::
	// ::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	public void printLstFile()
	{
		if ( fileOpenStatus != -1 && errCodeAss == 2 )
			// gedruckt wird die zuletzt geschriebene List-Datei, sonst die neben der Quelle
			new FilePrinter(fileNameLst != null ? fileNameLst : FileInputOutput.replaceExtension(fileNameTxt, "lst"));
	}
	
	//
	//  A S S E M B L E R  . . . . . . . . .  . . . . . .  . .. ... .. ..
	// :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	
	//     B U T T O N   S t a t u s  : : : : :
	// ::::::::::::::::::::::::::::::::::::::::::::
	
	public boolean finished()
	{
		// True only after a successful assembly of a loaded source. The same test guards saveFile,
		// saveFileAs and printLstFile.
		if ( fileOpenStatus != -1 && errCodeAss == 2 )
		{
			return true;
		} else {
			return false;
		}
	}
	
	//   B U T T O N   S t p : : : : :  Ü B E R G I B   D E R   R Ü C K G A B E W E R T
	// ::::::::::::::::::::::::::::::::::::::::::::
	
	// führt einen Step von anhu.Assembler aus und wertet den Rückgabewert aus
	
	public void step()
	{
		// Steps run only with a loaded source (status 0), while assembly is running (0) or paused
		// between passes (1). After code 2 or an error nothing happens until the file is loaded
		// again.
		if ( fileOpenStatus == 0 &&
			( errCodeAss == 0 ||
			errCodeAss == 1 ) )
		{
			//  S t e p
			errCodeAss = ass.step();
			
			switch ( errCodeAss )
			{
				// S T E P  O K
				case 0: break;
					
					//   - S T E P  O K - :  zwischen Lauf 1 un Lauf 2
				case 1: setLauf();
					break;
					
					//   E N D e  E r f o l g r e i c h  A s s
				case 2:
					errMsg = ass.getErrorMsg();
					errMsgBox = new ErrorMsgBox(mainWindow, "Erfolgreiche Assemblierung", "! ! !   A B S P E I C H E R N   nicht vergessen  ! ! !");
					break;
					
					//  S T O P   A S S   abgebrochen
				default:
					// Any other code aborts. The message is shown first, then reset() replaces the
					// assembler and sets fileOpenStatus to -1, which blocks further steps.
					errMsg = ass.getErrorMsg();
					errMsgBox = new ErrorMsgBox(mainWindow, fehler, errMsg );
					reset();
					break;
			}
		}
	}
	
	//       B U T T O N     R U N . . . : : : : :
	// ::::::::::::::::::::::::::::::::::::::::::::::
	
	public void runass()
	{
		// ein zweites Run startet keinen zweiten Lauf neben dem ersten
		if ( runThread == null || !runThread.isAlive() )
		{
			runThread = new Thread(this);
			runThread.start();
		}
	}
	
	/**
	 * Steps until a step returns something other than 0 or the source is reset. Code 1 (end of
	 * pass 1) also ends the loop, so Run stops at the pass boundary and must be started again for
	 * pass 2. Each step runs on the event thread through invokeAndWait, because step() updates the
	 * display and may open message boxes. The refresh calls inside it then see the event thread
	 * and update directly.
	 */
	public void run()
	{
		// mach Step's, jeden auf dem Event-Thread, dem die Anzeige gehoert
		do {
			try
			{
				SwingUtilities.invokeAndWait(this::step);
			} catch (Exception exc)
			{
				// A failing or interrupted step ends this thread. runass can then start a new one,
				// since isAlive turns false.
				throw new RuntimeException(exc);
			}
			
			// Warte paar Milisek - - - - - - - - - 
			try
			{
				// Delay per step: speed 0 (SLOW) waits 500 ms, 1 (MIDDLE) waits 250 ms, and 2
				// (FAST) does not wait.
				switch ( speed )
				{
					case 0: Thread.sleep(500);
						break;
					case 1: Thread.sleep(250);
						break;
					default: break;
				}
			} catch (Exception exc) {}
		} while ( errCodeAss == 0 && fileOpenStatus == 0 );
	}
	
	//  z u r   I n f o
	
	private MainWindow mainWindow;
	
	private FileHandling
	fileHandlingRel, fileHandlingTxt, fileHandlingLad, fileHandlingLst;
	
	String[][] strAdrBook;
	private String[][] blankAdrBook;
	private String[] strSrc, strRelCode;
	private String[] typeRel, typeTxt, typeLad, typeLst;
	private String[] descriptRel, descriptTxt, descriptLad, descriptLst;
	
	private String fileNameTxt, fileNameEdit, fileNameLst;
	private String fehler, title;
	
	private GuiLinker guiLinker;
	
	//  E N D E   K L A S S E
}
