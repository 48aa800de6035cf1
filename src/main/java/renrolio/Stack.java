/*
 * Keeps at most 4 registers in last-in, first-out order; push stores a copy and returns 1 when
 * full, and pop returns null when empty.
 */
package renrolio;

import java.util.LinkedList;

public class Stack {

	private final byte size = 4;
	private LinkedList elements = new LinkedList();
	
	public int push(Register reg) {
		int newPointerPos = elements.size();
		
		if (newPointerPos < size) {
			elements.addLast(reg.copy());
		} else {
			return 1;
		}
		
		return 0;
	}

	public Register pop() {
		Register newReg;
		
		if (elements.size() > 0) {
			newReg = (Register)elements.getLast();
			elements.removeLast();
		} else {
			newReg = null;
		}
		
		return newReg;
	}
	
	public void reset() {
		elements.clear();
	}
	
	public LinkedList getAll() {
		return elements;
	}
}
