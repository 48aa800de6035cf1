package quadelix.wndCPU;

import anhu.StringTools;

import renrolio.Register;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Dialog zum Einlesen eines Binaries für ein Register
 */

public class BinaryInputDialog extends JDialog implements ActionListener {
	
	/**
	 * Titel an der oberen Kante des Dialoges.
	 */
	private String title;
	
	/**
	 * Anzahl der Elemente, auf die die Eingabe begrenzt werden soll.
	 */
	private int length;
	
	/**
	 * Register, dessen Inhalt geändert werden soll.
	 */
	private Register register;
	
	/**
	 * Informationslabel.
	 */
	private JLabel jLabelTitle;
	
	/**
	 * Text- und Eingabefeld für die Eingabe eines neuen Registerwertes.
	 */
	private JTextField jTextFieldInput;
	
	/**
	 * Button, um die Eingabe mit OK zu bestätigen.
	 */
	private JButton JButtonOK;
	
	/**
	 * Button, um die Eingabe mit Cancel abzubrechen.
	 */
	private JButton JButtonCancel;
	
	/**
	 * Referenz auf den übergeordneten Frame.
	 */
	private JFrame ownerFrame;
	
	/**
	 * Konstruktor des Dialoges, 
	 * übernimmt eine Referenz auf den übergeordneten Frame, 
	 * den gewünschten Dialogtitel 
	 * und eine Referenz auf das entsprechende Register.
	 */
	public BinaryInputDialog (JFrame owner, String title, int length, Register register) {
		
		// Erzeugen eines modalen Dialoges
		super(owner, title, true );
		
		// Referenz auf den übergeordneten Frame
		this.ownerFrame = owner;
		
		// Fenstertitel
		this.title = title;
		
		// Anzahl der maximalen Eingabestellen
		this.length = length;
		
		// Referenz auf das entsprechende Register
		this.register = register;
		
		// Festlegen der Dialoggröße 
		setSize(400,150);
		// With the null layout, every component is placed only by its own setBounds call, in
		// absolute pixels for the fixed 400 x 150 size.
		getContentPane().setLayout(null);
		
		// Dialoghintergrundfarbe festlegen
		setBackground(Color.lightGray);
		
		// Fenstergröße kann nicht verändert werden
		setResizable(false);
		
		// Festlegen der Position
		Point point = ownerFrame.getLocation();
		// The dialog opens 200 pixels right of and below the owner's top-left corner, so owner
		// must not be null.
		setLocation(point.x+200,point.y+200);
		
		initLabel();
		initInputField();
		initOKButton();
		initCancelButton();
		
		// The dialog is modal, so this call blocks inside the constructor until the dialog is
		// closed. All init calls must come before it.
		setVisible(true);
	}
	
	/**
	 * Dialoginformation.
	 */
	private void initLabel () {
		
		// jLabelTitle
		jLabelTitle = new JLabel(title);
		jLabelTitle.setBounds(90,5,350,20);
		
		getContentPane().add(jLabelTitle);
    }
    
    /**
	 * Initialisierung des Eingabefeldes.
	 */
	private void initInputField () {
		
		// jTextFieldInput
		jTextFieldInput = new JTextField();
		
		// The input field is 68 pixels wide for 9 digits. It is 117 pixels wide for 16 digits and
		// for any other length.
		switch (length) {
			
			case 9:
				
				jTextFieldInput.setBounds(130,30,68,20);
				break;
				
			case 16: // 16-Bit Register
				
				jTextFieldInput.setBounds(130,30,117,20);
				break;
				
			default:
				
				jTextFieldInput.setBounds(130,30,117,20);
		}
		// Text rechtsbündig in Text- und Eingabefeld
		jTextFieldInput.setHorizontalAlignment(JTextField.RIGHT);
		jTextFieldInput.setToolTipText (
			"Hier den neuen Registerwert eingeben (nur 0 oder 1 und maximal " + length + " Zeichen)"
		);
		
		// The document limits input to length characters of '0' or '1'. The register text set next
		// passes through the same filter, so any other characters are dropped with a beep.
		BinaryDocument binDoc = new BinaryDocument(jTextFieldInput, length);
		// Initialisierung des eigentlichen Dokumentes
		jTextFieldInput.setDocument(binDoc);
		
		// Anzeige des aktuellen Registerwertes
		jTextFieldInput.setText(register.toString());
		
		getContentPane().add(jTextFieldInput);
	}
	
	/**
	 * Initialisiert den OK Button.
	 */
	private void initOKButton () {
		
		// JButtonOK
		JButtonOK = new JButton("OK");
		JButtonOK.setBounds(90,80,100,30);
		// ...und dem ActionListener melden
		JButtonOK.addActionListener(this);
		
		getContentPane().add(JButtonOK);
	}
	
	/**
	 * Initialisiert den Cancel Button.
	 */
	private void initCancelButton () {
		
		// JButtonCancel
		JButtonCancel = new JButton("Cancel");
		JButtonCancel.setBounds(210,80,100,30);
		// ...und dem ActionListener melden
		JButtonCancel.addActionListener(this);
		
		getContentPane().add(JButtonCancel);
	}
	
	/**
	 * Behandelt OK- und Cancel-Button.
	 */
	public void actionPerformed (ActionEvent event) {
		
		// The branch is chosen by the button label, so the labels "OK" and "Cancel" must match
		// these strings.
		if (event.getActionCommand().equals("OK")) {
			
			// Eingelesenen Inhalt erfassen
			String input = jTextFieldInput.getText();
			
			// Shorter input is filled with leading '0' up to length, so the register always gets
			// exactly length digits. For example, "101" with length 9 becomes "000000101".
			if (input.length() < length) {
				
				// String mit führenden Nullen auffüllen
				input = StringTools.leftFillUp(input, '0', length);
			}
			
			// Registerwert ändern
			register.setValue(input, 2);
		}
		else if (event.getActionCommand().equals("Cancel")) {}
			
		// Dialog schließen
		setVisible(false);
		// Cancel, like any other command, only closes the dialog and leaves the register
		// unchanged.
		dispose();
	}
	
	/**
	 * Einbinden eines Bildes.
	 */
	public void paint (Graphics g) {
		
		super.paint(g);
		// The image is fetched from the classpath on every paint and drawn scaled to 32 x 32 at
		// (20,40). The dialog is the image observer, so it repaints once loading finishes.
		g.drawImage(getToolkit().getImage(getClass().getResource("/quadelix/icons/wrench_big.gif")),20,40,32,32,this);
	}
}
