/*
 * Passes each window-closing event unchanged to the main window's exitForm method.
 */
package quadelix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowCloser extends WindowAdapter {
    private final MainWindow m_MainWindow;
    MainWindowCloser(MainWindow mw){
    	m_MainWindow = mw;
        }
        public void windowClosing(WindowEvent e){
        	m_MainWindow.exitForm(e);
        }
}
