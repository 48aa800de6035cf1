package quadelix.wndCPU;

import renrolio.CPU;
import renrolio.Register;

import quadelix.ErrorMsgBox;
import quadelix.FileHandling;
import quadelix.HelpMethods;
import quadelix.MainWindow;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.GeneralPath;
import java.awt.geom.Line2D;
import java.util.LinkedList;
import java.util.ListIterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

public class GuiCPU extends JComponent implements Runnable
{
	//status for the animations: index of the current line segment, -1 if no animation runs
	private int aniStatus=-1;
	
	//last point for animation
	private int lastPointX=-1;
	/**
	 * Tip of the moving arrow; it is set to the first point of each segment when that segment
	 * starts.
	 */
	private int lastPointY=-1;

	//buffer for double buffering
	private Image dbImage;
	private Graphics dbGraphics;

	//parameters for speed
	private int speed=0;
	/**
	 * speed is 0 for slow, 1 for middle and 2 for fast; in fast mode no animation starts. While
	 * doRefreshs is false every refresh method returns without touching the display.
	 */
	private boolean doRefreshs=true;

	//parameter for binary, mnemonic and assembler code
	int binmnem=0;

	//parameter for hexadecimal or decimal
	private int dezihexa=0;

	//parameter for handling the filename
	private String fileName;

	//parameter to save whether the cpu is running or stopped
	boolean running=false;

	//action parameters
	private int aniMemToAccu=0;
	/**
	 * Each animation flag is 1 while its animation runs and 0 otherwise. paintLines, or
	 * paintImages for the ALU, sets it back to 0 when the animation ends, and run() waits until
	 * all are 0.
	 */
	private int aniInstCountToAddr=0;
	private int aniMemToInst=0;
	private int aniInstToAddr=0;
	private int aniMemToInstCount=0;
	private int aniInstToInstCount=0;
	private int aniInstCountToStack=0;
	private int aniStackToInstCount=0;
	private int aniMemToAddr=0;
	private int aniMemToOper=0;
	private int aniAccuToALU=0;
	private int aniOperToALU=0;
	private int aniALUactivity=0;
	private int aniALUToResult=0;
	private int aniALUToAccu=0;
	private int aniALUToFlag=0;
	private int aniAccuToMem=0;
	private int aniKeyboardToAccu=0;
	private int aniAccuToMonitor=0;

	//content of complete memory in dec, hex, binary or mnemonic. Data[0] is address of data
	String[][] data;

	//new font for memory table
	private Font font;

	//panel for scrolling memory table
	private JScrollPane jScrollPaneMem;

	//panel for scrolling stack
	private JScrollPane jScrollPaneStack;

	//image for monitor
	private Image imageMonitor;

	//image for keyboard
	private Image imageKeyboard;

	//image for alu
	private Image imageALU;

	//table model for memory table
	private AbstractTableModel tmMem;

	//column model for memory table
	private DefaultTableColumnModel cmMem;

	//table for showing the content of the memory
	private JTable jTableMem;

	//list for showing the stack
	private JList jListStack;

	//monitor text area
	private JTextArea jTextAreaMonitor;

	//panels, labels, textfields and buttons of the cpu
	private JPanel jPanelMem;
	private JPanel jPanelStack;
	private JLabel jLabelMem;
	private JLabel jLabelAdrReg;
	private JLabel jLabelRunContr;
	private JLabel jLabelKeyBuffer;
	private JLabel jLabelMonitor;
	private JLabel jLabelAkku;
	private JLabel jLabelOperReg;
	private JLabel jLabelResultReg;
	private JLabel jLabelInstructReg;
	private JLabel jLabelInstructPointer;
	private JLabel jLabelFlagReg;
	private JLabel jLabelFlagRegInfo;
	private JLabel jLabelStack;
	private JLabel jLabelSP;
	private JLabel jLabelCPU;
	private JLabel jLabelMode;
	private JLabel jLabelStopRunInst;
	private JLabel jLabelSpeed;
	private JLabel jLabelBinMnem;
	private JLabel jLabelDeziHexa;
	private JLabel jLabelALU;
	private JTextField jTextFieldAdrReg;
	private JTextField jTextFieldKeyBuffer;
	private JTextField jTextFieldAkku;
	private JTextField jTextFieldOperReg;
	private JTextField jTextFieldResultReg;
	private JTextField jTextFieldInstructReg;
	private JTextField jTextFieldInstructPointer;
	private JTextField jTextFieldFlagReg;
	private JButton jButtonClearKeyboard;
	private JButton jButtonClearScreen;
	private JButton jButtonChangeAccu;
	private JButton jButtonChangeInstCount;

	//current scroll position of the memory table
	private int aktMemPos;

	private HelpMethods help;

	//reference to the cpu
	CPU cpu;

	//handles the opening dialog, loads files
	private FileHandling fileHandlingLad;

	//reference to the main window
	private MainWindow mainWindow;

	//parameters for the file-dialog, "*.lad" can be opened
	private String[] typeLad;
	private String[] descriptLad;

	//construtor
	public GuiCPU() {
		// initComponents creates help and the memory scroll pane, so it must run before the scroll
		// position is read.
		initComponents();
		//stores the current scroll position of the memory
		setAktMemPos(help.getAktPos(getJScrollPaneMem()));
	}

	//initializes the components
	private void initComponents()
	{
		//new class for the help methods
		help=new HelpMethods();

		//generates new array for the memory content
		data=new String[2][538];

		//generates new cpu
		cpu=new CPU(this);

		//memory panel with scroll pane
		jPanelMem=new JPanel();
		jScrollPaneMem=new JScrollPane();

		//initializes the parameters for the opening dialog
		typeLad=new String[2];
		descriptLad=new String[2];
		typeLad[0]=new String("lad");
		descriptLad[0]=new String("Programm");
		typeLad[1]=new String("*");
		descriptLad[1]=new String("Alle Dateien");

		//loads instance of the file-dialog with the parameters
		fileHandlingLad=new FileHandling(typeLad,descriptLad);
		
		//table for memory
	    cmMem=new DefaultTableColumnModel();
	    makeMemTable();
	    
	    //add all the elements and labels and textfields...
		add(jPanelMem); 
	    makeRegister();
	}

	//creates the memory table
	private void makeMemTable() {
		// create colums in table
		TableColumn tableColumn=null;
		tableColumn=new TableColumn(0,10);
		tableColumn.setHeaderValue("Zelle");
		cmMem.addColumn(tableColumn);
		tableColumn=new TableColumn(1,110);
		tableColumn.setHeaderValue("Dump");
		tableColumn.setCellEditor(new MemTableCellEditor());
		cmMem.addColumn(tableColumn);

		// create new font
		font=new Font("Courier",Font.BOLD,13);

		// table model for the memory content
		tmMem=new MemTableModel(this);

		//fills the address column and the memory content
		setAdressCells();
		refreshMem();
		jTableMem=new JTable(tmMem,cmMem);

		// renderer for all cells
		jTableMem.setDefaultRenderer( Object.class, new MemTableCellRenderer() );

		//no horizontal lines
		jTableMem.setShowHorizontalLines(false);

		//Tip
		jTableMem.setToolTipText("Speicher des Compi16 (512 Zellen in Wortgroesse)");

		//color for grid
		jTableMem.setGridColor(Color.black);

		//sets the new font
		jTableMem.setFont(font);

		//no selection of cells
		jTableMem.setCellSelectionEnabled(false);

		//memory panel with scroll pane
		jPanelMem.setLayout(new BorderLayout());
		jPanelMem.setBounds(10,25,180,450);

		jScrollPaneMem=new JScrollPane(jTableMem);
		jPanelMem.add(jScrollPaneMem, BorderLayout.CENTER );
	}
	
