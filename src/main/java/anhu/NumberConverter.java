package anhu;

/**
 * wandelt diverse Zahlencodes ineinander um
 */
public class NumberConverter {

    /** prüft, ob nur bestimmte Zeichen in einem String erlaubt sind
     * @param toCheckedString String zu überprüfen
     * @param allowedChars String, der alle Zeichen enthalten muss, die erlaubt sind
     * @return true, wenn jedes einzelne Zeichen des Strings "toCheckedString"
     * in "allowedChars" enthalten ist
     *
     * false sonst
     */
    public static boolean areaCheck(String toCheckedString, String allowedChars) {
        boolean exist;
        // An empty string never passes.
        if (toCheckedString.length() == 0) {
            return false;
        }
        // An empty allowedChars lets every non-empty string pass, because the inner loop never
        // runs.
        for (int i=0; i<toCheckedString.length(); i++) {
            for (int j=0; j<allowedChars.length(); j++) {
                exist = (toCheckedString.charAt(i) == allowedChars.charAt(j));
                if (exist) {
                    // Setting j to the last index ends the inner loop and keeps the test below
                    // from returning false.
                    j = allowedChars.length()-1;
                }
                if ((!exist) && (j == allowedChars.length()-1)) {
                    return exist;
                }
            }
        }
        return true;
    }

    /** wandelt eine Dezimalzahl, die zwischen Ober- und Untergrenze liegt, in
     * eine dualkodierte Zahl um
     * @param dez Int zu konvertieren, die zwischen Zweierkomplement Ober- und Untergrenze liegen muss
     * @return "null", wenn "dez" nicht im Bereich der Zweierkomplement Obergrenze lag
     * Länge der dualkodierten Zahl
     */
    public static String DecimalToDual(int dez, int maxLength) {
        // The accepted range is -16384 to 16383, the 15-bit two's complement range; outside it the
        // result is null.
        String toConvert = "";
        String tmpString = "";
        int rest = -1;
        int dezTemp;

        // Fehler: Bereich
        if ((dez < -16384) || (dez > 16383)) {
            return null;
        }

        dezTemp = dez;

        if (dez < 0) {
            // Negative values keep their low 14 bits here and get the sign bit below. -1 becomes
            // 16383, and with maxLength 15 the result is fifteen 1s.
            dez = dez + 16384;
        }

        toConvert = Integer.toBinaryString(dez);

        if (dezTemp < 0) {
            tmpString = StringTools.leftFillUp(toConvert,'0',maxLength-1);
            tmpString = "1" + tmpString;
        } else {
            // Example: 5 with maxLength 9 gives "000000101".
            tmpString = StringTools.leftFillUp(toConvert, '0', maxLength);
        }

        return tmpString;
    }

    /** wandelt eine Dezimalzahl, die zwischen Ober- und Untergrenze liegt, in
     * eine dualkodierte Zahl um
     * @param dez Int zu konvertieren, die zwischen Zweierkomplement Ober- und Untergrenze liegen muss
     * @return "null", wenn "dez" nicht im Bereich der Zweierkomplement Obergrenze lag
     * Länge der dualkodierten Zahl
     */
    public static String DecimalToDual(String dez, int maxLength) {
        int iDez;

        // '-' passes this check anywhere; parseInt rejects a misplaced sign, and the catch turns
        // that into null.
        if (!areaCheck(dez, "-0123456789")) {
            return null;
        }

        try {
            iDez = Integer.parseInt(dez);
        } catch (Exception e) {
            return null;
        }

        // Aufruf
        return DecimalToDual(iDez, maxLength);
    }

    /** wandelt eine Dezimalzahl, die zwischen Ober- und Untergrenze liegt, in eine
     * hexadezimale Zahl um
     * @param dez Int zu konvertieren, die zwischen Zweierkomplement Ober- und Untergrenze liegen muss
     * @return "null", wenn "dez" nicht im Bereich der Zweierkomplement Obergrenze lag
     * Länge der dualkodierten Zahl
     */
    public static String DecimalToHex(int dez, int maxLength) {
        // Uses the same range as DecimalToDual; outside it the result is null.
        String tmpString="";
        int quotient = -1;
        int rest;
        String[] hexZeichen = new String[] { "A","B","C","D","E","F" };

        // Fehler: Bereich
        if ((dez < -16384) || (dez > 16383)) {
            return null;
        }

        if (dez < 0) {
            // -1 becomes 32767, i.e. "7FFF", which HexToDecimal reads back as -1.
            dez = 32768 + dez;
        }

        // solange teilen, bis der Quotient 0 ist
        while (quotient != 0) {
            // quotient starts at -1, so the loop runs at least once and 0 gives "0". 255 gives
            // "FF".
            quotient = dez / 16;
            if (quotient * 16 == dez) {rest=0;}
            else {rest = (dez - (quotient * 16));}
            dez = quotient;
            if (rest > 9) {
                tmpString = hexZeichen[rest-10] + tmpString;
            } else {
                tmpString = rest +  tmpString;
            }
        }
        tmpString = StringTools.leftFillUp(tmpString,'0',maxLength);

        return tmpString;
    }

