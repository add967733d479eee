/*
 * Renders the hyponym subgraph below a given root synset as a tree in a zoomable JGraph window.
 * The constructor extracts the subgraph, wraps it in a JGraphModelAdapter whose cell factory
 * labels each vertex with its depth and word senses, and colours each edge by its relation type.
 * It then lays out the cells with a compact tree layout anchored at the root. If the layout is
 * stoppable, this runs on a background thread with a cancellable progress monitor; otherwise it
 * runs directly. The frame is then packed, titled with the root, node count and depth, shown, and
 * maximized.
 */
package pathfinder.gui;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;
import com.jgraph.layout.JGraphLayoutProgress;
import com.jgraph.layout.hierarchical.JGraphHierarchicalLayout;
import com.jgraph.layout.tree.JGraphCompactTreeLayout;
import com.jgraph.layout.tree.JGraphTreeLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;
import org.eml.sir.gn.WordSense;
import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgrapht.ext.JGraphModelAdapter;
import org.jgrapht.graph.DirectedWeightedSubgraph;

import pathfinder.AcyclicSynsetGraph;
import pathfinder.GraphDataStructure;
import pathfinder.SynsetRelationEdge;
import pathfinder.Utils;

/**
 * Ein Fenster zur Darstellung von Hyponym-Baumgraphen mit JGraph, basierend auf
 * {@link pathfinder.gui.ZoomableGraphFrame}.
 *
 */
public class TreeGraphFrame extends ZoomableGraphFrame {

    public static final Logger LOG = Logger.getLogger("TreeGraphFrame");

    private GraphDataStructure graphDataStructure;
    /**
     * The full hyponym graph; the cell factory reads vertex depths from it, and the subgraph is
     * taken from it.
     */
    private AcyclicSynsetGraph jgT;
    private JGraphModelAdapter jgAdapter;
    private JGraph jgraph;
    private int subgraphIndex = -1;

