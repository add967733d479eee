package pathfinder.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JFrame;

import org.jgraph.JGraph;
import org.jgraph.graph.BasicMarqueeHandler;

/**
 * Basis-Fenster mit standardisierten Zoom-Funktionen.
 * Diese Klasse kann zu vererbet werden.
 */
public abstract class ZoomableGraphFrame extends JFrame {

    //------------- Eigene Typen --------------------------------//
    
    public enum LayoutofGraph {
        /**
         * Display names for the layout choices; toString returns them, so a list or combo box
         * shows the readable name.
         */
        TREE("Tree Layout"),
        CompactTree("Compact Tree Layout"),
        RadialTree("Radial Tree Layout"),
        FastOrganic("Fast Organic Layout"),
        Organic("Organic Layout"),
        SelfOrganizingOrganic("Self-Organizing Organic Layout"),
        Hierarchical("Hierarchical Layout");        
        
        private String name;
        
        private LayoutofGraph(String name) {
            this.name = name;
        }
        
        public String getName() {
            return this.name;
        }
        
        @Override
        public String toString() {
            return name;
        }
    }
    
    //------------- Statische Attribute ---------------//
     /**
     * JGraph mit dem Diagramm.
     */
    private JGraph jgraph = null;

    //Farben
    /**
     * Standardhintergrundfarbe für Knoten.
     */
    public static final Color LIGHT_YELLOW = new Color(255, 255, 180); 
    
    //Andere Konstanten
    /**
     * Zoom-Faktor: Default 2x für jeden Klick.
     */
    private static final double ZOOM_FACTOR = 2.0;
    /**
     * Mindestgröße der Auswahlrahmen-Höhe oder -Breite <i>in Pixel</i>, ab der auf den Bereich gezoomt wird.
     */
    private static final int MIN_ZOOM_BOUND = 10;
    
    //------------- Dynamische Attribute --------------//
    /**
     * ScrollPane View.
     */
    protected javax.swing.JScrollPane graphScrollPane;
    
    /**
     * Der Separator zwischen der Zoom-Schaltfläche und der Checkbox.
     */
    private javax.swing.JSeparator toolBarSeparator;
    /**
     * Schaltfläche für das Zurücksetzen des Zooms.
     */
    private javax.swing.JButton resetZoomButton;
    /**
     * Werkzeugleiste mit den Zoom-Elementen.
     */
    protected javax.swing.JToolBar toolBar;
    /**
     * Checkbox: Auswahlrahmen zoomt auf den gewählten Bereich.
     */
    private javax.swing.JCheckBox zoomCheckBox;

    //------------- Konstruktoren ---------------------//
    /**
     * Konstruktor.
     */
    protected ZoomableGraphFrame() {
        // Creates all components, so graphScrollPane already exists when a subclass constructor
        // runs.
        initComponents();
    }

    //------------- Getter- und Setter ----------------//
    /**
     * Setze den zu betrachtenden Graphen
     * @param jgraphToDisplay der anzuzeigende Graph
     */
    protected void setJGraph(JGraph jgraphToDisplay) {
        // Each call adds another wheel listener and replaces the marquee handler, so call this
        // once per graph.
        jgraph = jgraphToDisplay;
            
        // With its own wheel listener on the graph, wheel events over it reach this zoom handler
        // instead of scrolling the pane.
        jgraph.addMouseWheelListener(new MouseWheelListener() {
            @Override
            public void mouseWheelMoved(MouseWheelEvent evt) {
                graphScrollPaneMouseWheelMoved(evt);
            }
        });
        
        //Rahmen-Maus Listener, um auf Bereich eines Rechtecks mit einem Zoom zu zoomen
        jgraph.setMarqueeHandler(new BasicMarqueeHandler() {                                                  
            @Override
            public void handleMarqueeEvent(MouseEvent e, JGraph graph, Rectangle2D bounds) {
                //Konvertiere in den Gewählten Bereich vergrößern, wenn die Checkbox gesetzt ist
                if (zoomCheckBox.isSelected()) {
                    //Kein Bereich gewählt oder der Bereich ist zu klein
                    if (bounds == null || bounds.getHeight() < MIN_ZOOM_BOUND && bounds.getWidth() < MIN_ZOOM_BOUND) 
                        return;
                    
                    //Der sichtbare Bereich
                    Dimension panelBounds = graphScrollPane.getViewport().getExtentSize();  
                    if (panelBounds == null) return;
                    
                    // Zooms so the marquee fills the viewport with a 10% margin, using the smaller
                    // ratio so both sides fit. Example: an 800x600 viewport and a 200x100 marquee
                    // give x_h 6 and x_w 4, so the scale is 3.6. The area is ignored only when
                    // both sides are under MIN_ZOOM_BOUND, so a thin strip still zooms.
                    double x_h = panelBounds.getHeight() / bounds.getHeight();  
                    double x_w = panelBounds.getWidth() / bounds.getWidth();
                    double scale = x_h * 0.9;
                    if (x_w < x_h) scale = x_w * 0.9;
                    graph.setScale(scale);
                    graph.scrollRectToVisible(new Rectangle((int)(bounds.getX() * scale), (int)(bounds.getY() * scale), (int)(bounds.getWidth() * scale), (int)(bounds.getHeight() * scale)));
                } else {
                    // With the checkbox off, the marquee selects cells as usual.
                    super.handleMarqueeEvent(e, graph, bounds); //Ansonsten ganz normales Rahmen anzeigen
                }
            }
        });
    }
    
