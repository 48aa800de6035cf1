/*
 * Models a memory of 512 words of 16 bits, each bit kept as a byte that is 0 or 1. Words come from
 * a text file or string array of 16-character lines of "0" and "1", or from byte arrays. Every
 * loader returns 0 on success and 1 on rejected input, and the whole-memory loaders check all
 * input before writing any word.
 */
package renrolio;

import anhu.FileInputOutput;
import anhu.NumberConverter;

public class Memory {
	
	private byte[][] data;
	private final int length = 512;
	private final int width = 16;
	
	public Memory() {
		reset();
	}
	
	public Memory(String filename) {
		this();
		
		loadFile(filename);
	}
	
	public void reset() {
		data = new byte [length][width];
		
		for (int i=0; i<length; i++) {
			for (int j=0; j<width; j++) {
				data[i][j] = 0;
			}
		}
	}
	
	/**
	 * A file shorter than 512 lines fills words from 0 upward and leaves the remaining words as
	 * they were; a file of more than 512 lines is rejected.
	 */
	public int loadFile(String fileName) {
		String[] file;
		
		file = FileInputOutput.readFile(fileName);
		if (file == null)
			return 1;
		
		for (int i=0; i<file.length; i++) {
			if (file[i].length()!=width)
				return 1;
			if (!NumberConverter.areaCheck(file[i], "01"))
				return 1;
		}
				
		if (file.length <= length) {
			for (int i=0; i<file.length; i++) {
				data[i] = NumberConverter.DualStringToByteArray(file[i]); 
			}
			
			return 0;
		}
		
		return 1;
	}	
	
	/**
	 * clone copies only the outer array, so the returned rows are the stored word arrays
	 * themselves.
	 */
	public byte[][] dump() {
		return data.clone();
	}
	
	public String[] dumpAsStrings() {
		String[] s = new String[length];
		
		for (int i=0; i<length; i++) {
			s[i] = NumberConverter.ByteArrayToDualString(data[i]); 
		}
		
		return s;
	}
	
	public byte[] dumpWordAt(int pos) {
		if (pos<0 || pos>=length)
			return null;
		
		return data[pos].clone();
	}
	
	public String getWordAtAsString(int pos) {
		if (pos<0 || pos>=length)
			return null;
		
		return NumberConverter.ByteArrayToDualString(data[pos]);
	}
	
	public int load(byte[][] data) throws CloneNotSupportedException {
		
		if (data.length != length)
			return 1;
		for (int i=0; i<data.length; i++) {
			if (data[i].length != width)
				return 1;
		}
		
		this.data = data.clone();
		
		return 0;
	}
	
	public int loadStrings(String[] str) {
		if (str.length != length)
			return 1;
		for (int i=0; i<str.length; i++) {
			if (str[i].length() != width)
				return 1;
			if (!NumberConverter.areaCheck(str[i], "01"))
				return 1;
		}

		for (int i=0; i<str.length; i++) {
			data[i] = NumberConverter.DualStringToByteArray(str[i]);
		}
		
		return 0;
	}	
	
	public int loadWordAt(int pos, byte[] w) throws CloneNotSupportedException {
		if (pos<0 || pos>=length || w.length!=width)
			return 1;
		
		// Stores a copy, so later changes to w do not reach memory.
		data[pos] = w.clone();
		return 0;
	} 	
	
	public int loadStringWordAt(int pos, String str) {
		if (pos<0 || pos>=length || str.length()!=width || !NumberConverter.areaCheck(str, "01"))
			return 1;
		
		data[pos] = NumberConverter.DualStringToByteArray(str);
		return 0;
	} 	
}