    /**
     * Erstellt eine neue Instanz.
     *
     *
     * @param graphDataStructure {@link pathfinder.GraphDataStructure}-Datenstruktur, aus der der JGraphT-Graph erstellt wird
     * @param subRoot Wurzelknoten des darzustellenden Hyponym-Teilgraphen
     */
    public TreeGraphFrame(GraphDataStructure graphDataStructure, Synset subRoot) {
        // Both values are dereferenced right away, so a null fails early with a clear message.
        if (graphDataStructure == null || subRoot == null) {
            throw new IllegalArgumentException("Kein Parameter darf null sein.");
        }
        this.graphDataStructure = graphDataStructure;
        this.jgT = graphDataStructure.getHyponymGraph();

        DirectedWeightedSubgraph<Synset, SynsetRelationEdge> subgraphT = jgT.getSubgraph(subRoot);
        LOG.info("Subgraph zum Synset " + subRoot + " wird dargestellt");
        LOG.info("Knoten in diesem Subgraph: " + Utils.intF.format(subgraphT.vertexSet().size()));
        LOG.info("Kanten in diesem Subgraph: " + Utils.intF.format(subgraphT.edgeSet().size()));

        // Knotenattribute
        AttributeMap vertexAttributes = new AttributeMap();
        // Initial bounds only; the layout moves the cells, and the resize flag lets JGraph size
        // each cell to its label.
        GraphConstants.setBounds(vertexAttributes, new Rectangle2D.Double(50, 50, 200, 100));
        GraphConstants.setBorder(vertexAttributes, BorderFactory.createLineBorder(Color.black));
        GraphConstants.setBackground(vertexAttributes, LIGHT_YELLOW);
        GraphConstants.setForeground(vertexAttributes, Color.black);
        GraphConstants.setFont(vertexAttributes, GraphConstants.DEFAULTFONT.deriveFont(Font.PLAIN, 10));
        GraphConstants.setOpaque(vertexAttributes, true);
        GraphConstants.setResize(vertexAttributes, true);
        GraphConstants.setEditable(vertexAttributes, false);

        // Zellen für Knoten und Kanten
        JGraphModelAdapter.CellFactory<Synset, SynsetRelationEdge> gnCellFactory = new JGraphModelAdapter.CellFactory<Synset, SynsetRelationEdge>() {

            // Edges carry no user object, so they are drawn without a label.
            public DefaultEdge createEdgeCell(SynsetRelationEdge synsetRelationEdge) {
                DefaultEdge edge = new DefaultEdge();
                return edge;
            }

            // Builds a centred HTML label: a depth line, then one line per word sense with
            // artificial senses in italics. For example, a synset at depth 2 with senses a and b
            // gives "[Tiefe 2]", then " a ", then " b ".
            public DefaultGraphCell createVertexCell(Synset synset) {
                String label = "<html><center>";
                // depth
                label += "[Tiefe " + jgT.getDepthOfSynset(synset) + "]<br>";
                // synsets
                ArrayList<WordSense> wordSensesList = synset.getWordSenses();
                for (WordSense ws : wordSensesList) {
                    label += "&nbsp;"
                            + (ws.getArtificial() ? "<i>" : "")
                            + ws.getGrapheme()
                            + (ws.getArtificial() ? "</i>" : "")
                            + "&nbsp;<br>";
                }
                label += "</center></html>";
                return new DefaultGraphCell(label);
            }
        };

        // JGraph-Adapter für den Subgraphen
        JGraphModelAdapter<Synset, SynsetRelationEdge> jgAdapter = new JGraphModelAdapter<>(subgraphT,
                vertexAttributes,
                JGraphModelAdapter.createDefaultEdgeAttributes(subgraphT),
                gnCellFactory);

        // The JGraph view is backed by the adapter's model, which mirrors subgraphT using the cell
        // factory above.
        this.jgraph = new JGraph(jgAdapter);
        graphScrollPane.setViewportView(jgraph);
        this.jgraph.setScale(1);

        // root
        Object[] facadeRoots = {jgAdapter.getVertexCell(subRoot)};
        // Hands the graph to the zoomable base frame.
        setJGraph(jgraph);

        // Edge EdgeMap aus den EdgeCells bilden
        Map<DefaultEdge, AttributeMap> nestedEdgeMap = new Hashtable<>();
        for (SynsetRelationEdge synsetRelationEdge : subgraphT.edgeSet()) {
            AttributeMap edgeAttributes = new AttributeMap();
            GraphConstants.setLineColor(edgeAttributes, synsetRelationEdge.getRelationType().getColor());
            nestedEdgeMap.put(jgAdapter.getEdgeCell(synsetRelationEdge), edgeAttributes);
        }
        this.jgraph.getGraphLayoutCache().edit(nestedEdgeMap);

        // Layout //
        // facade
        JGraphFacade facade = new JGraphFacade(jgraph, facadeRoots);

        // layouts
        JGraphTreeLayout treeLayout = new JGraphTreeLayout();
        JGraphCompactTreeLayout compactTreeLayout = new JGraphCompactTreeLayout();
        JGraphHierarchicalLayout hierarchicalLayout = new JGraphHierarchicalLayout();
        // layout - konfiguration ///
        treeLayout.setOrientation(SwingConstants.NORTH);
        treeLayout.setCombineLevelNodes(true);
        treeLayout.setPositionMultipleTrees(true);

        compactTreeLayout.setOrientation(SwingConstants.NORTH);
        compactTreeLayout.setPositionMultipleTrees(true);

        hierarchicalLayout.setOrientation(SwingConstants.NORTH);

        // Layout
        final JGraphLayout layout = compactTreeLayout;

        // Fortschrittsanzeige für abbrechbare Layouts
        if (layout instanceof JGraphLayout.Stoppable) {
            // Range 0 to 100 until a maximum event changes it; the popup appears after 100 ms only
            // if the remaining work is expected to take more than 500 ms.
            final ProgressMonitor progressMonitor = new ProgressMonitor(jgraph, "Layout wird berechnet...", "", 0, 100);
            progressMonitor.setMillisToDecideToPopup(100);
            progressMonitor.setMillisToPopup(500);
            final JGraphLayoutProgress progress = ((JGraphLayout.Stoppable) layout).getProgress();

            PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

                public void propertyChange(PropertyChangeEvent evt) {
                    if (evt.getPropertyName().equals("progress")) {
                        // String.valueOf before parseInt accepts any boxed number type as the
                        // event value.
                        int newValue = Integer.parseInt(String.valueOf(evt.getNewValue()));
                        progressMonitor.setProgress(newValue);
                    } else if (evt.getPropertyName().equals("maximum")) {
                        int newValue = Integer.parseInt(String.valueOf(evt.getNewValue()));
                        progressMonitor.setMaximum(newValue);
                    }
                    // Checked on every event, so cancelling takes effect at the next progress
                    // report.
                    if (progressMonitor.isCanceled()) {
                        progress.setStopped(true);
                    }
                }
            };

            Thread layoutThread = new Thread() {

                public void run() {
                    // The listener is attached before the layout starts so that no progress event
                    // is missed.
                    progress.addPropertyChangeListener(propertyChangeListener);
                    facade.run(layout, false);
                    // Collects the computed cell geometry as a nested attribute map and applies it
                    // to the view.
                    Map nested = facade.createNestedMap(true, true);
                    jgraph.getGraphLayoutCache().edit(nested);
                    SwingUtilities.invokeLater(new Runnable() {

                        // Runs on the event thread once the layout is done: it detaches the
                        // listener and closes the monitor.
                        public void run() {
                            progress.removePropertyChangeListener(propertyChangeListener);
                            progressMonitor.close();
                        }
                    });
                }
            };
            layoutThread.start();
        } else {
            // Non-stoppable layouts run synchronously, so the positions are already applied before
            // the window is packed.
            layout.run(facade);
            Map nested = facade.createNestedMap(true, true);
            jgraph.getGraphLayoutCache().edit(nested);
        }

        // Packs, centres the window on the screen, titles it with the root's lexemes, node count
        // and depth, then shows it maximized.
        pack();
        setLocationRelativeTo(null);
        setTitle("Hyponym-Subgraph mit Wurzel \"" + subRoot.toLexemeString() + "\" (" + Utils.intF.format(subgraphT.vertexSet().size()) + " Knoten, " + "Tiefe " + jgT.getDepthOfSubgraph(subgraphT) + ")");
        setVisible(true);
        setExtendedState(MAXIMIZED_BOTH);
    }
}