    //------------- Methoden --------------------------//
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */

    private void initComponents() {//GEN-BEGIN:initComponents

        graphScrollPane = new javax.swing.JScrollPane();
        toolBar = new javax.swing.JToolBar();
        resetZoomButton = new javax.swing.JButton();
        toolBarSeparator = new javax.swing.JSeparator();
        zoomCheckBox = new javax.swing.JCheckBox();

        // Closing the window only disposes it and does not end the application.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        graphScrollPane.addMouseWheelListener(new java.awt.event.MouseWheelListener() {
            public void mouseWheelMoved(java.awt.event.MouseWheelEvent evt) {
                graphScrollPaneMouseWheelMoved(evt);
            }
        });

        getContentPane().add(graphScrollPane, java.awt.BorderLayout.CENTER);

        toolBar.setFloatable(false);
        resetZoomButton.setText("Zoom Gesamt");
        resetZoomButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetZoomButtonActionPerformed(evt);
            }
        });

        toolBar.add(resetZoomButton);

        toolBarSeparator.setOrientation(javax.swing.SwingConstants.VERTICAL);
        // Caps the width at 10 so the separator does not stretch across the toolbar.
        toolBarSeparator.setMaximumSize(new java.awt.Dimension(10, 32767));
        toolBar.add(toolBarSeparator);

        // The marquee zooms by default; the box must be unchecked to select cells.
        zoomCheckBox.setSelected(true);
        zoomCheckBox.setText("Auswahlrahmen führt Zoom auf Bereich aus");
        toolBar.add(zoomCheckBox);

        getContentPane().add(toolBar, java.awt.BorderLayout.NORTH);

        pack();
    }//GEN-END:initComponents
    
    /**
     * Handler for zooming in and out using the scroll wheel
     * @param evt the event that causes zooming in and out
     */
    private void graphScrollPaneMouseWheelMoved(java.awt.event.MouseWheelEvent evt) {//GEN-FIRST:event_graphScrollPaneMouseWheelMoved
        // A negative rotation (wheel away from the user) doubles the scale; zero or positive
        // halves it. One event is always one step, whatever the notch count.
        int notches = evt.getWheelRotation();
  
        double currentZoomFactor = 0;
        if (notches < 0) {
            currentZoomFactor = ZOOM_FACTOR;
        } else {
            currentZoomFactor = 1 / ZOOM_FACTOR;
        }
        
        double newScale = jgraph.getScale() * currentZoomFactor;
        Point2D center = evt.getPoint();
        Rectangle view = graphScrollPane.getViewport().getViewRect();
        
        double oldValue = jgraph.getScale();

        Rectangle newView = null;
        double scaleRatio = newScale / oldValue;

        // Computes the center coordinates respecting the scale factor
        int newCenterX = (int) (center.getX() * scaleRatio);
        int newCenterY = (int) (center.getY() * scaleRatio);
        int newX = 0;
        int newY = 0;

        newX = (int) (newCenterX - (view.getWidth() / 2));
        newY = (int) (newCenterY - (view.getHeight() / 2));

        // Border case: newX or newY can be negative if the user clicks close to
        // the borders
        newX = (newX < 0) ? 0 : newX;
        newY = (newY < 0) ? 0 : newY;

        // Creates the new view
        newView = new Rectangle(newX, newY, (int) view.getWidth(), (int) view.getHeight());
        jgraph.setScale(newScale);
        jgraph.scrollRectToVisible(newView);
    }//GEN-LAST:event_graphScrollPaneMouseWheelMoved

    /**
     * Handler to reset zoom.
     * @param evt the event that caused this handler to run
     */
    private void resetZoomButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_resetZoomButtonActionPerformed
        resetZoom();
    }//GEN-LAST:event_resetZoomButtonActionPerformed
    
    /**
     * Setze das Zoom aller Knoten des Graphen wieder zurück.
     * Skaliere den Graph trotzdem so, um alle Graphelemente hineinzupassen.
     */
    protected void resetZoom() {
        // Resets to 1 first so the preferred size is measured at natural scale.
        jgraph.setScale(1);
        
        //Berechne den Faktor um alle Graphelemente unterzubringen
        Dimension graphDim = jgraph.getPreferredScrollableViewportSize();
        Dimension viewDim = graphScrollPane.getSize();
        // Fits the whole graph with a 5% margin. Example: a 1000x700 pane and a 2000x700 graph
        // give 0.95 and 0.475, so the scale is 0.475.
        double heightFactor = viewDim.getHeight() / graphDim.getHeight() * 0.95; //Mit einem kleinen Puffern reinzoomen
        double widthFactor  = viewDim.getWidth() / graphDim.getWidth() * 0.95; //Dito
        jgraph.setScale(Math.min(heightFactor, widthFactor));      
        
        // Scrolls back to the top-left corner.
        jgraph.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
    }
    
}
