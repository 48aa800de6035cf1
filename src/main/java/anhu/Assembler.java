package anhu;

import renrolio.InstructionDB;

import quadelix.wndAss.GuiAssembler;

import java.util.ArrayList;

/** Assembler-Programm
 */
public class Assembler {
  /**
   * Used only in step to redraw the address book, address field, source and relocatable code
   * views.
   */
  private GuiAssembler guiAss;

  /** Ein String-Array der Länge N, wobei N die Zeilenanzahl der
   *  Sourcedatei ist, wird hier gespeichert.
   */
  private String[] codeLines;

  /** Adressbuch
   */
  private AdressBook book;

  /** Die relativen Relocatable Codes
   */
  private ArrayList relCodes;

  /** Die Speicheradressen des Assemblerprogrammes
   */
  private String[] adresses;
  /** Die Kommandozeilen aus codeLines
   */
  private String[] commands;
  /** Die Anmerkungen aus codeLines
   */
  private String[] comments;

  /** Die verwendeten Labels aus commands
   */
  private String[] labels;
  /** Die verwendeten Kürzel des Mnemonic
   */
  private String[] mnemos;
  /** Informationen über indirekte Adressierung
   */
  private String[] iAdress;
  /** Die Operanden der Kommandozeilen aus commands
   */
  private String[] operands;

  /** Enthält die Programmanzahl (Zeilenanzahl des Quellpr.)
   */
  private int lineNumber;
  /** Die in der List-Datei verwendeten relacotable Codes
   */
  private ArrayList lRelCodes;

  /**
   * Index of the source line being processed. It is -1 between the passes and during the header
   * step of pass 2.
   */
  private int currentLine;
  /** PC Befehlszeiger
   */
  private int adressCount;

  /** zuletzt belegte Speicheradresse beim Erzeugen der Codes
   */
  private int memAdress;

  /** Stellt fest, ob mit Schritt 1 oder 2 assembliert wird
   */
  private int stepCount;

  /** hier wird eine Fehlermeldung hinterlegt, die dann
   * über getErrorMsg abgefragt werden kann
   * Standardmeldung: "kein Fehler"
   */
  private String errorMsg;

  /** Quelldatei
   */
  private String sourceFile;

  public Assembler(GuiAssembler assGui){
    this.guiAss = assGui;
  }

  /** initialisiert Quelldatei und alle Datenstrukturen
   *
   * Wird -1 zurückgegeben ist ein Fehler aufgetreten, man muss die Fehlermeldung
   * über getErrorMsg abfragen
   *
   * @param fileName ist der Pfad der Source
   * @return 0, wenn keine Fehler auftraten, ansonsten -1
   */
  public int initializeSources(String fileName){
    int result = 0;

    // Messages keep two lines split by "\n", as ErrorCodeDB builds them. getErrorMsg splits them
    // into an array.
    this.errorMsg = "kein Fehler\n ";

    this.sourceFile = fileName;

    // Ups, keine File vorhanden
    if(fileName == null){
      this.errorMsg = "Es wurde keine Quelldatei ausgewählt\n ";
      return -1;
    }//if fileName

    // Öffne sourceFile und lese die Zeilen ein
    this.codeLines = FileInputOutput.readFile(this.sourceFile);
    if(this.codeLines == null){
      this.errorMsg = "Fehler beim Lesen der Datei\n" + this.sourceFile;
      return -1;
    }//if inputSources == null

    // Es muss mindestens eine Zeile in der Datei stehen, um sie
    // öffnen zu können
    this.lineNumber = this.codeLines.length;
    if(this.lineNumber == 0){
      this.errorMsg = "Fehler: leere Quell-Datei\n" + this.sourceFile;
      return -1;
    }// if lineCount = 0

    // lRelCodes instanzieren
    this.lRelCodes = new ArrayList();

    // Every per-line array has one slot per source line, so index i always means source line i.
    this.commands = new String[this.lineNumber];
    this.adresses = new String[this.lineNumber];
    this.labels = new String[this.lineNumber];
    this.mnemos = new String[this.lineNumber];
    this.iAdress = new String[this.lineNumber];
    this.operands = new String[this.lineNumber];
    this.comments = new String[this.lineNumber];

    this.stepCount = 0;

    this.currentLine = 0;
    // Starts at -1 so that the first addressed line gets address 0.
    this.adressCount = -1;
    // -1 means no code word has been emitted yet. createRelCode rejects ENT and EXT once it is
    // above -1.
    this.memAdress = -1;

    this.book = new AdressBook();

    this.relCodes = new ArrayList();

    // Both preparation passes run now. Only on success does stepCount become 1, which step() needs
    // before it does anything.
    result = this.extractAll();
    return result;
  }

