/*
 * Holds a register of length bits, each a byte 0 or 1, plus a count significant of how many
 * leading bits are used for hex and decimal input and output. Conversions between bit arrays and
 * binary, hex and decimal strings go through NumberConverter; the setters return 0 on success and
 * 1 on rejected input.
 */
package renrolio;

import anhu.NumberConverter;

public class Register {

	private byte[] bit;
	private byte length;
	private byte significant;
	
	public Register (byte pLength) {
		int i;
		
		if (pLength > 0) {
			length = pLength;
			significant = pLength; 
		} else {
			// A length of 0 or less leaves bit unallocated.
			return;	
		}
		
		bit = new byte [length];
		
		for (i=0; i<pLength; i++) {
			bit[i] = 0;
		}
	}

	public Register (byte pLength, byte pSignificant) {
		int i;
		
		if (pLength > 0) {
			length = pLength;
		} else {
			return;	
		}
		// Outside 1 to pLength, significant keeps its default of 0.
		if (pSignificant > 0 && pSignificant <= pLength) {
			significant = pSignificant;
		}
				
		bit = new byte [length];
		
		for (i=0; i<pLength; i++) {
			bit[i] = 0;
		}
	}
	
	public byte getLength() {		
		return length;
	}
	
	public byte getSignificant() {
		return significant;
	}
	
	/**
	 * For length 16 and significant 12 this copies bit[0] to bit[11].
	 */
	private byte[] getSignificantBits() {
				
		byte[] bitSig = new byte [significant];
		for (byte b=0; b<significant; b++) {
			bitSig[b] = bit[b];
		}

		return bitSig;
	} 	
	
	public String toString() {
		return NumberConverter.ByteArrayToDualString(bit);
	}
	
	public int setBit (byte pos, byte data) {
		
		if (pos<0 || pos>=length)
			return 1;
		
		if (data != 0 && data != 1)
			return 1;
		
		bit[pos] = data;
		return 0;
	}

	public byte getBit (byte pos) {
		return bit[pos];
	}
	
	public byte[] toByteArray() {
		byte[] currentBit = new byte[bit.length];

		for (byte b=0; b<bit.length; b++) {
			currentBit[b] = bit[b];
		}
		
		return(currentBit);
	}
	
	public String toHexString() {
		byte[] signBits = this.getSignificantBits();
		String signHex = NumberConverter.ByteArrayToDualString(signBits);
		return (NumberConverter.DualToHex(signHex, 0));
	}
	
	public String toDecString() {
		byte[] signBits = this.getSignificantBits();
		String signDez = NumberConverter.ByteArrayToDualString(signBits);
		return (NumberConverter.DualToDecimal(signDez, 0));
	}
	
	public String toDualString() {
		return (NumberConverter.ByteArrayToDualString(bit));
	}

	public int toInt() {
		return (Integer.parseInt(this.toDecString()));
	}

	public int setValue(byte[] newBit) {
		if (newBit.length!=length)
			return 1;
		
		// Keeps the passed array itself, not a copy.
		bit = newBit;
		return 0;
	}

	/**
	 * Base 2 text is taken as is, bases 16 and 10 are converted at width significant, and any
	 * other base returns 1. A result longer than length is rejected; a shorter one is written from
	 * index 0 after reset, so 3 digits in an 8-bit register leave positions 3 to 7 at 0.
	 */
	public int setValue(String str, int inputBase) {
		String newBitString;
		
		switch (inputBase) {
		
			case 2:
				newBitString = str;
				break;
				
			case 16:
				newBitString = NumberConverter.HexToDual(str, significant);
				break;
				
			case 10:
				newBitString = NumberConverter.DecimalToDual(str, significant);
				break;
				
			default:
				return 1;
		}
		
		if (newBitString == null || newBitString.equals("error") || newBitString.length() > length)
			return 1;
		
		byte[] newBit = NumberConverter.DualStringToByteArray(newBitString);

		this.reset();
		for (int i=0; i<newBit.length; i++) {
			bit[i]=newBit[i];
		}
			
		return 0;
	}
	
	public int setValue(int iSetBit) {
		String convertBit = NumberConverter.DecimalToDual(String.valueOf(iSetBit), significant);
		byte[] newBit = NumberConverter.DualStringToByteArray(convertBit);

		if (newBit == null) {
			return 1;
		} else {
			this.reset();
			for (int i=0; i<newBit.length; i++) {
				bit[i]=newBit[i];
			}
			return 0;
		}
	}
	
	public void reset() {

		for (int i=0; i<length; i++) {
			bit[i] = 0;
		}
	}
	
	public Register copy() {
		// The copy gets a fresh array from toByteArray, so it shares no bits with this register.
		Register result = new Register(length, significant);
		result.setValue(this.toByteArray());
		return result;
	}
}
