package anhu;

import java.util.ArrayList;

/** Adressbuch eines Assemblerprogrammes
 *
 */
public class AdressBook {
  /** Ein normales Label als ArrayList
   */
  private ArrayList lBook;

  /** Die zu den Labels gehörenden Einträge.
   * Eine interne Adresse wird 9 stellig dual gespeichert.
   * Ein extern deklariertes Label hat den Eintrag "E000000000",
   *  ein als ENT angegebenes Label ist mit "Y" gekennzeichnet.
   */
  private ArrayList aBook;

  /** Zusätzliche Angaben zu den über addRelation eingetragenen
   *  Relationen */
  private ArrayList aEXT;

  /** Labelzählstand
   */
  private int labelCount;

  /** Überprüft, ob das übergebene Label bereits vorhanden ist.
   *
   * @param label ist das zu prüfende Label
   * @return Wird das Label nicht gefunden, wird "ok" zurückgegeben.
   *  War es ein als ENT angegebenes Label, wird es wieder aus dem
   *  Adressbuch gelöscht und "ent" zurückgegeben.
   *  Dies wird in addAdress übernommen um es dann auch als entdeckt zu
   *  kennzeichnen. In allen anderen Fällen wird "error" zurückgegeben.
   */
  private String checkLabel(String label){
    // Prüfen ob bereits vorhanden
    int index = this.lBook.indexOf(label);
    // lBook and aBook are parallel lists: the aBook entry at index i belongs to the lBook label at
    // index i. indexOf finds only the first occurrence of a label.
    String result = null;

    // Falls vorhanden, muss ein ENT bearbeitet worden sein,
    // alle anderen Fälle würden zum Fehlerabbruch führen!
    if(index != -1){
      // Wurde das Label als ENT angegeben?
      // dann kennzeichnen, ansonsten mitteilen das das
      // Label nicht hinzugefügt werden kann
      if(((String)this.aBook.get(index)).equals("Y")){
        // Both entries are removed together to keep the lists aligned. The caller appends the
        // label again at the end, so its position changes.
        this.lBook.remove(index);
        this.aBook.remove(index);
        result = "ent";
      }else
        result = "error";
    }else
      result = "ok";

    return result;
  }

  /**
   * aEXT grows only in addRelation, so its indices match lBook only while entries come solely from
   * addRelation.
   */
  public AdressBook(){
    this.lBook = new ArrayList();
    this.aBook = new ArrayList();
    this.aEXT = new ArrayList();

    this.labelCount = 0;
  }

  /** fügt ein Label mit einer Adresse dem Adressbuch hinzu.
   * @param label repräsentiert den Namen des Labels.
   * @param address ist die Adresse, an die das Label zeigen soll.
   * @return wurde das Label hinzugefügt wird 0 zurückgegeben.
   *  Ist ein Fehler aufgetreten (doppelte Vergabe eines Labels)
   *  wird -1 zurückgeben.
   */
  public int addAdress(String label, String address){
    String checkLabelResult = "";
    String laddress = "";
    checkLabelResult = this.checkLabel(label);
    // A rejected label leaves the book unchanged. An "ent" result has already removed the old "Y"
    // entry.
    if (checkLabelResult.equals("error")) {
      return -1;
    }
    // Checks bestanden, Daten können eingetragen werden
    this.lBook.add(label);

    // Nine binary digits hold 0 to 511, the highest address the assembler assigns.
    laddress = NumberConverter.DecimalToDual(address, 9);

    // Wurde der Eintrag mit einem ENT-Eintrag identifiziert?
    // Speichere Y für yes vor der Adresse, um es später wieder identifizieren
    // zu können
    if(checkLabelResult.equals("ent")){
      // With the prefix the entry has 10 characters, the same length as the external marker
      // "E000000000".
      laddress = new String("Y" + laddress);
    }

    this.aBook.add(laddress);

    return 0;
  }

  /** Schreibt einen extern deklariertes Label in das Adressbuch.
   *
   * @param label ist der Schlüssel des Eintrages.
   * @return Wenn der Schlüssel bereits vergeben ist (auch als ENT), wird -1 zurückgegeben.
   *  Ansonsten wird der Schlüssel mit dem Default Label E000000000,
   *  welches das Label als extern definiert,  in das Adressbuch eingetragen.
   */
  public int addExtLabel(String label){
    // Überprüfe, ob Label bereits vorhanden
    String check = this.checkLabel(label);

    // Any existing label is rejected here, including one declared by ENT.
    if(!check.equals("ok")){
      return -1;
    }else{
      // Label eintragen
      this.lBook.add(label);
      this.aBook.add("E000000000");
    }
    return 0;
  }

