/*
 * Passes each change event it receives unchanged to the main window's jTabbedPaneStateChanged
 * method.
 */
package quadelix;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class TabChangeListener implements ChangeListener {
    private final MainWindow m_MainWindow;
    TabChangeListener(MainWindow mw){
    	m_MainWindow = mw;
        }
    public void stateChanged(ChangeEvent e) {
    	m_MainWindow.jTabbedPaneStateChanged(e);
    }
}