		//method for making and editing the components
	private void makeRegister() {
		int x;
		int y;

		//setup of label "memory"
		jLabelMem=new JLabel("Hauptspeicher");
		jLabelMem.setBounds(20,5,150,15);
		add(jLabelMem);

		//setup of label "monitor"
		jLabelMonitor=new JLabel("Bildschirm");
		jLabelMonitor.setBounds(505,24,100,20);
		add(jLabelMonitor);

		//setup of monitor
		jTextAreaMonitor=new JTextArea();
		jTextAreaMonitor.setBounds(537,73,180,135);
		jTextAreaMonitor.setBackground(Color.BLUE);
		jTextAreaMonitor.setForeground(Color.WHITE);
		jTextAreaMonitor.setFont(new Font("Courier",Font.BOLD,13));
		jTextAreaMonitor.setToolTipText("Monitor (22x7 Zeichen)");
		jTextAreaMonitor.setEditable(false);
		add(jTextAreaMonitor);

		//setup of keyboard
		{
			//setup of label "keybuffer"
			x=250;
			y=80;
			jLabelKeyBuffer=new JLabel("Tastaurpuffer");
			jLabelKeyBuffer.setBounds(x,y,117,20);
			add(jLabelKeyBuffer);

			//setup of textfield "keyboard"
			y=y+18;
			jTextFieldKeyBuffer=new JTextField("",4);
			jTextFieldKeyBuffer.setBounds(x,y,180,20);
			jTextFieldKeyBuffer.setToolTipText("Tastaturpuffer (128 Zeichen)");

			//uses an own document class for the keyboard input
			jTextFieldKeyBuffer.setDocument(new KeyboardDocument(jTextFieldKeyBuffer));

			//sets the keyboard after the change
			jTextFieldKeyBuffer.getDocument().addDocumentListener(new DocumentListener()
			{
				//implements nature method
				public void changedUpdate(DocumentEvent e)
				{
					//sets new buffer, if something changed
					cpu.getKeyboard().setBuffer(jTextFieldKeyBuffer.getText());
				}

				//implements nature method
				public void insertUpdate(DocumentEvent e)
				{
					//sets new buffer, if something changed
					cpu.getKeyboard().setBuffer(jTextFieldKeyBuffer.getText());
				}

				//implements nature method
				public void removeUpdate(DocumentEvent e)
				{
					//sets new buffer, if something changed
					cpu.getKeyboard().setBuffer(jTextFieldKeyBuffer.getText());
				}
			});

			// The listener above copies the whole field text into the CPU keyboard buffer on every
			// change. A setText from refreshKeyboard fires a remove and then an insert, so the
			// buffer holds the empty text for a moment before it gets the new one.
			add(jTextFieldKeyBuffer);
		}

		//setup of ALU
		{
			//address and instruction register
			//setup of label "address register"
			jLabelAdrReg=new JLabel("Adressregister");
			jLabelAdrReg.setBounds(100,505,118,20);
			add(jLabelAdrReg);

			//setup of textfield "address register"
			jTextFieldAdrReg=new JTextField();
			//looks if binary, mnemonic or assembler code should be shown
			refreshAdrReg();
			jTextFieldAdrReg.setBounds(100,523,68,20);
			jTextFieldAdrReg.setHorizontalAlignment(JTextField.RIGHT);
			jTextFieldAdrReg.setEditable(false);
			jTextFieldAdrReg.setToolTipText("Adressregister");
			add(jTextFieldAdrReg);

			//accumulator, operation and result register
			//setup of label "accu"
			x=x+100;
			y=y+220;
			jLabelAkku=new JLabel("Akkumulator");
			jLabelAkku.setBounds(x,y,117,20);
			add(jLabelAkku);

			//setup of textfield "accu"
			y=y+18;
			jTextFieldAkku=new JTextField();
			jTextFieldAkku.setBounds(x,y,117,20);
			jTextFieldAkku.setHorizontalAlignment(JTextField.RIGHT);
			jTextFieldAkku.setToolTipText("Akkumulator (zum \u00e4ndern auf den Button clicken)");
			jTextFieldAkku.setEditable(false);
			add(jTextFieldAkku);

			//looks if binary, mnemonic or assembler code should be shown
			refreshAkku();

			//sets button "changeAccu""
			jButtonChangeAccu=new JButton();
			jButtonChangeAccu.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/wrench.gif")));
			jButtonChangeAccu.setBounds(425,316,20,20);
			jButtonChangeAccu.setFont(new Font("System",Font.PLAIN,9));
			jButtonChangeAccu.setToolTipText("\u00d6ffnet Dialog zum \u00c4ndern des Akkumulators");
			add(jButtonChangeAccu);
			jButtonChangeAccu.addActionListener(new ActionListener()
			{
				//if the button is pressed an if the cpu is not running then a window for teh dialog is shown
				public void actionPerformed(ActionEvent e)
				{
					// The accu can only be changed while the CPU is stopped; setMode sets running.
					if(running==false)
					{
						//opens dialog where the user can change the value of the accu
						new BinaryInputDialog(mainWindow,"\u00c4ndern des Akkumulators",16,cpu.getAccu());
						refreshAkku();
					}
				}
			});

			//setup of label "operant register"
			y=y+22;
			jLabelOperReg=new JLabel("Operandenregister");
			jLabelOperReg.setBounds(x,y,117,20);
			add(jLabelOperReg);

			//setup of textfield "operant register"
			y=y+18;
			jTextFieldOperReg=new JTextField();

			//looks if binary, mnemonic or assembler code should be shown
			refreshOperReg();
			jTextFieldOperReg.setBounds(x,y,117,20);
			jTextFieldOperReg.setHorizontalAlignment(JTextField.RIGHT);
			jTextFieldOperReg.setEditable(false);
			jTextFieldOperReg.setToolTipText("Operantenregister");
			add(jTextFieldOperReg);

			//setup of label "result register"
			y=y+22;
			jLabelResultReg=new JLabel("Ergebnisregister");
			jLabelResultReg.setBounds(x,y,117,20);
			add(jLabelResultReg);

			//setup of textfield "result register"
			y=y+18;
			jTextFieldResultReg=new JTextField();

			//looks if binary, mnemonic or assembler code should be shown
			refreshResultReg();
			jTextFieldResultReg.setBounds(x,y,117,20);
			jTextFieldResultReg.setHorizontalAlignment(JTextField.RIGHT);
			jTextFieldResultReg.setEditable(false);
			jTextFieldResultReg.setToolTipText("Ergebnisregister");
			add(jTextFieldResultReg);

			//instruction register
			//setup of label "instruction register"
			y=y+40;
			jLabelInstructReg=new JLabel("Befehlsregister");
			jLabelInstructReg.setBounds(x,y,117,20);
			add(jLabelInstructReg);

			//setup of textfield "instruction register"
			y=y+18;
			jTextFieldInstructReg=new JTextField();

			//looks if binary, mnemonic or assembler code should be shown
			refreshInstructReg();
			jTextFieldInstructReg.setBounds(x,y,117,20);
			jTextFieldInstructReg.setHorizontalAlignment(JTextField.RIGHT);
			jTextFieldInstructReg.setEditable(false);
			jTextFieldInstructReg.setToolTipText("Befehlsregister");
			add(jTextFieldInstructReg);

			//setup of label "instruction pointer"
			x=x+47;
			y=y+31;
			jLabelInstructPointer=new JLabel("Befehlsz"+'\u00E4'+"hler");
			jLabelInstructPointer.setBounds(x,y,110,20);
			add(jLabelInstructPointer);

			//setup of textfield "instruction pointer"
			y=y+18;
			jTextFieldInstructPointer=new JTextField();
			//looks if binary, mnemonic or assembler code should be shown
			refreshInstructPointer();
			jTextFieldInstructPointer.setBounds(x,y,68,20);
			jTextFieldInstructPointer.setHorizontalAlignment(JTextField.RIGHT);
			jTextFieldInstructPointer.setToolTipText("Befehlsz"+'\u00E4'+"hler (zum \u00e4ndern auf den Button clicken)");
			jTextFieldInstructPointer.setEditable(false);
			add(jTextFieldInstructPointer);

			//looks if binary, mnemonic or assembler code should be shown
			refreshInstructPointer();

			//sets button "changeInstCount""
			jButtonChangeInstCount=new JButton();
			jButtonChangeInstCount.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/wrench.gif")));
			jButtonChangeInstCount.setBounds(477,503,20,20);
			jButtonChangeInstCount.setFont(new Font("System",Font.PLAIN,9));
			jButtonChangeInstCount.setToolTipText("\u00d6ffnet Dialog zum \u00c4ndern des Befehlsz"+'\u00E4'+"hlers");
			add(jButtonChangeInstCount);
			jButtonChangeInstCount.addActionListener(new ActionListener()
			{
				//if the button is pressed an if the cpu is not running then a window for teh dialog is shown
				public void actionPerformed(ActionEvent e)
				{
					// The instruction counter can only be changed while the CPU is stopped.
					if(running==false)
					{
						//opens dialog where the user can change the value of the instruction counter
						new BinaryInputDialog(mainWindow,"\u00c4ndern des Befehlsz"+'\u00E4'+"hlers",9,cpu.getInstructionCount());
						refreshInstructPointer();
					}
				}
			});

			//setup of label "stack register"
			x=x+150;
			y=y-55;
			jLabelStack=new JLabel("Stackspeicher");
			jLabelStack.setBounds(x,y-18,110,20);
			add(jLabelStack);

			//setup of the stack panel
			add(initStack(x,y));
			x=x+100;
			y=y-70;
			jLabelFlagReg=new JLabel("Flags");
			jLabelFlagReg.setBounds(x,y,110,20);
			add(jLabelFlagReg);
			y=y+18;
			jTextFieldFlagReg=new JTextField();
			jTextFieldFlagReg.setBounds(x,y,33,20);
			jTextFieldFlagReg.setHorizontalAlignment(JTextField.RIGHT);
			jTextFieldFlagReg.setEditable(false);
			jTextFieldFlagReg.setToolTipText("Flags (greater, equal, lower und extension Flag)");
			add(jTextFieldFlagReg);
			y=y+18;
			jLabelFlagReg=new JLabel("<=>E");
			jLabelFlagReg.setBounds(x+3,y,110,20);
			add(jLabelFlagReg);
			jLabelFlagRegInfo=new JLabel();
			jLabelFlagRegInfo.setBounds(x-10,y-80,110,40);
			jLabelFlagRegInfo.setForeground(Color.red);
			add(jLabelFlagRegInfo);

			//shows the current flags, now that the info label exists
			refreshFlagReg();

			//label "CPU" on the upper left of the cpu frame
			jLabelCPU=new JLabel("CPU");
			jLabelCPU.setBounds(320,285,33,20);
			jLabelCPU.setForeground(Color.BLUE);
			add(jLabelCPU);

			//Compi16- Mode
			JPanel jPanelMode=new JPanel();
			jPanelMode.setLayout(null);
			jPanelMode.setBounds(710,460,100,100);
			jPanelMode.setBorder(new TitledBorder("Modes"));
			jPanelMode.setToolTipText("Zeigt den Compi16-Modus, Geschwindigkeitsmodus und Anzeigemodus");
			add(jPanelMode);

			//setup of label "STOP - RUN - INST"-label
			jLabelStopRunInst=new JLabel("STOP");
			jLabelStopRunInst.setBounds(15,15,40,20);
			jPanelMode.add(jLabelStopRunInst);

			//setup of label "SLOW - MIDDLE- FAST"-label
			jLabelSpeed=new JLabel("SLOW");
			jLabelSpeed.setBounds(15,35,50,20);
			jPanelMode.add(jLabelSpeed);

			//setup of label "binary mnemonic"-label
			jLabelBinMnem=new JLabel("BINARY");
			jLabelBinMnem.setBounds(15,55,70,20);
			jPanelMode.add(jLabelBinMnem);

			//setup of label "hexadecmial and dezimal"-label
			jLabelDeziHexa=new JLabel("DECIMAL");
			jLabelDeziHexa.setBounds(15,75,90,20);
			jPanelMode.add(jLabelDeziHexa);

			jLabelALU=new JLabel("");
			jLabelALU.setBounds(630,330,40,20);
			jLabelALU.setForeground(Color.RED);
			add(jLabelALU);

			jButtonClearKeyboard=new JButton("CLEAR");
			jButtonClearKeyboard.setBounds(430,98,65,20);
			jButtonClearKeyboard.setFont(new Font("System",Font.PLAIN,9));
			jButtonClearKeyboard.setToolTipText("L\u00f6scht den Tastaturpuffer");
			add(jButtonClearKeyboard);
			jButtonClearKeyboard.addActionListener(new ActionListener()
			{
				//clears the keyboard buffer
				public void actionPerformed(ActionEvent e)
				{
					// The buffer is reset first, so the refresh writes the now empty buffer back
					// into the field.
					cpu.getKeyboard().reset();
					refreshKeyboard();
				}
			});

			jButtonClearScreen=new JButton("CLEAR");
			jButtonClearScreen.setBounds(625,260,65,20);
			jButtonClearScreen.setFont(new Font("System",Font.PLAIN,9));
			jButtonClearScreen.setToolTipText("L\u00f6scht den Monitor");
			add(jButtonClearScreen);
			jButtonClearScreen.addActionListener(new ActionListener()
			{
				//clears the monitor
				public void actionPerformed(ActionEvent e)
				{
					cpu.getMonitor().reset();
					refreshMonitor();
				}
			});
		}
	}

