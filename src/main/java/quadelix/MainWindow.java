/*
 * Builds the main frame of a four-tab tool (editor, assembler, linker and a CPU view titled
 * "Rechner") and routes its toolbar buttons and file menu items to the object behind each tab. The
 * constructor sizes the window from the screen, initComponents creates and lays out all widgets,
 * and initComponentsMan then creates Editor, GuiAssembler, GuiLinker and GuiCPU, chains them
 * together and places their views in the empty tab panels. The field tabbedIndex, kept current by
 * jTabbedPaneStateChanged, picks the target of the shared Datei menu items and of activatePrint
 * and deactivatePrint. Entering the assembler tab saves an open editor file first.
 */
package quadelix;

import anhu.Assembler;
import anhu.FileInputOutput;
import anhu.Linker;
import anhu.about.AboutDialog;
import anhu.help.OnlineHelp;

import renrolio.CPU;
import renrolio.InstructionDB;

import quadelix.wndAss.GuiAssembler;
import quadelix.wndCPU.GuiCPU;
import quadelix.wndLink.GuiLinker;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * Klasse <b>MainWindow</b><br>
 * erzeugt das Hauptfenster und verwaltet den von den Subklassen erzeugten
 * Output..
 */

public class MainWindow extends JFrame {

    /* Anzeigeobjekte */

    private int wndDimX;
    /**
     * Window width and height in pixels, both computed by dim() and passed to setSize in the
     * constructor; they are not updated when the user resizes the frame.
     */
    private int wndDimY;

    /**
     * Top-left corner of the window on screen, also computed by dim(); the vertical position is
     * always 0, so the frame starts at the top edge.
     */
    private int wndLocX;
    private int wndLocY;

    /**
     * Field initializers run after super("Compi16") returns and before the constructor body, so
     * the screen size is already known when the constructor calls dim().
     */
    private int scrDimX = this.getToolkit().getScreenSize().width;
    private int scrDimY = this.getToolkit().getScreenSize().height;

    /* Instanzen */

    private Editor editor;
    /**
     * The editor, assembler, linker and CPU objects below are created once in initComponentsMan
     * and then kept for the life of the frame; every button handler reads them without a null
     * check, so they must exist before any event arrives.
     */
    private FileInputOutput fInOut;
    private FileHandling fh;
    private GuiCPU guiCPU;
    private GuiAssembler guiAssembler;
    private GuiLinker guiLinker;
    private HelpMethods help;
    private ErrorMsgBox errMsgBox;
    /**
     * Assembler and linker engines, taken from their GUI wrappers through getAssembler and
     * getLinker so that this frame and the wrappers refer to the same instances.
     */
    private Assembler ass;
    private Linker link;
    private CPU cpu;
    /**
     * Created at the end of initComponentsMan; the "Hilfeindex" menu item calls show on it.
     */
    private OnlineHelp onlineHelp;

    /* Variablen */

    private int cpuSpeed;
    /**
     * Set to 0 in initComponentsMan, as are the speed and tab index below; the two file error
     * codes start at -1 there.
     */
    private int errCode;
    private int fileOpenErrCode, fileSaveErrCode;
    /**
     * Index of the selected tab: 0 editor, 1 assembler, 2 linker, 3 CPU, matching the order in
     * which initComponents adds the tabs. The menu handlers, activatePrint and deactivatePrint
     * switch on it, so it must stay in step with jTabbedPane; jTabbedPaneStateChanged rewrites it
     * on every tab change.
     */
    private int tabbedIndex;
    private String fileName;
    /**
     * curDir is the directory handed out by getCurDir and replaced by setCurDir; it is null until
     * something calls setCurDir.
     */
    private File curDir, curDirRel, curDirLst;

    private String[] errMsg, typeRel, typeTxt, typeLad, typeLst;
    private String[] descriptRel, descriptTxt, descriptLad, descriptLst;

    /** Creates new form MainWindow */
    public MainWindow() {
        // The string becomes the initial frame title; the tab-change handler later resets the
        // title to the same text on several tabs.
        super("Compi16");
        // dim() must run before setSize and setLocation, because it fills the four size and
        // position fields those calls read.
        dim();
        setSize(wndDimX, wndDimY);
        setLocation(wndLocX, wndLocY);
        // The icon is read from the classpath; the gif must sit under /quadelix/icons in the
        // packaged resources.
        setIconImage(getToolkit().getImage(getClass().getResource("/quadelix/icons/cpu_title.gif")));
        // initComponents creates every widget field; initComponentsMan adds the tool views into
        // panels created here and attaches listeners to jTextAreaEditor, so this order cannot be
        // swapped.
        initComponents();
        initComponentsMan();
        // Showing the frame last means it appears with all four tab views, menus and the Look&Feel
        // list already in place.
        setVisible(true);
    }

    /** startet Compi16 */
    public static void main (String[] args) {
        // The constructor does all the work, including setVisible, so nothing needs to keep a
        // reference to the frame.
        new MainWindow();
    }