  /** Schreibt die interne Deklaration eines Labels in das Adressbuch
   *
   * @param label ist der zu schreibende Eintrag.
   * @return Wird der Eintrag geschrieben, wird 0 zurückgegeben,
   *  ansonsten -1.
   */
  public int addEntLabel(String label){

    // Überprüfe, ob Label bereits vorhanden
    String check = this.checkLabel(label);

    // A repeated ENT for the same label is accepted: checkLabel removes the old "Y" entry and a
    // new one is appended.
    if(check.equals("error")){
      return -1;
    }else{
      // Label eintragen
      this.lBook.add(label);
      // A bare "Y" marks an ENT label whose address is not yet known. addAdress later stores "Y"
      // plus the address, and checkMissingExternal reports any bare "Y" left over.
      this.aBook.add("Y");
    }
    return 0;
  }

  /** liefert die Adresse eines Labels als String.
   * @param label identifiziert den Schlüssel des Eintrages.
   * @return wird kein Label gefunden, wird null zurückgegeben.
   *  Ansonsten das aus dem Adressbuch gefundene Ergebnis.
   */
  public String getAdress(String label){
    // überprüfe Label
    int index = this.lBook.indexOf(label);
    String result = "";

    // Label liegt nicht vor -> Fehler
    if(index == -1){
      return null;
    }

    // Label gefunden
    result = (String)this.aBook.get(index);

    //Kennzeichnung für externes Label
    if(result.equals("E000000000")){
      // An external label yields its own name, filled up on the left with blanks to 9 characters.
      // Labels from the assembler have at most 7 characters, so the result starts with a blank,
      // which Assembler.createRelCode reads as an external reference.
      result = StringTools.leftFillUp(label, ' ', 9);
    }

    //Kennzeichnung für internes als ENT angegebenes Label
    if(result.substring(0,1).equals("Y")){
      // Strips the ENT marker, so a bare "Y" yields an empty string.
      result = result.substring(1);
    }

    return result;
  }

  public int getPosition(String label){
    // lastIndexOf returns the newest entry, such as the one addAdress appends again after an ENT.
    return this.lBook.lastIndexOf(label);
  }

  public String[][] getAssemblerBook(){

    String[][] result = new String[2][];

    result[0] = StringTools.ArrayListToStringArray(this.lBook);

    result[1] = StringTools.ArrayListToStringArray(this.aBook);

    return result;
  }

  public int checkMissingExternal(){
    // Position des ersten ENT-Labels ohne Adresse (auch 0), sonst -1
    return this.aBook.indexOf("Y");
  }

  public String getLabel(int position){
    return (String)this.lBook.get(position);
  }

  /**
   * Returns false as soon as any entry has both the same label and the same address. A label may
   * occur several times in this book.
   */
  private boolean checkRelation(String label, String address){
    boolean result = true;

    // jede Relation des Labels vergleichen, nicht nur die erste
    for(int i = 0; i < this.lBook.size(); i++)
      if(this.lBook.get(i).equals(label) && this.aBook.get(i).equals(address))
        result = false;

    return result;
  }

  public int addRelation(String label, String address, String relation){
    boolean checkResult = this.checkRelation(label, address);

    // A duplicate relation to an address starting with "E" returns 0 without adding a second
    // entry.
    if(!checkResult){
      // Die Relation ist bereits vorhanden.
      // Bei einem externen Label ist das kein Fehler.
      if(address.substring(0,1).equals("E")){
        return 0;
      }else{
        return -1;
      }
    }else{
      this.lBook.add(label);
      this.aBook.add(address);
      this.aEXT.add(relation);
    }
    return 0;
  }

  // Liefert das Relationsbuch zurück
  public String[][] getLinkerBook(){
    String[][] result = new String[3][];

    result[0] = StringTools.ArrayListToStringArray(this.lBook);

    result[1] = StringTools.ArrayListToStringArray(this.aBook);

    result[2] = StringTools.ArrayListToStringArray(this.aEXT);

    return result;
  }

  public void addNewAdress(String adress, String entry){
    // No duplicate check and no aEXT entry here.
    this.lBook.add(adress);
    this.aBook.add(entry);
  }
}