  /** Gibt die Fehlermeldung zurück.
   *
   * @return Wenn kein Fehler aufgetreten ist wird "kein Fehler" zurückgegeben,
   *  ansonsten eben die Fehlermeldung.
   */
  public String[] getErrorMsg(){
    return StringTools.tokenize(this.errorMsg, "\n");
  }

  public String[] getCodeLines(){
    return this.codeLines;
  }

  /** extrahiert Kommandos und Anmerkungen
   *
   */
  private void extractCommandAndComment(){
    int coment = 0;

    // Eine leere Zeile wird nicht weiter bearbeitet
    if(codeLines[currentLine].trim().equals("")){
      // Blank lines get empty strings, never null, because the later passes call equals on these
      // fields.
      commands[currentLine] = "";
      comments[currentLine] = "";
      return;
    }// if "equal null"

    // The first ";" ends the command. The rest, ";" included, is the comment and keeps its case;
    // only the command is upper-cased.
    for(int j=0;j<codeLines[currentLine].length();j++){

      // Wurde ein Anmerkungszeichen gefunden?
      if(codeLines[currentLine].substring(j,j+1).equals(";")){
        coment = 1;

        // der Rest der Zeile sind dann Anmerkungen
        comments[currentLine] = codeLines[currentLine].substring(j);

        // wurde der Anmerkungsbeginn auf der Position [0,0] gefunden?
        // ansonsten die Kommandos zeor
        if(j == 0){
          commands[currentLine] = "";
          // Der Rest der Zeile muß nicht mehr untersucht werden
          j = codeLines[currentLine].length() - 1;
        }else
          if(codeLines[currentLine].substring(0,j).trim().equals("")){
            commands[currentLine] = "";
            // Der Rest der Zeile muß nicht mehr untersucht werden
            j=codeLines[currentLine].length()-1;
          }else{
            commands[currentLine] = codeLines[currentLine].substring(0,j);
            // Kommando in Großschrift umwandeln
            commands[currentLine] = commands[currentLine].toUpperCase();
            // Der Rest der Zeile muß nicht mehr untersucht werden
            j = codeLines[currentLine].length() - 1;
          }//if [0,0]
      }//if ;
      // Wurde kein Anmerkungszeichen gefunden und die Zeile ist abgearbeitet
      // dann ist die gesamt komplette Zeile ein Kommando
      else
        if(j == codeLines[currentLine].length()-1 && coment == 0){
          // Reached only at the last character of a line without ";".
          commands[currentLine] = codeLines[currentLine];
          commands[currentLine] = commands[currentLine].toUpperCase();
          comments[currentLine] = "";
        }
    }// for j
  }

