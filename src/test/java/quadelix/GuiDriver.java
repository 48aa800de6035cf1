package quadelix;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Bedient die Oberflaeche in den Tests wie ein Benutzer: Knoepfe, Karteikarten,
 * Dateidialoge und Meldungen. Modale Dialoge werden von hier aus geschlossen.
 */
public class GuiDriver {

	/** sucht die erste Komponente dieser Art, auf die die Bedingung passt */
	public static <T extends Component> T find(Container root, Class<T> type, Predicate<T> condition) {
		// Depth-first, parent before children; returns null when nothing matches.
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && condition.test(type.cast(c))) {
				return type.cast(c);
			}
			if (c instanceof Container) {
				T found = find((Container) c, type, condition);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** der Knopf mit diesem Text oder Tooltip */
	public static AbstractButton button(Container root, String textOrTip) {
		// Fails the test at once instead of returning null.
		AbstractButton b = find(root, AbstractButton.class,
				x -> textOrTip.equals(x.getText()) || textOrTip.equals(x.getToolTipText()));
		if (b == null) {
			fail("kein Knopf " + textOrTip);
		}
		return b;
	}

	/** klickt, ohne auf einen modalen Dialog zu warten */
	public static void click(Container root, String textOrTip) {
		AbstractButton b = button(root, textOrTip);
		// invokeLater keeps the test thread free while a modal dialog opened by the click blocks
		// the event thread.
		SwingUtilities.invokeLater(b::doClick);
	}

	/** wartet, bis der Wert da ist (nicht null, nicht false) */
	public static <T> T await(String what, Supplier<T> value) {
		// Polls every 50 milliseconds for up to 30 seconds; Boolean.FALSE counts as not yet
		// reached.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			T v = onEdt(value);
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			sleep(50);
		}
		fail("nicht erreicht: " + what);
		return null;
	}

	/** fuehrt auf dem Event-Thread aus und gibt das Ergebnis zurueck */
	public static <T> T onEdt(Supplier<T> value) {
		// Array cell carries the result out of the lambda.
		Object[] result = new Object[1];
		try {
			// Must not be called on the event thread itself, since invokeAndWait refuses that.
			SwingUtilities.invokeAndWait(() -> result[0] = value.get());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		@SuppressWarnings("unchecked")
		T t = (T) result[0];
		return t;
	}

	public static void onEdt(Runnable action) {
		onEdt(() -> {
			action.run();
			return null;
		});
	}

	/** wartet auf eine sichtbare Komponente dieser Art in einem der Fenster */
	public static <T extends Component> T showing(Class<T> type, Predicate<T> condition) {
		return await(type.getSimpleName(), () -> inWindows(type, condition));
	}

	/** die erste Komponente dieser Art in einem sichtbaren Fenster */
	private static <T extends Component> T inWindows(Class<T> type, Predicate<T> condition) {
		for (Window w : Window.getWindows()) {
			// Hidden and disposed windows are skipped, so old dialogs are not found again.
			if (w.isShowing()) {
				T found = find(w, type, condition);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** waehlt im naechsten Dateidialog diese Datei */
	public static void choose(File file) {
		JFileChooser chooser = showing(JFileChooser.class, c -> true);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// Waits until closed, so the next call cannot find this same chooser.
		await("Dateidialog zu", () -> !chooser.isShowing());
	}

	/** wartet auf einen Dialog mit diesem Knopf, gibt seine Texte zurueck und klickt ihn */
	public static String answer(String buttonText) {
		AbstractButton b = showing(AbstractButton.class,
				x -> buttonText.equals(x.getText()) && SwingUtilities.getWindowAncestor(x) instanceof JDialog);
		Window dialog = SwingUtilities.getWindowAncestor(b);
		StringBuilder text = new StringBuilder();
		onEdt(() -> {
			// The condition always returns false, so the search visits and collects every label.
			find(dialog, JLabel.class, l -> {
				text.append(l.getText()).append('\n');
				return false;
			});
			b.doClick();
		});
		await("Dialog zu", () -> !dialog.isShowing());
		return text.toString();
	}

	/** klickt die Karteikarte mit der Maus an, wie es das Hauptfenster erwartet */
	public static void selectTab(JTabbedPane tabs, int index) {
		onEdt(() -> {
			// Bounds and events are handled on the event thread; the click hits the centre of the
			// tab.
			Rectangle r = tabs.getBoundsAt(index);
			int x = r.x + r.width / 2;
			int y = r.y + r.height / 2;
			long now = System.currentTimeMillis();
			tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
			tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
			tabs.dispatchEvent(new MouseEvent(tabs, MouseEvent.MOUSE_CLICKED, now, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Restores the interrupt flag that sleep cleared.
			Thread.currentThread().interrupt();
		}
	}
}
