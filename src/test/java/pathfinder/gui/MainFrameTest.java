/*
 * GUI tests that drive the started main window through its methods and Swing components. They
 * compute relatedness with every measure and read the result from the log area, show path and
 * hyponym-subgraph windows, edit the synset blacklist and open chaining files. Swing state is read
 * and changed on the event thread through onEventThread. Actions that open dialogs are posted with
 * invokeLater, and the test thread then waits for the window with waitForWindow. Tests that change
 * the blacklist clear it and rebuild the graphs in finally blocks, because the window and the
 * graph data are shared by all tests.
 */
package pathfinder.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static pathfinder.StartedProgram.find;
import static pathfinder.StartedProgram.onEventThread;
import static pathfinder.StartedProgram.waitFor;
import static pathfinder.StartedProgram.waitForWindow;

import java.awt.Color;
import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.eml.sir.gn.Synset;
import org.jgraph.JGraph;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.junit.BeforeClass;
import org.junit.Test;

import pathfinder.GraphDataStructure;
import pathfinder.StartedProgram;
import pathfinder.measures.AbstractGermaNetRelatednessMeasure;
import pathfinder.measures.AbstractRelatednessMeasure;
import pathfinder.measures.AbstractRelatednessMeasure.Id;

public class MainFrameTest {

    private static MainFrame frame;
    private static GraphDataStructure gds;

    @BeforeClass
    public static void start() throws Exception {
        frame = StartedProgram.frame();
        gds = frame.getGraphDataStructure();
    }

    /** Runs the computation and returns what it wrote into the log area. */
    private static String compute(String wordA, String wordB, boolean withDistance) {
        // Records the current log length, so only the text appended by this computation is
        // returned.
        int start = frame.getLogTextArea().getText().length();
        // One flag per measure, all set, so every measure in the list runs.
        boolean[] all = new boolean[gds.getRelatednessMeasures().size()];
        Arrays.fill(all, true);
        frame.computeRelatedness(wordA, wordB, all, withDistance);
        return frame.getLogTextArea().getText().substring(start);
    }

    private static int count(String text, String part) {
        // A split limit of -1 keeps trailing empty parts, so "a,b," split on "," gives 3 parts and
        // a count of 2. Pattern.quote makes characters such as "(" or "|" in the searched text
        // literal.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private static AbstractGermaNetRelatednessMeasure germaNetMeasure(Id id) {
        // Measures are stored at their Id's ordinal. The cast therefore assumes the given id
        // belongs to a net-based measure.
        return (AbstractGermaNetRelatednessMeasure) gds.getRelatednessMeasures().get(id.ordinal());
    }

    private static void click(java.awt.Container container, String text) throws Exception {
        JButton button = find(container, JButton.class, candidate -> text.equals(candidate.getText()));
        // Posted with invokeLater rather than invokeAndWait, because the click may open a modal
        // dialog. That would block a synchronous caller until the dialog closes, and the test
        // thread could then never answer it.
        EventQueue.invokeLater(button::doClick);
    }

    @Test
    public void everyChosenMeasureWritesItsResultIntoTheLogArea() {
        String out = compute("Hund", "Katze", true);

        for (AbstractRelatednessMeasure measure : gds.getRelatednessMeasures()) {
            assertTrue(measure.getName(), out.contains(measure.getName() + "\n"));
        }
        // Eleven measures report one relatedness each. Eight print a path starting at the first
        // sense of Hund and three print hit counts, so 8 + 3 = 11. Four of them also print a
        // distance.
        assertEquals(11, count(out, "Relatedness: "));
        // The 0.92 line marks a result the program labels significant.
        assertTrue(out.contains("Relatedness: 0.92 (signifikanter Zusammenhang)"));
        assertEquals(8, count(out, "Start:  Hund(1)|Köter(1)\n"));
        assertEquals(3, count(out, "Treffer A: 6, Treffer B: 4, Treffer A und B: 2"));
        assertEquals(4, count(out, "Distanz: "));
        assertFalse(out.contains("Keine Berechnung möglich"));
    }