	//generates a panel for the stack
	private JPanel initStack(int x, int y) {
		//stack panel with scroll pane
		jPanelStack = new JPanel();

		//represented by a JList
		jListStack = new JList<>();

		//sets the renderer for the stack cells
		jListStack.setCellRenderer(new StackCellRenderer());

		jScrollPaneStack=new JScrollPane(jListStack);

		//adds a border layout for the panel
		jPanelStack.setLayout(new BorderLayout());
		jPanelStack.setBounds(x,y,68,75);

		//tip
		jListStack.setToolTipText("Kellerspeicher (Stack) maximal 4 R\u00fccksprungadressen speicherbar");

		//adds the scrollpane to panel
		jPanelStack.add(jScrollPaneStack);

		//sets default values
		refreshStack();

		//returns panel
		return jPanelStack;
	}

	//paints the images of the ALU-keyboard and the monitor
	private void paintImages(Graphics g) {
		Image imageMonitor;
		Image imageKeyboard;
		Image imageALU;

		//gets reference to image
		imageMonitor=getToolkit().getImage(getClass().getResource("/quadelix/images/monitor.gif"));

		//paints monitor image
		g.drawImage(imageMonitor, 502, 40, 310, 222, this);

		//gets reference to image
		imageKeyboard=getToolkit().getImage(getClass().getResource("/quadelix/images/keyboard.gif"));

		//paints keyboard image
		g.drawImage(imageKeyboard, 250, 120, 180, 92, this);

		//gets reference to image
		imageALU=getToolkit().getImage(getClass().getResource("/quadelix/images/alu.gif"));

		//paints ALU image
		g.drawImage(imageALU, 520, 336, 100, 100, this);

		//casts to Graphics2D
		Graphics2D g2=(Graphics2D) g;
		g2.setStroke(new BasicStroke(2));

		if (aniALUactivity==1)
		{
			int aniLoops = 0;
			// Here aniStatus counts paints rather than indexing a segment. The ALU outline stays
			// red for 100 paints in slow mode and 50 in middle mode, about 4 s and 2 s at the 40
			// ms repaint. Then the flag is cleared and aniStatus returns to -1.
			switch (speed) {
				case 0: //slow
					aniLoops=100;
					break;
				case 1: //middle
					aniLoops=50;
					break;
				default:
					aniLoops=100;
			}
			g2.setColor(Color.RED);
			aniStatus++;
			if (aniStatus==aniLoops)
			{
				aniStatus=-1;
				aniALUactivity=0;
			}
		}
		else
		{
			g2.setColor(Color.BLACK);
			// The operation name set by aniALUactivity is removed on the first paint after the
			// activity ends.
			jLabelALU.setText("");
		}

		GeneralPath p = new GeneralPath(); //create shape for rectangle
		p.moveTo(520, 336);
		p.lineTo(620, 336);
		p.lineTo(620,436);
		p.lineTo(520,436);
		p.lineTo(520,336);
		g2.draw(p);

		// paintPointer draws after this, so the stroke and color are put back.
		g2.setStroke(new BasicStroke(1));
		g2.setColor(Color.BLACK);
	}

