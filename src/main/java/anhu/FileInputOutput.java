package anhu;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**FileInputOutput dient dem einlesen und schreiben von Textdateien
 *  !!!Alle Methoden sind static
 */
public class FileInputOutput {

    /** liest eine Datei zeilenweise in ein String-Array ein
     * @param fileName voller Dateiname der einzulesenden Datei
     * @return  String-Array für das die Dateien eingelesen wurden.
     *  null wird zurückgeliefert, wenn ein Fehler beim Öffnen
     * oder der Verarbeitung auftrat
     */
    public static String[] readFile(String fileName) {
        // A null file name and any read error both give null. An empty file gives an empty array,
        // which Linker reports as an empty rel file.
        ArrayList tmpArray = new ArrayList();
        BufferedReader bf;
        String s;
        if (fileName == null){ return null; }
        try {
            bf = new BufferedReader(new FileReader(fileName));
            // readLine strips the line terminators, so a final line break does not add an empty
            // last entry.
            while ((s = bf.readLine()) != null) { tmpArray.add(s); }
            bf.close();
        } catch (IOException e) { return null;}
        return StringTools.ArrayListToStringArray(tmpArray);
    }

    /** liest eine Datei zeilenweise in einen String ein
     * @param fileName voller Dateiname der einzulesenen Datei
     * @return String, genau wie die Datei.
     * wird null zurückgegeben trat ein Fehler beim Lesen auf oder es wurde kein Dateiname übergeben
     * wird "" zurückgegeben, war die Datei leer.
     */
    public static String readFileToString(String fileName) {
        BufferedReader bf;
        String s;
        // Stays "" for an empty file, because the loop body never runs.
        String tmpString = new String("");
        boolean first = true;

        if (fileName == null) { return null; }
        try {
            bf = new BufferedReader(new FileReader(fileName));
            // The first line is taken without a leading break and later lines are joined with
            // "\n". The result therefore never ends with a break, and "\r\n" endings come back as
            // "\n".
            while ((s = bf.readLine()) != null) {
                if (first) {
                    tmpString = new String(s);
                    first = false;
                } else {
                    tmpString = tmpString + "\n" + s;
                }
            }
            bf.close();
        } catch (IOException e) { return null;}
        return tmpString;
    }

    /**schreibt einen Textarray zeilenweise in eine Datei, löscht den Inhalt einer existierenden Datei.
     * @param fileName voller Dateiname der zu schreibenden Datei
     * @param strArr String-Array der in die Datei zu schreiben ist
     * @return "ok", wenn das schreiben gelang
     * sonst null
     */
    public static String writeFile(String fileName, String[] strArr) {
        BufferedWriter bw;
        String ok = "ok";

        if (fileName == null) { return null; }
        try {
            bw = new BufferedWriter(new FileWriter(fileName));
            // Every element, the last one included, is followed by the platform line separator.
            // FileWriter has already emptied an existing file at this point.
            for (int i=0;i<strArr.length;i++) {
                bw.write(strArr[i]);
                bw.newLine();
            }
            bw.close();
        } catch (IOException e) { return null;}
        return ok;
    }

    /** schreibt einen Text in eine Datei, löscht den Inhalt einer existierenden Datei.
     * @param fileName voller Dateiname der zu schreibenden Datei
     * @param str String, der in die Datei zu schreiben ist
     * @return "ok", wenn das schreiben gelang
     * sonst null
     */
    public static String writeFile(String fileName, String str) {
        BufferedWriter bw;
        String ok = "ok";

        if (fileName == null) { return null; }
        try {
            bw = new BufferedWriter(new FileWriter(fileName));
            // The text is written exactly as given, with no line separator added.
            bw.write(str);
            bw.close();
        } catch (IOException e) { return null;}
        return ok;
    }

    /** zerteilt einen übergebenen Dateipfad in Pfad, Dateiname und Dateierweiterung
     * @param toSplittPath Dateipfad der zu zerteilen ist
     * @return String-Array der folgenden Art:
     * [0] Pfad ohne das letzte File.separator-Zeichen
     * [1] Dateiname eines existierenden Objekts
     * [2] Dateierweiterung des existierenden Objekts
     */
    public static String[] splittPath(String toSplittPath) {
        String[] parts = new String[3];
        File f = new File(toSplittPath);
        String name;
        // getParent is null for a bare file name; makePath then leaves out the directory part.
        parts[0] = f.getParent();
        name = f.getName();
        String[] nameParts = StringTools.tokenize(name,".");

        parts[1] = nameParts[0];
        // A name without a dot keeps its whole text and gets "" as extension. With dots, the name
        // keeps everything before the last dot, e.g. "prog.v1.rel" splits into "prog.v1" and
        // "rel".
        if (nameParts.length == 1) {
            parts[2] = "";
        } else {
            parts[2] = nameParts[nameParts.length-1];
            // der Name behaelt alle Teile vor dem letzten Punkt
            parts[1] = name.substring(0, name.lastIndexOf('.'));
        }
        return parts;
    }

    /** baut aus den übergebenen Parametern einen vollständigen Pfad einer Datei zusammen
     * beinhaltet "filePath" eine Pfadangabe wird diese auf die übergebenen Parameter hinzugefügt
     * durch "File.separator" wird der Pfad mit Dateinamen verbunden.
     * @param filePath Dateipfad falls nötig
     * @param fileName Dateiname falls nötig
     * @param fileExtension Dateierweiterung falls nötig
     */
    public static String makePath(String filePath, String fileName, String fileExtension) {
        // This start value is overwritten on both branches below.
        String fileNamePath = new File("").toString();
        if (filePath != null) {
            fileNamePath = filePath + File.separator + fileName;
        } else {
            fileNamePath = fileName;
        }
        // fileExtension must not be null. "" means no dot is appended, which matches what
        // splittPath returns for names without an extension.
        if (fileExtension.equals("")) {
            return fileNamePath;
        } else {
            return fileNamePath + "." + fileExtension;
        }
    }

    /** ersetzt in "file" die Dateierweiterung mit "fileExtension"
     * @param file String containing the complete filepath
     * @param fileExtension String containing the fileextension to add
     * @return String containing the desired path
     */
    public static String replaceExtension(String file, String fileExtension) {
        // Example: "dir/prog.rel" with "lad" gives "dir" + File.separator + "prog.lad".
        String[] filepath = splittPath(file);
        return makePath(filepath[0], filepath[1], fileExtension);
    }

    /** extrahiert aus file den Dateinamen</br>
     * das Ergebnis ist der konkatenierte String bis zum letzen auftauchen der Zeichenkette "\" von rechts gesehen
     * @param file String, vollständiger Pfad auf eine Datei
     * @return Dateiname eines existierenden Objekts
     */
    public static String extractFileName(String file) {
        // getName keeps the text after the last separator, or the whole string when there is none.
        return new File(file).getName();
    }

}
