/*
 * Builds a fresh owner frame, opens the about dialog on it and checks three things: its three tab
 * titles, the 400-pixel-wide picture, and the license and contact texts. It then closes the dialog
 * with its Ok button and disposes the frame.
 */
package anhu.about;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quadelix.GuiDriver.answer;
import static quadelix.GuiDriver.find;
import static quadelix.GuiDriver.onEdt;
import static quadelix.GuiDriver.showing;

import java.awt.Window;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** Der Dialog Hilfe > Ueber Compi16. */
class AboutDialogTest {

	@Test
	void showsPictureLicenseAndContact() {
		JFrame owner = onEdt(() -> new JFrame());
		// invokeLater returns at once, so the test thread is not held up if showing the dialog
		// blocks. showing then polls until a pane with three tabs is visible.
		SwingUtilities.invokeLater(() -> new AboutDialog(owner, true));
		JTabbedPane tabs = showing(JTabbedPane.class, t -> t.getTabCount() == 3);
		Window about = SwingUtilities.getWindowAncestor(tabs);
		assertEquals("Info Lizenz Kontakt", tabs.getTitleAt(0) + " " + tabs.getTitleAt(1) + " " + tabs.getTitleAt(2));
		assertEquals(400, find(about, JLabel.class, l -> l.getIcon() != null).getIcon().getIconWidth());
		String license = onEdt(() -> find(about, JEditorPane.class, p -> true).getText());
		// Both texts sit in editor panes of the same type. The contact pane is therefore taken as
		// the first editor pane whose text differs from the license text.
		String contact = onEdt(() -> find(about, JEditorPane.class, p -> !p.getText().equals(license)).getText());
		assertTrue(license.contains("GNU General Public License"), license);
		assertTrue(contact.contains("Compi16"), contact);
		answer("Ok");
		onEdt(owner::dispose);
	}
}