    /**
     * Picks the window size from the screen width only. Below 1024 pixels it takes proportions: an
     * 800x600 screen gives 720x570 at x = 40. From 1024 up it uses a fixed 840x730 centred
     * horizontally, e.g. a 1280-wide screen gives x = 640 - 420 = 220.
     */
    private void dim() {
        // Only the width is tested, so a wide but short screen still gets the fixed height of 730.
        if (this.scrDimX < 1024) {
            this.wndDimX = (int) (this.scrDimX * 0.9);
            this.wndDimY = (int) (this.scrDimY * 0.95);
            this.wndLocX = (int) (this.scrDimX * 0.05);
            this.wndLocY = 0;
        } else {
            // Fixed size used on any screen at least 1024 pixels wide, regardless of its height.
            this.wndDimX = 840;
            this.wndDimY = 730;
            // Halving in double arithmetic before the int cast centres the frame: a 1920-wide
            // screen gives 960 - 420 = 540.
            this.wndLocX = (int) (this.scrDimX / 2.0 - this.wndDimX / 2.0);
            this.wndLocY = 0;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every widget is created first and then configured tab by tab in the order Editor,
        // Assembler, Linker, Rechner; addTab assigns indexes 0 to 3 in that order, which is what
        // the switch statements on tabbedIndex rely on.
        jPanelMain = new JPanel();
        jTabbedPane = new JTabbedPane();
        jPanelEditorCard = new JPanel();
        jPanelEditor = new JPanel();
        jPanelEdit = new JPanel();
        jToolBarFile = new JToolBar();
        jButtonNew = new JButton();
        jButtonEditorOpen = new JButton();
        jButtonEditorSave = new JButton();
        jButtonSaveAs = new JButton();
        jButtonPrint = new JButton();
        jToolBarEdit = new JToolBar();
        jButtonCut = new JButton();
        jButtonCopy = new JButton();
        jButtonPaste = new JButton();
        jPanelEditorWindow = new JPanel();
        jScrollPaneEditorWindow = new JScrollPane();
        jTextAreaEditor = new JTextArea();
        jPanelEditorStatus = new JPanel();
        jLabelEditorStatus = new JLabel();
        jPanelAssemblerCard = new JPanel();
        jPanelAssCommands1 = new JPanel();
        jToolBar4 = new JToolBar();
        jButtonAssOpen = new JButton();
        jButtonAssSave = new JButton();
        jButtonAssSaveAs = new JButton();
        jButtonAssPrint = new JButton();
        jPanelAssList = new JPanel();
        jPanelAssCommands2 = new JPanel();
        jButtonAssRun = new JButton();
        jButtonAssStepp = new JButton();
        jButtonAssSpeed = new JButton();
        jButtonAssNew = new JButton();
        jButtonAssUndo = new JButton();
        jPanelLinkerCard = new JPanel();
        jPanelLinkerCommands1 = new JPanel();
        jToolBar1 = new JToolBar();
        jButtonLinkerOpen = new JButton();
        jButtonLinkerSave = new JButton();
        jButtonLinkerSaveAs = new JButton();
        jPanelLinkerList = new JPanel();
        jPanelLinkerCommands2 = new JPanel();
        jButtonLinkerRun = new JButton();
        jButtonLinkerStepp = new JButton();
        jButtonLinkerSpeed = new JButton();
        jButtonLinkerNew = new JButton();
        jButtonLinkerUndo = new JButton();
        jPanelCPUCard = new JPanel();
        jPanelCPUCommands1 = new JPanel();
        jToolBar5 = new JToolBar();
        jButtonCPUOpen = new JButton();
        jToolBar6 = new JToolBar();
        jButtonCPUMnBn = new JButton();
        jButtonCPUHexDec = new JButton();
        jPanelCPU = new JPanel();
        jPanelCPUCommands2 = new JPanel();
        jButtonCPURun = new JButton();
        jButtonCPUStep = new JButton();
        jButtonCPUBreak = new JButton();
        jButtonCPUSpeed = new JButton();
        jButtonCPUReset = new JButton();
        jMenuBarMain = new JMenuBar();
        JMenueDatei = new JMenu();
        jMenuItemNeu = new JMenuItem();
        jSeparator3 = new JSeparator();
        JMnueItemOpen = new JMenuItem();
        jMenuItemSave = new JMenuItem();
        jMenuItemSaveAs = new JMenuItem();
        jSeparatorDatei = new JSeparator();
        jMenuItemPrint = new JMenuItem();
        jSeparator2 = new JSeparator();
        jMenuItemClose = new JMenuItem();
        jMenuEdit = new JMenu();
        jMenuItemCut = new JMenuItem();
        jMenuItemCopy = new JMenuItem();
        jMenuItemPaste = new JMenuItem();
        jMenuSettings = new JMenu();
        jMenuLaF = new JMenu();
        jMenuHelp = new JMenu();
        jMenuCommands = new JMenu();
        jMenuTransport = new JMenu();
        jMenuControl = new JMenu();
        jMenuJump = new JMenu();
        jMenuArithm = new JMenu();
        jMenuLogic = new JMenu();
        jMenuIO = new JMenu();
        jSeparator1 = new JSeparator();
        jMenuItemHelp = new JMenuItem();
        jMenuItemAbout = new JMenuItem();

        // The window listener receives this frame, so it can reach package-visible members such as
        // exitForm.
        addWindowListener(new MainWindowCloser(this));

        // A CardLayout with a single card, so jPanelMain always shows the tabbed pane added under
        // "card2" further down.
        jPanelMain.setLayout(new CardLayout());

        // Only ancestorAdded is forwarded, and its target jTabbedPaneAncestorAdded has an empty
        // body, so this listener currently has no effect.
        jTabbedPane.addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }

            public void ancestorAdded(AncestorEvent evt) {
                jTabbedPaneAncestorAdded(evt);
            }

            public void ancestorRemoved(AncestorEvent evt) {
            }
        });

        // The editor tab is itself a one-card CardLayout holding jPanelEditor.
        jPanelEditorCard.setLayout(new CardLayout());

        jPanelEditor.setLayout(new BorderLayout());

        // The coloured background shows only where the toolbar, text area and status bar leave the
        // panel uncovered.
        jPanelEditor.setBackground(new Color(204, 0, 102));
        // Left alignment with zero gaps makes the file toolbar and the edit toolbar sit flush side
        // by side.
        jPanelEdit.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jPanelEdit.setMaximumSize(null);
        jToolBarFile.setBorder(new EtchedBorder());
        jToolBarFile.setRollover(true);
        // getResource returns null when the icon file is absent, and the ImageIcon constructor
        // then fails, so every referenced gif must be shipped.
        jButtonNew.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/New16.gif")));
        jButtonNew.setToolTipText("Neu");
        // Setting minimum, maximum and preferred size to the same 22x22 keeps the icon buttons
        // square whatever the toolbar layout asks for.
        jButtonNew.setMaximumSize(new Dimension(22, 22));
        jButtonNew.setMinimumSize(new Dimension(22, 22));
        jButtonNew.setPreferredSize(new Dimension(22, 22));
        jButtonNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonNewActionPerformed(evt);
            }
        });

        jToolBarFile.add(jButtonNew);

        jButtonEditorOpen.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Open16.gif")));
        jButtonEditorOpen.setText("");
        jButtonEditorOpen.setToolTipText("Öffnen");
        jButtonEditorOpen.setMaximumSize(new Dimension(22, 22));
        jButtonEditorOpen.setMinimumSize(new Dimension(22, 22));
        jButtonEditorOpen.setPreferredSize(new Dimension(22, 22));
        jButtonEditorOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEditorOpenActionPerformed(evt);
            }
        });

        jToolBarFile.add(jButtonEditorOpen);

        jButtonEditorSave.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Save16.gif")));
        jButtonEditorSave.setText("");
        jButtonEditorSave.setToolTipText("Speichern");
        jButtonEditorSave.setMaximumSize(new Dimension(22, 22));
        jButtonEditorSave.setMinimumSize(new Dimension(22, 22));
        jButtonEditorSave.setPreferredSize(new Dimension(22, 22));
        jButtonEditorSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonEditorSaveActionPerformed(evt);
            }
        });

        jToolBarFile.add(jButtonEditorSave);

        jButtonSaveAs.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/SaveAs16.gif")));
        jButtonSaveAs.setToolTipText("Speichern unter");
        // A CompoundBorder built without arguments has no inner or outer border, so this button is
        // drawn with no border at all, unlike its neighbours.
        jButtonSaveAs.setBorder(new CompoundBorder());
        jButtonSaveAs.setMaximumSize(new Dimension(22, 22));
        jButtonSaveAs.setMinimumSize(new Dimension(22, 22));
        jButtonSaveAs.setPreferredSize(new Dimension(22, 22));
        jButtonSaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonSaveAsActionPerformed(evt);
            }
        });

        jToolBarFile.add(jButtonSaveAs);

        jButtonPrint.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Print16.gif")));
        jButtonPrint.setToolTipText("Drucken");
        jButtonPrint.setMaximumSize(new Dimension(22, 22));
        jButtonPrint.setMinimumSize(new Dimension(22, 22));
        jButtonPrint.setPreferredSize(new Dimension(22, 22));
        // Printing starts disabled; jTabbedPaneStateChanged enables it when the editor has a file
        // open, and activatePrint or deactivatePrint toggle it while tab 0 is selected.
        jButtonPrint.setEnabled(false);
        jButtonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPrintActionPerformed(evt);
            }
        });

        jToolBarFile.add(jButtonPrint);

        jPanelEdit.add(jToolBarFile);

        jToolBarEdit.setBorder(new EtchedBorder());
        jToolBarEdit.setRollover(true);
        jToolBarEdit.setMaximumSize(null);
        jToolBarEdit.setMinimumSize(null);
        jToolBarEdit.setPreferredSize(null);
        jButtonCut.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Cut16.gif")));
        jButtonCut.setToolTipText("Ausschneiden");
        jButtonCut.setMaximumSize(new Dimension(22, 22));
        jButtonCut.setMinimumSize(new Dimension(22, 22));
        jButtonCut.setPreferredSize(new Dimension(22, 22));
        jButtonCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCutActionPerformed(evt);
            }
        });

        jToolBarEdit.add(jButtonCut);

        jButtonCopy.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Copy16.gif")));
        jButtonCopy.setToolTipText("Kopieren");
        jButtonCopy.setMaximumSize(new Dimension(22, 22));
        jButtonCopy.setMinimumSize(new Dimension(22, 22));
        jButtonCopy.setPreferredSize(new Dimension(22, 22));
        jButtonCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCopyActionPerformed(evt);
            }
        });

        jToolBarEdit.add(jButtonCopy);

        jButtonPaste.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Paste16.gif")));
        jButtonPaste.setToolTipText("Einfügen");
        jButtonPaste.setMaximumSize(new Dimension(22, 22));
        jButtonPaste.setMinimumSize(new Dimension(22, 22));
        jButtonPaste.setPreferredSize(new Dimension(22, 22));
        jButtonPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonPasteActionPerformed(evt);
            }
        });

        jToolBarEdit.add(jButtonPaste);

        jPanelEdit.add(jToolBarEdit);

        jPanelEditor.add(jPanelEdit, BorderLayout.NORTH);

        jPanelEditorWindow.setLayout(new BorderLayout());

        jScrollPaneEditorWindow.setViewportView(jTextAreaEditor);

        jPanelEditorWindow.add(jScrollPaneEditorWindow, BorderLayout.CENTER);

        jPanelEditor.add(jPanelEditorWindow, BorderLayout.CENTER);

        jPanelEditorStatus.setLayout(new BorderLayout());

        // Placeholder text; the caret listener added in initComponentsMan overwrites it with
        // zero-based line and column on the first caret move.
        jLabelEditorStatus.setText("Zeile 0, Spalte 0");
        jLabelEditorStatus.setBorder(new EtchedBorder());
        jPanelEditorStatus.add(jLabelEditorStatus, BorderLayout.EAST);

        jPanelEditor.add(jPanelEditorStatus, BorderLayout.SOUTH);

        jPanelEditorCard.add(jPanelEditor, "card2");

        // First tab, index 0.
        jTabbedPane.addTab("Editor", jPanelEditorCard);

        // Three rows in one column: the file toolbar in row 0, the listing area in row 1 and the
        // Run/Step/Speed/Reset/Undo buttons in row 2.
        jPanelAssemblerCard.setLayout(new GridBagLayout());

        // Left-aligned flow with zero gaps so the toolbar hugs the top-left corner of its row.
        jPanelAssCommands1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jPanelAssCommands1.setMaximumSize(null);
        jToolBar4.setBorder(new EtchedBorder());
        jToolBar4.setRollover(true);
        jButtonAssOpen.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Open16.gif")));
        jButtonAssOpen.setToolTipText("Quelldatei öffnen");
        jButtonAssOpen.setMaximumSize(new Dimension(22, 22));
        jButtonAssOpen.setMinimumSize(new Dimension(22, 22));
        jButtonAssOpen.setPreferredSize(new Dimension(22, 22));
        jButtonAssOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssOpenActionPerformed(evt);
            }
        });

        jToolBar4.add(jButtonAssOpen);

        jButtonAssSave.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Save16.gif")));
        jButtonAssSave.setToolTipText("Speichern von: relativen Code  ( *.rel ) und Listen - File (*.lst)   ");
        jButtonAssSave.setMaximumSize(new Dimension(22, 22));
        jButtonAssSave.setMinimumSize(new Dimension(22, 22));
        jButtonAssSave.setPreferredSize(new Dimension(22, 22));
        jButtonAssSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssSaveActionPerformed(evt);
            }
        });

        jToolBar4.add(jButtonAssSave);

        jButtonAssSaveAs.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/SaveAs16.gif")));
        jButtonAssSaveAs.setToolTipText("Speichern unter von: relativen Code  ( *.rel ) und Listen - File (*.lst)");
        jButtonAssSaveAs.setMaximumSize(new Dimension(22, 22));
        jButtonAssSaveAs.setMinimumSize(new Dimension(22, 22));
        jButtonAssSaveAs.setPreferredSize(new Dimension(22, 22));
        jButtonAssSaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssSaveAsActionPerformed(evt);
            }
        });

        jToolBar4.add(jButtonAssSaveAs);

        jButtonAssPrint.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Print16.gif")));
        jButtonAssPrint.setToolTipText("Drucken der *.lst Datei (erst nach erfolgreicher Assemblierung möglich)");
        jButtonAssPrint.setMaximumSize(new Dimension(22, 22));
        jButtonAssPrint.setMinimumSize(new Dimension(22, 22));
        jButtonAssPrint.setPreferredSize(new Dimension(22, 22));
        // Printing the listing stays off until jTabbedPaneStateChanged or activatePrint finds a
        // finished assembly.
        jButtonAssPrint.setEnabled(false);
        jButtonAssPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssPrintActionPerformed(evt);
            }
        });

        jToolBar4.add(jButtonAssPrint);

        jPanelAssCommands1.add(jToolBar4);

        GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
        gridBagConstraints59.gridx = 0;
        gridBagConstraints59.gridy = 0;
        gridBagConstraints59.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints59.anchor = GridBagConstraints.WEST;
        // With fill HORIZONTAL the WEST anchor only matters if the row is narrower than the
        // panel's preferred width.
        jPanelAssemblerCard.add(jPanelAssCommands1, gridBagConstraints59);

        jPanelAssList.setLayout(new BorderLayout());

        GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
        gridBagConstraints61.gridx = 0;
        gridBagConstraints61.gridy = 1;
        gridBagConstraints61.fill = GridBagConstraints.BOTH;
        // Only this middle row carries weight, so it takes all extra height and width; rows 0 and
        // 2 keep their preferred height.
        gridBagConstraints61.weightx = 100.0;
        gridBagConstraints61.weighty = 100.0;
        // The list panel is empty here; initComponentsMan adds the GuiAssembler view wrapped in a
        // scroll pane to its BorderLayout centre.
        jPanelAssemblerCard.add(jPanelAssList, gridBagConstraints61);

        jButtonAssRun.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Play16.gif")));
        jButtonAssRun.setText("Run");
        jButtonAssRun.setToolTipText("Abarbeiten des Assembliervorganges");
        jButtonAssRun.setMaximumSize(new Dimension(90, 25));
        jButtonAssRun.setMinimumSize(new Dimension(90, 25));
        jButtonAssRun.setPreferredSize(new Dimension(90, 25));
        jButtonAssRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssRunActionPerformed(evt);
            }
        });

        jPanelAssCommands2.add(jButtonAssRun);

        jButtonAssStepp.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/StepForward16.gif")));
        jButtonAssStepp.setText("Step");
        jButtonAssStepp.setToolTipText("Schrittweise Abarbeitung");
        jButtonAssStepp.setMaximumSize(new Dimension(90, 25));
        jButtonAssStepp.setMinimumSize(new Dimension(90, 25));
        jButtonAssStepp.setPreferredSize(new Dimension(90, 25));
        jButtonAssStepp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssSteppActionPerformed(evt);
            }
        });

        jPanelAssCommands2.add(jButtonAssStepp);

        jButtonAssSpeed.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Movie16.gif")));
        jButtonAssSpeed.setText("Speed");
        jButtonAssSpeed.setToolTipText("Arbeitsgeschwindigkeit (langsam, mittel, schnell), ");
        jButtonAssSpeed.setMaximumSize(new Dimension(90, 25));
        jButtonAssSpeed.setMinimumSize(new Dimension(90, 25));
        jButtonAssSpeed.setPreferredSize(new Dimension(90, 25));
        jButtonAssSpeed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssSpeedActionPerformed(evt);
            }
        });

        jPanelAssCommands2.add(jButtonAssSpeed);

        jButtonAssNew.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/New16.gif")));
        // Labelled "Reset" but wired to jButtonAssNewActionPerformed, which calls
        // guiAssembler.reset().
        jButtonAssNew.setText("Reset");
        jButtonAssNew.setToolTipText("Neue Assemblierung");
        jButtonAssNew.setMaximumSize(new Dimension(90, 25));
        jButtonAssNew.setMinimumSize(new Dimension(90, 25));
        jButtonAssNew.setPreferredSize(new Dimension(90, 25));
        jButtonAssNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssNewActionPerformed(evt);
            }
        });

        jPanelAssCommands2.add(jButtonAssNew);

        jButtonAssUndo.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Undo16.gif")));
        jButtonAssUndo.setText("Undo");
        jButtonAssUndo.setToolTipText("Rückgängig machen der Assemblierung");
        jButtonAssUndo.setMaximumSize(new Dimension(90, 25));
        jButtonAssUndo.setMinimumSize(new Dimension(90, 25));
        jButtonAssUndo.setPreferredSize(new Dimension(90, 25));
        jButtonAssUndo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonAssUndoActionPerformed(evt);
            }
        });

        jPanelAssCommands2.add(jButtonAssUndo);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        jPanelAssemblerCard.add(jPanelAssCommands2, gridBagConstraints4);

        // Second tab, index 1; selecting it triggers the auto-load logic in
        // jTabbedPaneStateChanged.
        jTabbedPane.addTab("Assembler", jPanelAssemblerCard);

        jPanelLinkerCard.setLayout(new GridBagLayout());

        jPanelLinkerCommands1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        jPanelLinkerCommands1.setMaximumSize(null);
        jToolBar1.setBorder(new EtchedBorder());
        jToolBar1.setRollover(true);
        jButtonLinkerOpen.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Open16.gif")));
        jButtonLinkerOpen.setToolTipText("Quelldatei öffnen (*.rel)");
        jButtonLinkerOpen.setMaximumSize(new Dimension(22, 22));
        jButtonLinkerOpen.setMinimumSize(new Dimension(22, 22));
        jButtonLinkerOpen.setPreferredSize(new Dimension(22, 22));
        jButtonLinkerOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLinkerOpenActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonLinkerOpen);

        jButtonLinkerSave.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Save16.gif")));
        jButtonLinkerSave.setToolTipText("Speichern des verlinkten Programmes (*.lad)");
        jButtonLinkerSave.setMaximumSize(new Dimension(22, 22));
        jButtonLinkerSave.setMinimumSize(new Dimension(22, 22));
        jButtonLinkerSave.setPreferredSize(new Dimension(22, 22));
        jButtonLinkerSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLinkerSaveActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonLinkerSave);

        jButtonLinkerSaveAs.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/SaveAs16.gif")));
        jButtonLinkerSaveAs.setToolTipText("Speichern unter des verlinkten Programmes (*.lad)");
        jButtonLinkerSaveAs.setMaximumSize(new Dimension(22, 22));
        jButtonLinkerSaveAs.setMinimumSize(new Dimension(22, 22));
        jButtonLinkerSaveAs.setPreferredSize(new Dimension(22, 22));
        jButtonLinkerSaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLinkerSaveAsActionPerformed(evt);
            }
        });

        jToolBar1.add(jButtonLinkerSaveAs);

        jPanelLinkerCommands1.add(jToolBar1);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        jPanelLinkerCard.add(jPanelLinkerCommands1, gridBagConstraints7);

        jPanelLinkerList.setLayout(new BorderLayout());

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.weightx = 100.0;
        gridBagConstraints9.weighty = 100.0;
        jPanelLinkerCard.add(jPanelLinkerList, gridBagConstraints9);

        jButtonLinkerRun.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Play16.gif")));
        jButtonLinkerRun.setText("Run");
        jButtonLinkerRun.setToolTipText("Abarbeiten des Linkvorganges");
        jButtonLinkerRun.setMaximumSize(new Dimension(90, 25));
        jButtonLinkerRun.setMinimumSize(new Dimension(90, 25));
        jButtonLinkerRun.setPreferredSize(new Dimension(90, 25));
        jButtonLinkerRun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLinkerRunActionPerformed(evt);
            }
        });

        jPanelLinkerCommands2.add(jButtonLinkerRun);

        jButtonLinkerStepp.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/StepForward16.gif")));
        jButtonLinkerStepp.setText("Step");
        jButtonLinkerStepp.setToolTipText("Schrittweise Abarbeitung");
        jButtonLinkerStepp.setMaximumSize(new Dimension(90, 25));
        jButtonLinkerStepp.setMinimumSize(new Dimension(90, 25));
        jButtonLinkerStepp.setPreferredSize(new Dimension(90, 25));
        jButtonLinkerStepp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLinkerSteppActionPerformed(evt);
            }
        });

        jPanelLinkerCommands2.add(jButtonLinkerStepp);

        jButtonLinkerSpeed.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Movie16.gif")));
        jButtonLinkerSpeed.setText("Speed");
        jButtonLinkerSpeed.setToolTipText("Arbeitsgeschwindigkeit (langsam, mittel, schnell), ");
        jButtonLinkerSpeed.setMaximumSize(new Dimension(90, 25));
        jButtonLinkerSpeed.setMinimumSize(new Dimension(90, 25));
        jButtonLinkerSpeed.setPreferredSize(new Dimension(90, 25));
        jButtonLinkerSpeed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLinkerSpeedActionPerformed(evt);
            }
        });

        jPanelLinkerCommands2.add(jButtonLinkerSpeed);

        jButtonLinkerNew.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/New16.gif")));
        jButtonLinkerNew.setText("Reset");
        jButtonLinkerNew.setToolTipText("Neuer Linker");
        jButtonLinkerNew.setMaximumSize(new Dimension(90, 25));
        jButtonLinkerNew.setMinimumSize(new Dimension(90, 25));
        jButtonLinkerNew.setPreferredSize(new Dimension(90, 25));
        jButtonLinkerNew.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLinkerNewActionPerformed(evt);
            }
        });

        jPanelLinkerCommands2.add(jButtonLinkerNew);

        jButtonLinkerUndo.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Undo16.gif")));
        jButtonLinkerUndo.setText("Undo");
        jButtonLinkerUndo.setToolTipText("Rückgängig machen des Linkvorganges");
        jButtonLinkerUndo.setMaximumSize(new Dimension(90, 25));
        jButtonLinkerUndo.setMinimumSize(new Dimension(90, 25));
        jButtonLinkerUndo.setPreferredSize(new Dimension(90, 25));
        jButtonLinkerUndo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonLinkerUndoActionPerformed(evt);
            }
        });

        jPanelLinkerCommands2.add(jButtonLinkerUndo);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        jPanelLinkerCard.add(jPanelLinkerCommands2, gridBagConstraints3);

        // Third tab, index 2.
        jTabbedPane.addTab("Linker", jPanelLinkerCard);

        jPanelCPUCard.setLayout(new GridBagLayout());

        jPanelCPUCommands1.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));

        // GridBagLayout works from the minimum and preferred sizes, so the 74x26 values govern
        // this row and the 0x0 maximum has no effect on the layout.
        jPanelCPUCommands1.setMaximumSize(new Dimension(0, 0));
        jPanelCPUCommands1.setMinimumSize(new Dimension(74, 26));
        jPanelCPUCommands1.setPreferredSize(new Dimension(74, 26));
        jToolBar5.setBorder(new EtchedBorder());
        jToolBar5.setRollover(true);
        jButtonCPUOpen.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Open16.gif")));
        jButtonCPUOpen.setToolTipText("Öffnen eines assemblierten und verlinkten Programmes (*.lad)");
        jButtonCPUOpen.setMaximumSize(new Dimension(22, 22));
        jButtonCPUOpen.setMinimumSize(new Dimension(22, 22));
        jButtonCPUOpen.setPreferredSize(new Dimension(22, 22));
        jButtonCPUOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCPUOpenActionPerformed(evt);
            }
        });

        jToolBar5.add(jButtonCPUOpen);

        jPanelCPUCommands1.add(jToolBar5);

        jToolBar6.setBorder(new EtchedBorder());
        jToolBar6.setRollover(true);
        // A 10-point font lets the text labels fit the narrow 53- and 65-pixel buttons of this
        // toolbar.
        jButtonCPUMnBn.setFont(new Font("Dialog", Font.PLAIN, 10));
        jButtonCPUMnBn.setText("Mn / Bn");
        jButtonCPUMnBn.setToolTipText("Zwischen Mnemonischen und Binären Modus umschalten");
        jButtonCPUMnBn.setMaximumSize(new Dimension(53, 22));
        jButtonCPUMnBn.setMinimumSize(new Dimension(53, 22));
        jButtonCPUMnBn.setPreferredSize(new Dimension(53, 22));
        jButtonCPUMnBn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCPUMnBnActionPerformed(evt);
            }
        });

        jToolBar6.add(jButtonCPUMnBn);

        jButtonCPUHexDec.setFont(new Font("Dialog", Font.PLAIN, 10));
        jButtonCPUHexDec.setText("Hex / Dec");
        jButtonCPUHexDec.setToolTipText("Zwischen Hexadezimalen und Dezimalen Modus im Mnemonischen Modus umschalten");
        jButtonCPUHexDec.setMaximumSize(new Dimension(65, 22));
        jButtonCPUHexDec.setMinimumSize(new Dimension(65, 22));
        jButtonCPUHexDec.setPreferredSize(new Dimension(65, 22));
        jButtonCPUHexDec.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCPUHexDecActionPerformed(evt);
            }
        });

        jToolBar6.add(jButtonCPUHexDec);

        jPanelCPUCommands1.add(jToolBar6);

        GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
        gridBagConstraints53.gridx = 0;
        gridBagConstraints53.gridy = 0;
        gridBagConstraints53.fill = GridBagConstraints.HORIZONTAL;
        jPanelCPUCard.add(jPanelCPUCommands1, gridBagConstraints53);

        jPanelCPU.setLayout(new BorderLayout());

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 100.0;
        gridBagConstraints5.weighty = 100.0;
        jPanelCPUCard.add(jPanelCPU, gridBagConstraints5);

        // The preferred width of 394 leaves room for the five 90-pixel CPU buttons plus FlowLayout
        // gaps; the minimum of 294 lets the row shrink when the window is narrow.
        jPanelCPUCommands2.setMinimumSize(new Dimension(294, 35));
        jPanelCPUCommands2.setPreferredSize(new Dimension(394, 35));
        jButtonCPURun.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Play16.gif")));
        jButtonCPURun.setText("Run");
        jButtonCPURun.setToolTipText("Programm abarbeiten");
        jButtonCPURun.setMaximumSize(new Dimension(90, 25));
        jButtonCPURun.setMinimumSize(new Dimension(90, 25));
        jButtonCPURun.setPreferredSize(new Dimension(90, 25));
        jButtonCPURun.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCPURunActionPerformed(evt);
            }
        });

        jPanelCPUCommands2.add(jButtonCPURun);

        jButtonCPUStep.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/StepForward16.gif")));
        jButtonCPUStep.setText("Step");
        jButtonCPUStep.setToolTipText("Schrittweise Abarbeitung");
        jButtonCPUStep.setMaximumSize(new Dimension(90, 25));
        jButtonCPUStep.setMinimumSize(new Dimension(90, 25));
        jButtonCPUStep.setPreferredSize(new Dimension(90, 25));
        jButtonCPUStep.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCPUStepActionPerformed(evt);
            }
        });

        jPanelCPUCommands2.add(jButtonCPUStep);

        jButtonCPUBreak.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Stop16.gif")));
        jButtonCPUBreak.setText("Break");
        jButtonCPUBreak.setToolTipText("Programmstop");
        jButtonCPUBreak.setMaximumSize(new Dimension(90, 25));
        jButtonCPUBreak.setMinimumSize(new Dimension(90, 25));
        jButtonCPUBreak.setPreferredSize(new Dimension(90, 25));
        jButtonCPUBreak.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCPUBreakActionPerformed(evt);
            }
        });

        jPanelCPUCommands2.add(jButtonCPUBreak);

        jButtonCPUSpeed.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/Movie16.gif")));
        jButtonCPUSpeed.setText("Speed");
        jButtonCPUSpeed.setToolTipText("Arbeitsgeschwindigkeit (langsam, mittel, schnell), ");
        jButtonCPUSpeed.setMaximumSize(new Dimension(90, 25));
        jButtonCPUSpeed.setMinimumSize(new Dimension(90, 25));
        jButtonCPUSpeed.setPreferredSize(new Dimension(90, 25));
        jButtonCPUSpeed.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCPUSpeedActionPerformed(evt);
            }
        });

        jPanelCPUCommands2.add(jButtonCPUSpeed);

        jButtonCPUReset.setIcon(new ImageIcon(getClass().getResource("/quadelix/icons/New16.gif")));
        jButtonCPUReset.setText("Reset");
        jButtonCPUReset.setToolTipText("Zurücksetzten des Rechners auf den Anfangszustand");
        jButtonCPUReset.setMaximumSize(new Dimension(90, 25));
        jButtonCPUReset.setMinimumSize(new Dimension(90, 25));
        jButtonCPUReset.setPreferredSize(new Dimension(90, 25));
        jButtonCPUReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButtonCPUResetActionPerformed(evt);
            }
        });

        jPanelCPUCommands2.add(jButtonCPUReset);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        jPanelCPUCard.add(jPanelCPUCommands2, gridBagConstraints6);

        // Fourth tab, index 3, labelled "Rechner"; jTabbedPaneStateChanged treats it as the CPU
        // view.
        jTabbedPane.addTab("Rechner", jPanelCPUCard);
        // jeder Wechsel der Karteikarte, mit der Maus oder der Tastatur
        jTabbedPane.addChangeListener(new TabChangeListener(this));

        // The tabbed pane is the only card of jPanelMain, which fills the content pane's centre.
        jPanelMain.add(jTabbedPane, "card2");

        getContentPane().add(jPanelMain, BorderLayout.CENTER);

        JMenueDatei.setMnemonic('D');
        JMenueDatei.setText("Datei");
        // Both the action and item listeners on the Datei menu forward to handlers whose bodies
        // are empty.
        JMenueDatei.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JMenueDateiActionPerformed(evt);
            }
        });
        JMenueDatei.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                JMenueDateiItemStateChanged(evt);
            }
        });

        jMenuItemNeu.setMnemonic('N');
        jMenuItemNeu.setText("Neu");
        jMenuItemNeu.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemNeuActionPerformed(evt);
            }
        });

        JMenueDatei.add(jMenuItemNeu);

        JMenueDatei.add(jSeparator3);

        JMnueItemOpen.setMnemonic('Ö');
        JMnueItemOpen.setText("Öffnen");
        JMnueItemOpen.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JMnueItemOpenActionPerformed(evt);
            }
        });

        JMenueDatei.add(JMnueItemOpen);

        jMenuItemSave.setMnemonic('S');
        jMenuItemSave.setText("Speichern");
        jMenuItemSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemSaveActionPerformed(evt);
            }
        });

        JMenueDatei.add(jMenuItemSave);

        jMenuItemSaveAs.setMnemonic('p');
        jMenuItemSaveAs.setText("Speichern unter");
        jMenuItemSaveAs.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemSaveAsActionPerformed(evt);
            }
        });

        JMenueDatei.add(jMenuItemSaveAs);

        JMenueDatei.add(jSeparatorDatei);

        // Mnemonics are looked up per menu, so 'D' here does not clash with the 'D' of the Datei
        // menu on the menu bar.
        jMenuItemPrint.setMnemonic('D');
        jMenuItemPrint.setText("Drucken...");
        // Starts disabled like the toolbar print buttons; jTabbedPaneStateChanged, activatePrint
        // and deactivatePrint turn it on and off.
        jMenuItemPrint.setEnabled(false);
        jMenuItemPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemPrintActionPerformed(evt);
            }
        });

        JMenueDatei.add(jMenuItemPrint);

        JMenueDatei.add(jSeparator2);

        jMenuItemClose.setMnemonic('B');
        jMenuItemClose.setText("Beenden");
        jMenuItemClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemCloseActionPerformed(evt);
            }
        });

        JMenueDatei.add(jMenuItemClose);

        jMenuBarMain.add(JMenueDatei);

        jMenuEdit.setMnemonic('B');
        jMenuEdit.setText("Bearbeiten");
        jMenuItemCut.setMnemonic('A');
        jMenuItemCut.setText("Ausschneiden");
        jMenuItemCut.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemCutActionPerformed(evt);
            }
        });

        jMenuEdit.add(jMenuItemCut);

        jMenuItemCopy.setMnemonic('K');
        jMenuItemCopy.setText("Kopieren");
        jMenuItemCopy.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemCopyActionPerformed(evt);
            }
        });

        jMenuEdit.add(jMenuItemCopy);

        jMenuItemPaste.setMnemonic('E');
        jMenuItemPaste.setText("Einfügen");
        jMenuItemPaste.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemPasteActionPerformed(evt);
            }
        });

        jMenuEdit.add(jMenuItemPaste);

        jMenuBarMain.add(jMenuEdit);

        jMenuSettings.setMnemonic('E');
        jMenuSettings.setText("Einstellungen");
        // The Look&Feel submenu is empty at this point; setLaFMenu fills it from the installed
        // look-and-feels during initComponentsMan.
        jMenuLaF.setMnemonic('L');
        jMenuLaF.setText("Look&Feel");
        jMenuSettings.add(jMenuLaF);

        jMenuBarMain.add(jMenuSettings);

        jMenuHelp.setMnemonic('H');
        jMenuHelp.setText("Hilfe");
        jMenuHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuHelpActionPerformed(evt);
            }
        });

        // The six group submenus are created empty; setCommandMenus fills them from InstructionDB
        // during initComponentsMan.
        jMenuCommands.setMnemonic('B');
        jMenuCommands.setText("Befehlssatz");
        jMenuTransport.setText("Transportbefehle");
        jMenuCommands.add(jMenuTransport);

        jMenuControl.setText("Steuerbefehle");
        jMenuCommands.add(jMenuControl);

        jMenuJump.setText("Sprungbefehle");
        jMenuCommands.add(jMenuJump);

        jMenuArithm.setText("Arithmetische Befehle");
        jMenuArithm.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuArithmActionPerformed(evt);
            }
        });

        jMenuCommands.add(jMenuArithm);

        jMenuLogic.setText("Logik-Befehle");
        jMenuCommands.add(jMenuLogic);

        jMenuIO.setText("Input/Output-Befehle");
        jMenuCommands.add(jMenuIO);

        // The instruction-set submenu lives inside the Hilfe menu, above the separator and the
        // help index item.
        jMenuHelp.add(jMenuCommands);

        jMenuHelp.add(jSeparator1);

        jMenuItemHelp.setText("Hilfeindex");
        jMenuItemHelp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemHelpActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemHelp);

        jMenuItemAbout.setMnemonic('Ü');
        jMenuItemAbout.setText("Über Compi16...");
        jMenuItemAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItemAboutActionPerformed(evt);
            }
        });

        jMenuHelp.add(jMenuItemAbout);

        jMenuBarMain.add(jMenuHelp);

        // The menu bar is installed only after all menus are built, just before initComponents
        // returns.
        setJMenuBar(jMenuBarMain);

    }


