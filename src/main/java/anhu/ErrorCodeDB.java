package anhu;

/** Fehlermeldungen des Assemblers
 */
public class ErrorCodeDB {
  /** Enthält Fehlermeldungen des Assemblers.
   * Bei Bedarf können hier neue hinzugefügt werden.
   *
   */
  private static final String[] assErrors = {
    "ok",
    "fehlerhafter Operand",
    "keine indirekte Adressierung erlaubt",
    "unbekannter Mnemonic/Pseudo Code",
    "EXT darf nur am Anfang des Quellcodes stehen",
    "ENT darf nur am Anfang des Quellcodes stehen",
    "Das Label ist zu lang, maximal 7 Zeichen sind erlaubt",
    "maximale Speicheradresse (511) wurde überschritten",
    "ein Operand wird benötigt",
    "das Label ist bereits vorhanden",
    "das Label wurde noch nicht deklariert",
    "unzulässige Parameteranzahl in der Anweisung",
    "ein Operand ist unzulässig bei dieser Anweisung",
  };

  /** Gibt eine zurückgelieferte Fehlermeldung zurück.
   *
   * @param index bestimmt die Art der Fehlermeldung
   * @param line identifiziert die Zeile, in der der Fehler aufgetreten ist
   * @return Die Fehlermeldung wird zurückgegeben.
   */
  public static String getErrorMsg(int index, int line){
    if(index < 1 || index >= ErrorCodeDB.assErrors.length)
      return "unbekannter Fehler";
    else
      return "Syntaxfehler in Zeile " + (line + 1) + "\n" + ErrorCodeDB.assErrors[index];
  }
}
