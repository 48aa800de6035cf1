package anhu;

import renrolio.InstructionDB;

import quadelix.wndLink.GuiLinker;

import java.util.ArrayList;

/**Linker geht REL Code durch und erzeugt daraus einen LAD Code, ist für alles von der Reader-GUI
 * zusehendes verantwortlich
 */
public class Linker {

    // utility fields
    private GuiLinker guiLin; // Umschaltstelle zur grafischen Oberfläche

    private String[] relFiles; // repräsentiert vollständige Dateipfade auf rel-Dateien
    private int fileNumber; // Anzahl der Dateien

    private String[][] relSources; // speichert alle rel-Codier Zeilen sortiert nach Modul
    private int[] lineNumber; // gibt die Anzahl der Codierzeilen pro Datei an
    private int currentLine; // zeigt auf die aktuelle Zeile des gerade bearbeiteten Moduls

    private String[] allRel; // in disassemblierten Form
    private String[] origRel; // in Originalform
    private int relNumber; // Anzahl an Code

    /**
     * Has one entry per line of allRel: a three-digit address for P lines and "" for V lines.
     */
    private String[] adresses; // speichert Akt. Adressen ,gebildet aus der Anzahl CI Codierungen pro Modul
    private String[] labels; // speichert relative Labels der CI's ab
    private String[] operands; // speichert relative Operanden ab

    private AdressBook book; // enthält die vollständigen relativen Adressen

    /**
     * Is 0 before initialization, then 1 to 3 for the phases of step(). Values above 3 make step()
     * do nothing.
     */
    private int stepCount; // zählt die Anzahl an step() Aufrufen
    private ArrayList ladCode; // enthält das endgüllige Ladprogramm

    private String errorMsg; // enthält Fehlermeldungen

    /** erzeugt ein Objekt des Linker
     * @param setGuiLin Verbindung zur grafischen Oberfläche
     */
    public Linker(GuiLinker setGuiLin) {
        guiLin = setGuiLin;
    }

    /** Linker wird initialisiert,Quellen werden eingelesen,Objektefelder gesäubert
     * @param sourceFiles String-Array mit den gewünschten rel-Dateien
     * @return "-1", wenn:</br>
     * 1 Fehler beim Dateieneinlesen wurde bemerkt</br>
     * leere Dateien wurden gefunden
     * 2 ein Syntaxfehler wurde bei den rel-Dateien gefunden</br>
     * 3 ein Operand-Fehler bei den rel-Dateien</br>
     * 4 ein Wahl-Fehler bei den rel-Dateien</br>
     *5 keine rel Datei wurde angegeben</br>
     * sonst "0"; ist kein Fehler aufgetreten ist der erste String von getErrorMsg() mit "kein Fehler" gefüllt
     */
    public int initializeSources(String[] sourceFiles) {

        //initialize stuff
        errorMsg = "kein Fehler\n ";

        // Fehler: keine Datei
        if (sourceFiles.length == 0) {
            errorMsg = "Fehler: es wurde keine rel-Datei angegeben\n ";
            return -1;
        }

        relFiles = sourceFiles;
        fileNumber = relFiles.length;
        relSources = new String[fileNumber][];
        lineNumber = new int[fileNumber];

        // A new book and ladCode are created on every call, so re-initializing drops the results
        // of an earlier run.
        book = new AdressBook();
        ladCode = new ArrayList();
        currentLine = 0;
        stepCount = 0;

        // read REL files
        for (int i=0; i<fileNumber; i++) {

            relSources[i] = FileInputOutput.readFile(relFiles[i]);

            // Fehler: Datei nicht lesbar
            if (relSources[i] == null) {
                errorMsg = "Fehler beim Lesen der Datei\n" +
                        FileInputOutput.extractFileName(relFiles[i]);
                return -1;
            }
            lineNumber[i] = relSources[i].length;

            // Fehler: rel-Datei leer
            if (lineNumber[i] == 0) {
                errorMsg = "Fehler: leere rel-Datei\n" +
                        FileInputOutput.extractFileName(relFiles[i]);
                return -1;
            }
        }

        // rel files to one ArrayList
        int erg = bindRelSources();
        // Order matters here. bindRelSources fills allRel, origRel and adresses, which
        // extractOperands reads, and it sets stepCount to 1 so step() can start.
        if (erg != 0) { return erg; }

        // localize operands
        erg = extractOperands();
        if (erg != 0) { return erg; }

        // Cursor auf rel-Code Anfang
        errorMsg = "kein Fehler\n ";
        currentLine = 0;

        return 0;
    }