/**
 * onlineHelp is assigned near the end of initComponentsMan, which finishes before the frame is
 * shown, so it is set by the time the menu can be used.
 */
private void jMenuItemHelpActionPerformed (java.awt.event.ActionEvent evt) {
    onlineHelp. show ();
}

/**
 * Each CPU handler ends with setKeyboardFocus so that focus returns to the CPU view instead of
 * staying on the clicked button.
 */
private void jButtonCPUHexDecActionPerformed (java.awt.event.ActionEvent evt) {
    guiCPU.setHexDez();
    guiCPU.setKeyboardFocus();
}

private void jButtonCPUMnBnActionPerformed (java.awt.event.ActionEvent evt) {
    guiCPU.setMnBn();
    guiCPU.setKeyboardFocus();
}

/**
 * Reset and Open act on the CPU view through guiCPU, unlike Run, Step and Break which go straight
 * to its CPU object.
 */
private void jButtonCPUResetActionPerformed (java.awt.event.ActionEvent evt) {
    guiCPU.reset();
    guiCPU.setKeyboardFocus();
}

private void jButtonCPUOpenActionPerformed (java.awt.event.ActionEvent evt) {
    guiCPU.openFile();
    guiCPU.setKeyboardFocus();
}

/**
 * The linker and assembler handlers below only forward to their GUI object; none touches
 * tabbedIndex or focus.
 */