    @Test
    public void unknownEmptyAndUnconnectedWordsAreReportedPerMeasure() {
        String unknown = compute("Hund", "Xylophon", false);
        // An unknown word is reported by all 11 measures, including the three based on hit counts.
        assertEquals(11, count(unknown, "Keine Berechnung möglich: Das Wort \"Xylophon\" ist nicht im Graphen enthalten."));

        String empty = compute("", "Katze", false);
        // An empty word fails the lookup in the 8 graph-based measures and is rejected as a query
        // by the other 3.
        assertEquals(8, count(empty, "Keine Berechnung möglich: Das Wort \"\" ist nicht im Graphen enthalten."));
        assertEquals(3, count(empty, "Keine Berechnung möglich: Das Wort '' ist keine gültige Google Suchanfrage."));

        String unconnected = compute("Liebe", "Hund", false);
        // Liebe and Hund are not connected: exactly one measure needs a connecting path and fails,
        // while the other 10 still give a relatedness.
        assertEquals(1, count(unconnected, "Keine Berechnung möglich: Zwischen [Liebe_1] und [Hund_1, Köter_1] existiert kein Pfad."));
        assertEquals(10, count(unconnected, "Relatedness: "));
    }

    @Test
    public void pathViewShowsThePathAndItsNeighboursWithStartBlueAndEndRed() throws Exception {
        // showPath builds and shows a Swing window, so it is called on the event thread; the
        // window is disposed there in the finally block.
        VisualGraphFrame view = onEventThread(() -> frame.showPath("Hund", "Katze", germaNetMeasure(Id.GRAPH_PATH)));
        try {
            assertTrue(view.isShowing());
            JGraph graph = find(view, JGraph.class, candidate -> true);
            ArrayList<String> vertices = new ArrayList<>();
            String start = null, end = null;
            for (Object cell : graph.getRoots()) {
                if (!(cell instanceof DefaultEdge)) {
                    String label = ((DefaultGraphCell) cell).toString();
                    vertices.add(label);
                    // The start vertex has a blue background and the end vertex a red one. The
                    // loop keeps whichever label carries each colour, and start or end stays null
                    // if no vertex has it.
                    Color background = GraphConstants.getBackground(graph.getModel().getAttributes(cell));
                    start = Color.BLUE.equals(background) ? label : start;
                    end = Color.RED.equals(background) ? label : end;
                }
            }
            // Hund, Raubtier, Katze and their neighbours Jagdhund, Hundehütte, Säugetier, Löwe, Haustier
            assertEquals(8, vertices.size());
            // The start label joins both lexemes of the first sense of Hund.
            assertTrue(start.contains("Hund") && start.contains("Köter"));
            assertTrue(end.contains("Katze"));
        } finally {
            onEventThread(() -> { view.dispose(); return null; });
        }

        VisualGraphFrame treeView = onEventThread(() -> frame.showPath("Hund", "Auto", germaNetMeasure(Id.TREE_PATH)));
        try {
            // The tree view's title names both words with their sense numbers and lexemes.
            assertTrue(treeView.getTitle().contains("Hund(1)|Köter(1)' und 'Auto(1)|Wagen(1)"));
            JGraph graph = find(treeView, JGraph.class, candidate -> true);
            int pathEdges = 0;
            for (Object cell : graph.getRoots()) {
                // Edges on the path are drawn with line width 5, which is how they are told apart
                // from neighbour edges here.
                if (cell instanceof DefaultEdge && GraphConstants.getLineWidth(graph.getModel().getAttributes(cell)) == 5f) {
                    pathEdges++;
                }
            }
            // up from Hund to the pseudo-root and down to Auto
            assertEquals(7 + 3, pathEdges);
        } finally {
            onEventThread(() -> { treeView.dispose(); return null; });
        }

        int logLength = frame.getLogTextArea().getText().length();
        // The same word at both ends gives a path without synsets, and an unknown word gives no
        // path. Both return null instead of a window and write a message to the log.
        assertNull(frame.showPath("Hund", "Hund", germaNetMeasure(Id.HIRST_ST_ONGE)));
        assertNull(frame.showPath("Hund", "Xylophon", germaNetMeasure(Id.WU_PALMER)));
        String out = frame.getLogTextArea().getText().substring(logLength);
        assertTrue(out.contains("Hirst-StOnge: Der Pfad zwischen 'Hund' und 'Hund' enthält keine Synsets"));
        assertTrue(out.contains("Wu-Palmer: Kein Pfad darstellbar: Das Wort \"Xylophon\" ist nicht im Graphen enthalten."));
    }

