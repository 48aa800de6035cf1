/*
 * The first test builds the help window on the event thread and selects each row of its tree in
 * turn. It checks that the page shown then starts with that row's topic. The second test opens the
 * help through StartTest and waits for its tree to show.
 */
package anhu.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static quadelix.GuiDriver.find;
import static quadelix.GuiDriver.onEdt;
import static quadelix.GuiDriver.showing;

import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;

import org.junit.jupiter.api.Test;

import anhu.StartTest;

/** Das Hilfefenster mit seinem Baum und seinen Seiten. */
class OnlineHelpTest {

	@Test
	void everyTopicOfTheTreeShowsItsPage() {
		onEdt(() -> {
			OnlineHelp help = new OnlineHelp();
			JTree tree = find(help.getContentPane(), JTree.class, t -> true);
			JEditorPane page = find(help.getContentPane(), JEditorPane.class, p -> true);
			// The row count is checked before the loop, so a tree with fewer topics fails here
			// instead of passing with fewer pages checked.
			assertEquals(19, tree.getRowCount());
			for (int row = 0; row < tree.getRowCount(); row++) {
				tree.setSelectionRow(row);
				String topic = tree.getPathForRow(row).getLastPathComponent().toString();
				Document text = page.getDocument();
				try {
					// der Titel der Seite ist das Thema, mit richtigen Umlauten
					assertTrue(text.getText(0, text.getLength()).trim().startsWith(topic), topic);
				} catch (Exception e) {
					// Document.getText throws a checked exception, which the Runnable given to
					// onEdt cannot pass on, so it is wrapped.
					throw new RuntimeException(e);
				}
			}
			help.dispose();
		});
	}

	@Test
	void startTestOpensTheHelp() {
		StartTest.main(new String[0]);
		JTree tree = showing(JTree.class, t -> true);
		// Disposed on the event thread so the help window does not stay showing for later tests
		// that search all open windows.
		onEdt(() -> SwingUtilities.getWindowAncestor(tree).dispose());
	}
}