  private int splittCommands(){
    String[] tok;
    int count, labelRdy;
    int result = 0;

    // Eine leere Kommandozeile keiner weiteren Verarbeitung
    // unterziehen
    if(this.commands[this.currentLine].equals("")) {
      this.adresses[this.currentLine] = "";
      this.labels[this.currentLine] = "";
      this.mnemos[this.currentLine] = "";
      this.iAdress[this.currentLine] = "";
      this.operands[this.currentLine] = "";
      return result;
    }// if leereCommands

    if(this.adressCount > 511){
      this.errorMsg = ErrorCodeDB.getErrorMsg(7, this.currentLine);
      return -1;
    }// if adressCount > 511

    // A label exists only when the command starts with a non-blank character. An indented line has
    // no label.
    labelRdy = 0;

    // Existiert ein Label?
    if(!this.commands[this.currentLine].substring(0,1).trim().equals(""))
      labelRdy = 1;

    // Kommandozeile in Token zerlegen
    tok = StringTools.tokenize(this.commands[this.currentLine], " ,\t");
    // Blanks, commas and tabs all separate tokens. For example, "LOOP LDA I,X" gives 4 tokens:
    // label, mnemonic, "I" and operand.
    count = tok.length;

    // With a label, 4 tokens mean indirect addressing, 3 mean direct with operand, and 2 mean no
    // operand.
    if(labelRdy != 0){
      switch(count){
      case 4: {
        this.labels[this.currentLine] = tok[0];
        this.mnemos[this.currentLine] = tok[1];

        // Indirekte Adressierung
        if(tok[2].equals("I"))
          this.iAdress[this.currentLine] = "1";
        else{
          this.errorMsg = ErrorCodeDB.getErrorMsg(11, this.currentLine);
          return -1;
        }
        this.operands[this.currentLine] = tok[3];
        break;
      }// case 4

      case 3: {
        this.labels[this.currentLine] = tok[0];
        this.mnemos[this.currentLine] = tok[1];
        this.iAdress[this.currentLine] = "0";
        this.operands[this.currentLine] = tok[2];
        break;
      }// case 3

      case 2: {
        this.labels[this.currentLine] = tok[0];
        this.mnemos[this.currentLine] = tok[1];
        this.iAdress[this.currentLine] = "0";
        this.operands[this.currentLine] = "";
        break;
      }// case 2

      default: {
        this.errorMsg = ErrorCodeDB.getErrorMsg(11, this.currentLine);
        return -1;
      }// default

      }// switch
    }else{
      // Without a label the same forms have one token fewer. In the 2-token form a lone "I"
      // becomes the operand, and createRelCode reports it.
      switch(count){
      case 3: {
        this.labels[this.currentLine] = "";
        this.mnemos[this.currentLine] = tok[0];

        // Indirekte Adressierung
        if(tok[1].equals("I"))
          this.iAdress[this.currentLine] = "1";
        else{
          this.errorMsg = ErrorCodeDB.getErrorMsg(11, this.currentLine);
          return -1;
        }
        this.operands[this.currentLine] = tok[2];
        break;
      }// case 3

    case 2: {
      this.labels[this.currentLine] = "";
      this.mnemos[this.currentLine] = tok[0];
      this.iAdress[this.currentLine] = "0";
      this.operands[this.currentLine] = tok[1];
      break;
    }// case 2

    case 1: {
      this.labels[this.currentLine] = "";
      this.mnemos[this.currentLine] = tok[0];
      this.iAdress[this.currentLine] = "0";
      this.operands[this.currentLine] = "";
      break;
    }// case 1

    default: {
      this.errorMsg = ErrorCodeDB.getErrorMsg(11, this.currentLine);
      return -1;
    }// default

    }// switch
    }// if labelRdy

    // ENT, EXT and blank lines occupy no memory. Every other mnemonic, pseudo codes included,
    // takes one address.
    if(!this.mnemos[this.currentLine].equals("ENT") &&
    !this.mnemos[this.currentLine].equals("EXT") &&
    !this.mnemos[this.currentLine].equals("")){
      this.adressCount++;
      if(this.adressCount > 511){
        this.errorMsg = ErrorCodeDB.getErrorMsg(7, this.currentLine);
        return -1;
      }// if adressCount > 511
      // Adresse vergeben
      String help = new String(""+this.adressCount); // casting hack
      // Three decimal digits with leading zeros, so 7 becomes "007". createList parses them back
      // as numbers.
      this.adresses[this.currentLine] = StringTools.leftFillUp(help, '0', 3);

      // RST belegt so viele Adressen, wie der Operand angibt
      if(this.mnemos[this.currentLine].equals("RST")){
        if(this.operands[this.currentLine].equals("")){
          this.errorMsg = ErrorCodeDB.getErrorMsg(8, this.currentLine);
          return -1;
        }// if Operands = ""
        else{
          try{
            // eine Adresse wurde bereits vergeben, nur weitere Adressen
            // müssen noch hinzugezählt werden
            if(Integer.parseInt(this.operands[this.currentLine]) <= 1)
              return result;
            else{
              // RST n reserves n addresses in total. For example, RST 5 at address 10 moves the
              // counter to 14, so the next line gets 015. An operand of 1 or less, including zero
              // and negatives, reserves only one address.
              this.adressCount = this.adressCount + Integer.parseInt(this.operands[this.currentLine]) - 1;
              if(this.adressCount > 511){
                this.errorMsg = ErrorCodeDB.getErrorMsg(7, this.currentLine);
                return -1;
              }// if adressCount > 511
            }
          }// try
          catch(Exception e){
            // A non-numeric RST operand stops preparation with error 1.
            this.errorMsg = ErrorCodeDB.getErrorMsg(1, this.currentLine);
            return -1;
          }//catch
        }// if Operand nicht leer
      }// if RST
    }// if ENT || EXT
    else{
      this.adresses[this.currentLine] = "";
    }// else

    return result;
  }

