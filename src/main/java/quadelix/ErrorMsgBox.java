/*
 * Shows a modal status dialog with a heading, one or two message lines in red and an OK button
 * that hides and disposes it. Both constructors place components at fixed pixel positions with no
 * layout manager and end in initListeners, whose setVisible(true) blocks because the dialog is
 * modal, so a constructor returns only after OK is pressed.
 */
package quadelix;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class ErrorMsgBox extends JDialog{
	
	private JFrame ownerFrame;

	private JLabel jLabel0;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JButton ok;
	

	public ErrorMsgBox(JFrame ownerFrame, String title, String message){

		super (ownerFrame, "Statusmeldung", true);
		
		this.ownerFrame = ownerFrame;
		
		this.setSize(400, 150);
		this.getContentPane().setLayout(null);
		
		initFrame();
	
		jLabel0 = new JLabel(title);
		jLabel0.setBounds(10, 5, 350, 20);
		this.getContentPane().add(jLabel0);
		
		jLabel1 = new JLabel(message);
		jLabel1.setForeground(Color.RED);
		jLabel1.setBounds(10, 30, 350, 20);
		this.getContentPane().add(jLabel1);
		
		ok = new JButton("OK");
		ok.setBounds(150, 80, 100, 30);
		this.getContentPane().add(ok);

		initListeners();
	}
	

	/**
	 * The array must hold at least two entries; a null second entry shows only one red line.
	 */
	public ErrorMsgBox(JFrame ownerFrame, String title, String[] a_message){

		super (ownerFrame, "Statusmeldung", true);
		
		this.ownerFrame = ownerFrame;
		
		this.setSize(400, 200);
		this.getContentPane().setLayout(null);
		initFrame();
		
		jLabel0 = new JLabel(title);
		jLabel0.setBounds(10, 5, 350, 20);
		this.getContentPane().add(jLabel0);

		jLabel1 = new JLabel(a_message[0]);
		jLabel1.setForeground(Color.RED);
		jLabel1.setBounds(10, 30, 350, 20);
		this.getContentPane().add(jLabel1);
		
		if (a_message[1] != null) {
			jLabel2 = new JLabel(a_message[1]);
			jLabel2.setForeground(Color.RED);
			jLabel2.setBounds(10, 50, 350, 20);
			this.getContentPane().add(jLabel2);			
		}
		
		ok = new JButton("OK");
		ok.setBounds(150, 120, 100, 30);
		this.getContentPane().add(ok);

		initListeners();
	}
	
	
	private void initFrame() {
		this.setBackground(Color.lightGray);
		this.setResizable(false);
		
		// ownerFrame must be set before this call; an owner at (100, 50) puts the dialog at (300,
		// 250).
		Point mwLocation = ownerFrame.getLocation();
		this.setLocation(mwLocation.x + 200,mwLocation.y + 200);

	}
	
	private void initListeners(){
		
		ok.addActionListener(
				new ActionListener(){
					public void actionPerformed(ActionEvent t) {
						ErrorMsgBox.this.setVisible(false);
						ErrorMsgBox.this.dispose();
					}
				}
		);
		
		setVisible(true);
	}
}