    /** wandelt eine Dezimalzahl, die zwischen Ober- und Untergrenze liegen muss, in eine
     * hexadezimale Zahl um
     * @param dez String zu konvertieren, der eine Zahl enthält, die zwischen Zweierkomplement
     * Ober- und Untergrenze liegen
     * @return "null", wenn "dez" nicht im Bereich der Zweierkomplement Obergrenze lag
     * Länge der hexadezimalen Zahl
     */
    public static String DecimalToHex(String dez, int maxLength) {
        int iDez;

        if (!areaCheck(dez,"-0123456789")) {
            return null;
        }

        try {
            iDez = Integer.parseInt(dez);
        } catch (Exception e) {
            return null;
        }

        // Aufruf der Funktion
        return DecimalToHex(iDez,maxLength);
    }

    /** wandelt eine dualkodierte Zahl, die zwischen Ober- und Untergrenze liegt in eine
     * Dezimalzahl um
     * @param dual String zu konvertieren, der eine dualkodierte Zahl maximal 15 Stellen enthalten darf
     * @return "null", wenn "dual" nicht nur aus 0 oder 1 bestand
     * die Dezimalzahl als String
     */
    public static String DualToDecimal(String dual, int maxLength) {
        // Non-binary, empty or longer-than-15-digit input gives null.
        int tmpInt = 0;
        String tmpString;
        int zweier = 0;
        String dualString = dual;

        // Fehler: Zeichen
        if (!areaCheck(dual, "01")) {
            return null;
        }

        // Fehler: Bereich
        if (dual.length() > 15) {
            return null;
        }

        // A negative 15-digit pattern is turned into its magnitude before summing.
        dual = negDualAdapt(dual);

        for (int i=0; i<dual.length(); i++) {
            tmpString = dual.substring(dual.length()-1-i,dual.length()-i);
            zweier = (int) Math.pow(2,i);
            tmpInt = tmpInt + (Integer.parseInt(tmpString) * zweier);
        }

        tmpString = "" + tmpInt;

        // Only exactly 15 digits with a leading 1 count as negative. "111111111111111" is read as
        // -1, while "11111" gives 31.
        if ((dualString.substring(0,1).equals("1")) && (dualString.length() == 15)) {
            tmpString = StringTools.leftFillUp(tmpString, '0', maxLength-1);
            tmpString = "-" + tmpString;
        } else {
            tmpString = StringTools.leftFillUp(tmpString, '0', maxLength);
        }

        return tmpString;
    }

    /** wandelt eine dualkodierte Zahl, die zwischen Ober- und Untergrenze liegt in eine
     * hexadezimale Zahl um
     * @param dual String zu konvertieren, der eine dualkodierte Zahl maximal 15 Stellen enthalten darf
     * @return "null", wenn "dual" nicht nur aus 0 oder 1 bestand
     * die hexadezimale Zahl als String
     */
    public static String DualToHex(String dual, int maxLength) {
        String tmpString = "";
        String tmpString2;
        String[] hexZeichen = new String[] { "A","B","C","D","E","F" };

        // Fehler: Zeichen
        if (!areaCheck(dual,"01")) {
            return null;
        }

        // Fehler: Bereich
        if (dual.length() > 15) {
            return null;
        }

        // Pads on the left to whole nibbles, e.g. "101" becomes "0101".
        int length = (dual.length()/4) * 4;
        while (length != dual.length()) {
            dual = "0" + dual;
            length = (dual.length()/4) * 4;
        }

        for (int i=0; i<(length/4); i++) {
            // A nibble has at most 4 digits, so DualToDecimal never reads it as negative; the last
            // character of DecimalToHex is the hex digit.
            tmpString2 = DecimalToHex(DualToDecimal(dual.substring(i*4,i*4+4),0),0);
            tmpString2 = tmpString2.substring(tmpString2.length()-1);
            tmpString = tmpString + tmpString2;
        }

        // Leading zeros are dropped but one digit always stays. A 15-digit input is padded to 16
        // digits, so fifteen 1s give "7FFF".
        while ((tmpString.substring(0,1).equals("0"))
                && (tmpString.length() > 1)) {
            tmpString = tmpString.substring(1);
        }

        tmpString = StringTools.leftFillUp(tmpString,'0',maxLength);
        return tmpString;
    }