  private int extractAll(){
    int result = 0;

    // zunächst alle Kommandos extrahieren
    for(int i=0;i<this.lineNumber;i++){
      // Commands and comments of all lines are separated before any line is split.
      this.currentLine = i;
      this.extractCommandAndComment();
    }// for i

    // Nun die einzelnen Kommandos aufteilen
    for(int i=0;i<this.lineNumber;i++){
      this.currentLine = i;
      result = this.splittCommands();
      // Stops at the first bad line. currentLine stays on that line so the message names it, and
      // stepCount stays 0.
      if(result != 0)
        return result;
    }// for i

    // Setze Step Variable auf Schritt 1
    this.stepCount = 1;
    this.currentLine = 0;

    return result;
  }

  public int insertAdress(){
    int result = 0;

    // EXT and ENT operands are labels. They must have at most 7 characters, the width of the name
    // field in the V records of pass 2, and must not be empty.
    if(this.mnemos[this.currentLine].equals("EXT") || this.mnemos[this.currentLine].equals("ENT")){ // ENT

      // Zu lange Labels siehe unten!!
      if(this.operands[this.currentLine].length() > 7) {
        this.errorMsg = ErrorCodeDB.getErrorMsg(6, this.currentLine);
        return -1;
      }// if too long label

      if(this.operands[this.currentLine].equals("")){
        this.errorMsg = ErrorCodeDB.getErrorMsg(8, this.currentLine);
        return -1;
      }// if leerer operand

      if(this.mnemos[this.currentLine].equals("EXT"))
        // Trage extern deklaiertes Label ins Adressbuch ein
        result = this.book.addExtLabel(this.operands[this.currentLine]);

      if(this.mnemos[this.currentLine].equals("ENT"))
        // Trage intern als extern deklaiertes Label ins Adressbuch ein
        result = this.book.addEntLabel(this.operands[this.currentLine]);
    }// ENT

    // Zu lange Labels werden zum Fehlerabbruch führen, die Länge muß also geprüft werden.
    if(this.labels[this.currentLine].length() > 7) {
      // The same 7-character limit applies to a label defined on the line.
      this.errorMsg = ErrorCodeDB.getErrorMsg(6, this.currentLine);
      return -1;
    }

    // Ein Adresse verwendendes Label-Mnemos wird im Adressbuch eingetragen
    if(!this.labels[this.currentLine].equals(""))
      result = this.book.addAdress(this.labels[this.currentLine], this.adresses[this.currentLine]);

    // Any non-zero result is reported as a duplicate label (error 9).
    if(result != 0){
      this.errorMsg =  ErrorCodeDB.getErrorMsg(9, this.currentLine);
      return -1;
    }
    return result;
  }

  public String searchAdress(String label){
    return this.book.getAdress(label);
  }

