package pathfinder.gui;

import com.google.soap.search.GoogleSearchFault;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;
import org.jgrapht.Graphs;
import org.jgrapht.graph.DirectedWeightedSubgraph;

import pathfinder.GraphDataStructure;
import pathfinder.Main;
import pathfinder.MeasurePath;
import pathfinder.SynsetGraph;
import pathfinder.SynsetRelationEdge;
import pathfinder.UnknownWordExeption;
import pathfinder.Utils;
import pathfinder.measures.AbstractGermaNetRelatednessMeasure;
import pathfinder.measures.AbstractGoogleRelatednessMeasure;
import pathfinder.measures.AbstractRelatednessMeasure;
import pathfinder.measures.DistanceMeasure;

/**
 * Das Hauptfenster: Eingabe zweier Wörter, Ausgabebereich für das Log und Statuszeile. Von hier
 * aus werden die Berechnung, alle Dialoge und die Graph-Fenster gestartet. Die Eingabe ist
 * gesperrt, bis die GraphDataStructure übergeben wurde.
 */
public class MainFrame extends JFrame {

    public static final Logger LOG = Logger.getLogger("MainFrame");

    /** Art der Synset-Eingabe in {@link #retrieveSynsetInput(InputType)}. */
    public enum InputType {
        /** ein Wort im Dialog abfragen und eines seiner Synsets auswählen lassen */
        DIALOG_SINGLE
    }

    /** Sollen Synsets in Tabellen kurz (nur mit ihren Lexemen) angezeigt werden? */
    private static boolean shortSynsets = false;

    private GraphDataStructure gds;

    private JTextArea logTextArea = new JTextArea();
    private JLabel statusLine = new JLabel(" ");
    private JTextField wordAField = new JTextField(12);
    private JTextField wordBField = new JTextField(12);
    /** Die Namen der GermaNet-Maße für die Pfadanzeige. */
    private JComboBox<String> pathMeasureComboBox = new JComboBox<>();
    /** Alle Bedienelemente, die nur mit geladenem Graphen benutzt werden dürfen. */
    private ArrayList<Component> inputComponents = new ArrayList<>();

