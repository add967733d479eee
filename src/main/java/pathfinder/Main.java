/*
 * Starts the program: main shows the window on the Swing event thread, then builds the graph data
 * structure and hands it to the frame. redirectSystemOutput sends everything written to System.out
 * and System.err into the frame's log text area and echoes it to the console.
 */
package pathfinder;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JTextArea;
import javax.swing.UIManager;

import pathfinder.gui.MainFrame;

public class Main {

    public static final String VERSION = "0.83";
    public static final String TITLE = "GermaNet Pathfinder";
    /**
     * Set when the class is initialised, so the status line measures time from program start.
     */
    public static long startTime = System.currentTimeMillis();
    private static int textAreaCounter;
    /**
     * Not final; FrequencyFacility reads it, and when true, words from the frequency list are kept
     * without checking that they are in the GermaNet graph.
     */
    public static boolean DEBUG_NO_GN_CREATION = false;
    public static final boolean DEBUG_MAX_LOG_AREA = false;
    private static final int TEXT_AREA_LIMIT = 1000000;
    private static MainFrame frame;
    private static GraphDataStructure graphDataStructure;

    public static void main(String args[]) {

        boolean assertsEnabled = false;
        assert assertsEnabled = true; // Wird nur bei eingeschalteten Assertions ausgeführt.

        System.out.println("Die Prüfung von Assertions ist "+(assertsEnabled ? "" : "NICHT ")+"eingeschaltet.");

        // Show GUI
        try {
            // invokeAndWait blocks until createAndShowGUI has run, so frame is assigned before
            // establishGraphDataStructure uses it below.
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    createAndShowGUI();
                }
            });
        } catch (InvocationTargetException ex) {
            // Without the window the start cannot go on; the cause is what went wrong.
            throw new IllegalStateException("Das Hauptfenster konnte nicht erzeugt werden.", ex.getCause());
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }

        // Create and initialize GraphDataStructure
        graphDataStructure = GraphDataStructure.getInstance();

        frame.establishGraphDataStructure(graphDataStructure);

        // Integer division truncates to whole seconds, e.g. 2500 ms elapsed shows as 2.
        frame.setStatusLine("GermaNet Pathfinder gestartet (Startzeit " + (System.currentTimeMillis() - startTime) / 1000 + " sek)");
        GraphDataStructure.LOG.info("Die Prüfung von Assertions ist "+(assertsEnabled ? "" : "NICHT ")+"eingeschaltet.");
    }

    private static void createAndShowGUI() {

        // Setting Look&Feel
        try {
            UIManager.put("swing.boldMetal", Boolean.FALSE);
            // Any failure here is caught below and only reported; the default look and feel stays
            // in place.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

        } catch (Exception e) {
            System.out.println("Look-And-Feel konnte nicht gesetzt werden.");
        }

        //Create and set up the frame.
        frame = new MainFrame();
        // Redirecting only after the frame exists, because the target text area belongs to it;
        // from here on all console output also lands in the window.
        redirectSystemOutput(frame.getLogTextArea());

    }

    public static void redirectSystemOutput(final JTextArea textArea) {
        // keep reference to original output stream
        final PrintStream originalOut = System.out;

        final PrintStream ps = new PrintStream(new OutputStream() {

            public void write(int b) {

                // textAreaCounter counts characters appended since the last clear; at
                // TEXT_AREA_LIMIT the area is replaced by a marker and counting restarts.
                if (textAreaCounter >= TEXT_AREA_LIMIT) {
                    textArea.setText("#### AUSGABEBEREICH GELÖSCHT ####");
                    textAreaCounter = 0;
                }

                textAreaCounter++;
                textArea.append(String.valueOf((char) b));

                // also pipe byte to original output stream
                originalOut.write(b);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                if (b == null) {
                    throw new NullPointerException();
                } else if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0)) {
                    throw new IndexOutOfBoundsException();
                } else if (len == 0) {
                    return;
                } else {

                    if (textAreaCounter >= TEXT_AREA_LIMIT) {
                        textArea.setText("#### AUSGABEBEREICH GELÖSCHT ####" + "\n");
                        textAreaCounter = 0;
                    }

                    // The limit is tested before adding, so a write can overshoot it, e.g. 999,990
                    // plus 20 gives 1,000,010, and the clear happens on the next write.
                    textAreaCounter += len;
                    textArea.append(new String(b, off, len));

                    // Also pipe byte to original output stream
                    originalOut.print(new String(b, off, len));

                    // scroll to the end of the text area, on the event thread
                    EventQueue.invokeLater(new Runnable() {
                        public void run() {
                            // Runs later on the event thread so the caret moves after the appended
                            // text is in place.
                            textArea.setCaretPosition(textArea.getText().length());
                        }
                    });
                }
            }
        });
        // Error output shares this stream, so it is echoed to the original standard output, not
        // standard error.
        System.setErr(ps);
        System.setOut(ps);
    }
}