private void jButtonLinkerSpeedActionPerformed (java.awt.event.ActionEvent evt) {
    guiLinker.setSpeed();
}

private void jButtonLinkerUndoActionPerformed (java.awt.event.ActionEvent evt) {
    guiLinker.undo();
}

private void jButtonLinkerNewActionPerformed (java.awt.event.ActionEvent evt) {
    guiLinker.reset();
}

private void jButtonLinkerSaveAsActionPerformed (java.awt.event.ActionEvent evt) {
    guiLinker.saveFileAs();
}

/**
 * Reachable only while the button is enabled, which happens once the assembler reports finished or
 * activatePrint ran on tab 1.
 */
private void jButtonAssPrintActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.printLstFile();
}

private void jButtonAssSaveAsActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.saveFileAs();
}

private void jButtonAssUndoActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.undo();
}

private void jButtonAssNewActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.reset();
}

/**
 * Prints the editor text on tab 0 and the assembler listing on tab 1; on tabs 2 and 3 nothing
 * happens, and jTabbedPaneStateChanged keeps the item disabled there.
 */
private void jMenuItemPrintActionPerformed (java.awt.event.ActionEvent evt) {
    switch (tabbedIndex) {
        case 0: {
            editor.printTxtFile();
            break;
        }
        case 1: {
            guiAssembler.printLstFile();
            break;
        }
        default:
            ;
    }
}