    @Test
    public void hyponymSubgraphOfATopLevelSynsetAndOfATypedInSynset() throws Exception {
        // The dialog is built on the event thread, and OK is clicked through invokeLater because
        // it opens a new window.
        JDialog dialog = onEventThread(() -> frame.createSubgraphDialog());
        click(dialog, "OK");
        // Confirming the dialog unchanged is expected to open the subgraph rooted at Objekt, with
        // 24 vertices and depth 9.
        TreeGraphFrame objekt = waitForWindow(TreeGraphFrame.class,
                window -> window.getTitle().startsWith("Hyponym-Subgraph mit Wurzel \"Objekt\" (24 Knoten, Tiefe 9)"));
        onEventThread(() -> { objekt.dispose(); return null; });

        JDialog typedIn = onEventThread(() -> frame.createSubgraphDialog());
        // Choosing the option whose label contains "Synset..." makes OK ask for a word, then for
        // one of its synsets, before the window opens.
        find(typedIn, JRadioButton.class, button -> button.getText().contains("Synset...")).setSelected(true);
        click(typedIn, "OK");
        // The word dialog is recognised by its text field and the synset dialog by its combo box,
        // since the test matches neither by title.
        JDialog wordDialog = waitForWindow(JDialog.class, window -> find(window, JTextField.class, field -> true) != null);
        find(wordDialog, JTextField.class, field -> true).setText("Hund");
        click(wordDialog, "OK");
        JDialog synsetDialog = waitForWindow(JDialog.class, window -> find(window, JComboBox.class, box -> true) != null);
        click(synsetDialog, "OK");
        TreeGraphFrame hund = waitForWindow(TreeGraphFrame.class,
                window -> window.getTitle().startsWith("Hyponym-Subgraph mit Wurzel \"Hund, Köter\" (4 Knoten, Tiefe 3)"));
        onEventThread(() -> { hund.dispose(); return null; });
    }

