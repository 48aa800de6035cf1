/*
 * Builds and shows a three-tab dialog: an image tab, a license tab and a contact tab. The
 * constructor calls about(), which loads the image and two HTML texts from the classpath into
 * fields. initComponents then reads those fields to build the tabs, packs the dialog and centres
 * it over the owner frame, and show() displays it. Any setter has to run before initComponents,
 * because the components copy the field values only when they are built. create() builds the
 * components again and applies the tab titles from the title fields. OK and the window's close
 * button both hide and dispose the dialog.
 */
package anhu.about;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;

/**
 *
 * klasse fuer das erzeugen eines aboutDialogs.
 * <br>
 * 
 * 	To use it, simply construct an AboutDialog object like so to show the dialog:
 * 
 * 	about = new AboutDialog(m1, true);
 * 
 * <br>
 * 
 * Beinhaltet je 3 seiten
 * Das Ende wird mit einem Button am Ende initiiert.
 * 
 */
public class AboutDialog extends JDialog {
	
	/** haupt-div */
	private JPanel mainPanel;
	/** myTabbed */
	private JTabbedPane myTabbedPane;
	
	/** about-tab-div */
	private JPanel aboutPanel;
	/** about-tab-div */
	private JPanel jPanel1;
	/** imageLabel-div */
	private JPanel jPanel3;
	/** imageLabel */
	private JLabel imageLabel;
	
	/** lizenz-tab-div */
	private JPanel licensePanel;
	/** scrollpane fuer licenseEditorPane */
	private JScrollPane jScrollPane1;
	/**
	 * Read-only HTML view of the license text, shown on the second tab.
	 */
	private JEditorPane licenseEditorPane;
	

	/** tanks-tab-div */
	private JPanel thanksPanel;
	/**
	 * Scroll pane for the contact text, with the same fixed 500x400 size as the license pane.
	 */
	private JScrollPane jScrollPane2;
	/** thankseditorpane */
	private JEditorPane thanksEditorPane;
	
	/** ok-button-div */
	private JPanel okPanel;
	/** button */
	private JButton okButton;
	
	/** owner-window  */
	private Frame ownerFrame; 
	/**
	 * Image for the first tab. It is read only when initComponents builds the label.
	 */
	private ImageIcon icon;
	/** lizenz-inhalt */
	private String license;
	/** string fuer lizenz-tab */
	private String titleLicense;
	/** string fuer about-tab */
	private String titleAbout;
	/** string fuer thanks-tab */
	private String titleThanks;
	/**
	 * HTML for the third tab, whose title is "Kontakt".
	 */
	private String thanks; 
		

	/**
	 * Erzeugt den Dialog und zeigt ihn an.
	 */
	public AboutDialog(Frame owner, boolean modal) {
		// The title is "Info". If modal is true, the show() at the end of about() blocks until the
		// dialog is closed, so the constructor does not return before that.
		super(owner, "Info", modal);	
		ownerFrame = owner;
		setVisible(false);
		about();
	}

