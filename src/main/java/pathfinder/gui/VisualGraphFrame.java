/*
 * Opens a window that draws a directed, weighted synset subgraph and highlights one path in it
 * between a start and an end synset. The constructor wraps the JGraphT graph in a
 * JGraphModelAdapter whose cell factory builds HTML vertex labels and relation-name edge labels.
 * It then restyles edges and path vertices through the layout cache, runs a fast organic layout
 * and hands zooming to ZoomableGraphFrame. setJGraph must run before resetZoom, because resetZoom
 * works on the graph that setJGraph stored.
 */
package pathfinder.gui;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.organic.JGraphFastOrganicLayout;

import java.awt.Color;
import java.awt.Font;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.BorderFactory;

import org.apache.log4j.Logger;
import org.eml.sir.gn.GermaNetObject;
import org.eml.sir.gn.Synset;
import org.eml.sir.gn.WordSense;
import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgrapht.DirectedGraph;
import org.jgrapht.ext.JGraphModelAdapter;
import org.jgrapht.graph.DirectedWeightedSubgraph;

import pathfinder.MeasurePath;
import pathfinder.SynsetRelationEdge;
import pathfinder.Utils;

/**
 * Fenster zur Visualisierung der Graphen.
 */
public class VisualGraphFrame extends ZoomableGraphFrame {

    //------------- Statische Attribute ---------------//

    /**
     * LOG4J Logger.
     */
    public final static Logger LOG = Logger.getLogger("VisualGraphFrame");

    /**
     * Das GermaNet-Objekt.
     */
    private GermaNetObject gno;
    /**
     * Der zu visualisierende JGraphT-Graph.
     */
    private DirectedWeightedSubgraph<Synset, SynsetRelationEdge> jgT;
    /**
     * Der JGraph-Modell-Adapter.
     */
    private JGraphModelAdapter jgAdapter;
    /**
     * Die JGraph zur Darstelung.
     */
    private JGraph jgraph;

    //------------- Konstruktoren ---------------------//

