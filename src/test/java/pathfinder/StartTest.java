/*
 * Starts the program as a user would and checks the resulting main window. It must carry name and
 * version in its title, share the singleton graph data, have the compute button enabled and show a
 * start message. Its log area must collect both log messages and standard output.
 */
package pathfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pathfinder.StartedProgram.find;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.Test;

import pathfinder.gui.MainFrame;

public class StartTest {

    @Test
    public void startHandsTheLoadedNetToTheWindowAndEnablesInput() throws Exception {
        MainFrame frame = StartedProgram.frame();

        assertEquals(Main.TITLE + " " + Main.VERSION, frame.getTitle());
        // Same instance as the singleton, so the window and the rest of the program work on one
        // loaded structure.
        assertSame(GraphDataStructure.getInstance(), frame.getGraphDataStructure());
        assertTrue(find(frame, JButton.class, button -> button.getText().equals("Relatedness berechnen")).isEnabled());
        assertNotNull(find(frame, JLabel.class,
                label -> label.getText().startsWith(Main.TITLE + " gestartet (Startzeit ")));
    }

    @Test
    public void logAreaShowsProgramOutputAndLogMessages() throws Exception {
        String log = StartedProgram.frame().getLogTextArea().getText();

        assertTrue(log.contains("INFO  [SynsetGraph] ===================== Hyponym-Graph Aufbau beendet"));
        assertTrue(log.contains("INFO  [GraphDataStructure] Die Prüfung von Assertions ist eingeschaltet."));
        // Printed to System.out after start. The log area must end with exactly this line, so
        // standard output has to reach the window.
        System.out.println("Ausgabe nach dem Start");
        assertTrue(StartedProgram.frame().getLogTextArea().getText().endsWith("Ausgabe nach dem Start\n"));
    }
}
