package anhu.print;

import anhu.FileInputOutput;
import anhu.StringTools;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/** druckt eine Textdatei zeilenweise auf dem Standarddrucker,
 *  in einer Schrift fester Breite, damit die Spalten eines Listings stehen bleiben
 */
public class FilePrinter {

    /** hier wird eine Fehlermeldung hinterlegt, die dann
     * über getErrorMsg abgefragt werden kann
     * Standardmeldung: "kein Fehler"
     */
    private String errorMsg;

    /** liest die Datei ein und druckt sie sofort, Seite für Seite
     * @param fileName voller Dateiname der zu druckenden Datei
     */
    public FilePrinter(String fileName) {
        final String[] lines = FileInputOutput.readFile(fileName);
        if (lines == null) {
            errorMsg = "Fehler beim Lesen der Datei\n" + fileName;
            return;
        }

        PrinterJob job = PrinterJob.getPrinterJob();
        job.setJobName(FileInputOutput.extractFileName(fileName));
        job.setPrintable(new Printable() {
            public int print(Graphics g, PageFormat pf, int page) {
                g.setFont(new Font("Monospaced", Font.PLAIN, 8));
                FontMetrics fm = g.getFontMetrics();
                int linesPerPage = Math.max(1, (int) (pf.getImageableHeight() / fm.getHeight()));
                // auch eine leere Datei ergibt eine (leere) Seite
                if (page > 0 && page * linesPerPage >= lines.length) {
                    return NO_SUCH_PAGE;
                }
                int y = (int) pf.getImageableY() + fm.getAscent();
                for (int i = page * linesPerPage; i < Math.min(lines.length, (page + 1) * linesPerPage); i++) {
                    g.drawString(lines[i], (int) pf.getImageableX(), y);
                    y = y + fm.getHeight();
                }
                return PAGE_EXISTS;
            }
        });

        try {
            if (job.getPrintService() == null) {
                throw new PrinterException("kein Drucker vorhanden");
            }
            job.print();
            errorMsg = "kein Fehler\n ";
        } catch (PrinterException e) {
            errorMsg = "Fehler beim Drucken der Datei " + FileInputOutput.extractFileName(fileName) + "\n" + e.getMessage();
        }
    }

    /** Gibt die Fehlermeldung zurück.
     *
     * @return Wenn kein Fehler aufgetreten ist wird "kein Fehler" zurückgegeben,
     *  ansonsten eben die Fehlermeldung.
     */
    public String[] getErrorMsg() {
        return StringTools.tokenize(errorMsg, "\n");
    }
}