    /**
     * Konstruktor.
     * @param gno das GermaNet-Object                       
     * @param jgT der zu visualisierende JGraphT-Graph      
     * @param gPath der zu visualisierende Pfad             
     * @param startVertex der Startknoten des Pfads
     * @param endVertex der Zielknoten des Pfads
     */
    public VisualGraphFrame(GermaNetObject gno, 
                            DirectedWeightedSubgraph<Synset, SynsetRelationEdge> jgT, 
                            MeasurePath gPath, 
                            Synset startVertex, 
                            Synset endVertex) {      
        //Start- und Zielknoten muessen im Pfad liegen, sonst wird nichts dargestellt
        if (!(gPath.containsSynset(startVertex) && gPath.containsSynset(endVertex))) {
            // Both endpoints must lie on the path, because the label and colour rules below single
            // them out.
            LOG.error("Der Pfad kann nicht dargestellt werden, da der Start- oder Zelknoten ist nicht im Pfad enthalten ist.");
            // Returning here leaves the frame without a graph, and it is never shown, since
            // setVisible is reached only at the end.
            return;
        }

        this.gno = gno;
        this.jgT = jgT;
        //Erzeuge die Default-Attribute für die der anzuzeigenden Graphelemente
        AttributeMap vertexAttributes = new AttributeMap();
        
        //Standard-Anordnung der Knoten:
        GraphConstants.setBounds(vertexAttributes, new Rectangle2D.Double(50, 50, 200, 100));
        // These defaults apply to every vertex; path vertices get their own backgrounds later
        // through the layout cache.
        GraphConstants.setBorder(vertexAttributes, BorderFactory.createLineBorder(Color.BLACK));
        GraphConstants.setBackground(vertexAttributes, LIGHT_YELLOW);
        
        GraphConstants.setForeground(vertexAttributes, Color.BLACK);
        GraphConstants.setFont(vertexAttributes, GraphConstants.DEFAULTFONT.deriveFont(Font.PLAIN,10));
        
        GraphConstants.setOpaque(vertexAttributes, true);
        
        // Resizing lets each cell grow to fit its multi-line HTML label instead of keeping the
        // 200x100 default bounds.
        GraphConstants.setResize(vertexAttributes, true);
        GraphConstants.setEditable(vertexAttributes, false);
       

        //Custom LabelProvider Callback Objekt für JGraphAdapters (von JGraphT) erstellen
        JGraphModelAdapter.CellFactory<Synset, SynsetRelationEdge> gnCellFactory = new JGraphModelAdapter.CellFactory<Synset, SynsetRelationEdge>() {
            
            @Override
            //Erstelle den Label für den Knotenelement
            public DefaultGraphCell createVertexCell(Synset synset) {
                // Each word sense becomes one centred line. For example, a start synset with the
                // non-artificial grapheme "Haus" yields "&nbsp;<font size=+2
                // color=white>Haus</font>&nbsp;<br>", while an artificial sense is wrapped in <i>.
                String label = "<html><center>";
                        
                ArrayList<WordSense> wordSensesList = synset.getWordSenses();
                for (WordSense ws : wordSensesList) {
                    // The endpoint test and the middle-vertex test exclude each other, so a path
                    // vertex opens exactly one font tag, which matches the single closing tag
                    // added for path vertices; vertices off the path get no font tags.
                    label += "&nbsp;" + 
                             (gPath.containsSynset(synset) && (startVertex == synset || endVertex == synset) ? "<font size=+2 color=white>" : "") +
                             (gPath.containsSynset(synset) && (startVertex != synset && endVertex != synset) ? "<font size=+1>" : "") +
                             (ws.getArtificial() ? "<i>" : "") + 
                             ws.getGrapheme() + 
                             (ws.getArtificial() ? "</i>" : "") + 
                             (gPath.containsSynset(synset) ? "</font>" : "") + 
                             "&nbsp;<br>";
                }
                label += "</center></html>";
                
                return new DefaultGraphCell(label);
            }
            
            //Erstelle den Label für den Kantenelement
            @Override
            public DefaultEdge createEdgeCell(SynsetRelationEdge synsetRelationEdge) {
                // Edges are labelled with their relation type name, and that type's colour is
                // applied to them in the edge loop below.
                DefaultEdge edge = new DefaultEdge(synsetRelationEdge.getRelationType().getName());
                return edge;
            }
        };
        
        
        //JGraph Adapter für JGraphT erstellen
        //Erzeuge einen JGraphModelAdapter-Object für JGraph von JGraphT
        JGraphModelAdapter<Synset, SynsetRelationEdge> jgAdapter = new JGraphModelAdapter<Synset, SynsetRelationEdge>(jgT, vertexAttributes, JGraphModelAdapter.createDefaultEdgeAttributes(jgT), gnCellFactory);
        
        //Erzeuge einen JGraph mit den JGraphModel-Adapter
        jgraph = new JGraph(jgAdapter);
        // The scroll pane comes from the superclass; the graph must be its view so that the zoom
        // helpers can read the viewport sizes.
        graphScrollPane.setViewportView(jgraph);
        
        jgraph.setScale(1);
        // This registers the wheel and marquee zoom handlers and stores the graph that resetZoom
        // needs at the end.
        setJGraph(jgraph);
        
        //Einstellungen für die Kanten des Graphen
        Map<DefaultEdge, AttributeMap> nestedEdgeMap = new Hashtable<DefaultEdge, AttributeMap>();      
        for (SynsetRelationEdge synsetRelationEdge : jgT.edgeSet()) {
            // The adapter maps each JGraphT edge to the DefaultEdge cell that the factory created
            // for it.
            DefaultEdge     cell      = jgAdapter.getEdgeCell(synsetRelationEdge);
            AttributeMap    map       = new AttributeMap();
            
            //Der Graph is gerichtet
            if (jgT instanceof DirectedGraph) {
                // Directed graphs get a filled end marker of size 10, so the direction of each
                // relation is visible.
                GraphConstants.setEndFill(map, true);
                GraphConstants.setEndSize(map, 10);
            }
            
            GraphConstants.setForeground(map, synsetRelationEdge.getRelationType().getColor());
            GraphConstants.setLineColor(map, synsetRelationEdge.getRelationType().getColor());
            GraphConstants.setLabelAlongEdge(map, true);
            
            // Path edges are resolved against the base graph, so this test depends on the subgraph
            // sharing edge objects with its base. Matching edges are drawn thick, with a bold
            // 20-point label and a different line-end style.
            if (gPath.getGraphEdges(jgT.getBase()).contains(synsetRelationEdge)) {
                GraphConstants.setLineWidth(map, 5.0f);
                GraphConstants.setFont(map, GraphConstants.DEFAULTFONT.deriveFont(Font.BOLD,20));
                GraphConstants.setLineEnd(map, 2);
            } else {
                GraphConstants.setFont(map, GraphConstants.DEFAULTFONT.deriveFont(Font.PLAIN,10));
                GraphConstants.setLineEnd(map, 4);
            }
            nestedEdgeMap.put(cell, map);
        }
        
        // All edge changes are applied in one edit call through the layout cache, so the view
        // picks them up together.
        jgraph.getGraphLayoutCache().edit(nestedEdgeMap);

        //Einstellungen für die Knoten des Pfads
        Map<DefaultGraphCell, AttributeMap> nestedVertexMap = new Hashtable<DefaultGraphCell, AttributeMap>();  
        DefaultGraphCell startCell = jgAdapter.getVertexCell(startVertex);
        DefaultGraphCell endCell = jgAdapter.getVertexCell(endVertex);
        AttributeMap startAttr = new AttributeMap();
        AttributeMap endAttr = new AttributeMap();
        AttributeMap middleAttr = new AttributeMap();
        // A single yellow attribute map is shared by every vertex on the path.
        GraphConstants.setBackground(middleAttr, Color.YELLOW);
        
        for (SynsetRelationEdge srEdge : gPath.getGraphEdges(jgT.getBase())) {
            // Both ends of every path edge are marked, so each vertex on the path is covered,
            // including the endpoints.
            nestedVertexMap.put(jgAdapter.getVertexCell(jgT.getEdgeSource(srEdge)), middleAttr);
            nestedVertexMap.put(jgAdapter.getVertexCell(jgT.getEdgeTarget(srEdge)), middleAttr);
        }
        
        GraphConstants.setBackground(startAttr, Color.BLUE);
        GraphConstants.setBackground(endAttr, Color.RED);
        
        // Start and end are put after the loop so that they replace the yellow entries. For a path
        // A→B→C, A ends up blue, B yellow and C red, and the white endpoint label text stands out
        // on those colours.
        nestedVertexMap.put(startCell, startAttr);
        nestedVertexMap.put(endCell, endAttr);
        
        jgraph.getGraphLayoutCache().edit(nestedVertexMap);
        
        JGraphFacade facade = new JGraphFacade(jgraph);
        JGraphFastOrganicLayout fastOrganic = new JGraphFastOrganicLayout();
        // The layout runs after styling and computes new positions that replace the default 50,50
        // bounds.
        fastOrganic.run(facade);
        Map nested = facade.createNestedMap(true, true);
        // The layout result reaches the graph only through this nested-map edit.
        jgraph.getGraphLayoutCache().edit(nested);
        
        pack();
        setTitle("Pfad zwischen '" + Utils.synsetToCompactString(startVertex) + "' und '" + Utils.synsetToCompactString(endVertex) + "'");
        setVisible(true);
        setExtendedState(javax.swing.JFrame.MAXIMIZED_BOTH);
        // resetZoom runs last, after pack and setVisible, so that it scales the graph to the size
        // the scroll pane has by then.
        resetZoom();
    }
    
}
