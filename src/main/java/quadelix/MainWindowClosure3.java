package quadelix;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class MainWindowClosure3 implements ChangeListener {
    private final MainWindow m_MainWindow;
    MainWindowClosure3(MainWindow mw){
    	m_MainWindow = mw;
        }
    public void stateChanged(ChangeEvent e) {
    	m_MainWindow.jTabbedPaneMouseClicked(null);
    }
}