    /** Zugriff auf den letzten Fehler der im Linker auftrat
     * @return die zeilenweise zerlegte Fehlermeldung der zuletzt ausgeführten Methode
     */
    public String[] getErrorMsg() {
        // Every message carries a line break, giving a headline plus a detail line. The success
        // text ends in "\n " so its second line is a single space rather than empty.
        String[] erg = StringTools.tokenize(errorMsg,"\n");
        return erg;
    }

    /**führt alle **.rel Dateien zusammen, disassembliert die Programmzeilen
     * und legt die Adressen der einzelnen Zeilen fest
     * @return "-1", wenn:</br>
     * 1 ein Syntaxfehler wurde bei den rel-Dateien gefunden</br>
     * 2 ein Operand-Fehler bei den rel-Dateien</br>
     * 3 die maximale Speicheradresse wurde überschritten</br>
     * sonst "0"
     */
    private int bindRelSources() {

        // Addresses are counted across all files, so the modules share one contiguous range.
        int areaStart =0; // nächste zu vergebende Adresse

        ArrayList tmpAdresses = new ArrayList();
        ArrayList tmpAllRel = new ArrayList();
        ArrayList tmpOrigRel = new ArrayList();
        for (int fNr=0; fNr<fileNumber; fNr++) {
            // Every rel line must be exactly 19 characters long; all column positions used later
            // rely on this.
            for (int lNr=0; lNr<relSources[fNr].length; lNr++) {

                // Fehler: Syntax
                if (relSources[fNr][lNr].length() != 19) {
                    errorMsg= "fehlerhafter rel-Code in Datei\n"+
                            FileInputOutput.extractFileName(relFiles[fNr]);
                    return -1;
                }

                // V lines take no memory address and are kept undisassembled.
                if (relSources[fNr][lNr].substring(0,1).equals("V")) { // vorläufig
                    tmpOrigRel.add(relSources[fNr][lNr]);
                    tmpAllRel.add(relSources[fNr][lNr]);
                    tmpAdresses.add("");
                } else if (relSources[fNr][lNr].substring(0,1).equals("P")) { // programmspezifisch
                    // The check runs before the address is used, so addresses 0 to 511 are handed
                    // out and the 513th P line fails.
                    if (areaStart > 511) {
                        errorMsg = "maximale Speicheradresse (511) wurde \u00fcberschritten\n ";
                        return -1;
                    }
                    String tmp = disassemble(relSources[fNr][lNr]);

                    // Fehler: Option bzw. Operand
                    if (tmp==null) {
                        errorMsg= "fehlerhafter rel-Code in Datei\n"+
                                FileInputOutput.extractFileName(relFiles[fNr]);
                        return -1;
                    }
                    tmpAllRel.add(tmp);
                    // The address is stored as three zero-padded digits, e.g. 7 becomes "007".
                    tmpAdresses.add(StringTools.leftFillUp("" + areaStart, '0', 3));
                    areaStart++;
                    tmpOrigRel.add(relSources[fNr][lNr]);

                } else { // Fehler: Syntax
                    errorMsg= "fehlerhafter rel-Code in Datei\n"+
                            FileInputOutput.extractFileName(relFiles[fNr]);
                    return -1;
                }
            }
            // These arrays are rebuilt after every file; the later phases use the state left after
            // the last file.
            origRel = StringTools.ArrayListToStringArray(tmpOrigRel);
            allRel = StringTools.ArrayListToStringArray(tmpAllRel);
            adresses = StringTools.ArrayListToStringArray(tmpAdresses);
            relNumber = allRel.length;
        }

        // fertig
        stepCount = 1;
        currentLine = 0;
        errorMsg = "kein Fehler\n ";
        return 0;
    }

    /********* hiernächst stehen die internen Hilfsmthoden **********/