	//animation of moving pointer along a line made of an arrow head and a line
	//the arrow head builds a "normal" arrow head when a line parallel to the corresponding coordinate axis is drawn
	private int lineAnimation(Graphics2D g2, int x[], int y[], int size) {
		// Called once per paint and moves the animation one step. x and y hold size points of a
		// path whose segments must each be horizontal or vertical. aniStatus is the index of the
		// segment being drawn and lastPointX/lastPointY is the moving tip. Returns 0 while moving,
		// and -1 when the path is done or a segment is diagonal; in both cases aniStatus is back
		// at -1 for the next animation. aniStatus and the last point are shared fields, so only
		// one line animation may run at a time.
		int directionX=0;
		int directionY=0;
		int linearTransfer=0;

		//for the arrow head
		GeneralPath p=null;

		//thickness and color of the line
		g2.setStroke(new BasicStroke(2));
		g2.setColor(Color.RED);

		//looks if animation started
		if (aniStatus==-1)
		{
			//animation started at first point
			aniStatus=0;

			//sets constants for last drawn point
			lastPointX=x[0];
			lastPointY=y[0];
		}

		//draws already fullfillmed lines
		for(int i=0;i<aniStatus;i++)
		{
			g2.draw(new Line2D.Double(x[i],y[i],x[i+1],y[i+1]));
		}

		//calculates the direction of the line segment 1=right, 0=no, -1=left
		if(x[aniStatus]-x[aniStatus+1]<0)
		{
			directionX=1;
		}
		else if(x[aniStatus]-x[aniStatus+1]>0)
		{
			directionX=-1;
		}
		else
		{
			directionX=0;
		}

		//calculates the direction of the line segment 1=down, 0=no, -1=up
		if(y[aniStatus]-y[aniStatus+1]<0)
		{
			directionY=1;
		}
		else if(y[aniStatus]-y[aniStatus+1]>0)
		{
			directionY=-1;
		}
		else
		{
			directionY=0;
		}

		//if x and y direction != 0 then there is an error
		if(directionX!=0&&directionY!=0)
		{
			//error: active variables set to zero
			aniStatus=-1;

			//return error code (-1)
			return -1;
		}

		//linearTransfer in pixels for speed
		switch (speed) {
			// Pixels per step. With the 40 ms repaint in run() this is about 100 px/s in slow mode
			// and 200 px/s in middle mode; any other speed uses the slow step.
			case 0:
				linearTransfer = 4; //slow mode
				break;
			case 1:
				linearTransfer = 8; //middle mode
				break;
			default:
				linearTransfer = 4; //slow mode
		}

		//calculates the coordinates for the animation
		if(directionX!=0)
		{
			//draws line segment
			g2.draw(new Line2D.Double(x[aniStatus],y[aniStatus],lastPointX,lastPointY));

			//draws arrow head
			p=new GeneralPath(); //create shape for arrow head
			p.moveTo(lastPointX,lastPointY);
			// The tip of the arrow head sits on the moving point, with the base 10 px behind it
			// and 10 px to either side. Moving right at (200,532), the base corners are (190,522)
			// and (190,542).
			p.lineTo(lastPointX+10*-directionX,lastPointY-10);
			p.lineTo(lastPointX+10*-directionX,lastPointY+10);
			g2.fill(p);

			//sets the new coordinates according to the animation
			if(Math.abs(lastPointX-x[aniStatus+1])<=linearTransfer-1)
			{
				lastPointX=lastPointX+directionX*Math.abs(lastPointX-x[aniStatus+1]);
			}
			else
			{
				if (lastPointX!=x[aniStatus+1])
				{
					lastPointX=lastPointX+linearTransfer*directionX;
				}
			}

			//changes to next line segement if current one is finished
			if(lastPointX==x[aniStatus+1])
			{
				// The last segment has index size-2; reaching its end completes the path.
				if(aniStatus==size-2)
				{
					//animation is finished
					aniStatus=-1;
					return -1;
				}

				//update helper variables
				aniStatus++;
				lastPointX=x[aniStatus];
				lastPointY=y[aniStatus];
			}

			//return, animation is going on
			return 0;
		}

		if(directionY!=0)
		{
			//draws line segment
			g2.draw(new Line2D.Double(x[aniStatus],y[aniStatus],lastPointX,lastPointY));

			//draws arrowhead
			p=new GeneralPath(); //create shape for arrow head
			p.moveTo(lastPointX,lastPointY);
			p.lineTo(lastPointX-10,lastPointY+10*-directionY);
			p.lineTo(lastPointX+10,lastPointY+10*-directionY);
			g2.fill(p);

			//sets the new coordinates according to the animation
			if(Math.abs(lastPointY-y[aniStatus+1])<=linearTransfer-1)
			{
				lastPointY=lastPointY+directionY*Math.abs(lastPointY-y[aniStatus+1]);
			}
			else
			{
				if (lastPointY!=y[aniStatus+1])
				{
					lastPointY=lastPointY+linearTransfer*directionY;
				}
			}

			//changes to next line segement if current one is finished
			if(lastPointY==y[aniStatus+1])
			{
				if(aniStatus==size-1)
				{
					aniStatus=-1;
					return -1;
				}

				//update helper variables
				aniStatus++;
				lastPointX=x[aniStatus];
				lastPointY=y[aniStatus];
			}

			//return, animation is going on
			return 0;
		}

		//return, animation is going on, should actually never been reached
		return 0;
	}

	//paint the line tree and the running line animations
	private void paintLines(Graphics g) {
		Graphics2D g2=(Graphics2D) g;

		//draws new lines
		g2.setStroke(new BasicStroke(2));

		//line from the memory down to the bottom bus
		g2.draw(new Line2D.Double(50,475,50,532));
		g2.draw(new Line2D.Double(50,532,600,532));

		//vertical bus line up to the keyboard
		g2.draw(new Line2D.Double(220,531,220,108));
		g2.draw(new Line2D.Double(220,108,250,108));

		//interior lines, used by functions 3,4,5,6,7,8,9
		//accu
		g2.draw(new Line2D.Double(220,345,550,345));

		//operation register
		g2.draw(new Line2D.Double(220,385,550,385));

		//result register
		g2.draw(new Line2D.Double(220,425,650,425));

		//instruction register
		g2.draw(new Line2D.Double(220,483,370,483));

		//the special branch from instruction register to instruction counter
		g2.draw(new Line2D.Double(370,531,370,485));

		//memory to monitor
		g2.draw(new Line2D.Double(195,227,510,227));

		//cpu
		//dotted line
		float dash1[] = {5.0f,5.0f};
		g2.setStroke(new BasicStroke(2,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1.0f,dash1,0.0f));
		//dashes
		g2.setColor(Color.BLUE);
		GeneralPath p = new GeneralPath(); //create shape for rectangle
		p.moveTo(320,555);
		p.lineTo(700,555);
		p.lineTo(700,310);
		p.lineTo(320,310);
		p.lineTo(320,555);
		g2.draw(p);

		g2.setStroke(new BasicStroke(1));
		g2.setColor(Color.BLACK);

		//needed coordinates for animations of lines
		int xAni[]=new int[8];
		int yAni[]=new int[8];

		//function: ac, f <= m m=1, ac<=m f=1 3

		//drawing of connection memory- accu using 4 points, action is finished
		if(aniMemToAccu==1)
		{
			// Paths from memory start at x 195, just right of the memory panel (10 + 180 = 190),
			// at the row level marked by the pointer in paintPointer. They then run along the
			// vertical bus at x 220.
			xAni[0]=195;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=360;
			yAni[0]=227;
			yAni[1]=227;
			yAni[2]=345;
			yAni[3]=345;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniMemToAccu=0;
			}
		}
		//function: pc=pc+1 2

		//drawing of connection instruction count- address using 2 points, action is finished
		if(aniInstCountToAddr==1)
		{
			// 397 is the left edge of the instruction counter field, and 158 lies inside the
			// address register field (100 to 168).
			xAni[0]=397;
			xAni[1]=158;
			yAni[0]=532;
			yAni[1]=532;

			if(lineAnimation(g2,xAni,yAni,2)==-1)
			{
				aniInstCountToAddr=0;
			}
		}

		//function: bz, ar, f <= m m=0, bz <= m ar=0, f=0 4