/**
 * The editor's own print button always prints the editor text, whatever tab is selected, since it
 * only sits on the editor tab.
 */
private void jButtonPrintActionPerformed (java.awt.event.ActionEvent evt) {
    editor.printTxtFile();
}

private void jMenuItemAboutActionPerformed (java.awt.event.ActionEvent evt) {
    // The dialog receives this frame and true; no reference to it is kept here.
    new AboutDialog(this, true);
}

private void jButtonNewActionPerformed (java.awt.event.ActionEvent evt) {
    editor.newTxtFile();
}

/**
 * "Neu" means a new text file on the editor tab but a reset on the assembler, linker and CPU tabs;
 * any other index does nothing.
 */
private void jMenuItemNeuActionPerformed (java.awt.event.ActionEvent evt) {
    switch (tabbedIndex) {
        case 0: {
            editor.newTxtFile();
            break;
        }
        case 1: {
            guiAssembler.reset();
            break;
        }
        case 2: {
            guiLinker.reset();
            break;
        }
        // Only the CPU branch hands keyboard focus back, matching the CPU toolbar handlers.
        case 3: {
            guiCPU.reset();
            guiCPU.setKeyboardFocus();
            break;
        }
        default:
            ;
    }
}

/**
 * Toolbar "save as" always targets the editor, unlike the menu item, which follows tabbedIndex.
 */
