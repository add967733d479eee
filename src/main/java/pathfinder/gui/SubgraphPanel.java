/*
 * Builds the selection panel of a dialog in which the user picks the root of the hyponym subgraph
 * to draw, then opens a TreeGraphFrame for that root. The constructor adds one radio button per
 * top-level synset of the hyponym graph, labelled with its node count and depth, plus a final
 * button for entering any synset. It keeps their button models in the same order, so a selected
 * button's list index is also its top-level subgraph index. Enter and Escape are bound to the same
 * handlers as the OK and Cancel buttons. On OK the main frame's input is disabled, the dialog is
 * disposed, and the tree frame is then built on the event thread, which re-enables input.
 */
package pathfinder.gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;
import org.jgrapht.graph.DirectedWeightedSubgraph;

import pathfinder.AcyclicSynsetGraph;
import pathfinder.SynsetRelationEdge;
import pathfinder.Utils;

/**
 * Panel, das mehrere JRadioButtons enthält. Die Beschriftungen der JRadioButtons stellen die Hyponym-Teilgraphen
 * in einem {@link AcyclicSynsetGraph} dar. Zusätzlich kann über einen weiteren JRadioButton ein beliebiges Synset
 * gewählt werden.
 *
 */
public class SubgraphPanel extends JPanel {

    public static final Logger LOG = Logger.getLogger("SubgraphPanel");

    /**
     * Supplies the graph data, the synset input dialog, and the input enable and disable calls
     * used on OK.
     */
    private MainFrame mainFrame;
    /**
     * Owning dialog; both OK and Cancel dispose it, while a failed synset entry leaves it open.
     */
    private JDialog dialog;
    /**
     * Holds the top-level button models in the order of getTopLevelSynsets, with the free-synset
     * model last, so indexOf yields the subgraph index.
     */
    private ArrayList<ButtonModel> buttonsModels;
    /**
     * Compared by identity in okButtonActionPerformed to tell the free-synset choice apart from
     * the subgraph choices.
     */
    private ButtonModel synsetButtonModel;

    private ButtonGroup buttonGroup;
    private JButton cancelButton;
    private JButton cancelButton1;
    private JPanel innerPanel;
    private JPanel jPanel1;
    private JButton okButton;
    private JButton okButton1;
    private JPanel radioPanel;
    private JPanel radioPanel1;
    private JScrollPane scrollPane;