	/**
	 * initComponent
	 */
	private void initComponents() {

		mainPanel = new JPanel();
		
		myTabbedPane = new JTabbedPane();
		
		aboutPanel = new JPanel();
		jPanel1 = new JPanel();
		jPanel3 = new JPanel();
		imageLabel = new JLabel();
	
		licensePanel = new JPanel();
		jScrollPane1 = new JScrollPane();
		
		licenseEditorPane = new JEditorPane();
		// setContentType comes before setText so the text is parsed as HTML. Exceptions here are
		// ignored, while the contact pane prints them to standard error.
		try {
			licenseEditorPane.setContentType("text/html");
			licenseEditorPane.setText(license);
			// UI der Komponente aus dem aktuellen Look-and-Feel neu laden.
			licenseEditorPane.updateUI();
		}
		catch (Exception e) {
		}
		
		thanksPanel = new JPanel();
		jScrollPane2 = new JScrollPane();
		thanksEditorPane = new JEditorPane();
		try {
			thanksEditorPane.setContentType("text/html");
			thanksEditorPane.setText(thanks);		
		}
		catch (Exception e) {
			System.err.println(e);			
		}
		
		okPanel = new JPanel();
		okButton = new JButton();

		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		setBackground(java.awt.Color.white);
		// Closing the window goes through closeDialog, the same hide-and-dispose path as the OK
		// button.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				closeDialog(e);
			}
		});

		mainPanel.setLayout(new BorderLayout());

		aboutPanel.setLayout(new BorderLayout());
		aboutPanel.setBorder(new javax.swing.border.EmptyBorder(new Insets(10, 10, 10, 10)));
		jPanel1.setLayout(new BorderLayout());
		jPanel1.setBorder(new javax.swing.border.EtchedBorder());
		jPanel3.setLayout(new BorderLayout());

		imageLabel.setIcon(icon);
		imageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		imageLabel.setBorder(new javax.swing.border.EmptyBorder(new Insets(0, 0, 0, 0)));
		// A click on the image switches to the license tab.
		imageLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				imageLabelMouseClicked(e);
			}
		});

		jPanel3.add(imageLabel, BorderLayout.CENTER);

		jPanel1.add(jPanel3, BorderLayout.CENTER);

		aboutPanel.add(jPanel1, BorderLayout.CENTER);

		myTabbedPane.addTab("Info", aboutPanel);

		licensePanel.setLayout(new BorderLayout());
		licensePanel.setBorder(new javax.swing.border.EmptyBorder(new Insets(10, 10, 10, 10)));
		// Because the dialog is not resizable, these fixed sizes decide the size that pack() gives
		// the dialog.
		jScrollPane1.setPreferredSize(new Dimension(500, 400));
		jScrollPane1.setMinimumSize(new Dimension(500, 400));
		jScrollPane1.setFont(new Font("Dialog", Font.PLAIN, 10));

		licenseEditorPane.setEditable(false);

		jScrollPane1.setViewportView(licenseEditorPane);

		licensePanel.add(jScrollPane1, BorderLayout.CENTER);

		myTabbedPane.addTab("Lizenz", licensePanel);
		thanksPanel.setLayout(new BorderLayout());
		thanksPanel.setBorder(new javax.swing.border.EmptyBorder(new Insets(10, 10, 10, 10)));
		jScrollPane2.setPreferredSize(new Dimension(500, 400));
		jScrollPane2.setMinimumSize(new Dimension(500, 400));
		jScrollPane2.setFont(new Font("Dialog", Font.PLAIN, 10));

		thanksEditorPane.setEditable(false);

		jScrollPane2.setViewportView(thanksEditorPane);
		thanksPanel.add(jScrollPane2, BorderLayout.CENTER);
		myTabbedPane.addTab("Kontakt", thanksPanel);

		mainPanel.add(myTabbedPane, BorderLayout.CENTER);

		getContentPane().add(mainPanel, BorderLayout.CENTER);
		okPanel.setLayout(new BorderLayout());

		okButton.setText("Ok");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okButtonActionPerformed(e);
			}
		});

		okPanel.add(okButton, BorderLayout.CENTER);

		getContentPane().add(okPanel, BorderLayout.SOUTH);

		// pack() has to run before the centring, so that getWidth and getHeight return the final
		// size.
		pack();

		setBackground(java.awt.Color.lightGray);
		setResizable(false);
		
		// dialog ueber dem owner-fenster zentrieren
		Point q = ownerFrame.getLocation();
		Dimension s = ownerFrame.getSize();
		
		// Example: an owner of 800x600 and a dialog of 540x480 give offsets of 130 and 60, which
		// are added to the owner's position. ownerFrame must not be null, or getLocation throws.
		int startPosX = (int)((s.getWidth() - this.getWidth()) / 2);
		int startPosY = (int)((s.getHeight() - this.getHeight()) / 2);
		
		// If the dialog is larger than the owner, the offset is clamped to 0, which aligns the
		// dialog with the owner's top-left corner.
		if (startPosX < 0) {
			startPosX = 0;	
		}
		if (startPosY < 0) {
			startPosY = 0;	
		}
		setLocation(q.x + startPosX, q.y + startPosY);
	}

	final void imageLabelMouseClicked(MouseEvent e) {
		// Index 1 is the second tab added in initComponents, which is the license tab.
		myTabbedPane.setSelectedIndex(1);
	}
	
	/**
	 * okButtonAction
	 */
	private void okButtonActionPerformed(ActionEvent e) {
		setVisible(false);
		// dispose() after hiding releases the window's native resources.
		dispose();
	}
	
	/**
	 * schliesst den dialog
	 */
	final void closeDialog(WindowEvent e) {
		setVisible(false);
		dispose();
	}
	
	/**
	 * maintab-inhalt
	 */
	public void setAboutTab(String about) {
		// The title fields are applied only by create(), never by about().
		titleAbout = about;
	}
	
	/**
	 * lizenz-tab-inhalt
	 */
	public void setLicenseTab(String licenseT) {
		titleLicense = licenseT;
	}
	
	/**
	 * lizenz-inhalt
	 */
	public void setLicense(String licenseI) {
		license = licenseI;
	}
	
	/**
	 * inhalt thanks-tab
	 */
	public void setThanks(String thx) {
		thanks = thx;
	}	
	
	/**
	 * inhalt fuer image
	 */
	public void setIcon(ImageIcon image) {
		this.icon = image;		
	}
	
	/**
	 * titel des thanks-tab
	 */
	public void setThanksTab(String titleThanks) {
		this.titleThanks = titleThanks;
	}	
	

	/**
	 * erzeugt die componenten und setzt die tab-titel
	 */
	public void create() {
		// Indexes 0 to 2 match the order in which initComponents adds the tabs: info, license,
		// contact.
		initComponents();
		
		myTabbedPane.setTitleAt(0, this.titleAbout);
		myTabbedPane.setTitleAt(1, this.titleLicense);
		myTabbedPane.setTitleAt(2, this.titleThanks);
		// Setting the caret to position 0 makes both text panes open scrolled to the top.
		licenseEditorPane.setCaretPosition(0);
		thanksEditorPane.setCaretPosition(0);
	}

	/**
	 * Loads a file for reading by name as a String object.
	 * @param filename file name to be parsed as a file resource
	 */
	public String loadTextResource(String filename) throws IOException {
		String textString = null;
		
		// A name with a leading slash is resolved from the classpath root. For a missing resource
		// the stream is null and the method returns null.
		InputStream inputStream = getClass().getResourceAsStream(filename);
		if (inputStream != null) {
			StringBuffer stringBuffer = new StringBuffer();
			int inByte;
			// Each byte becomes one char of the same value, so the text is decoded as Latin-1 and
			// multibyte characters are not combined.
			while ((inByte = inputStream.read()) != -1) {
				stringBuffer.append((char)inByte);
			}
			inputStream.close();
			textString = stringBuffer.toString();
		}
		return textString;
	}

	/**
	 * laedt bild und texte und zeigt den dialog an
	 */
	public void about() {
		// These locals shadow the fields. If a resource fails with an IOException, the empty
		// default is stored.
		String license = "";
		String thx = "";
		
		// The splash image is looked up on the classpath relative to the root.
		Image image = getToolkit().getImage(getClass().getResource("/quadelix/images/splashscreen.gif"));
		
		try {
			license = loadTextResource("/anhu/about/gpl.htm");			
		} catch (IOException e) {}
		
		try {
			thx = loadTextResource("/anhu/about/contact.htm");			
		} catch (IOException e1) {}
		
		setIcon(new ImageIcon(image));
		setLicense(license);
		setThanks(thx);
		
		// Runs after the setters because initComponents reads icon, license and thanks.
		initComponents();
		show();
	}
	
	
}