private void jButtonSaveAsActionPerformed (java.awt.event.ActionEvent evt) {
    editor.saveAsTxtFile();
}

/**
 * Cut, copy and paste use the text area's own clipboard support; the Bearbeiten menu is disabled
 * on tabs 1 to 3, so these act only while the editor tab is shown.
 */
private void jButtonPasteActionPerformed (java.awt.event.ActionEvent evt) {
    jTextAreaEditor.paste();
}

private void jButtonCopyActionPerformed (java.awt.event.ActionEvent evt) {
    jTextAreaEditor.copy();
}

private void jButtonCutActionPerformed (java.awt.event.ActionEvent evt) {
    jTextAreaEditor.cut();
}

private void jMenuItemPasteActionPerformed (java.awt.event.ActionEvent evt) {
    jTextAreaEditor.paste();
}

private void jMenuItemCutActionPerformed (java.awt.event.ActionEvent evt) {
    jTextAreaEditor.cut();
}

private void jMenuItemCopyActionPerformed (java.awt.event.ActionEvent evt) {
    jTextAreaEditor.copy();
}

/**
 * Empty: JMenu action events do not drive anything here; the items inside the menu carry their own
 * listeners.
 */
private void jMenuHelpActionPerformed (java.awt.event.ActionEvent evt) {
}
/**
 * Runs on every tab change. It updates tabbedIndex, sets which Datei and Bearbeiten entries are
 * usable for the new tab and sets the frame title, then, only when moving directly from tab 0 to
 * tab 1, lets the assembler load the source. Example: editor to assembler gives tabbedTmp = 0 and
 * tabbedIndex = 1, so the open file is saved inside the switch and autoOpenFile runs afterwards;
 * linker to assembler saves but does not auto-load.
 */
final void jTabbedPaneStateChanged (javax.swing.event.ChangeEvent evt) {
    // The old index must be captured before it is overwritten, because the editor-to-assembler
    // test at the end needs both values.
    int tabbedTmp = tabbedIndex;
    tabbedIndex = jTabbedPane.getSelectedIndex();
    switch (tabbedIndex) {
        case 0: {
            // Only the editor tab enables Bearbeiten, since cut, copy and paste work on
            // jTextAreaEditor alone.
            jMenuEdit.setEnabled(true);
            jMenuItemSave.setEnabled(true);
            jMenuItemSaveAs.setEnabled(true);
            if (editor.isFileOpen() == true) {
                jMenuItemPrint.setEnabled(true);
                jButtonPrint.setEnabled(true);
                // Reapplies the editor's stored title so the frame shows the open file again after
                // another tab changed it; without a file the plain program name is shown.
                editor.setEditTitle(editor.getEditTitle());
            } else {
                jMenuItemPrint.setEnabled(false);
                jButtonPrint.setEnabled(false);
                editor.setEditTitle("Compi16");
            }
            break;
        }
        case 1: {
            jMenuEdit.setEnabled(false);
            jMenuItemSave.setEnabled(true);
            jMenuItemSaveAs.setEnabled(true);
            // Saving happens on every entry to tab 1 while a file is open, not only when coming
            // from the editor.
            if (editor.isFileOpen() == true) {
                // The save runs before autoOpenFile at the end of this method, so the assembler
                // reads what the editor currently holds.
                editor.saveTxtFile();
                guiAssembler.setAssTitle(guiAssembler.getAssTitle());
            } else guiAssembler.setAssTitle("Compi16");
            // Listing print controls depend only on whether the assembler reports a finished run.
            if (guiAssembler.finished() == true) {
                jMenuItemPrint.setEnabled(true);
                jButtonAssPrint.setEnabled(true);
            } else {
                jMenuItemPrint.setEnabled(false);
                jButtonAssPrint.setEnabled(false);
            }
            break;
        }
        // The linker tab has no print function, so the menu item is switched off and the title
        // reset directly on the frame.
        case 2: {
            jMenuEdit.setEnabled(false);
            jMenuItemSave.setEnabled(true);
            jMenuItemSaveAs.setEnabled(true);
            jMenuItemPrint.setEnabled(false);
            this.setTitle("Compi16");
            break;
        }
        // The CPU tab has nothing to save or print; the CPU view sets its own title and takes
        // keyboard focus.
        case 3: {
            jMenuEdit.setEnabled(false);
            jMenuItemSave.setEnabled(false);
            jMenuItemSaveAs.setEnabled(false);
            jMenuItemPrint.setEnabled(false);
            guiCPU.setWindowTitle();
            guiCPU.setKeyboardFocus();
            break;
        }
        default:
            ;
    }
    // beim Wechsel vom Editor zum Assembler die Quelldatei automatisch laden
    if ((tabbedTmp == 0) && (tabbedIndex == 1)) {
        // Placed after the switch so the save in case 1 has already happened when the assembler
        // loads the file.
        guiAssembler.autoOpenFile();
    }
}
/**
 * The linker Run, Save and Step handlers forward to guiLinker with no extra state of their own.
 */
private void jButtonLinkerRunActionPerformed (java.awt.event.ActionEvent evt) {
    guiLinker.runlink();
}

private void jButtonLinkerSaveActionPerformed (java.awt.event.ActionEvent evt) {
    guiLinker.saveFile();
}

private void jButtonLinkerSteppActionPerformed (java.awt.event.ActionEvent evt) {
    guiLinker.step();
}

/**
 * Save follows the selected tab; tab 3 has no save target and the item is disabled there.
 */
private void jMenuItemSaveActionPerformed (java.awt.event.ActionEvent evt) {
    switch (tabbedIndex) {
        case 0: {
            editor.saveTxtFile();
            break;
        }
        case 1: {
            guiAssembler.saveFile();
            break;
        }
        case 2: {
            guiLinker.saveFile();
            break;
        }
        default:
            ;
    }
}

/**
 * The assembler handlers below forward directly to guiAssembler and leave focus where it is.
 */
private void jButtonAssSaveActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.saveFile();
}

private void jButtonAssSpeedActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.setSpeed();
}

private void jButtonAssRunActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.runass();
}

private void jButtonAssSteppActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.step();
}

/**
 * Only the CPU view cycles its speed; setJLabelCPUSpeed in this class is used once, at start-up.
 */
private void jButtonCPUSpeedActionPerformed (java.awt.event.ActionEvent evt) {
    guiCPU.setSpeed();
    guiCPU.setKeyboardFocus();
}

private void jButtonCPUBreakActionPerformed (java.awt.event.ActionEvent evt) {
    // Run, Step and Break call the CPU object returned by getCPU, then return focus to the CPU
    // view.
    guiCPU. getCPU ().stop();
    guiCPU.setKeyboardFocus();
}