    /**
     * Erstellt eine neue Instanz.
     *
     * @param mainFrame {@link MainFrame}-Objekt
     * @param dialog    das Dialogfenster, das dieses Panel enthält
     */
    public SubgraphPanel(MainFrame mainFrame, JDialog dialog) {
        // Must run first: it creates radioPanel and buttonGroup, which the loop below fills.
        initComponents();
        this.mainFrame = mainFrame;
        this.dialog = dialog;

        // RadioButtons hinzufügen
        AcyclicSynsetGraph hyponymGraph = mainFrame.getGraphDataStructure().getHyponymGraph();
        ArrayList<Synset> topLevelSynsets = hyponymGraph.getTopLevelSynsets();

        // buttonsModels enthält die ButtonModels der JRadioButtons, die zu den Baumgrafiken
        // gehören, sowie zuletzt das ButtonModel des JRadioButton, der eine Synsetsuche evoziert.
        buttonsModels = new ArrayList<ButtonModel>(topLevelSynsets.size());
        for (Synset synset : topLevelSynsets) {
            DirectedWeightedSubgraph<Synset, SynsetRelationEdge> subgraph = hyponymGraph.getSubgraph(synset);

            // The html prefix makes Swing render the label as HTML: the synset in bold, then a
            // second line with the formatted vertex count and the subgraph depth.
            JRadioButton button = new JRadioButton("<html>"
                    + "<b>" + Utils.synsetToCompactString(synset) + "</b><br>"
                    + Utils.intF.format(subgraph.vertexSet().size()) + " Knoten, "
                    + "Tiefe " + hyponymGraph.getDepthOfSubgraph(subgraph)
                    + "</html>");

            buttonsModels.add(button.getModel());

            radioPanel.add(button);
            buttonGroup.add(button);
        }
        JRadioButton button = new JRadioButton("<html><b> Synset... </b><br>Ein beliebiges Synset kann als Wurzel angegeben werden.</html>");
        synsetButtonModel = button.getModel();

        // Added last so that the first n indices stay aligned with the n top-level synsets.
        buttonsModels.add(synsetButtonModel);

        radioPanel.add(button);
        buttonGroup.add(button);

        // selektiere den ersten Hyponym-Baum
        buttonGroup.setSelected(buttonsModels.get(0), true);

        // Key bindings 
        // ok action
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ok");
        // The key bindings pass null as the event, which works because neither handler reads it.
        getActionMap().put("ok", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed(null);
            }
        });

        // cancel action
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        getActionMap().put("cancel", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(null);
            }
        });
    }

    /**
     * Lays out the scrollable content: the radio buttons are stacked vertically above a row
     * holding the OK and Cancel buttons, and the whole inner panel sits in a scroll pane so that a
     * long list can scroll.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup = new ButtonGroup();
        scrollPane = new JScrollPane();
        innerPanel = new JPanel();
        radioPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();

        // Y_AXIS stacks the radio buttons one per row in insertion order.
        radioPanel.setLayout(new BoxLayout(radioPanel, BoxLayout.Y_AXIS));

        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        GroupLayout innerPanelLayout = new GroupLayout(innerPanel);
        innerPanel.setLayout(innerPanelLayout);
        innerPanelLayout.setHorizontalGroup(innerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, innerPanelLayout.createSequentialGroup().addContainerGap().addGroup(innerPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(radioPanel, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 425, Short.MAX_VALUE).addGroup(innerPanelLayout.createSequentialGroup().addComponent(okButton).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(cancelButton))).addContainerGap()));

        // Gives OK and Cancel the same width regardless of their label lengths.
        innerPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[]{cancelButton, okButton});

        innerPanelLayout.setVerticalGroup(innerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, innerPanelLayout.createSequentialGroup().addContainerGap().addComponent(radioPanel, GroupLayout.DEFAULT_SIZE, 446, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(innerPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(cancelButton).addComponent(okButton)).addContainerGap()));

        scrollPane.setViewportView(innerPanel);

        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 447, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 499, Short.MAX_VALUE).addContainerGap()));
    }//GEN-END:initComponents

    private void okButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButton1ActionPerformed
    }//GEN-LAST:event_okButton1ActionPerformed

    private void cancelButton1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButton1ActionPerformed
    }//GEN-LAST:event_cancelButton1ActionPerformed

    private void cancelButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Closes the dialog without changing anything in the main frame.
        dialog.dispose();
    }//GEN-LAST:event_cancelButtonActionPerformed

    // ok button action
    private void okButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed

        AcyclicSynsetGraph hypoTree = mainFrame.getGraphDataStructure().getHyponymGraph();

        ButtonModel selectedModel = buttonGroup.getSelection();
        final Synset subRoot;
        // Identity check: the free-synset button was picked, so the root comes from an input
        // dialog instead of from the subgraph list.
        if (selectedModel == synsetButtonModel) {
            subRoot = mainFrame.retrieveSynsetInput(MainFrame.InputType.DIALOG_SINGLE);
            // No matching synset: return early so the dialog stays open and input stays enabled
            // for another choice.
            if (subRoot == null) {
                LOG.info("Das eingegebene Wort ist in keinem Synset enthalten");
                return;
            }
        } else {
            // Maps the button's list position to a top-level subgraph; for example, the third
            // button (index 2) selects the root of top-level subgraph 2.
            subRoot = hypoTree.getRootOfTopLevelSubgraph(buttonsModels.indexOf(selectedModel));
        }

        // Disabled before the frame is built and enabled again once the frame has been built.
        mainFrame.enableInput(false, "Visualisierung wird aufgebaut...");

        // Grafikfenster auf dem Event-Thread aufbauen, nachdem der Auswahldialog geschlossen ist
        SwingUtilities.invokeLater(new Runnable() {

            // Runs after the queued dispose below has finished; building the frame is the step
            // that can take long for large subgraphs.
            public void run() {
                final TreeGraphFrame treeGraphFrame = new TreeGraphFrame(mainFrame.getGraphDataStructure(), subRoot);
                mainFrame.enableInput(true);

                // leere Warteschleife
                for (int i = 0; i < 100; i++) {
                }
                // Brings the new graph window in front of the main window.
                treeGraphFrame.toFront();
                mainFrame.toBack();
            }
        });

        // Auswahldialog schließen
        dialog.dispose();
    }
//GEN-LAST:event_okButtonActionPerformed
}