  public int createRelCode(){
    String adress = "", addRel = "";

    // Sprungverteiler einfügen
    if(this.relCodes.size() == 0){
      // The first call of pass 2 runs with currentLine at -1 and writes only the header: "VL", 8
      // blanks and the last assigned address in 9 binary digits, 19 characters like every record.
      // After it, entry i+1 belongs to source line i until multi-word data shifts the entries.
      this.relCodes.add("VL        " + NumberConverter.DecimalToDual(this.adressCount, 9));
      this.lRelCodes.add("VL        " + NumberConverter.DecimalToDual(this.adressCount, 9));
      return 0;
    }
    // Leere Zeile
    if(this.mnemos[this.currentLine].equals("")){
      // A placeholder of 19 blanks keeps one record per source line so createList can align
      // lRelCodes with the source. saveRelFile drops these placeholders.
      String leer = StringTools.rightFillUp("", ' ', 19);
      this.relCodes.add(leer);
      this.lRelCodes.add(leer);
      return 0;
    }
    // Befehlscode
    String com = InstructionDB.convertMnToBn(this.mnemos[this.currentLine]);

    // For a real instruction, an operand must be present exactly when InstructionDB.hasOperand
    // says so.
    if(com != null){
      if(InstructionDB.hasOperand(this.mnemos[this.currentLine]) && this.operands[this.currentLine].equals("")){
        this.errorMsg =  ErrorCodeDB.getErrorMsg(8, this.currentLine);
        return -1;
      }// if
      else{
        // An operand of "I" comes from a line of the form "mnemonic I", which splitting reads as
        // direct addressing with operand I. It is reported as indirect addressing that is not
        // allowed.
        if(!InstructionDB.hasOperand(this.mnemos[this.currentLine]) && this.operands[this.currentLine].equals("I")){
          this.errorMsg =  ErrorCodeDB.getErrorMsg(2, this.currentLine);
          return -1;
        }// if
        else{
          if(!InstructionDB.hasOperand(this.mnemos[this.currentLine]) && !this.operands[this.currentLine].equals("")){
        	this.errorMsg =  ErrorCodeDB.getErrorMsg(12, this.currentLine);
            return -1;
          }// if
        }//else
      }//else
    }// if com != null
    else{
      // Befehlscode ist nicht eintragen, so muß es sich um einen Pseudo-Code handeln
      int pseudo = InstructionDB.isPseudo(this.mnemos[this.currentLine]);
      // Every pseudo code needs an operand.
      if( pseudo != 0){
        if(this.operands[this.currentLine].equals("")){
          this.errorMsg =  ErrorCodeDB.getErrorMsg(8, this.currentLine);
          return -1;
        }// if
        switch(pseudo) {
        case 1 : {//Hex
          this.memAdress++;
          // A data word has 15 binary digits, so "PA D" plus 15 gives 19 characters. null means
          // the operand could not be converted.
          String dbCode = NumberConverter.HexToDual(this.operands[this.currentLine], 15);
          if(dbCode == null){
        	this.errorMsg = ErrorCodeDB.getErrorMsg(1, this.currentLine);
            return -1;
          }// if dbCode == null
          this.relCodes.add("PA D" + dbCode);
          break;
        }// HEX
        case 2 : {//DEC
          this.memAdress++;
          // DBCode-Konvertierung
          String decCode = NumberConverter.DecimalToDual(this.operands[this.currentLine], 15);
          // Exception error handling
          if(decCode == null) {
          	this.errorMsg = ErrorCodeDB.getErrorMsg(1, this.currentLine);
            return -1;
          }//if convert == null
          this.relCodes.add("PA D" + decCode);
          break;
        }// DEC
        
        case 3 : {//DS
          this.memAdress++;
          int intDS = 0;

          // Es werden so viele leere Datenworte angelegt,
          // wie der Operand angibt.
          try{
            intDS = Integer.parseInt(this.operands[this.currentLine]);
          }// try
          catch(Exception e){
            this.errorMsg = ErrorCodeDB.getErrorMsg(1, this.currentLine);
            return -1;
          }//catch

          // wie in Lauf 1 belegt ein Operand <= 1 genau ein Datenwort
          if(intDS <= 1)
        	  this.relCodes.add("PA D000000000000000");
          else{
            // Each reserved word is also copied to lRelCodes inside this loop. The early return
            // skips the shared copy below, so no word is added twice.
            for(int l = 0;l < intDS; l++){
            	// leeres Datenwort anlegen
            	this.relCodes.add("PA D000000000000000");
            	this.lRelCodes.add(this.relCodes.get(this.relCodes.size() - 1));

            	addRel += (String)this.relCodes.get(this.relCodes.size() - 1) + "\n";

            	this.memAdress++;
            }// for l
            return 0;
          }// else
        break;
      }// DS

      case 4: {//PR-Adress
        this.memAdress++;
        // Pass 1 has already filled the book, so labels defined further down resolve here.
        adress = this.searchAdress(this.operands[this.currentLine]);
        // Wenn keine Adresse gefunden, somit undefinierte Methode -> Fehlerabbruch
        if(adress == null) {
        	this.errorMsg = ErrorCodeDB.getErrorMsg(10, this.currentLine);
          return -1;
        }// if keine Adresse gefunden
        // "PR D", 6 zeros and a 9-digit address give 19 characters.
        this.relCodes.add("PR D000000" + adress);
        break;
      }// PR

      case 5: {//ENT
      	// Wenn ein Pseudode nach dem eigentlichen Code auftaucht -> Fehler
        if(this.memAdress > -1){
          this.errorMsg = ErrorCodeDB.getErrorMsg(5, this.currentLine);
          return -1;
        }// if adress size
        // After getAdress strips the "Y", the record is "V ", the 7-character name, "Y" and 9
        // address digits: 19 characters.
        adress = this.searchAdress(this.operands[this.currentLine]);
        this.relCodes.add("V " + StringTools.rightFillUp(this.operands[this.currentLine], ' ', 7) + "Y" + adress);
        break;
      }// ENT

      case 6: {//EXT
      	// Wenn ein Pseudode nach dem eigentlichen Code auftaucht -> Fehler
        if(this.memAdress > -1){
          this.errorMsg = ErrorCodeDB.getErrorMsg(4, this.currentLine);
          return -1;
        }// if adress size
        // "V ", 7 name characters, "E" and 9 blanks: 19 characters.
        this.relCodes.add("V " + StringTools.rightFillUp(this.operands[this.currentLine], ' ', 7) + "E         ");
        break;
      }// EXT
      }// switch
      // add and return
      this.lRelCodes.add(this.relCodes.get(this.relCodes.size()-1));
      return 0;
      }// if pseudo != 0
      else{
        // das eingegebene Mnemos ist nicht bekannt
      	this.errorMsg =  ErrorCodeDB.getErrorMsg(3, this.currentLine);
        return -1;
      }// else
    }// else
    // An instruction occupies one code word.
    this.memAdress++;
    // Operand verarbeiten
    if(this.operands[this.currentLine].equals(""))
      relCodes.add("PA B" + com + this.iAdress[this.currentLine] + "000000000");
    else{
      adress = this.searchAdress(this.operands[this.currentLine]);
      if(adress == null){
        this.errorMsg =  ErrorCodeDB.getErrorMsg(10, this.currentLine);
        return -1;
      }// if Operand == null
      else{
        // getAdress returns an external label with a leading blank, so such a word gets the prefix
        // PRE instead of "PR ".
        if(!adress.substring(0,1).equals(" "))
          addRel = "PR ";
        else
          addRel = "PRE";

        this.relCodes.add(addRel + "B" + com + this.iAdress[this.currentLine] + adress);
      }// else
    }// else
    // in die Codes der List-Datei übernehmen
    this.lRelCodes.add(this.relCodes.get(this.relCodes.size()-1));
    return 0;
  }