private void jButtonCPUStepActionPerformed (java.awt.event.ActionEvent evt) {
    guiCPU. getCPU ().step();
    guiCPU.setKeyboardFocus();
}

private void jButtonCPURunActionPerformed (java.awt.event.ActionEvent evt) {
    guiCPU. getCPU ().go();
    guiCPU.setKeyboardFocus();
}

/**
 * Empty target of the ancestor listener registered in initComponents.
 */
private void jTabbedPaneAncestorAdded (javax.swing.event.AncestorEvent evt) {

}

/**
 * The linker and assembler Open buttons forward to their own file dialogs; the menu "Öffnen"
 * reaches the same calls through tabbedIndex.
 */
private void jButtonLinkerOpenActionPerformed (java.awt.event.ActionEvent evt) {
    guiLinker.openFile();
}

private void jButtonAssOpenActionPerformed (java.awt.event.ActionEvent evt) {
    guiAssembler.openFile();
}

/**
 * Empty; the arithmetic submenu's entries are added by setCommandMenus without listeners.
 */
private void jMenuArithmActionPerformed (java.awt.event.ActionEvent evt) {
}

/**
 * The editor toolbar Save and Open buttons always act on the editor, whatever tab is selected.
 */
private void jButtonEditorSaveActionPerformed (java.awt.event.ActionEvent evt) {
    editor.saveTxtFile();
}

private void jButtonEditorOpenActionPerformed (java.awt.event.ActionEvent evt) {
    editor.openTxtFile();
}

/**
 * "Speichern unter" follows tabbedIndex like Save; tab 3 has no target and the item is disabled
 * there.
 */
private void jMenuItemSaveAsActionPerformed (java.awt.event.ActionEvent evt) {
    switch (tabbedIndex) {
        case 0: {
            editor.saveAsTxtFile();
            break;
        }
        case 1: {
            guiAssembler.saveFileAs();
            break;
        }
        case 2: {
            guiLinker.saveFileAs();
            break;
        }
        default:
            ;
    }
}

/**
 * Ends the JVM with status 0 at once; nothing in this handler saves the editor text beforehand.
 */
private void jMenuItemCloseActionPerformed (java.awt.event.ActionEvent evt) {
    System.exit(0);
}

/**
 * Empty target of the Datei menu's action listener.
 */
private void JMenueDateiActionPerformed (java.awt.event.ActionEvent evt) {
}

/**
 * Open follows the selected tab; on the CPU tab focus is handed back to the CPU view after the
 * file dialog.
 */
private void JMnueItemOpenActionPerformed (java.awt.event.ActionEvent evt) {
    switch (tabbedIndex) {
        case 0: {
            editor.openTxtFile();
            break;
        }
        case 1: {
            guiAssembler.openFile();
            break;
        }
        case 2: {
            guiLinker.openFile();
            break;
        }
        case 3: {
            guiCPU.openFile();
            guiCPU.setKeyboardFocus();
            break;
        }
        default:
            ;
    }
}

/**
 * Empty target of the Datei menu's item listener.
 */
private void JMenueDateiItemStateChanged (java.awt.event.ItemEvent evt) {
}