    /** wandelt eine hexadezimale Zahl, die zwischen Ober- und Untergrenze liegt in eine Dezimalzahl um
     * @param hex String zu konvertieren, der eine hexadezimale Zahl maximal 4 Stellen enthalten darf
     * @return "null", wenn "hex" nicht nur aus Ziffern bestand, die laut hex Standard definiert sind
     * die Dezimalzahl als String
     */
    public static String HexToDecimal(String hex, int maxLength) {
        // Only upper-case hex digits are accepted.
        int sum = 0;
        int helpInt = 0;
        String helpString = "";

        // Fehler: Zeichen
        if (!areaCheck(hex,"0123456789ABCDEF")) {
            return null;
        }

        // Fehler: Bereich
        if (hex.length() > 4) {
            return null;
        }

        // Fehler: Bereich
        if (hex.length() == 4) {
            // A 4-digit value must start with 0 to 7; a letter there makes parseInt throw, which
            // gives null.
            try {
                if (Integer.parseInt(hex.substring(0,1)) > 7) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }

        for (int i=0; i<hex.length(); i++) {
            switch (hex.charAt(hex.length()-1-i)) {
                case 'A':
                    helpInt = 10;
                    break;
                case 'B':
                    helpInt = 11;
                    break;
                case 'C':
                    helpInt = 12;
                    break;
                case 'D':
                    helpInt = 13;
                    break;
                case 'E':
                    helpInt = 14;
                    break;
                case 'F':
                    helpInt = 15;
                    break;
                default:
                    // Digits 0 to 9 are taken as their character code minus that of '0'.
                    helpInt = (int) hex.charAt(hex.length()-1-i)-48;
            }
            sum = sum + (helpInt * (int) Math.pow(16,i));
        }

        helpString = StringTools.leftFillUp(sum + "",'0',maxLength);

        // A first digit of 4 to 7 means negative in 15-bit two's complement: "7FFF" gives -1 and
        // "4000" gives -16384.
        if ((hex.length()==4) && (Integer.parseInt(hex.substring(0,1)) > 3)) {
            sum = (sum - 32768) * -1;
            helpString  = sum+"";
            helpString  = StringTools.leftFillUp(helpString,'0',maxLength-1);
            helpString  = "-" + helpString;
        }

        return helpString;
    }

    /** wandelt eine hexadezimale Zahl, die zwischen Ober- und Untergrenze liegt in eine
     * dualkodierte Zahl um
     * @param hex String zu konvertieren, der eine hexadezimale Zahl maximal 4 Stellen enthalten darf
     * @return "null", wenn "hex" nicht nur aus Ziffern bestand, die laut hex Standard definiert sind
     * die dualkodierte Zahl als String
     */
    public static String HexToDual(String hex, int maxLength) {
        String dual = "0";
        String tmpString="";
        String tmpString2="";

        // Fehler: Zeichen
        if (!areaCheck(hex, "0123456789ABCDEF")) {
            return null;
        }

        // Fehler: Bereich
        if (hex.length() > 4) {
            return null;
        }

        // Fehler: Bereich
        if (hex.length() == 4) {
            try {
                if (Integer.parseInt(hex.substring(0,1)) > 7) {
                    return null;
                }
            } catch (Exception e) {
                return null;
            }
        }

        // Each hex digit becomes 4 bits, assembled from right to left.
        for (int i=0; i<hex.length(); i++) {
            switch (hex.charAt(hex.length()-1-i)) {
                case '0':
                    tmpString2 = "0000";
                    break;
                case '1':
                    tmpString2 = "0001";
                    break;
                case '2':
                    tmpString2 = "0010";
                    break;
                case '3':
                    tmpString2 = "0011";
                    break;
                case '4':
                    tmpString2 = "0100";
                    break;
                case '5':
                    tmpString2 = "0101";
                    break;
                case '6':
                    tmpString2 = "0110";
                    break;
                case '7':
                    tmpString2 = "0111";
                    break;
                case '8':
                    tmpString2 = "1000";
                    break;
                case '9':
                    tmpString2 = "1001";
                    break;
                case 'A':
                    tmpString2 = "1010";
                    break;
                case 'B':
                    tmpString2 = "1011";
                    break;
                case 'C':
                    tmpString2 = "1100";
                    break;
                case 'D':
                    tmpString2 = "1101";
                    break;
                case 'E':
                    tmpString2 = "1110";
                    break;
                case 'F':
                    tmpString2 = "1111";
                    break;
            }
            tmpString = tmpString2 + tmpString;
        }

        // Leading zeros are dropped, and all zeros leave dual at "0"; "0A" becomes "1010". Signs
        // are not handled here: "7FFF" gives fifteen 1s, which DualToDecimal reads as -1.
        for (int i=0; i<tmpString.length();i++) {
            if (tmpString.substring(i,i+1).equals("1")) {
                dual = tmpString.substring(i);
                i=tmpString.length();
            }
        }

        dual = StringTools.leftFillUp(dual,'0',maxLength);

        return dual;
    }

    /** wandelt ein Byte-Array in einen String um
     * @param wordArray Byte[] das umzuwandeln ist
     * @return String, der dem Inhalt von "wordArray" entspricht
     */
    public static String ByteArrayToDualString(byte[] wordArray) {
        String tmpString2 = "";

        for (int i=0; i<wordArray.length;i++) {
            // Element 0 becomes the rightmost digit, the reverse of DualStringToByteArray; an
            // element other than 0 or 1 gives null.
            switch (wordArray[i]) {
                case 0:
                    tmpString2 = 0 + tmpString2;
                    break;
                case 1:
                    tmpString2 = 1 + tmpString2;
                    break;
                default:
                    return null;
            }
        }

        return tmpString2;
    }

    /** wandelt einen String in ein Byte-Array um
     * @param dualString der umzuwandelnde String darf nur aus den Zeichen "0" und "1" bestehen
     * @return byte[] das dem Inhalt von "dualString" in umgekehrter Reihenfolge entspricht,
     * "null" bei unerlaubten Zeichen
     */
    public static byte[] DualStringToByteArray(String dualString) {
        // An empty string fails areaCheck and gives null.
        byte[] tmpArray = new byte[dualString.length()];

        if (!areaCheck(dualString, "01")) {
            return null;
        }

        // Ziffern von rechts beginnend in das Array eintragen
        for (int i=0; i<dualString.length(); i++) {
            // Index 0 holds the least significant digit.
            tmpArray[i] = Byte.parseByte(dualString.substring(dualString.length()-1-i,dualString.length()-i));
        }
        return tmpArray;
    }

    /** bildet bei einer negativen 15-stelligen Dualzahl das Zweierkomplement, um den Betrag zu erhalten
     * @param binCode String, die zu überprüfende dualkodierte Zahl
     * @return der Betrag als dualkodierter String bei negativen Werten, sonst "binCode" unverändert
     */
    private static String negDualAdapt(String binCode) {
        byte[] wordArray;

        wordArray = DualStringToByteArray(binCode);

        // Only exactly 15 digits with a leading 1 are treated as negative.
        if ((binCode.substring(0,1).equals("1")) && (binCode.length() == 15)) {
            // Eins-en-Komplement
            for (int i=0; i<wordArray.length; i++) {
                switch (wordArray[i]) {
                    case 0:
                        wordArray[i] = 1;
                        break;
                    case 1:
                        wordArray[i] = 0;
                        break;
                }
            }

            // +1 Rechnung
            wordArray[0]++;

            // The +1 above went to index 0, the least significant digit. The ascending loop
            // carries within the same pass. i+1 stays in range because the top digit was 1, is 0
            // after inversion, and can reach at most 1.
            for (int i=0; i<wordArray.length; i++) {
                if (wordArray[i] == 2) {
                    wordArray[i] = 0;
                    wordArray[i+1] = (byte) (wordArray[i+1] + 1);
                }
            }
            // Turns the array back into a string with the most significant digit first.
            binCode = ByteArrayToDualString(wordArray);
        }
        return binCode;
    }
}
