package anhu;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Eine samml von tools fuer string-operationen.
 */
public class StringTools {

	/**
	 * quell-string oben mit zeichen char-oc auf total-length auffuellen.
	 * ACHTUNG: stringlaenge darf total-length nicht ueberschreiten.
	 */
	public static String leftFillUp(String quell, char c, int totalLength) {
		// A source already at or past totalLength comes back unchanged and is never cut. For
		// example, ("7", '0', 3) gives "007".
		String dest = quell;
		
		while (dest.length() < totalLength) {
			dest = c + dest;
		}
		
		return dest;
	}
	
	/**
	 * quell-string unten mit zeichen char-oc auf total-length auffuellen.
	 * ACHTUNG: stringlaenge darf total-length nicht ueberschreiten.
	 */
	public static String rightFillUp(String quell, char c, int totalLength) {
		String dest = quell;
		
		// Same rule as leftFillUp, with padding on the right: ("ab", '-', 4) gives "ab--".
		while (dest.length() < totalLength) {
			dest = dest + c;
		}
		
		return dest;
	}
	
	
	/**
	 * wandelt alle strings in grossbuchstaben um.
	 */
	public static String[] StringsUp(String[] source) {
		String[] dest = new String[source.length];
	
		for (int i = 0; i < source.length; i++) {
			// The no-argument toUpperCase uses the default locale.
			dest[i] = source[i].toUpperCase();
		}
		return dest;
	}
	
	/**
	 * tokenizer der einen string in anhand eines trennzeichens
	 * in ein Array String-objekte zerlegt.<br><br>
	 * 
	 * <pre>
	 * 1. String:	String, welcher zu zerlegen ist.
	 * 2. String:	String welcher die Trennzeichen repräsentiert.
	 *
	 * Beispiel:
	 * 
	 * Text: Wir fahren im Sommer in die See
	 * Trennzeichen: " "
	 * 
	 * Ergebnis:
	 * _____________
	 * | Wir       |
	 * | fahren    |
	 * | im        |
	 * | Sommer    |
	 * | in        |
	 * | die       |
	 * | See       |
	 * -------------
	 * 
	 *     
	 * </pre> 
	 */
	public static String[] tokenize(String zeile, String trennzeichen) {
		String[] dest;
		
		//Zeile wird in Einzelteile zerlegt.
		StringTokenizer st = new StringTokenizer(zeile, trennzeichen);
		// countTokens sizes the array exactly. Each character of trennzeichen is a delimiter on
		// its own, and runs of delimiters give no empty tokens, so "a,,b" with "," yields {"a",
		// "b"}.
		dest = new String[st.countTokens()];
		
		int temp = 0;
		
		while (st.hasMoreTokens()) {
			dest[temp] = st.nextToken();				
			temp ++;
		}	
		return dest;
	}

	/**
	 * wandelt eine liste von strings in ein string-array um.
	 */
	public static String[] ArrayListToStringArray(ArrayList source) {
		String[] dest = new String[source.size()];
	
		for (int i = 0; i < source.size(); i++) {
			// Elements that are not Strings throw ClassCastException.
			dest[i] = (String)source.get(i);					
		}
		return dest;
	}

	/**
	 * fuegt die elemente mit dem trenn-string zu einem string zusammen.
	 */
	public static String StringArrayToString(String[] stringArray, String string) {
		String dest = "";
		
		if (stringArray == null || stringArray.length == 0) {
			return "";
		}
				
		// Stopping one short puts the separator only between elements: {"a", "b"} with ", " gives
		// "a, b".
		for (int i = 0; i < stringArray.length - 1; i++) {
			dest = dest + stringArray[i] + string;
		}
		// letztes element
		dest = dest + stringArray[stringArray.length - 1];
		
		return dest;
	}
	
	/**
	 * Diese Methode ersetzt die fuehrenden Nullen eines Strings durch Leerzeichen;
	 * das letzte Zeichen bleibt stets erhalten.
	 * 
	 * @param s1 String, welcher die Binaerzahlen enthaelt.
	 */
	public static String removeLeadingZeros(String s1) {
		StringBuffer sb = new StringBuffer(s1);

		for (int i = 0; i < s1.length(); i++) {
			// The i < length - 1 check keeps the last character, so "000" becomes "  0"; the
			// length never changes.
			if (s1.substring(i, i + 1).equals("0") && i < s1.length() - 1) {
				sb.setCharAt(i, ' ');
			}
			else {
				break;
			}
		}
		return sb.toString();
	}
	
}
