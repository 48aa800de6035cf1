package quadelix.wndLink;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Dialog mit der Frage, ob eine weitere Datei geladen werden soll
 */

public class AnotherFileDialog extends JDialog {
	
	/**
	 * Label
	 */
	private JLabel jLabel0;
	
	/**
	 * Button Yes
	 */
	private JButton yes;
	
	/**
	 * Button No
	 */
	private JButton no;
	
	/**
	 * Referenz auf das Elternfenster
	 */
	private JFrame ownerFrame;
	
	/**
	 * Referenz auf den Linker
	 */
	private GuiLinker link;
	
	/**
	 * Konstruktor des Dialogs
	 */
	public AnotherFileDialog (JFrame owner, GuiLinker linker) {
		
		// Modaler Dialog
		super(owner, "", true);
		
		// Referenz auf das Elternfenster
		ownerFrame = owner;
		
		// Referenz auf den Linker
		link = linker;
		
		// Festlegen der Fenstergröße
		setSize(300,150);
		
		// Layout auf Null setzen
		getContentPane().setLayout(null);
		
		// initFrame reads ownerFrame, so it must run after that field is set.
		initFrame();
		
		// Frage
		jLabel0 = new JLabel("Eine weitere Datei Laden ?");
		jLabel0.setBounds(20,20,200,20);
		getContentPane().add(jLabel0);
		
		yes = new JButton("Ja");
		yes.setBounds(30,80,80,30);
		getContentPane().add(yes);
		
		no = new JButton("Nein");
		no.setBounds(210,80,80,30);
		getContentPane().add(no);
		
		// initListeners ends by showing the modal dialog. The constructor blocks there, so all
		// components must be added before this call.
		initListeners();
	}
	
	/**
	 * Standard Initialisierungen des Frames
	 */
	private void initFrame() {
		
		// Dialoghintergrundfarbe festlegen
		setBackground(Color.lightGray);
		
		// Fenstergröße kann nicht verändert werden
		setResizable(false);
		
		// Festlegen der Position
		Point point = ownerFrame.getLocation();
		setLocation(point.x+200,point.y+200);
	}
	
	/**
	 * Initialisiert alle Elemente, die ihren ActionListener benötigen
	 */
	private void initListeners() {
		
		// Button Ja
		yes.addActionListener(
			new ActionListener() {
				
				public void actionPerformed (ActionEvent aE) {
					
					// Ja passes 0 to setOpenNext, while Nein and windowClosing pass -1.
					link.setOpenNext(0);
					setVisible(false);
					dispose();
				}
			}
		);
		
		// Button Nein
		no.addActionListener(
			new ActionListener() {
				
				public void actionPerformed (ActionEvent aE) {
					
					link.setOpenNext(-1);
					setVisible(false);
					dispose();
				}
			}
		);
		
		// Dialog anzeigen
		setVisible(true);
	}
	
	/**
	 * Zum Steuern des Dialogverhaltens
	 */
	public void windowClosing (WindowEvent e) {
		
		// Fenster zerstören und Programm beenden
		link.setOpenNext(-1);
		// The window closed here is taken from the event, not from this dialog's fields.
		e.getWindow().setVisible(false);
		e.getWindow().dispose();
		// System.exit ends the whole application, not just the dialog. setOpenNext(-1) is
		// therefore called first.
		System.exit(0);
	}
}