		//drawing of connection memory- instruction register using 4 points, action is finished
		if(aniMemToInst==1)
		{
			xAni[0]=195;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=360;
			yAni[0]=227;
			yAni[1]=227;
			yAni[2]=483;
			yAni[3]=483;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniMemToInst=0;
			}
		}
		//function: pc=ar 5	bei Benutzung von "Next command" Taste bei bedingten und unbedingten sprng

		if(aniInstToAddr==1)
		{
			xAni[0]=350;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=158;
			yAni[0]=483;
			yAni[1]=483;
			yAni[2]=532;
			yAni[3]=532;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniInstToAddr=0;
			}
		}
		//function: pc, bz, f <=m m=0, pc <= m bz=0, f=0 6

		//drawing of connection memory- instruction count using the dash/line array for only 4 points, action is finished
		if(aniMemToInstCount==1)
		{
			xAni[0]=195;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=407;
			yAni[0]=227;
			yAni[1]=227;
			yAni[2]=532;
			yAni[3]=532;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniMemToInstCount=0;
			}
		}
		//function: pc=ar 7

		//drawing of connection instruction register- instruction count using the dash/line array for only 3 points, action is finished
		if(aniInstToInstCount==1)
		{
			// Three points: down the branch at x 370, then right along the bus to the instruction
			// counter.
			xAni[0]=370;
			xAni[1]=370;
			xAni[2]=407;
			yAni[0]=485;
			yAni[1]=532;
			yAni[2]=532;

			if(lineAnimation(g2,xAni,yAni,3)==-1)
			{
				aniInstToInstCount=0;
			}
		}
		//function: stack st <= pc pc=0 8

		//drawing of connection instruction count - stack using the dash/line array for only 2 points, action is finished
		if(aniInstCountToStack==1)
		{
			// 465 is the right edge of the instruction counter field (397 + 68); 557 lies inside
			// the stack panel, which starts at 547.
			xAni[0]=465;
			xAni[1]=557;
			yAni[0]=532;
			yAni[1]=532;

			if(lineAnimation(g2,xAni,yAni,2)==-1)
			{
				aniInstCountToStack=0;
			}
		}
		//function:pc <= st st=0 9

		//drawing of connection stack - instruction count using the dash/line array for only 2 points, action is finished
		if(aniStackToInstCount==1)
		{
			// 547 is the left edge of the stack panel.
			xAni[0]=547;
			xAni[1]=455;
			yAni[0]=532;
			yAni[1]=532;

			if(lineAnimation(g2,xAni,yAni,2)==-1)
			{
				aniStackToInstCount=0;
			}
		}
		//function: ar <= m 10

		//drawing of connection memory- address register using the dash/line array for only 4 points, action is finished
		if(aniMemToAddr==1)
		{
			xAni[0]=195;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=158;
			yAni[0]=227;
			yAni[1]=227;
			yAni[2]=532;
			yAni[3]=532;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniMemToAddr=0;
			}
		}
		//function: or <= m 11

		//drawing of connection memory- operation register using the dash/line array for only 4 points, action is finished
		if(aniMemToOper==1)
		{
			xAni[0]=195;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=360;
			yAni[0]=227;
			yAni[1]=227;
			yAni[2]=385;
			yAni[3]=385;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniMemToOper=0;
			}
		}
		//function: alu, ac=0 12

		//drawing of connection accu- ALU using the dash/line array for only 2 points, action is finished
		if(aniAccuToALU==1)
		{
			// Starts at 467, the right edge of the accu field (350 + 117), and ends inside the ALU
			// image, which spans 520 to 620.
			xAni[0]=467;
			xAni[1]=530;
			yAni[0]=345;
			yAni[1]=345;

			if(lineAnimation(g2,xAni,yAni,2)==-1)
			{
				aniAccuToALU=0;
			}
		}
		//function: alu 13

		//drawing of connection operantionr register- ALU using the dash/line array for only 2 points, action is finished
		if(aniOperToALU==1)
		{
			xAni[0]=467;
			xAni[1]=530;
			yAni[0]=385;
			yAni[1]=385;

			if(lineAnimation(g2,xAni,yAni,2)==-1)
			{
				aniOperToALU=0;
			}
		}
		//function: rr=alu rg=0 14

		//drawing of connection ALU - result register using the dash/line array for only 2 points, action is finished
		if(aniALUToResult==1)
		{
			xAni[0]=520;
			xAni[1]=457;
			yAni[0]=425;
			yAni[1]=425;

			if(lineAnimation(g2,xAni,yAni,2)==-1)
			{
				aniALUToResult=0;
			}
		}
		//function: ac=alu ar f=0 15

		//drawing of connection ALU - accu using the dash/line array for only 2 points, action is finished
		if(aniALUToAccu==1)
		{
			xAni[0]=520;
			xAni[1]=457;
			yAni[0]=345;
			yAni[1]=345;

			if(lineAnimation(g2,xAni,yAni,2)==-1)
			{
				aniALUToAccu=0;
			}
		}
		//function: fr=alu rr=0 16

		//drawing of connection ALU - flagregister using the dash/line array for only 2 points, action is finished
		if(aniALUToFlag==1)
		{
			xAni[0]=620;
			xAni[1]=657;
			yAni[0]=425;
			yAni[1]=425;

			if(lineAnimation(g2,xAni,yAni,2)==-1)
			{
				aniALUToFlag=0;
			}
		}
		//function: m=ac 17

		//drawing of connection accu - memory using the dash/line array for only 4 points, action is finished
		if(aniAccuToMem==1)
		{
			xAni[0]=350;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=185;
			yAni[0]=345;
			yAni[1]=345;
			yAni[2]=227;
			yAni[3]=227;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniAccuToMem=0;
			}
		}
		//function: ac=keyboard, kb=0 18

		//drawing of connection keyboard - accu using the dash/line array for only 4 points, action is finished
		if(aniKeyboardToAccu==1)
		{
			xAni[0]=250;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=360;
			yAni[0]=108;
			yAni[1]=108;
			yAni[2]=345;
			yAni[3]=345;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniKeyboardToAccu=0;
			}
		}
		//function: monitor=ac 19

		//drawing of connection accu - monitor using the dash/line array for only 4 points, action is finished
		if(aniAccuToMonitor==1)
		{
			xAni[0]=350;
			xAni[1]=220;
			xAni[2]=220;
			xAni[3]=512;
			yAni[0]=345;
			yAni[1]=345;
			yAni[2]=227;
			yAni[3]=227;

			if(lineAnimation(g2,xAni,yAni,4)==-1)
			{
				aniAccuToMonitor=0;
			}
		}

		g2.setStroke(new BasicStroke(1));
		g2.setColor(Color.BLACK);
	}

	//lines and arrows as pointers for memory, spstack pointer and (arrow) stack as symbol
	private void paintPointer(Graphics g) {
		Graphics2D g2=(Graphics2D) g;

		//line thickness and color
		g2.setStroke(new BasicStroke(1));
		g2.setColor(Color.BLUE);

		//drawing of the pointer for the memory (area panel)
		GeneralPath p = new GeneralPath(); //create shape for rectangle
		p.moveTo(10,225);
		p.lineTo(1,220);
		p.lineTo(1,230);
		p.lineTo(10,225);
		g2.fill(p);
		//drawing a pointer in the scrollmemory
		p=new GeneralPath(); //create shape for rectangle
		p.moveTo(190,218);
		p.lineTo(194,218);
		p.lineTo(194,232);
		p.lineTo(190,232);
		g2.draw(p);

		//drawing of the pointer for the sp stackpointer
		p = new GeneralPath(); //create shape for rectangle
		p.moveTo(615,532);
		p.lineTo(625,527);
		p.lineTo(625,537);
		p.lineTo(615,532);
		g2.fill(p);
		//drawing a pointer in the sign
		g2.drawString("SP", 627,537);

		//final line thickness and color back to origin
		g2.setStroke(new BasicStroke(1));
		g2.setColor(Color.BLACK);
	}

	//returns the prefered size
	public Dimension getPreferredSize() {
		//returns the size of the gui
		Dimension g=new Dimension(815,565);
		// Children are placed by absolute bounds, so this size has to enclose them all; the mode
		// panel ends at 710 + 100 = 810 across and 460 + 100 = 560 down.
		return g;
	}

	//returns the minimum size
	public Dimension getMinimumSize() {
		//returns the size of the gui in the window
		Dimension g=new Dimension(815,565);
		return g;
	}

	//paints all the lines and images
	public void paint(Graphics g) {
		// Lines and images are drawn first and super.paint last, so the child components such as
		// the register fields and the memory table appear on top of them. Each call also moves the
		// running animation one step.
		paintLines(g);
		paintImages(g);
		paintPointer(g);
		super.paint(g);
	}

	//updates the gui only non-flickering
	public void update(Graphics g) {
		// The buffer is created once, at the size the component has at the first call; a later
		// size change is not reflected in it.
		if (dbImage==null)
		{
			dbImage=createImage(this.getSize().width,this.getSize().height);
			dbGraphics=dbImage.getGraphics();
		}

		dbGraphics.setColor(getBackground());
		dbGraphics.fillRect(0,0,this.getSize().width,this.getSize().height);
		dbGraphics.setColor(getForeground());
		paint(dbGraphics);
		g.drawImage(dbImage,0,0,this);
	}

	//sets the cpu
	public void setCPU(CPU cpu)
	{
		this.cpu=cpu;
	}

	//sets the speed of the machine
	public void setSpeed() {
		// Cycles SLOW (0), MIDDLE (1), FAST (2), then SLOW again. Any value outside 0 to 2 is left
		// as it is and the label is not changed.
		if (speed==0)
		{
			//(0 -> 1 -> 2 > 0)
			speed=1;
			jLabelSpeed.setText("MIDDLE");
		}
		else if (speed==1)
		{
			//(0 -> 1 -> 2 > 0)
			speed=2;
			jLabelSpeed.setText("FAST");
		}
		else if (speed==2)
		{
			//(0 -> 1 -> 2 > 0)
			speed=0;
			jLabelSpeed.setText("SLOW");
		}
	}

	//disables the calls to refreshs in the fast mode
	public void disableRefreshs()
	{
		// Only FAST mode turns refreshs off; in any other mode this turns them back on. It has to
		// be called again after setSpeed changes the mode.
		if (speed==2)
		{
			doRefreshs=false;
		}
		else
		{
			doRefreshs=true;
		}
	}

	//enables the calls to refreshs
	public void enableRefreshs()
	{
		doRefreshs=true;
	}

	//switches between binary and mnemonic display
	public void setMnBn()
	{
		//moves the cell editor of the memory table to row 0, column 0
		jTableMem.editCellAt(0,0);

		//label: mnemonic <-> binary
		if (binmnem==0)
		{
			//label: binary -> mnemonic
			binmnem=1;
			jLabelBinMnem.setText("MNEMONIC");
		}
		else if (binmnem==1)
		{
			//label: mnemonic -> binary
			binmnem=0;
			jLabelBinMnem.setText("BINARY");
		}

		//updates the different registers and memory
		refreshAll();
	}

	//sets the Jlabel dezi/hexa
	public void setHexDez()
	{
		//label: decimal <-> hexadecimal
		if (dezihexa==0)
		{
			//label: decimal -> hexadecimal
			dezihexa=1;
			jLabelDeziHexa.setText("HEXADECIMAL");
		}
		else if (dezihexa==1)
		{
			//label: hexadecimal -> decimal
			dezihexa=0;
			jLabelDeziHexa.setText("DECIMAL");
		}

		//updates the different registers and memory
		refreshAll();
	}

	//sets the mainWindow
	public void setMainWindow(MainWindow mainWindow)
	{
		this.mainWindow=mainWindow;
	}

	//sets the accu
	public void setAkku(String x)
	{
		jTextFieldAkku.setText(x);
	}

	//sets the address register
	public void setAdrReg(String x)
	{
		jTextFieldAdrReg.setText(x);
	}

	//sets the keyboard buffer
	public void setKeyBuffer(String x)
	{
		jTextFieldKeyBuffer.setText(x);
	}

	//sets the operand register
	public void setOperReg(String x)
	{
		jTextFieldOperReg.setText(x);
	}

	//sets the result register
	public void setResultReg(String x)
	{
		jTextFieldResultReg.setText(x);
	}

	//sets the instruction register
	public void setInstructReg(String x)
	{
		jTextFieldInstructReg.setText(x);
	}

	//sets the instruction pointer
	public void setInstructPointer(String x)
	{
		jTextFieldInstructPointer.setText(x);
	}

	//sets the flag register
	public void setFlagReg(String x)
	{
		jTextFieldFlagReg.setText(x);
		String info="<html>";
		// x needs at least four characters. Of positions 0, 1 and 2, only the first that is '1' is
		// named. Position 3 is checked on its own, so "0101" shows "Gleich" and "Extension".
		if (x.charAt(0)=='1')
		{
			info=info+"Kleiner<br>";
		}
		else if (x.charAt(1)=='1')
		{
			info=info+"Gleich<br>";
		}
		else if (x.charAt(2)=='1')
		{
			info=info+"Gr\u00f6\u00dfer<br>";
		}
		if (x.charAt(3)=='1')
		{
			info=info+"Extension";
		}
		info=info+"</html>";
		jLabelFlagRegInfo.setText(info);
	}

	//sets the memory cell
	public void setMemoryCell(String memCell,int row,int col)
	{
		tmMem.setValueAt(memCell, row, col);
	}

	//sets the values in the memory cell, tmMem is update too
	public void setMemory(String[] memCell)
	{
		// Row = cell + 11, so cell 0 lands in row 11 and cell 511 in row 522; memCell must have at
		// least 512 entries. Rows 0 to 10 and 523 to 537 keep null dump values. The column is
		// built completely before it replaces data[1] and the table is told all data changed.
		String dataToInput[]=new String[538];
		for(int i=11;i<523;i++)
		{
			dataToInput[i]=memCell[i-11];
		}
		data[1]=dataToInput;
		tmMem.fireTableDataChanged();
	}

	//sets the default adress values of the cells
	private void setAdressCells() {
		// Addresses are padded to three digits: row 16 shows "005", row 60 shows "049", row 522
		// shows "511". The padding rows get an empty address.
		String number=new String();
		for(int i=0;i<11;i++)
		{
			data[0][i]=new String("");
		}

		for(int i=11;i<523;i++)
		{
			number=Integer.toString(i-11);
			if (i-11<10&&i-11>=0)
			{
				number=new String("00"+number);
				data[0][i]=number;
			}
			if (i-11<100&&i-11>=10)
			{
				number=new String("0"+number);
				data[0][i]=number;
			}
			if (i-11<=511&&i-11>=100)
			{
				data[0][i]=number;
			}
		}

		for(int i=523;i<538;i++)
		{
			data[0][i]=new String("");
		}
	}

	//sets the jLabelSpeed
	public void setJLabelSpeed(String x)
	{
		jLabelSpeed.setText(x);
	}

	//sets the aktuelle memory position
	public void setAktMemPos(int aktMemPos)
	{
		this.aktMemPos=aktMemPos;
	}

	//sets the stack list
	public void setStack(String[] x)
	{
		jListStack.setListData(x);
	}

	//opens a file chosen in the file dialog
	public void openFile() {

		//for setting the name of the file
		String myFileName=new String();

		//dialog for loading the file and getting the name of the file
		if(mainWindow.getCurDir()==null)
		{
			//no current dir in myFileHandlingLad is set, so only the fopen method is needed
			myFileName=fileHandlingLad.fOpen(mainWindow);
		}
		else
		{
			//current dir in myFileHandlingLad is set
			fileHandlingLad.setCurrentDir(mainWindow.getCurDir());
			myFileName=fileHandlingLad.fOpen(mainWindow);
		}

		if(myFileName!=null)
		{
			//a new cpu will be created, it replaces the current one only if the file loads
			CPU newCPU=new CPU(this);

			//loads the file, checks for errors while loading, every return value expect 0 indicates an error
			if(newCPU.loader(myFileName)==0)
			{
				setCPU(newCPU);

				//updates the displayed registers, memory, monitor, keyboard buffer, etc.
				refreshAll();

				//reset flag info
				resetFlagInfo();

				// The file name, and with it the window title, changes only after a successful
				// load. On a failed load the old CPU and display stay as they were.
				fileName=myFileName;

				//sets the title of the window to the filename
				setWindowTitle();
			}
		}
	}

	//sets a new cpu
	public void reset()
	{
		//a new cpu will be created
		setCPU(new CPU(this));

		//updates the displayed registers, memory, monitor, keyboard buffer, etc.
		refreshAll();

		//reset flag info
		resetFlagInfo();

		fileName=null;

		//sets the title of the window to Compi16 without any filename
		setWindowTitle();
	}

	//sets the window title to the need filename
	public void setWindowTitle()
	{
		if (fileName!=null)
		{
			mainWindow.setTitle(new String("Compi16 [ "+fileName+" ]"));
		}
		else
		{
			mainWindow.setTitle(new String("Compi16"));
		}
	}

	//sets the focus to the keyboard
	public void setKeyboardFocus()
	{
		jTextFieldKeyBuffer.requestFocus();
		//and the caret to the last position
		jTextFieldKeyBuffer.setCaretPosition(jTextFieldKeyBuffer.getText().length());
	}

	//gets a reference to the cpu class
	public CPU getCPU()
	{
		return cpu;
	}

	//gets the accu
	public String getAkku()
	{
		return jTextFieldAkku.getText();
	}

	//gets the address register
	public String getAdrReg()
	{
		return jTextFieldAdrReg.getText();
	}

	//gets the keboard buffer
	public String getKeyBuffer()
	{
		return jTextFieldKeyBuffer.getText();
	}

	//gets the operand register
	public String getOperReg()
	{
		return jTextFieldOperReg.getText();
	}

	//gets the result register
	public String getResultReg()
	{
		return jTextFieldResultReg.getText();
	}

	//gets the instruction rgister
	public String getInstructReg()
	{
		return jTextFieldInstructReg.getText();
	}

	//gets the instruction pointer
	public String getInstructPointer()
	{
		return jTextFieldInstructPointer.getText();
	}

	//gets the flag register
	public String getFlagReg()
	{
		return jTextFieldFlagReg.getText();
	}

	//gets the memory cell
	public String getMemoryCell(int row, int col)
	{
		return (String) tmMem.getValueAt(row,col);
	}

	//returns the memory cell height
	public int getMemoryCellHeight()
	{
		// gets the cell height
		return jTableMem.getRowHeight();
	}

	//returns an empty monitor array
	public String[] getMonitor()
	{
		String myMonitor[]=new String[1];
		return myMonitor;
	}

	//returns an empty monitor line
	public String getMonitorLine(int line)
	{
		String myMonLines=new String();
		return myMonLines;
	}

	//gets the jScrollPane
	public JScrollPane getJScrollPaneMem()
	{
		return jScrollPaneMem;
	}

	//gets the aktuelle memory position
	public int getAktMemPos()
	{
		return aktMemPos;
	}

	//tells the values in the memory cells
	public String[] getMemory()
	{
		// Inverse of setMemory: cell i is read from row i+11, giving 512 entries.
		String myData[]=new String[512];
		for(int i=11;i<523;i++)
		{
			myData[i-11]=data[1][i];
		}
		return myData;
	}

	//prints an error message
	public void printError(final String errorMessage)
	{
		//just every error in a message box currently
		if (SwingUtilities.isEventDispatchThread())
		{
			new ErrorMsgBox(mainWindow, "Es ist foldgender Fehler aufgetreten", errorMessage);
		}
		else
		{
			Runnable runnable=new Runnable()
			{
				public void run()
				{
					new ErrorMsgBox(mainWindow, "Es ist foldgender Fehler aufgetreten", errorMessage);
				}
			};
			try
			{
				// The caller waits until the message box constructor has returned. An exception
				// from the wait is dropped, and the message may then not appear.
				SwingUtilities.invokeAndWait(runnable);
			}
			catch (Exception e)
			{
				//nothing happens...
			}
		}
	}

	//sets the mode
	public void setMode(final String mode) {
		// Every mode but "STOP" counts as running, which blocks the accu and instruction counter
		// dialogs. The flag changes on the calling thread before the label does.
		if (mode.equals("STOP"))
		{
			running=false;
		}
		else
		{
			running=true;
		}
		if (SwingUtilities.isEventDispatchThread())
		{
			jLabelStopRunInst.setText(mode);
		}
		else
		{
			Runnable runnable=new Runnable()
			{
				public void run()
				{
					jLabelStopRunInst.setText(mode);
				}
			};
			try
			{
				SwingUtilities.invokeAndWait(runnable);
			}
			catch (Exception e)
			{
				//nothing happens...
			}
		}
	}

	//resets flage info
	public void resetFlagInfo() {
		jLabelFlagRegInfo.setText("");
	}

	//refreshs the address register
	public void refreshAdrReg()
	{
		// While doRefreshs is false the field keeps its last text until refreshs are enabled
		// again.
		if (doRefreshs==true)
		{
			String value=new String();
			// With binmnem 0 the binary form is shown whatever dezihexa is; only binmnem 1 looks
			// at dezihexa. Any other value of either leaves value empty.
			switch(binmnem)
			{
				case 0: //binary
					value=cpu.getAddress().toDualString();
					break;
				case 1: //mnemonic
					switch (dezihexa)
					{
						case 0: //dezimal
							value=cpu.getAddress().toDecString();
							break;
						case 1: //hexadezimal
							value="0x"+cpu.getAddress().toHexString();
							break;
					}
					break;
			}
			final String add = value;
			// Off the event dispatch thread the text is set through invokeAndWait, so the caller
			// goes on only after the field shows the new value. An exception from that call is
			// dropped and the field may keep its old text.
			if (SwingUtilities.isEventDispatchThread())
			{
				setAdrReg(add);
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setAdrReg(add);
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the accumulator
	public void refreshAkku()
	{
		if (doRefreshs==true)
		{
			String value=new String();
			switch(binmnem)
			{
				case 0: //binary
					value=cpu.getAccu().toDualString();
					break;
				case 1: //mnemonic
					switch (dezihexa)
					{
						case 0: //dezimal
							value=cpu.getAccu().toDecString();
							break;
						case 1: //hexadezimal
							value="0x"+cpu.getAccu().toHexString();
							break;
					}
					break;
			}
			final String add = value;
			if (SwingUtilities.isEventDispatchThread())
			{
				setAkku(add);
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setAkku(add);
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the operand register
	public void refreshOperReg()
	{
		if (doRefreshs==true)
		{
			String value=new String();
			switch(binmnem)
			{
				case 0: //binary
					value=cpu.getOperand().toDualString();
					break;
				case 1: //mnemonic
					switch (dezihexa)
					{
						case 0: //dezimal
							value=cpu.getOperand().toDecString();
							break;
						case 1: //hexadezimal
							value="0x"+cpu.getOperand().toHexString();
							break;
					}
					break;
			}
			final String add = value;
			if (SwingUtilities.isEventDispatchThread())
			{
				setOperReg(add);
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setOperReg(add);
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the result register
	public void refreshResultReg()
	{
		if (doRefreshs==true)
		{
			String value=new String();
			switch(binmnem)
			{
				case 0: //binary
					value=cpu.getResult().toDualString();
					break;
				case 1: //mnemonic
					switch (dezihexa)
					{
						case 0: //dezimal
							value=cpu.getResult().toDecString();
							break;
						case 1: //hexadezimal
							value="0x"+cpu.getResult().toHexString();
							break;
					}
					break;
			}
			final String add = value;
			if (SwingUtilities.isEventDispatchThread())
			{
				setResultReg(add);
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setResultReg(add);
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the instruction register
	public void refreshInstructReg()
	{
		if (doRefreshs==true)
		{
			String value=new String();
			switch(binmnem)
			{
				case 0: //binary
					value=cpu.getInstruction().toDualString();
					break;
				case 1: //mnemonic
					switch (dezihexa)
					{
						case 0: //dezimal
							// In mnemonic mode the instruction is disassembled in base 10 or 16,
							// where the other registers print a number, with "0x" for hex.
							value=cpu.disassembleLine(cpu.getInstruction().toByteArray(),10);
							break;
						case 1: //hexadezimal
							value=cpu.disassembleLine(cpu.getInstruction().toByteArray(),16);
							break;
					}
					break;
			}
			final String add = value;
			if (SwingUtilities.isEventDispatchThread())
			{
				setInstructReg(add);
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setInstructReg(add);
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the instruction pointer register
	public void refreshInstructPointer()
	{
		if (doRefreshs==true)
		{
			String value=new String();
			switch(binmnem)
			{
				case 0: //binary
					value=cpu.getInstructionCount().toDualString();
					break;
				case 1: //mnemonic
					switch (dezihexa)
					{
						case 0: //dezimal
							value=cpu.getInstructionCount().toDecString();
							break;
						case 1: //hexadezimal
							value="0x"+cpu.getInstructionCount().toHexString();
							break;
					}
					break;
			}
			final String add = value;
			if (SwingUtilities.isEventDispatchThread())
			{
				setInstructPointer(add);
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setInstructPointer(add);
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the flag register
	public void refreshFlagReg()
	{
		if (doRefreshs==true)
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				setFlagReg(cpu.getFlag().toDualString());
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setFlagReg(cpu.getFlag().toDualString());
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the memory
	public void refreshMem()
	{
		if (doRefreshs==true)
		{
			// This array is only a default; each branch replaces it with the array from the CPU,
			// which setMemory copies into rows 11 to 522.
			String value[]=new String[512];
			switch(binmnem)
			{
				case 0: //binary
					value=cpu.getMemory().dumpAsStrings();
					break;
				case 1: //mnemonic
					switch (dezihexa)
					{
						case 0: //dezimal
							value=cpu.disassembleMem(10);
							break;
						case 1: //hexadezimal
							value=cpu.disassembleMem(16);
							break;
					}
					break;
			}
			final String add[] = value;
			if (SwingUtilities.isEventDispatchThread())
			{
				setMemory(add);
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setMemory(add);
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the stack
	public void refreshStack()
	{
		if (doRefreshs==true)
		{
			LinkedList temp=cpu.getStack().getAll();
			int i;
			// The list is copied from its last entry into slot 3 and downward, and the slots left
			// over at the top get a blank. Two entries a, b give {" ", " ", a, b}. The list may
			// hold at most 4 entries; a fifth would index slot -1 and throw
			// ArrayIndexOutOfBoundsException.
			String stack[]=new String[4];
			i=3;
			for (ListIterator li=temp.listIterator(temp.size());li.hasPrevious();)
			{
				Register tempReg=(Register) li.previous();
				switch(binmnem)
				{
					case 0: //binary
						stack[i]=tempReg.toDualString();
						break;
					case 1: //mnemonic
						switch (dezihexa)
						{
							case 0: //dezimal
								stack[i]=tempReg.toDecString();
								break;
							case 1: //hexadezimal
								stack[i]="0x"+tempReg.toHexString();
								break;
						}
						break;
				}
				i--;
			}
			while(i>=0)
			{
				stack[i]=new String(" ");
				i--;
			}
			final String add[] = stack;
			if (SwingUtilities.isEventDispatchThread())
			{
				setStack(add);
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						setStack(add);
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//scrolls the memory table to the cell of the address register
	public void refreshMemPointer()
	{
		if (doRefreshs==true)
		{
			// pos is the address register value; the table is scrolled to it and the resulting
			// position is kept in aktMemPos.
			final int pos=cpu.getAddress().toInt();
			if (SwingUtilities.isEventDispatchThread())
			{
				aktMemPos=help.goToRow(getMemoryCellHeight(),pos,getJScrollPaneMem());
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						aktMemPos=help.goToRow(getMemoryCellHeight(),pos,getJScrollPaneMem());
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the keyboard
	public void refreshKeyboard()
	{
		if (doRefreshs==true)
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				jTextFieldKeyBuffer.setText(cpu.getKeyboard().getBuffer());
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						jTextFieldKeyBuffer.setText(cpu.getKeyboard().getBuffer());
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs the monitor
	public void refreshMonitor()
	{
		if (doRefreshs==true)
		{
			if (SwingUtilities.isEventDispatchThread())
			{
				jTextAreaMonitor.setText(cpu.getMonitor().getScreenAsString());
			}
			else
			{
				Runnable runnable=new Runnable()
				{
					public void run()
					{
						jTextAreaMonitor.setText(cpu.getMonitor().getScreenAsString());
					}
				};
				try
				{
					SwingUtilities.invokeAndWait(runnable);
				}
				catch (Exception e)
				{
					//nothing happens...
				}
			}
		}
	}

	//refreshs all
	public void refreshAll()
	{
		//just jump to one method defined above
		refreshAdrReg();
		refreshAkku();
		refreshOperReg();
		refreshResultReg();
		refreshInstructReg();
		refreshInstructPointer();
		refreshFlagReg();
		refreshMem();
		refreshMemPointer();
		refreshStack();
		refreshKeyboard();
		refreshMonitor();
	}

	//ends all animations, needed for changing speedModus
	public void endAllAni()
	{
		// aniStatus goes back to -1 below, so the next animation starts at its first point rather
		// than partway along a path.
		aniMemToAccu=0;
		aniInstCountToAddr=0;
		aniMemToInst=0;
		aniInstToAddr=0;
		aniMemToInstCount=0;
		aniInstToInstCount=0;
		aniInstCountToStack=0;
		aniStackToInstCount=0;
		aniMemToAddr=0;
		aniMemToOper=0;
		aniAccuToALU=0;
		aniOperToALU=0;
		aniALUactivity=0;
		aniALUToResult=0;
		aniALUToAccu=0;
		aniALUToFlag=0;
		aniAccuToMem=0;
		aniKeyboardToAccu=0;
		aniAccuToMonitor=0;

		//clears the ALU label
		jLabelALU.setText("");

		//status reset
		aniStatus=-1;
	}

	public void run()
	{
		//checks wheter animatons still continues or not
		if (speed==2)
		{
			//end all animation in echte zeit
			endAllAni();
		}
		else
		{
			// Repaints every 40 ms while any animation flag is 1. Each paint moves the active
			// animation one step, so paints set the pace, not loop passes. If the speed becomes
			// FAST (2) while waiting, all animations end at once and the loop returns. An
			// interrupt is swallowed and the flags are simply checked again.
			while (aniMemToAccu==1||aniInstCountToAddr==1||aniMemToInst==1||aniInstToAddr==1||aniMemToInstCount==1||aniInstToInstCount==1||aniInstCountToStack==1||aniStackToInstCount==1||aniMemToAddr==1||aniMemToOper==1||aniAccuToALU==1||aniOperToALU==1||aniALUactivity==1||aniALUToResult==1||aniALUToAccu==1||aniALUToFlag==1||aniAccuToMem==1||aniKeyboardToAccu==1||aniAccuToMonitor==1)
			{
				//animations still continues, wait for repaint
				try
				{
					// Slow and middle mode both repaint every 40 ms; they differ only in step size
					// and in the ALU loop count.
					int sleep=0;
					switch (speed)
					{
						case 0:
							sleep=40;
							repaint();
							Thread.sleep(sleep);
							break;
						case 1:
							sleep=40;
							repaint();
							Thread.sleep(sleep);
							break;
						case 2:
							//speed mode changed to real time, end all animations
							endAllAni();
							return;
					}
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}

	/**
	 * Starts a thread that runs run() and blocks the caller in join() until every animation flag
	 * is back at 0. Only paint clears these flags, and Swing runs paint on the event dispatch
	 * thread. So this must be called from another thread; on the event dispatch thread no paint
	 * could run and run() would loop forever. The final repaint draws the idle state once the
	 * flags are clear.
	 */
	private void aniThread()
	{
		//creates new thread to wait for repaint
		Thread mythread=new Thread(this);
		mythread.start();

		try
		{
			mythread.join();
		}
		catch (InterruptedException e)
		{
		}
		repaint();
	}

	//function: ac, f <= m m=1, ac<=m f=1 3
	//drawing of connection memory- accu using 4 points, action is finished
	public void aniMemToAccu()
	{
		// In FAST mode no animation starts and the call returns at once. Otherwise the caller
		// blocks until the animation has finished, see aniThread.
		if(speed!=2)
		{
			aniMemToAccu=1;
			aniThread();
		}
	}

	//function: pc=pc+1 2
	//drawing of connection instruction count- address using 2 points, action is finished
	public void aniInstCountToAddr()
	{
		if(speed!=2)
		{
			aniInstCountToAddr=1;
			aniThread();
		}
	}

	//function: bz, ar, f <= m m=0, bz <= m ar=0, f=0 4
	//drawing of connection memory- instruction register using 4 points, action is finished
	public void aniMemToInst()
	{
		if(speed!=2)
		{
			aniMemToInst=1;
			aniThread();
		}
	}

	//function: pc=ar 5	bei Benutzung von "Next command" Taste bei bedingten und unbedingten sprng
	public void aniInstToAddr()
	{
		if(speed!=2)
		{
			aniInstToAddr=1;
			aniThread();
		}
	}

	//function: pc, bz, f <=m m=0, pc <= m bz=0, f=0 6
	//drawing of connection memory- instruction count using the dash/line array for only 4 points, action is finished
	public void aniMemToInstCount()
	{
		if(speed!=2)
		{
			aniMemToInstCount=1;
			aniThread();
		}
	}

	//function: pc=ar 7
	//drawing of connection instruction register- instruction count using the dash/line array for only 3 points, action is finished
	public void aniInstToInstCount()
	{
		if(speed!=2)
		{
			aniInstToInstCount=1;
			aniThread();
		}
	}

	//function: stack st <= pc pc=0 8
	//drawing of connection instruction count - stack using the dash/line array for only 2 points, action is finished
	public void aniInstCountToStack()
	{
		if(speed!=2)
		{
			aniInstCountToStack=1;
			aniThread();
		}
	}

	//function:pc <= st st=0 9
	//drawing of connection stack - instruction count using the dash/line array for only 2 points, action is finished
	public void aniStackToInstCount()
	{
		if(speed!=2)
		{
			aniStackToInstCount=1;
			aniThread();
		}
	}

	//function: ar <= m 10
	//drawing of connection memory- address register using the dash/line array for only 4 points, action is finished
	public void aniMemToAddr()
	{
		if(speed!=2)
		{
			aniMemToAddr=1;
			aniThread();
		}
	}

	//function: or <= m 11
	//drawing of connection memory- operation register using the dash/line array for only 4 points, action is finished
	public void aniMemToOper()
	{
		if(speed!=2)
		{
			aniMemToOper=1;
			aniThread();
		}
	}

	//function: alu, ac=0 12
	//drawing of connection accu- ALU using the dash/line array for only 2 points, action is finished
	public void aniAccuToALU()
	{
		if(speed!=2)
		{
			aniAccuToALU=1;
			aniThread();
		}
	}

	//function: alu 13
	//drawing of connection operantionr register- ALU using the dash/line array for only 2 points, action is finished
	public void aniOperToALU()
	{
		if(speed!=2)
		{
			aniOperToALU=1;
			aniThread();
		}
	}

	//function: x alu
	//drawing of the actual alu activity using one parameter: the name of the order, e.g. add
	public void aniALUactivity(String name)
	{
		// Outside FAST mode the operation name is shown next to the ALU; paintImages clears it
		// when the activity ends.
		if(speed!=2)
		{
			jLabelALU.setText(name);
			aniALUactivity=1;
			aniThread();
		}
	}

	//function: rr=alu rg=0 14
	//drawing of connection ALU - result register using the dash/line array for only 2 points, action is finished
	public void aniALUToResult()
	{
		if(speed!=2)
		{
			aniALUToResult=1;
			aniThread();
		}
	}

	//function: ac=alu ar f=0 15
	//drawing of connection ALU - accu using the dash/line array for only 2 points, action is finished
	public void aniALUToAccu()
	{
		if(speed!=2)
		{
			aniALUToAccu=1;
			aniThread();
		}
	}

	//function: fr=alu rr=0 16
	//drawing of connection ALU - flagregister using the dash/line array for only 2 points, action is finished
	public void aniALUToFlag()
	{
		if(speed!=2)
		{
			aniALUToFlag=1;
			aniThread();
		}
	}

	//function: m=ac 17
	//drawing of connection accu - memory using the dash/line array for only 4 points, action is finished
	public void aniAccuToMem()
	{
		if(speed!=2)
		{
			aniAccuToMem=1;
			aniThread();
		}
	}

	//function: ac=keyboard, kb=0 18
	//drawing of connection keyboard - accu using the dash/line array for only 4 points, action is finished
	public void aniKeyboardToAccu()
	{
		if(speed!=2)
		{
			aniKeyboardToAccu=1;
			aniThread();
		}
	}

	//function: monitor=ac 19
	//drawing of connection accu - monitor using the dash/line array for only 4 points, action is finished
	public void aniAccuToMonitor()
	{
		if(speed!=2)
		{
			aniAccuToMonitor=1;
			aniThread();
		}
	}
}
