/*
 * Shows a help window with a topic tree on the left and an HTML view on the right, inside a split
 * pane. initComponents builds the window and calls initTree, which builds the fixed topic
 * hierarchy and registers a selection listener. When a tree node is selected, its label is turned
 * into a classpath resource path, loadTextResource reads that resource into a string, and the
 * editor pane shows the string as HTML. The fields text and temp hold the most recent page and
 * label between selections.
 */
package anhu.help;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class OnlineHelp extends JFrame {
    private JScrollPane jScrollPaneLeft;
    private JSplitPane jSplitPane1;
    private JEditorPane jEditorPaneText;
    private JScrollPane jScrollPaneRight;
    private JTree jTreeInfo;
    private DefaultMutableTreeNode root;
    private DefaultMutableTreeNode cUeber, scBes, scFe, cProg, scEditor, scLinker,
                                   scAssembler, scRechner, cBefehl, scTrans, scSteuer,
                                   scSprung, scArith, scLogik, scIO, scPseudo,
                                   cDaten, scWerte, scASCII;
    private DefaultTreeModel treeModel;
    /**
     * Scratch array reused by initTree for each category's node path before it is expanded.
     */
    private TreeNode[] path;
    private Image image;
    /**
     * text keeps the last loaded page, so a failed load leaves the previous page in place; temp
     * holds the selected node's label.
     */
    private String text, temp;

    public OnlineHelp() {
        initComponents();
    }

    private void initComponents() {
        setTitle("Hilfe");
        // The icon is looked up on the classpath next to the help HTML files.
        image = getToolkit().getImage(getClass().getResource("/anhu/help/icons/Help16.gif"));
        setIconImage(image);
        setResizable(true);
                    
        jSplitPane1 = new JSplitPane();
        jScrollPaneLeft = new JScrollPane();
        // initTree creates jTreeInfo, so it must run before the tree is sized and placed in its
        // scroll pane below.
        initTree();
            
        jScrollPaneRight = new JScrollPane();
        jEditorPaneText = new JEditorPane();
            
        // Closing only hides the frame, so the same instance keeps its tree and page and can be
        // shown again.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                hide();
            }
        });
            
        jTreeInfo.setPreferredSize(new Dimension(170, 400));
        jScrollPaneLeft.setViewportView(jTreeInfo);
            
        jSplitPane1.setLeftComponent(jScrollPaneLeft);
            
        jEditorPaneText.setEditable(false);
        jEditorPaneText.setContentType("text/html");
        jEditorPaneText.setPreferredSize(new Dimension(500, 400));
        jScrollPaneRight.setViewportView(jEditorPaneText);
        jSplitPane1.setRightComponent(jScrollPaneRight);
            
        jSplitPane1.setOneTouchExpandable(true);
        getContentPane().add(jSplitPane1, BorderLayout.CENTER);
        // pack sizes the frame from the preferred sizes set above: 170x400 for the tree and
        // 500x400 for the text.
        pack();
    }

    private void exitForm(WindowEvent evt) {
        System.exit(0);
    }
    
    /**
     * Builds a two-level hierarchy under a hidden root: four categories, each with its topic
     * leaves. The category labels are also valid selections.
     */
    private void initTree() {
        root = new DefaultMutableTreeNode("Compi16");
        treeModel = new DefaultTreeModel(root);
        text="";
     
        cUeber = new DefaultMutableTreeNode("\u00dcberblick");
        root.add(cUeber);
            scBes = new DefaultMutableTreeNode("Beschreibung");
            cUeber.add(scBes);
            scFe = new DefaultMutableTreeNode("Features");
            cUeber.add(scFe);
            
        cProg = new DefaultMutableTreeNode("Das Programm");
        root.add(cProg);
            scEditor = new DefaultMutableTreeNode("Editor");
            cProg.add(scEditor);
            scAssembler = new DefaultMutableTreeNode("Assembler");
            cProg.add(scAssembler);
            scLinker = new DefaultMutableTreeNode("Linker");
            cProg.add(scLinker);
            scRechner = new DefaultMutableTreeNode("Rechner");
            cProg.add(scRechner);
        
        cBefehl = new DefaultMutableTreeNode("Befehlsreferenz");
        root.add(cBefehl);
            scArith = new DefaultMutableTreeNode("Arithmetik-Befehle");
            cBefehl.add(scArith);
            scLogik = new DefaultMutableTreeNode("Logik-Befehle");
            cBefehl.add(scLogik);
            scSprung = new DefaultMutableTreeNode("Sprungbefehle");
            cBefehl.add(scSprung);
            scSteuer = new DefaultMutableTreeNode("Steuerbefehle");
            cBefehl.add(scSteuer);
            scTrans = new DefaultMutableTreeNode("Transportbefehle");
            cBefehl.add(scTrans);
            scIO = new DefaultMutableTreeNode("IO-Befehle");
            cBefehl.add(scIO);
            scPseudo = new DefaultMutableTreeNode("Pseudo-Befehle");
            cBefehl.add(scPseudo);
            
        cDaten = new DefaultMutableTreeNode("Daten");
        root.add(cDaten);
            scASCII = new DefaultMutableTreeNode("ASCII-Codes");
            cDaten.add(scASCII);
            scWerte = new DefaultMutableTreeNode("Wertebereich");
            cDaten.add(scWerte);
        
        // The JTree gets its own model from root rather than treeModel; getPathToRoot only follows
        // parent links, so the paths below still match the displayed nodes.
        jTreeInfo = new JTree(root);
        jTreeInfo.setRootVisible(false);
        
        // Each category is expanded, so every topic is visible when the window first opens.
        path = treeModel.getPathToRoot(cUeber);        
        jTreeInfo.expandPath(new TreePath(path));
        path = treeModel.getPathToRoot(cProg);
        jTreeInfo.expandPath(new TreePath(path));
        path = treeModel.getPathToRoot(cBefehl);
        jTreeInfo.expandPath(new TreePath(path));
        path = treeModel.getPathToRoot(cDaten);
        jTreeInfo.expandPath(new TreePath(path));
        
        // The listener reads jEditorPaneText only when a selection occurs, after initComponents
        // has created the pane.
        jTreeInfo.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                TreePath selectionPath = e.getNewLeadSelectionPath();
                
                if(selectionPath != null) {
                    // The node label doubles as the file name, e.g. selecting "Editor" loads
                    // "/anhu/help/html/Editor.html".
                    temp = selectionPath.getLastPathComponent().toString();
                    
                    try {
                        // If reading throws, the catch leaves text unchanged and the old page is
                        // shown again.
                        text = loadTextResource("/anhu/help/html/"+temp+".html");
                    } catch (IOException ex) {
                    
                    }
                    
                    jEditorPaneText.setContentType("text/html");
                    jEditorPaneText.setText(text);
                    jEditorPaneText.updateUI();
                }
            }
        });
    }
    
/**
 * Reads a classpath resource fully into a String, or returns null when the resource is not found.
 * Each byte read becomes one char with the same code from 0 to 255, with no charset decoding.
 */
public String loadTextResource(String filename) throws IOException {
    String text = null;
    
    InputStream input = getClass().getResourceAsStream(filename);
    if(input != null) {
        StringBuffer buffer = new StringBuffer();
        while(true) {
            int next = input.read();
            // read() returns -1 only at end of stream, so this is the sole loop exit.
            if(next == -1) {
                break;
            }
            buffer.append((char)next);
        }
        input.close();

        text = buffer.toString();
    }
    
    return text;
}
  
}