  public String[] createList() {
    String leerSpalte = "";
    ArrayList list = new ArrayList();
    String trenn = StringTools.rightFillUp(leerSpalte, '-', 79);
    String trennD = StringTools.rightFillUp(leerSpalte, '=', 79);
    int countDS = 0,col = 0, rst = 0;
    boolean rdy = true;
    // Fileheader
    list.add(StringTools.leftFillUp("ASSEMBLERLISTING",' ',44));
    list.add("");
    String File = FileInputOutput.extractFileName(this.sourceFile);
    list.add(StringTools.leftFillUp("FILE: ", ' ', 28) + File);
    list.add(trennD);
    list.add(" ");
    for(int j = 0; j < this.lineNumber; j++) {
      // Entry 0 of lRelCodes is the VL header, printed once before the first source line.
      if(j == 0)
        list.add(this.lRelCodes.get(0));

      String iColumn = "";
      if(this.iAdress[j].equals("1") && !this.mnemos[j].equals(""))
        iColumn = ",I";
      // Trennlinie vor dem ersten Programmcode
      if(((String)this.lRelCodes.get(j + 1 + countDS)).length() > 0 && rdy && ((String)this.lRelCodes.get(j + 1 + countDS)).substring(0,1).equals("P")) {
        list.add(trenn);
        rdy = false;
      }

      // The record is padded to 22 characters, then address, label, mnemonic and operand to 6, 10,
      // 8 and 10. The comment follows unpadded.
      list.add(StringTools.rightFillUp(((String)this.lRelCodes.get(j+1+countDS)),' ',22) +
      StringTools.rightFillUp(this.adresses[j],' ',6) +
      StringTools.rightFillUp(this.labels[j],' ',10) +
      StringTools.rightFillUp(this.mnemos[j]+iColumn,' ',8) +
      StringTools.rightFillUp(this.operands[j],' ',10) +
      this.comments[j]);

      try{
        col = Integer.parseInt(this.operands[j]);
      }// try Exception Operand nicht als Integer umwandelbar
      catch(Exception e){
        // Non-numeric operands count as 0, so only a numeric RST operand above 1 expands.
        col = 0;
      }//catch

      if(this.mnemos[j].equals("RST") && col > 1){

        // For example, RST 3 at "010" prints "011" and "012" next to the following two lRelCodes
        // entries and raises countDS by 2.
        rst = Integer.parseInt(this.adresses[j]);
        for(int k=0;k<col - 1; k++)
          list.add(StringTools.rightFillUp((String)this.lRelCodes.get(j+2+countDS+k), ' ', 22) + StringTools.leftFillUp("" + (rst + k + 1), '0', 3));
        countDS = countDS + col - 1;
      }
    }// for j
    list.add(trennD);

    return StringTools.ArrayListToStringArray(list);
  }