    @Test
    public void blacklistTableFiltersAndOkRebuildsTheGraphsWithoutTheMarkedSynset() throws Exception {
        Synset hundehuette = gds.getSynsets("Hundehütte").get(0);
        AbstractRelatednessMeasure graphPath = gds.getRelatednessMeasures().get(Id.GRAPH_PATH.ordinal());
        // The expected value before blacklisting is (26 − 2) / 26, about 0.923. After Hundehütte
        // is removed the value must differ.
        assertEquals((26.0 - 2) / 26, graphPath.getRelatedness("Hund", "Hütte"), 1e-9);
        try {
            JDialog dialog = onEventThread(() -> frame.createBlacklistDialog());
            JTable table = find(dialog, JTable.class, candidate -> true);
            // Unfiltered, the table has one row for every noun synset, not only one for each graph
            // vertex.
            assertEquals(gds.getGno().getAllSynsets('n').size(), table.getRowCount());
            onEventThread(() -> {
                // The text "hund" with "beginnen mit" ticked leaves 2 rows. The prefix match
                // therefore ignores case, since the lexemes start with a capital H.
                find(dialog, JTextField.class, field -> true).setText("hund");
                find(dialog, JCheckBox.class, box -> box.getText().equals("beginnen mit")).setSelected(true);
                return null;
            });
            assertEquals(2, table.getRowCount());
            // The order of the two matching rows is not fixed, so the row of Hundehütte is found
            // by its text in column 2.
            int row = "[Hundehütte_1]".equals(table.getValueAt(0, 2).toString()) ? 0 : 1;
            // The first item of the second menu toggles short synset names. The renderer shows
            // "Hundehütte" when it is on and "[Hundehütte_1]" after it is switched back.
            JCheckBoxMenuItem shortSynsets = (JCheckBoxMenuItem) frame.getJMenuBar().getMenu(1).getItem(0);
            onEventThread(() -> { shortSynsets.doClick(); return null; });
            assertEquals("Hundehütte", onEventThread(() ->
                    ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 2), row, 2)).getText()));
            onEventThread(() -> { shortSynsets.doClick(); return null; });
            assertEquals("[Hundehütte_1]", onEventThread(() ->
                    ((JLabel) table.prepareRenderer(table.getCellRenderer(row, 2), row, 2)).getText()));
            // Ticking column 0 writes into the blacklist at once, before OK is pressed.
            onEventThread(() -> { table.setValueAt(Boolean.TRUE, row, 0); return null; });
            assertTrue(gds.getSynsetBlacklist().contains(hundehuette));

            // OK starts the rebuild. The test then polls until the compute button is enabled again
            // and takes that as the end of the rebuild.
            onEventThread(() -> { find(dialog, JButton.class, button -> button.getText().equals("OK")).doClick(); return null; });
            JButton compute = find(frame, JButton.class, button -> button.getText().equals("Relatedness berechnen"));
            waitFor(() -> compute.isEnabled());

            assertFalse(gds.getGnGraph().containsVertex(hundehuette));
            assertFalse(gds.getHyponymGraph().containsVertex(hundehuette));
            AbstractRelatednessMeasure rebuiltGraphPath = gds.getRelatednessMeasures().get(Id.GRAPH_PATH.ordinal());
            // The measure object rebuilt without Hundehütte must give a different value for the
            // same words.
            assertNotEquals((26.0 - 2) / 26, rebuiltGraphPath.getRelatedness("Hund", "Hütte"), 1e-9);
        } finally {
            // Clears and rebuilds, so later tests start from the full graphs even after a failed
            // assertion.
            gds.getSynsetBlacklist().clear();
            gds.rebuildGraphs();
        }
    }

    @Test
    public void invalidFilterTextIsReportedAfterFilteringAndLeavesTheOtherFilters() throws Exception {
        JDialog dialog = onEventThread(() -> frame.createBlacklistDialog());
        JTable table = find(dialog, JTable.class, candidate -> true);
        JCheckBox begins = find(dialog, JCheckBox.class, box -> box.getText().equals("beginnen mit"));
        // The Hyperonyms filter and the text "*" are set on the event thread, and the row count
        // after that is kept as the baseline.
        int withHyperonyms = onEventThread(() -> {
            find(dialog, JCheckBox.class, box -> box.getText().equals("Hyperonyms")).setSelected(true);
            find(dialog, JTextField.class, field -> true).setText("*");
            return table.getRowCount();
        });
        // Posted with invokeLater because ticking "beginnen mit" is expected to open the
        // "Ungültige Eingabe" message dialog, which could block a synchronous call until closed.
        EventQueue.invokeLater(() -> begins.setSelected(true));
        JDialog message = waitForWindow(JDialog.class, window -> "Ungültige Eingabe".equals(window.getTitle()));
        click(message, "OK");
        waitFor(() -> !message.isShowing());

        // After the message, the rows still match the baseline and the prefix checkbox is unticked
        // again, so the invalid text leaves the other filters in force.
        assertEquals(withHyperonyms, (int) onEventThread(() -> table.getRowCount()));
        assertFalse(begins.isSelected());
        onEventThread(() -> { dialog.dispose(); return null; });
    }

    @Test
    public void blacklistCancelRestoresTheBlacklist() throws Exception {
        JDialog dialog = onEventThread(() -> frame.createBlacklistDialog());
        JTable table = find(dialog, JTable.class, candidate -> true);
        // Ticking the first row adds one synset to the blacklist. Abbrechen must undo that and
        // dispose the dialog.
        onEventThread(() -> { table.setValueAt(Boolean.TRUE, 0, 0); return null; });
        assertEquals(1, gds.getSynsetBlacklist().size());

        onEventThread(() -> { find(dialog, JButton.class, button -> button.getText().equals("Abbrechen")).doClick(); return null; });

        assertTrue(gds.getSynsetBlacklist().isEmpty());
        assertFalse(dialog.isDisplayable());
    }

    @Test
    public void chainingFileIsDrawnWithItsLayoutDialog() throws Exception {
        // Opens the example file on the event thread. The frame must show a graph of six vertices
        // and five edges.
        ChainingGraphFrame chaining = onEventThread(() -> frame.openChainingGraph(new File("data/chaining-beispiel.txt")));
        try {
            assertTrue(chaining.isShowing());
            JGraph graph = find(chaining, JGraph.class, candidate -> true);
            // Hund, Katze, Maus, Haus, Dach, Tür and five edges
            assertEquals(6 + 5, graph.getRoots().length);
            click(chaining, "Layout...");
            // The layout dialog is recognised by its OrganicLayoutPanel content pane.
            JDialog layoutDialog = waitForWindow(JDialog.class, window -> window.getContentPane() instanceof OrganicLayoutPanel);
            onEventThread(() -> { layoutDialog.dispose(); return null; });
        } finally {
            onEventThread(() -> { chaining.dispose(); return null; });
        }

        File file = File.createTempFile("chaining", ".txt");
        file.deleteOnExit();
        // A line with only two "#"-separated tokens. The frame is still returned but stays hidden,
        // and the log reports that a line must contain 3 tokens.
        Files.write(file.toPath(), "Hund#Katze\n".getBytes(StandardCharsets.UTF_8));
        int logLength = frame.getLogTextArea().getText().length();
        ChainingGraphFrame malformed = onEventThread(() -> frame.openChainingGraph(file));
        assertFalse(malformed.isShowing());
        assertTrue(frame.getLogTextArea().getText().substring(logLength).contains("Zeile muss 3 Tokens enthalten"));
    }
}