/** Exit the Application */
    final void exitForm (java.awt.event.WindowEvent evt) {
        // Ends the JVM with status 0, the same as the Beenden menu item.
        System.exit(0);
    }



    /**
     * The widget fields below are all assigned in initComponents and are null before it runs, so
     * every handler depends on the constructor having finished.
     */
    private javax.swing.JButton jButtonEditorSave;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JButton jButtonCPUHexDec;
    private javax.swing.JButton jButtonEditorOpen;
    private javax.swing.JButton jButtonPrint;
    private javax.swing.JPanel jPanelAssCommands1;
    private javax.swing.JMenu jMenuJump;
    private javax.swing.JPanel jPanelLinkerCommands1;
    private javax.swing.JMenuItem jMenuItemAbout;
    private javax.swing.JMenuItem jMenuItemCopy;
    private javax.swing.JPanel jPanelLinkerList;
    private javax.swing.JButton jButtonAssStepp;
    private javax.swing.JButton jButtonLinkerUndo;
    private javax.swing.JMenu jMenuEdit;
    private javax.swing.JMenuItem jMenuItemPaste;
    private javax.swing.JButton jButtonNew;
    private javax.swing.JMenuItem jMenuItemNeu;
    private javax.swing.JMenu jMenuLaF;
    private javax.swing.JPanel jPanelEditorWindow;
    private javax.swing.JButton jButtonCPUBreak;
    private javax.swing.JButton jButtonAssSpeed;
    private javax.swing.JPanel jPanelAssemblerCard;
    private javax.swing.JPanel jPanelAssCommands2;
    private javax.swing.JMenuItem jMenuItemSave;
    private javax.swing.JButton jButtonCPURun;
    private javax.swing.JPanel jPanelCPUCard;
    private javax.swing.JToolBar jToolBar6;
    private javax.swing.JButton jButtonLinkerOpen;
    private javax.swing.JMenu jMenuCommands;
    private javax.swing.JMenu jMenuSettings;
    private javax.swing.JMenuBar jMenuBarMain;
    /**
     * The one text area shared by the Editor object, the caret-position listener and the cut, copy
     * and paste handlers.
     */
    private javax.swing.JTextArea jTextAreaEditor;
    private javax.swing.JButton jButtonLinkerSave;
    private javax.swing.JMenu jMenuIO;
    private javax.swing.JMenu jMenuArithm;
    private javax.swing.JPanel jPanelLinkerCard;
    private javax.swing.JMenuItem jMenuItemClose;
    private javax.swing.JButton jButtonPaste;
    private javax.swing.JMenu jMenuHelp;
    private javax.swing.JButton jButtonAssOpen;
    private javax.swing.JButton jButtonAssSaveAs;
    private javax.swing.JSeparator jSeparator3;
    private javax.swing.JButton jButtonAssUndo;
    private javax.swing.JSeparator jSeparatorDatei;
    private javax.swing.JButton jButtonSaveAs;
    private javax.swing.JPanel jPanelCPUCommands2;
    private javax.swing.JButton jButtonCopy;
    private javax.swing.JLabel jLabelEditorStatus;
    private javax.swing.JButton jButtonAssSave;
    /**
     * Its selected index is mirrored into tabbedIndex by jTabbedPaneStateChanged.
     */
    private javax.swing.JTabbedPane jTabbedPane;
    private javax.swing.JButton jButtonLinkerRun;
    private javax.swing.JMenuItem jMenuItemPrint;
    private javax.swing.JPanel jPanelEditorCard;
    private javax.swing.JPanel jPanelAssList;
    private javax.swing.JPanel jPanelMain;
    private javax.swing.JButton jButtonLinkerStepp;
    private javax.swing.JScrollPane jScrollPaneEditorWindow;
    private javax.swing.JMenuItem jMenuItemHelp;
    private javax.swing.JMenu jMenuTransport;
    private javax.swing.JButton jButtonCPUSpeed;
    private javax.swing.JToolBar jToolBar5;
    private javax.swing.JButton jButtonCPUReset;
    private javax.swing.JMenuItem JMnueItemOpen;
    private javax.swing.JToolBar jToolBarFile;
    private javax.swing.JPanel jPanelCPUCommands1;
    private javax.swing.JButton jButtonCPUStep;
    private javax.swing.JButton jButtonCPUMnBn;
    private javax.swing.JToolBar jToolBar1;
    private javax.swing.JButton jButtonAssNew;
    private javax.swing.JMenuItem jMenuItemSaveAs;
    private javax.swing.JMenuItem jMenuItemCut;
    private javax.swing.JButton jButtonAssRun;
    private javax.swing.JMenu jMenuLogic;
    private javax.swing.JButton jButtonAssPrint;
    private javax.swing.JButton jButtonCut;
    private javax.swing.JMenu jMenuControl;
    private javax.swing.JButton jButtonCPUOpen;
    private javax.swing.JButton jButtonLinkerNew;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JPanel jPanelCPU;
    private javax.swing.JPanel jPanelEditor;
    private javax.swing.JButton jButtonLinkerSaveAs;
    private javax.swing.JMenu JMenueDatei;
    private javax.swing.JToolBar jToolBar4;
    private javax.swing.JButton jButtonLinkerSpeed;
    private javax.swing.JToolBar jToolBarEdit;
    private javax.swing.JPanel jPanelEditorStatus;
    private javax.swing.JPanel jPanelEdit;
    private javax.swing.JPanel jPanelLinkerCommands2;

    /**
     * Creates the four tool objects and wires them in a required order: guiCPU first, since
     * setJLabelCPUSpeed uses it; the editor, which gets the assembler GUI; the assembler GUI,
     * which gets the linker GUI. Then it fills the instruction and Look&Feel menus, puts each tool
     * view in a scroll pane inside its tab and attaches the caret listener.
     */
    private void initComponentsMan () {
        guiCPU = new GuiCPU();
        guiCPU.setMainWindow(this);
        help = new HelpMethods();
        // No working directory is known at start; getCurDir returns null until setCurDir is
        // called.
        curDir = null;

        // The editor receives this frame and the text area created in initComponents, so
        // initComponents must already have run.
        editor = new Editor(this, jTextAreaEditor);

        this.guiAssembler = new GuiAssembler();
        this.ass = guiAssembler.getAssembler();
        guiAssembler.setMainWindow(this);
        // The editor is linked to the assembler GUI only after that GUI exists; the same pattern
        // follows for the linker.
        editor.setGuiAss(guiAssembler);

        this.guiLinker = new GuiLinker();
        this.link = guiLinker.getLinker();
        guiLinker.setMainWindow(this);
        // guiLinker is created just above, so the assembler GUI receives a live linker object
        // here.
        guiAssembler.setLinker(guiLinker);

        // Must run after initComponents created the six group submenus it fills.
        setCommandMenus();

        // Each view goes into a new scroll pane added to a BorderLayout panel without a
        // constraint, so it lands in the centre and fills the tab's middle row.
        jPanelAssList.add(new JScrollPane(guiAssembler));
        jPanelLinkerList.add(new JScrollPane(guiLinker));
        jPanelCPU.add(new JScrollPane(guiCPU));

        // tabbedIndex starts at 0 to match the editor tab, which the tabbed pane selects first.
        this.cpuSpeed = 0;
        this.errCode = 0;
        this.fileOpenErrCode = -1;
        this.fileSaveErrCode = -1;
        this.tabbedIndex = 0;

        // With cpuSpeed 0 this puts "SLOW" on the CPU view's speed label; it needs guiCPU, created
        // at the start of this method.
        setJLabelCPUSpeed(this.cpuSpeed);

        // Fills the Look&Feel submenu; the online help object is created right after.
        setLaFMenu();
        onlineHelp = new OnlineHelp();

        // Zeile und Spalte der Cursorposition in der Statuszeile anzeigen
        jTextAreaEditor.addCaretListener(
            new CaretListener() {
                public void caretUpdate(CaretEvent ce) {
                    try {
                        int position = jTextAreaEditor.getCaretPosition();
                        int lineNr = jTextAreaEditor.getLineOfOffset(position);
                        // getLineOfOffset and getLineStartOffset throw BadLocationException for an
                        // offset outside the document; the empty catch then leaves the previous
                        // label text in place.
                        int colNr = position - jTextAreaEditor.getLineStartOffset(lineNr);
                        jLabelEditorStatus.setText("Zeile " + lineNr + ", Spalte " + colNr) ;
                    } catch (Exception e)  {    }
                }
            }
        );

    }


    /** füllt das Befehlssatz-Menü mit den Mnemonics der Befehlsgruppen */
    public void setCommandMenus () {
      // Each group of mnemonics from InstructionDB becomes plain menu items with no listeners, so
      // the instruction-set menus only list the mnemonics.
      JMenuItem commandMenuItems[];

      // A zero-length array from InstructionDB just leaves the matching submenu empty.
      String[] trans = InstructionDB.getTransportMn ();
      commandMenuItems = new JMenuItem[trans.length];
      for (int i = 0; i < trans.length; i++) {
      commandMenuItems[i] = new JMenuItem(trans[i]);
      jMenuTransport.add(commandMenuItems[i]);
      }


      String[] control = InstructionDB.getControlMn ();
      commandMenuItems = new JMenuItem[control.length];
      for (int i = 0; i < control.length; i++) {
      commandMenuItems[i] = new JMenuItem(control[i]);
      jMenuControl.add(commandMenuItems[i]);
      }


      String[] jump = InstructionDB.getJumpMn ();
      commandMenuItems = new JMenuItem[jump.length];
      for (int i = 0; i < jump.length; i++) {
      commandMenuItems[i] = new JMenuItem(jump[i]);
      jMenuJump.add(commandMenuItems[i]);
      }


      String[] shift = InstructionDB.getShiftMn ();
      String[] arithm = InstructionDB.getArithmeticMn ();
      // The array is only a scratch holder: every item is added to the menu as soon as it is
      // created, so the shift loop restarting at index 0 and reusing slots does not change the
      // menu contents.
      commandMenuItems = new JMenuItem[shift.length + arithm.length];
      for (int i = 0; i < arithm.length; i++) {
      commandMenuItems[i] = new JMenuItem(arithm[i]);
      jMenuArithm.add(commandMenuItems[i]);
      }
      // Arithmetic mnemonics come first, then a separator, then the shift mnemonics, all in the
      // one "Arithmetische Befehle" submenu.
      jMenuArithm.addSeparator();
      for (int i = 0; i < shift.length; i++) {
      commandMenuItems[i] = new JMenuItem(shift[i]);
      jMenuArithm.add(commandMenuItems[i]);
      }

      String[] logic = InstructionDB.getLogicMn ();
      commandMenuItems = new JMenuItem[logic.length];
      for (int i = 0; i < logic.length; i++) {
      commandMenuItems[i] = new JMenuItem(logic[i]);
      jMenuLogic.add(commandMenuItems[i]);
      }
      // Logic and input/output groups follow the same one-item-per-mnemonic pattern as the first
      // three groups.
      String[] io = InstructionDB.getIOMn ();
      commandMenuItems = new JMenuItem[io.length];
      for (int i = 0; i < io.length; i++) {
      commandMenuItems[i] = new JMenuItem(io[i]);
      jMenuIO.add(commandMenuItems[i]);
      }
    }

    /**
     * Adds one item per installed look-and-feel; choosing one switches the UI manager to that
     * class and repaints this frame's component tree. Any exception from the switch is swallowed,
     * so the previous look stays active.
     */
    public void setLaFMenu () {
        final UIManager.LookAndFeelInfo[] lnfs = UIManager.getInstalledLookAndFeels();
        JMenuItem[] lfnItems = new JMenuItem[lnfs.length];
        for (int i = 0; i < lnfs.length; i++) {
            lfnItems[i] = new JMenuItem(lnfs[i].getName());
            jMenuLaF.add(lfnItems[i]);
            // The anonymous listener can only capture final locals, so the loop index is copied
            // into finalIndex; lnfs is final for the same reason.
            final int finalIndex = i;
            lfnItems[i].addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        UIManager.setLookAndFeel(lnfs[finalIndex].getClassName());
                        // Without this call the already created components would keep their old UI
                        // delegates until rebuilt.
                        SwingUtilities.updateComponentTreeUI(MainWindow.this);
                    } catch (Exception ignored) {
                    }
                }
            });
        }
    }


    /**
     * Maps speed 0, 1 and 2 to SLOW, MIDDLE and FAST on the CPU view's label; any other value
     * leaves the label unchanged.
     */
    private void setJLabelCPUSpeed (int aSpeed) {
        if (aSpeed == 0) guiCPU.setJLabelSpeed(new String("SLOW"));
        if (aSpeed == 1) guiCPU.setJLabelSpeed(new String("MIDDLE"));
        if (aSpeed == 2) guiCPU.setJLabelSpeed(new String("FAST"));
    }


    /**
     * Gives other objects access to the CPU view held by this frame.
     */
    public GuiCPU getGuiCPU () { return guiCPU; }

    /**
     * Enables the print button of the current tab, the editor's on tab 0 or the assembler's on tab
     * 1, and enables the print menu item in every case, including tabs 2 and 3 where the menu
     * handler does nothing; the result depends on tabbedIndex being current.
     */
    public void activatePrint () {
        switch (tabbedIndex) {
            case 0: {
                jButtonPrint.setEnabled(true); //editor
                break;
            }
            case 1: {
                jButtonAssPrint.setEnabled(true);
                break;
            }
            default:
                break;
        }
        // Outside the switch, so the menu item follows this call on every tab.
        jMenuItemPrint.setEnabled(true);
    }

    /**
     * Mirror of activatePrint: disables the current tab's print button on tabs 0 and 1, and the
     * print menu item always.
     */
    public void deactivatePrint () {
        switch (tabbedIndex) {
            case 0: {
                jButtonPrint.setEnabled(false); //editor
                break;
            }
            case 1: {
                jButtonAssPrint.setEnabled(false);
                break;
            }
            default:
                break;
        }
        jMenuItemPrint.setEnabled(false);
    }

    /*
     *  setzt das momentane Verzeichnis
     */
    public void setCurDir (java.io.File aFile) {
        // Stores the reference as given, null included; getCurDir hands back the same object.
        curDir = aFile;
    }

    /*
     *  liefert das momentane Verzeichnis
     */
    public File getCurDir () {
        return curDir;
    }
}
