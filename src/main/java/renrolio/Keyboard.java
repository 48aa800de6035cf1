/*
 * Holds up to 128 characters of pending input as printable ASCII from 32 to 127, ended by the
 * first 0. setBuffer loads a whole string, and getNextChar takes characters from the front,
 * returning 0 once the buffer is empty.
 */
package renrolio;

public class Keyboard {
	
	private final int BUFFER_SIZE = 128;
	private final char MIN_ASCII = 32;
	private final char MAX_ASCII = 127;


	private char[] buffer;

	
	public Keyboard() {		
		reset();
	}
	
	public void reset() {
		this.buffer = new char [BUFFER_SIZE];
		for (int i=0; i<BUFFER_SIZE; i++) {
			this.buffer[i] = 0;
		}
	}
	
	/**
	 * Returns 1 and leaves the buffer unchanged for a string over 128 characters or with any
	 * character outside 32 to 127.
	 */
	public int setBuffer(String str) {
		if (str.length() > BUFFER_SIZE)
			return 1;
		
		char[] strDataField = str.toCharArray();
		for (int i=0; i<str.length(); i++) {
			if (strDataField[i]<MIN_ASCII || strDataField[i]>MAX_ASCII)
				return 1;
		}
		this.reset();
		
		for (int i=0; i<str.length(); i++) {
			this.buffer[i]=strDataField[i];
		}
		
		return 0;
	}
	
	public String getBuffer() {
		String temp = new String();
		
		for (int i=0; i<BUFFER_SIZE; i++) {
			if (buffer[i]==0)
				break;
			temp += this.buffer[i];
		}
			
		return temp;
	}
	
	public char getNextChar() {
		char temp;
		
		temp = this.buffer[0];
		
		for (int i=1; i<BUFFER_SIZE; i++) {
			this.buffer[i-1]=this.buffer[i];
		}
		this.buffer[BUFFER_SIZE-1]=0;
		
		return temp;
	}
}