  public int saveLstFile(String fileName){
    // writeFile returns null on failure.
    if(FileInputOutput.writeFile(fileName, this.createList()) == null){
      this.errorMsg = "Fehler beim Schreiben der List-Datei\n" + fileName;
      return -1;
    }
    return 0;
  }

  public int saveRelFile(String fileName){

    // Alle Leerzeilen werden entfernt
    ArrayList list = new ArrayList();

    for(int i=0;i<this.relCodes.size();i++){
      // The blank placeholders of empty lines are not written to the rel file.
      if(!this.relCodes.get(i).equals(StringTools.rightFillUp("", ' ', 19)))
        list.add(this.relCodes.get(i));
    }

    if(FileInputOutput.writeFile(fileName, StringTools.ArrayListToStringArray(list)) == null){
      this.errorMsg = "Fehler beim Schreiben der rel-Datei\n" + fileName;
      return -1;
    }
    return 0;
  }

  public String[][] getAdrBook(){
    return this.book.getAssemblerBook();
  }

  public int getAdrBookPos(){
    // Pass 1 shows the entry of the line's label, pass 2 that of its operand. lastIndexOf picks
    // the newest entry.
    if(this.stepCount == 1)
      return this.book.getPosition(this.labels[this.currentLine]);
    else
      if(this.stepCount == 2)
        return this.book.getPosition(this.operands[this.currentLine]);
    return -1;
  }

  public String[] getSrc(){
    return this.codeLines;
  }

  public int getSrcPos(){
    return this.currentLine;
  }

  public String[] getRelCode(){
    return StringTools.ArrayListToStringArray(this.relCodes);
  }

  public int getRelCodePos(){
    return this.relCodes.size()-1;
  }

  public String getAdrField(){
    // currentLine is -1 between the passes and during the header step.
    if(this.currentLine == -1)
      return "";
    else
      return this.adresses[this.currentLine];
  }

  public int step(){
    // Returns the line result (0 or -1) per step, 1 when pass 1 ends and 2 when pass 2 ends. After
    // that stepCount is 3, and calls return 0 without doing anything.
    int assResult = 0;

    switch(this.stepCount) {
    case 0: {//step kann nicht ausgeführt werden
      this.errorMsg = "step kann noch nich ausgeführt werden\n ";
      assResult = -1;
      break;
    }// case step kann nicht ausgeführt werden

    case 1: {//Cross-Referencelist
      if(this.currentLine < this.lineNumber){
        assResult = this.insertAdress();
        guiAss.refreshAdrBook();
        guiAss.refreshAdrField();
        guiAss.refreshSrc();
        // Advanced even when insertAdress failed, so the caller must stop on -1.
        this.currentLine++;
      }// if
      else{//Schritt 2 erreicht
        this.stepCount++;
        // -1 makes the first step of pass 2 write the header record.
        this.currentLine = -1;
        guiAss.refreshAdrField();
        assResult = 1;

        // Hat eine Prüfung ergeben, das EXT und ENT nicht übereinstimmen?
        int missing = this.book.checkMissingExternal();
        // An entry still holding a bare "Y" is an ENT label that no source line defines.
        if(missing != -1){
          String adr = this.book.getLabel(missing);
          this.errorMsg = "Das Label " + adr + " wurde als ENT angegeben\n" +
          "aber nicht im Quelltext deklariert";
          assResult = -1;
        }// if missing
      }// else
      break;
    }// case Schritt 1

    case 2: {//Wörterbuch der Relaktivwerte
      if(this.currentLine < this.lineNumber){
        assResult = this.createRelCode();
        // The header step has no source line, so the views that index the line arrays are not
        // refreshed.
        if(this.currentLine > -1){
          guiAss.refreshAdrBook();
          guiAss.refreshAdrField();
          guiAss.refreshSrc();
        }
        this.currentLine++;
          guiAss.refreshRelCode();
      }// if
      else{
        this.stepCount++;
        this.currentLine = -1;
        assResult = 2;
      }// else
      break;
    }// case Schritt 2

    }// switch
    return assResult;
  }
}
