package quadelix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class MainWindowClosure extends WindowAdapter {
    private final MainWindow m_MainWindow;
    MainWindowClosure(MainWindow mw){
    	m_MainWindow = mw;
        }
        public void windowClosing(WindowEvent e){
        	m_MainWindow.exitForm(e);
        }
}
