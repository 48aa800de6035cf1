package quadelix;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class MainWindowClosure3 extends MouseAdapter {
    private final MainWindow m_MainWindow;
    MainWindowClosure3(MainWindow mw){
    	m_MainWindow = mw;
        }
    public void mouseClicked(MouseEvent e) {
    	m_MainWindow.jTabbedPaneMouseClicked(e);
    }
}
