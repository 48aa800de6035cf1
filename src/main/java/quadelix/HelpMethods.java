/*
 * Moves and reads the vertical scroll bar of a JScrollPane; each method returns the bar's value
 * after the change, which JScrollBar keeps within its range.
 */
package quadelix;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class HelpMethods {
	
	public HelpMethods() {};
	
	/**
	 * If the bar moved since aktStep was taken it is put back there first; steps 3, readValue 16
	 * and aktStep 100 end at 148.
	 */
	public int scroll(int steps, int readValue, int aktStep, JScrollPane jsp) {
		int jump;
		
		jump = steps*readValue;

		JScrollBar sb = jsp.getVerticalScrollBar();			
		
		if(aktStep != sb.getValue()) {
			sb.setValue(aktStep);
		}

		sb.setValue(sb.getValue()+jump);
		
		int currentStep = sb.getValue();
		return(currentStep);
	}
	
	public int goToRow(int row, int rowHeight, JScrollPane jsp) {
		int goToRow = row*rowHeight;

		JScrollBar sb = jsp.getVerticalScrollBar();			
		sb.setValue(goToRow);
		
		int currentStep = sb.getValue();
		return(currentStep);
	}

	
	public int getAktPos(JScrollPane jsp) {
		int aktPos;
		JScrollBar sb = jsp.getVerticalScrollBar();

		aktPos = sb.getValue();
		return(aktPos);
	}
}