    /**die Methode disassembliert einen String, der dem Aufbau der CI Codierung entspricht</br>
     * Sprungbefehle enthalten Betriebsart-Hinweise</br>
     * <strong>Hinweis:</strong> nicht zum Aufruf außerhalb der Klasse Linker
     * @param all komplette, "P"-codierte Zeile lt. Schnittstellenbeschreibung
     * @return "null", wenn:</br>
     * 1 Operator- bzw. Opcode fehlerhaft waren
     * 2 Operandenfehler bei Sprungbefehlen
     * der entsprechende String im Erfolgsfall
     */
    private String disassemble(String all) {

        // Index 3 separates jump (B) from data (D) lines; any other character is rejected.
        switch (all.charAt(3)) {

            case 'B': // Sprungbefehle
                // Characters 4 to 8 hold the opcode bits. A null result means InstructionDB has no
                // mnemonic for them.
                String commandCode = InstructionDB.convertBnToMn(all.substring(4,9));

                // Fehler: Opcode fehlerhaft
                if (commandCode == null) {
                    return null;
                }

                String part = all.substring(0,4) + " " + commandCode + " ";

                // Index 9 is the addressing flag. The direct form puts a space where the indirect
                // form puts "I", so the operand starts in the same column in both.
                if (all.substring(9,10).equals("0")) { // direkte Adressierung
                    part = part + " " + all.substring(10);
                } else { // indirekte Adressierung
                    part = part + "I" + all.substring(10);
                }

                return part;

            case 'D': // Datenbefehle

                // Data lines are shown unchanged.
                return all;

            default:
                return null;
        }
    }

    /** addiert 2 dualkodierte Zahlen
     *  @param dual1 String, die dualkodierte Zahl
     *  @param dual2 String, die dualkodierte Zahl
     *  @return dualkodierten Ergebnis der Addition, im negativen Fall mit "1",
     *  null wenn eine der Zahlen nicht umgewandelt werden konnte
     */
    private String addDuals(String dual1, String dual2) {

        int dez1;
        int dez2;

        try {
            // Null or non-binary input makes DualToDecimal return null or throw, and parseInt
            // rejects a null, so every such case ends in the catch and gives null.
            dez1 = Integer.parseInt(NumberConverter.DualToDecimal(dual1,0));
            dez2 = Integer.parseInt(NumberConverter.DualToDecimal(dual2,0));
        } catch (Exception e) {
            return null;
        }

        // Returns the sum as 9 binary digits, e.g. "101" plus "1" gives "000000110". The result is
        // null if the sum leaves the range of DecimalToDual.
        return NumberConverter.DecimalToDual(dez1 + dez2, 9);
    }

    /**ermittelt den zu jedem Code gehörenden Operanden um später im Operandenbereich
     * nach dem Operanden suchen zu können </br>
     * <strong>Hinweis:</strong> nicht zum Aufruf außerhalb der Klasse Linker
     * @return -1 wenn:</br>
     * 1 ein Operanden-Fehler bei den rel-Dateien</br>
     * 2 ein Syntaxfehler bei den rel-Dateien</br>
     */
    private int extractOperands() {
        // Holds one operand per line of allRel, in the same order.
        operands = new String[allRel.length];
        String[] modAreaEnds = new String[fileNumber];
        String areaStart = "0";
        int fNr = -1;

        for (int i=0; i<allRel.length; i++) {
            // Grenze setzen
            if (allRel[i].substring(0,2).equals("VL")) {
                // A VL line opens a new module and carries its area end from index 10 on. fNr also
                // indexes relFiles and modAreaEnds, so one VL line is expected per file.
                fNr++;
                modAreaEnds[fNr] = allRel[i].substring(10);

                if (fNr > 0) {
                    // The next module starts one past the previous start plus that module's area
                    // end. Area ends 5 and 3 give starts 0, 6 and 10.
                    areaStart = addDuals(areaStart,modAreaEnds[fNr-1]);

                    areaStart = addDuals(areaStart,"1");

                    // A null from the first addition makes the second return null too, so this one
                    // check covers both.
                    if (areaStart == null) {
                        // Fehler: Syntax
                        errorMsg= "fehlerhafter rel-Code in Datei\n"+
                                FileInputOutput.extractFileName(relFiles[fNr]);
                        return -1;
                    }
                }
            }

            // Operanden ermitteln
            switch (allRel[i].charAt(1)) {
                case ' ': // vorläufig
                    // A "Y" at index 9 marks a V line with an operand; that operand is relative to
                    // the module start.
                    if (allRel[i].substring(9,10).equals("Y")) { // mit Operand
                        operands[i] = addDuals(areaStart,allRel[i].substring(10));
                    } else { // ohne Operand
                        operands[i] = "";
                    }
                    break;
                case 'A': // absolut,programmspezifisch
                    operands[i] = "";
                    break;
                case 'R': // relativ,programmspezifisch
                    // Relative operands are shifted by the start of their module.
                    operands[i] = addDuals(areaStart,allRel[i].substring(10));
                    break;
                default:
                    operands[i] = "";
            }

            // auf PRE testen
            if (allRel[i].substring(0,3).equals("PRE")) {
                // PRE lines keep their trimmed label text, overwriting the value set above.
                // createLadCode resolves that label through the address book.
                operands[i] = allRel[i].substring(10).trim();
            }

            // A null here comes from addDuals, meaning the operand was not binary or the sum was
            // out of range.
            if (operands[i] == null) {
                // Operandenfehler
                errorMsg= "fehlerhafter rel-Code in Datei\n"+
                        FileInputOutput.extractFileName(relFiles[fNr]);
                return -1;
            }
        }

        errorMsg = "kein Fehler\n ";

        return 0;
    }