    /** Baut das Hauptfenster auf und zeigt es an; die Eingabe ist zunächst gesperrt. */
    public MainFrame() {
        super(Main.TITLE + " " + Main.VERSION);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JMenuBar menuBar = new JMenuBar();
        JMenu graphMenu = new JMenu("Graph");
        graphMenu.add(inputItem(new JMenuItem("Hyponym-Teilgraph anzeigen..."), new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createSubgraphDialog().setVisible(true);
            }
        }));
        graphMenu.add(inputItem(new JMenuItem("Blacklist bearbeiten..."), new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                createBlacklistDialog().setVisible(true);
            }
        }));
        graphMenu.add(inputItem(new JMenuItem("Chaining-Graph öffnen..."), new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JFileChooser fileChooser = new JFileChooser(new File("."));
                if (fileChooser.showOpenDialog(MainFrame.this) == JFileChooser.APPROVE_OPTION) {
                    openChainingGraph(fileChooser.getSelectedFile());
                }
            }
        }));
        menuBar.add(graphMenu);
        JMenu viewMenu = new JMenu("Ansicht");
        final JCheckBoxMenuItem shortSynsetsMenuItem = new JCheckBoxMenuItem("Kurze Synsets", shortSynsets);
        shortSynsetsMenuItem.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                shortSynsets = shortSynsetsMenuItem.isSelected();
            }
        });
        viewMenu.add(shortSynsetsMenuItem);
        menuBar.add(viewMenu);
        setJMenuBar(menuBar);

        JPanel inputPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        inputPanel.add(new JLabel("Wort A:"));
        inputPanel.add(inputItem(wordAField, null));
        inputPanel.add(new JLabel("Wort B:"));
        inputPanel.add(inputItem(wordBField, null));
        inputPanel.add(inputItem(new JButton("Relatedness berechnen"), new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                relatednessButtonActionPerformed();
            }
        }));
        inputPanel.add(new JLabel("   Maß:"));
        inputPanel.add(inputItem(pathMeasureComboBox, null));
        inputPanel.add(inputItem(new JButton("Pfad anzeigen"), new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pathButtonActionPerformed();
            }
        }));
        getContentPane().add(inputPanel, BorderLayout.NORTH);

        logTextArea.setEditable(false);
        logTextArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        getContentPane().add(new JScrollPane(logTextArea), BorderLayout.CENTER);
        statusLine.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        getContentPane().add(statusLine, BorderLayout.SOUTH);

        enableInput(false, "GermaNet wird geladen...");
        setSize(1000, 700);
        setLocationRelativeTo(null);
        setVisible(true);
    }

    /** Nimmt das Bedienelement in die Liste der sperrbaren Elemente auf. */
    private <T extends Component> T inputItem(T component, ActionListener listener) {
        if (listener != null) {
            ((AbstractButton) component).addActionListener(listener);
        }
        inputComponents.add(component);
        return component;
    }

    /** Übergibt die geladene Datenstruktur und gibt die Eingabe frei. */
    public void establishGraphDataStructure(GraphDataStructure gds) {
        this.gds = gds;
        final ArrayList<String> germaNetMeasures = new ArrayList<>();
        for (AbstractRelatednessMeasure measure : gds.getRelatednessMeasures()) {
            if (measure.isGermaNetMeasure()) {
                germaNetMeasures.add(measure.getName());
            }
        }
        onEventThread(new Runnable() {
            public void run() {
                for (String name : germaNetMeasures) {
                    pathMeasureComboBox.addItem(name);
                }
            }
        });
        enableInput(true);
    }

    public GraphDataStructure getGraphDataStructure() {
        return gds;
    }

    public JTextArea getLogTextArea() {
        return logTextArea;
    }

    public static boolean isShortSynsets() {
        return shortSynsets;
    }

    /** Setzt die Statuszeile; darf aus jedem Thread aufgerufen werden. */
    public void setStatusLine(final String status) {
        onEventThread(new Runnable() {
            public void run() {
                statusLine.setText(status);
            }
        });
    }

    public void enableInput(boolean enabled) {
        enableInput(enabled, enabled ? "Bereit" : "Bitte warten...");
    }

    /** Sperrt die Eingabe oder gibt sie frei; darf aus jedem Thread aufgerufen werden. */
    public void enableInput(final boolean enabled, String status) {
        onEventThread(new Runnable() {
            public void run() {
                for (Component component : inputComponents) {
                    component.setEnabled(enabled);
                }
            }
        });
        setStatusLine(status);
    }

    private static void onEventThread(Runnable runnable) {
        if (EventQueue.isDispatchThread()) {
            runnable.run();
        } else {
            EventQueue.invokeLater(runnable);
        }
    }

    /** Führt die Aufgabe mit gesperrter Eingabe in einem eigenen Thread aus. */
    private void runInBackground(String status, final Runnable task) {
        enableInput(false, status);
        new Thread(new Runnable() {
            public void run() {
                try {
                    task.run();
                } finally {
                    enableInput(true);
                }
            }
        }).start();
    }

    private void relatednessButtonActionPerformed() {
        MeasureChooser measureChooser = new MeasureChooser(this, gds);
        measureChooser.setVisible(true);
        if (measureChooser.getReturnStatus() != MeasureChooser.RET_OK) {
            return;
        }
        final String wordA = wordAField.getText().trim();
        final String wordB = wordBField.getText().trim();
        final boolean[] selection = measureChooser.getSelection();
        final boolean withDistance = measureChooser.getDistanceSelection();
        runInBackground("Relatedness wird berechnet...", new Runnable() {
            public void run() {
                computeRelatedness(wordA, wordB, selection, withDistance);
            }
        });
    }

    /**
     * Berechnet die Relatedness der beiden Wörter mit den gewählten Maßen und gibt je Maß Wert,
     * Rating, Pfad (GermaNet-Maße) bzw. Trefferzahlen (Google-Maße) und auf Wunsch die Distanz aus.
     * Kann ein Maß nicht rechnen, wird das gemeldet und die übrigen Maße rechnen weiter.
     *
     * @param selection je Maß (Index in <code>getRelatednessMeasures()</code>), ob es rechnen soll
     * @param withDistance sollen Distanz-Maße auch ihre Distanz ausgeben?
     */
    public void computeRelatedness(String wordA, String wordB, boolean[] selection, boolean withDistance) {
        ArrayList<AbstractRelatednessMeasure> measures = gds.getRelatednessMeasures();
        System.out.println(Utils.underline("Relatedness von '" + wordA + "' und '" + wordB + "'", '='));
        for (int i = 0; i < selection.length; i++) {
            if (!selection[i]) {
                continue;
            }
            AbstractRelatednessMeasure measure = measures.get(i);
            System.out.println(Utils.underline(measure.getName()));
            try {
                double relatedness = measure.getRelatedness(wordA, wordB);
                System.out.println("Relatedness: " + Utils.douF(relatedness) + " ("
                        + measure.getRatingOfRelatednessValue(relatedness).getName() + ")");
                if (measure.isGermaNetMeasure()) {
                    System.out.print(((AbstractGermaNetRelatednessMeasure) measure)
                            .getRelatednessAndPath(wordA, wordB).toDetailedString());
                } else if (measure.isGoogleMeasure()) {
                    System.out.println(((AbstractGoogleRelatednessMeasure) measure).getDetailedRelatedness(wordA, wordB));
                }
                if (withDistance && measure.isDistanceMeasure()) {
                    System.out.println("Distanz: " + Utils.douF(((DistanceMeasure) measure).getDistance(wordA, wordB)));
                }
            } catch (UnknownWordExeption | GoogleSearchFault | IllegalArgumentException ex) {
                System.out.println("Keine Berechnung möglich: " + ex.getMessage());
            }
            System.out.println();
        }
    }

    private void pathButtonActionPerformed() {
        final String wordA = wordAField.getText().trim();
        final String wordB = wordBField.getText().trim();
        String measureName = (String) pathMeasureComboBox.getSelectedItem();
        for (final AbstractRelatednessMeasure measure : gds.getRelatednessMeasures()) {
            if (measure.getName().equals(measureName)) {
                runInBackground("Pfad wird visualisiert...", new Runnable() {
                    public void run() {
                        showPath(wordA, wordB, (AbstractGermaNetRelatednessMeasure) measure);
                    }
                });
            }
        }
    }

    /**
     * Zeigt den besten Pfad des Maßes zwischen den beiden Wörtern in einem
     * {@link VisualGraphFrame}, zusammen mit den direkten Nachbarn seiner Synsets in dem Graphen,
     * den das Maß durchläuft.
     *
     * @return das Fenster oder null, wenn es keinen Pfad mit Synsets gibt (das wird gemeldet)
     */
    public VisualGraphFrame showPath(String wordA, String wordB, AbstractGermaNetRelatednessMeasure measure) {
        MeasurePath path;
        try {
            path = measure.getRelatednessAndPath(wordA, wordB);
        } catch (UnknownWordExeption | IllegalArgumentException ex) {
            System.out.println(measure.getName() + ": Kein Pfad darstellbar: " + ex.getMessage());
            return null;
        }
        if (path.isEmptyPath()) {
            System.out.println(measure.getName() + ": Der Pfad zwischen '" + wordA + "' und '" + wordB
                    + "' enthält keine Synsets und kann nicht dargestellt werden.");
            return null;
        }

        AbstractRelatednessMeasure.Id id = measure.getId();
        SynsetGraph graph = (id == AbstractRelatednessMeasure.Id.GRAPH_PATH || id == AbstractRelatednessMeasure.Id.HIRST_ST_ONGE)
                ? gds.getGnGraph() : gds.getHyponymGraph();
        HashSet<Synset> vertices = new HashSet<>();
        for (Synset synset : path.getVertices()) {
            vertices.add(synset);
            vertices.addAll(Graphs.neighborListOf(graph, synset));
        }
        DirectedWeightedSubgraph<Synset, SynsetRelationEdge> subgraph =
                new DirectedWeightedSubgraph<Synset, SynsetRelationEdge>(graph, vertices, null);
        return new VisualGraphFrame(gds.getGno(), subgraph, path, path.getStartVertex(), path.getEndVertex());
    }

    /** @return der (modale) Dialog zur Auswahl und Anzeige eines Hyponym-Teilgraphen */
    public JDialog createSubgraphDialog() {
        JDialog dialog = new JDialog(this, "Hyponym-Teilgraph anzeigen", true);
        dialog.setContentPane(new SubgraphPanel(this, dialog));
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        return dialog;
    }

    /** @return der (modale) Dialog zum Bearbeiten der Synset-Blacklist */
    public JDialog createBlacklistDialog() {
        JDialog dialog = new JDialog(this, "Blacklist bearbeiten", true);
        dialog.setContentPane(new AllSynsetsPanel(dialog, this));
        dialog.pack();
        dialog.setLocationRelativeTo(this);
        return dialog;
    }

    /** Zeigt den Chaining-Graphen der Datei (Zeilen <i>Wort#Wort#Gewicht</i>). */
    public ChainingGraphFrame openChainingGraph(File file) {
        return new ChainingGraphFrame(file);
    }

    /**
     * Fragt ein Wort ab und lässt eines seiner Synsets auswählen.
     *
     * @return das gewählte Synset oder null, wenn das Wort in keinem Synset enthalten ist oder die
     *         Eingabe abgebrochen wurde
     */
    public Synset retrieveSynsetInput(InputType inputType) {
        String word = JOptionPane.showInputDialog(this, "Wort:", "Synset wählen", JOptionPane.QUESTION_MESSAGE);
        if (word == null) {
            return null;
        }
        ArrayList<Synset> synsets = gds.getSynsets(word.trim());
        if (synsets.isEmpty()) {
            LOG.warn("Das Wort '" + word + "' ist in keinem Synset des Graphen enthalten.");
            return null;
        }
        return (Synset) JOptionPane.showInputDialog(this, "Synset von '" + word + "':", "Synset wählen",
                JOptionPane.QUESTION_MESSAGE, null, synsets.toArray(), synsets.get(0));
    }
}