    /**Führt einen Eintrag ins Adressbuch durch
     * <strong>Hinweis:</strong> nicht zum Aufruf außerhalb der Klasse Linker
     * @return "-1", wenn das Adressbuch den Eintrag ablehnt, sonst "0"
     */
    private int insertAdress() {
        // The array is rebuilt on every call, so only the entry for currentLine is filled;
        // getAdrBookPos reads just that entry.
        labels = new String[allRel.length];
        int erg = 0;

        // For V lines the label sits in characters 2 to 8 and the relative address runs from index
        // 9 on.
        if (allRel[currentLine].substring(0,2).equals("V ")) {
            // Adressen eintragen
            labels[currentLine] = allRel[currentLine].substring(2,9).trim();
            String relAdr = allRel[currentLine].substring(9);
            erg = book.addRelation(labels[currentLine], relAdr,
                                   operands[currentLine]);
        } else {
            labels[currentLine] = "";
        }

        // Fehler: AdressBuch
        if (erg != 0) {
            errorMsg = ErrorCodeDB.getErrorMsg(9,currentLine);
            return -1;
        }

        // fertig
        errorMsg = "kein Fehler\n ";

        return 0;
    }

    /** beseitigt die Fehlerwerte im AdressBuch in der letzten Spalte,
     * die durch die PRE Befehle entstanden sind</br>
     * <strong>Hinweis:</strong> nicht zum Aufruf außerhalb der Klasse Linker
     * @return in der vorliegenden Konfiguration "0"
     */
    private int solveExternal() {
        // Row 0 holds the labels and row 2 the values used here.
        String[][] impLab = book.getLinkerBook();

        // The book is replaced by one holding only labels with a non-empty value in row 2. Phase 3
        // and getAdrBookPos work on this rebuilt book.
        book = null;
        book = new AdressBook();

        for (int i=0; i<impLab[0].length; i++) {
            if (!impLab[2][i].equals("")) {
                book.addNewAdress(impLab[0][i],impLab[2][i]);
            }
        }

        // fertig
        errorMsg = "kein Fehler\n ";
        return 0;
    }

    /**ersetzt die in "allRel" gespeicherten, relativen Adressen durch absolute bzw. setzt
     * absolute Adressen ein.</br>
     * In "ladCode" bleibt somit der errechnete LoaderCode gespeichert</br>
     * <strong>Hinweis:</strong> nicht zum Aufruf außerhalb der Klasse Linker
     * @return "-1", wenn ein Fehler entdeckt wurde, "0" sonst
     */
    private int createLadCode() {

        // Only P lines produce lad code; V lines count as done.
        if (!origRel[currentLine].substring(0,1).equals("P")) {
            errorMsg = "kein Fehler\n ";
            return 0;
        }

        // Ammend external
        if (origRel[currentLine].substring(0,3).equals("PRE")) {
            // PRE operands are label names, and the rebuilt book turns them into addresses. The
            // lookup gives null when no module declares the label.
            String temp = operands[currentLine];
            operands[currentLine] = book.getAdress(operands[currentLine]);

            if (operands[currentLine] == null) {
                // Fehler: externe Deklaration fehlt
                errorMsg = "Das als extern markierte Label "+ temp + " ist in \n"+
                        "keinem der Module deklariert worden";
                return -1;
            }
        }

        // convert all to ladCode
        switch (origRel[currentLine].charAt(3)) {
            // Lad lines start with "1" for jumps and "0" for data.
            case 'B': // Sprungbefehle
                // PA lines are absolute and copied from index 4 on: 15 characters plus the prefix
                // give 16. Other lines keep characters 4 to 9 and append the operand, so 1 + 6 + 9
                // = 16 with a 9-digit operand.
                if (origRel[currentLine].substring(0,2).equals("PA")) { // absolut
                    ladCode.add("1" + origRel[currentLine].substring(4));
                } else {
                    // relativ oder programmspezifisch
                    ladCode.add("1" +origRel[currentLine].substring(4,10) +
                            operands[currentLine]);
                }
                break;
            case 'D': // Datenbefehle
                if (origRel[currentLine].substring(0,2).equals("PA")) { // absolut
                    ladCode.add("0" + origRel[currentLine].substring(4));
                } else {
                    // relativ oder programmspezifisch
                    ladCode.add("0" + origRel[currentLine].substring(4,10) +
                            operands[currentLine]);
                }
                break;
            default:
                // Fehler: Comand Codierung
                errorMsg = "fehlerhafter rel-Code\n ";
                return -1;
        }

        errorMsg = "kein Fehler\n ";
        return 0; // fertig
    }

    /** speichert den erzeugten Ladcode in der übergebenen Datei
     * @param fileName voller Dateiname der zu schreibenden Datei
     * @return "-1", wenn es Probleme beim Schreiben der Datei gab, sonst "0"
     */
    public int saveLadFile(String fileName) {
        String erg;

        // Each lad line is written followed by a line separator.
        erg = FileInputOutput.writeFile(fileName,StringTools.ArrayListToStringArray(ladCode));
        if (erg == null) {
            // Fehler: Schreiben
            errorMsg = "Fehler beim Schreiben der lad-Datei\n" + fileName;
            return -1;
        }

        errorMsg = "kein Fehler\n ";
        return 0;
    }

    /**liefert das inzwischen komplette AdressBook zurück
     * @return gefüllte Adressstruktur
     */
    public String[][] getAdrBook() {
        return book.getLinkerBook();
    }

    public int getAdrBookPos() {
        // Phase 1 points at the current label and phase 3 at the current operand; every other
        // phase gives -1.
        if (stepCount == 1) {
            return book.getPosition(labels[currentLine]);
        } else if (stepCount == 3) {
            return book.getPosition(operands[currentLine]);
        }

        return -1;
    }

    public String[] getRelCode() {
        return allRel;
    }

    public int getRelCodePos() {
        return currentLine;
    }

    public String[] getLadCode() {
        return StringTools.ArrayListToStringArray(ladCode);
    }

    public int getLadCodePos() {
        // Is -1 while no lad code exists yet.
        return (ladCode.size() - 1);
    }

    public String getAdrFieldLeft() {
        // Both address fields read the same adresses entry.
        if (currentLine == -1) {
            return "";
        } else {
            return adresses[currentLine];
        }
    }

    public String getAdrFieldRight() {
        if (currentLine == -1) {
            return "";
        } else {
            return adresses[currentLine];
        }
    }

    /** "Schrittmotor" des Linkers, führt nacheinander alle Procedure aus, die zum generieren der AdressBook
     * -Tabelle bzw. des Ladcodes nötig sind, ebenfalls wird jedesmal der Inhalt des Adressbuchs bzw. der
     * des Ladcodes um einen Schritt vergrößert.</br>
     * @return "-1", wenn Fehler auftraten,
     * "1", "2", "3" beim Abschluss der jeweiligen Ausführungsstufe, sonst "0"
     */
    public int step() {
        int erg = 0;

        // This is the phase machine: 1 handles one line per call, 2 runs once, 3 handles one line
        // per call, and anything above 3 does nothing and returns 0.
        switch (stepCount) {

            case 0: // not initialized
                errorMsg = "step kann noch nicht ausgef\u00fchrt werden\n ";
                return -1;

            case 1: // address are read in
                // A phase takes one call per rel line plus one more that ends it. With 3 lines,
                // three calls return the line result and the fourth returns 1.
                if (currentLine < relNumber) {
                    erg = insertAdress();
                    guiLin.refreshAdrBook();
                    guiLin.refreshAdrFieldLeft();
                    guiLin.refreshRelCode();
                    // Incremented after the refresh calls, so the GUI shows the line just
                    // processed. A -1 from insertAdress is returned, but the next call still goes
                    // on with the following line.
                    currentLine++;
                } else { // modules finished
                    stepCount++;
                    currentLine = 0;
                    guiLin.refreshAdrFieldLeft();
                    return 1;
                }
                break;

            case 2: // external adresses already filled
                // This phase completes in a single call.
                erg = solveExternal();
                guiLin.refreshAdrBook();
                stepCount++;
                return 2;

            case 3: // ladCodes also fully compiled
                if (currentLine < relNumber) {
                    erg = createLadCode();
                    guiLin.refreshAdrBook();
                    guiLin.refreshRelCode();
                    guiLin.refreshAdrFieldRight();
                    guiLin.refreshLadCode();
                    currentLine++;
                } else { // fertig
                    // After phase 3, stepCount 4 falls into default, and further calls return 0
                    // without doing any work.
                    stepCount++;
                    currentLine = 0;
                    return 3;
                }
                break;
            default:
                break;
        }

        return erg;
    }
}
