package pathfinder.gui;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.graph.JGraphSimpleLayout;
import com.jgraph.layout.organic.JGraphOrganicLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Rectangle2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;
import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.GraphConstants;
import org.jgrapht.DirectedGraph;
import org.jgrapht.ext.JGraphModelAdapter;
import org.jgrapht.graph.DefaultWeightedEdge;
import org.jgrapht.graph.SimpleWeightedGraph;

import pathfinder.SynsetRelationEdge;
import pathfinder.Utils;

/**
 * Repräsentiert den Chaining-Graphen
 */
@SuppressWarnings("serial")
public class ChainingGraphFrame extends ZoomableGraphFrame {
	public static final Logger LOG = Logger.getLogger("ChainingGraphFrame");
	
	/**
	 * T ist der Graph vom Typ SimpleWeightedGraph<ChainingWord, DefaultWeightedEdge>
	 * V ist ChainingWord
	 * E ist DefaultWeightedEdge
	 */
	private SimpleWeightedGraph<ChainingWord, DefaultWeightedEdge> jgT;
	private JGraphModelAdapter<ChainingWord, DefaultWeightedEdge> jgAdapter;
	private JGraph jgraph;
	
	private JGraphFacade facade;
	private JGraphSimpleLayout simpleCircleLayout;
	private JGraphOrganicLayout organicLayout;
	/**
	 * Edge length of the square area handed to the organic layout; it is kept so
	 * getOrganicDisplaySize can return it.
	 */
	private int organicDisplaySize;
	
	/** Boolsche Variable, die angibt, ob der Aufbau des Graphen komplett durchgeführt wurde */
	private boolean graphBuildComplete = false;
	
	/**
	 * Klasse zur Repräsentation eines Wortes mit einem zusätzlichen Zähler, wie oft das
	 * Wort - neben den Kanten - verwendet wurde.
	 */
	private class ChainingWord {
		private String word;
		private int occurrence;
		
		/**
		 * Identity is the word alone, so a new instance with the same word matches the vertex
		 * already in the graph. The count stays outside equals and hashCode, so set lookups stay
		 * valid while it changes.
		 */
		private ChainingWord(String word) {
			this.word = word;
			// Every word starts at 1; only lines that chain a word to itself raise the count.
			this.occurrence = 1;
		}

		/** Inkrementiert den Zähler für das Auftauchen des Wortes als Knoten */
		public void increaseOccurrence() {
			this.occurrence++;
		}
		
		public String getWord() {
			return this.word;
		}
		
		public int getOccurrence() {
			return this.occurrence;
		}
		
		// equals ist notwendig, da Wörter nur einmal vorkommen dürfen
		@Override
		public boolean equals(Object obj) {
			String otherWord = ((ChainingWord)obj).getWord();
			return this.word.equals(otherWord);
		}
		
		// hashCode ist notwendig, da equals redefiniert ist
		@Override
		public int hashCode() {
			return this.word.hashCode();
		}
		
		// toString wird verwendet, um die graphische Darstellung in durch JGraph dynamisch zu berechnen 
		@Override
		public String toString() {
			// Im toString wird ein geschütztes Leerzeichen jeweils am Anfang und am Ende eingefügt,
			// da die graphischen und dynamischen Berechnung der Knotengröße etwas zu knapp ist, sonst
			// wird an einzelnen Knoten der letzte Buchstabe des Wortes nicht mit dargestellt.
			if (ChainingGraphFrame.this.showOccurrenceCheckBox != null && ChainingGraphFrame.this.showOccurrenceCheckBox.isSelected() && this.occurrence > 1) {
				return "\u00A0" + this.word + " (" + this.occurrence + "x)\u00A0";
			} else {
				return "\u00A0" + this.word + "\u00A0";
			}
		}
	}
	
	private static final Color VERTEX_COLOR = SynsetRelationEdge.DARK_GREEN;
	private static final Color VERTEX_BORDER_COLOR = Color.BLACK;
	private static final Color VERTEX_TEXT_COLOR = Color.WHITE;
	private static final Color EDGE_COLOR= Color.BLUE;
	private static final Color EDGE_TEXT_COLOR = Color.BLUE;
	private static final int EDGE_FONT_SIZE = 15;
	private static final double EDGE_MAX_WIDTH = 7.0d;
	private static final double MAX_WEIGHT = 5.0d;
	private static final boolean SHOW_OCCURRENCE_NUMBER = true;
	private static final boolean SHOW_EDGE_WEIGHT = true;

	// Konstanten für die Berechnung der Schriftgröße in den Knoten
	private static final double VERTEX_FONT_MIN_SIZE = 10.0d;
	private static final double VERTEX_FONT_MAX_SIZE = 40.0d;
	private static final boolean USE_RELATIVE_SCALING = false;

	// Wichtungsfaktor, mit der das Auftauchen als Knoten versus dem Auftauchen als Nachbar gewichtet wird
	private static final double OCCURRENCE_WEIGHTING_FACTOR = 0.5d;
	// Linearer Faktor, mit der sich die Knotengröße aus dem Auftauchen eines Wortes als (Start-)Knoten berechnet
	private static final double WORD_OCCURRENCE_LINEAR_FACTOR = 4.0d;
	// Linearer Faktor, mit der sich die Knotengröße aus dem Grad des Knotens berechnet
	private static final double VERTEX_DEGREE_LINEAR_FACTOR = 2.0d;
	
	
	/**
	 * The slider value is divided by 100 into the weighting factor: 0 sizes vertices by degree
	 * only, 100 by occurrence only.
	 */
	private final JSlider slider = new JSlider(0, 100, 50);
	private final JCheckBox relativeScalingCheckBox = new JCheckBox("relative Skalierung", USE_RELATIVE_SCALING);
	private final JCheckBox showOccurrenceCheckBox = new JCheckBox("Anzahl anzeigen", SHOW_OCCURRENCE_NUMBER);
	private final JButton layoutButton;

	/**
	 * Konstruktor, der den Chaining-Graphen aus der übergebenen Datei aufbaut und anzeigt.
	 */
	public ChainingGraphFrame(final File file) {
		super();

		this.slider.setMinorTickSpacing(10);
		this.slider.setPaintLabels(true);
		this.slider.setPaintTicks(true);
		this.slider.setSnapToTicks(true);
		this.slider.setMaximumSize(new Dimension(150, 100));
		Hashtable<Integer, JLabel> labelTable = new Hashtable<Integer, JLabel>();
		labelTable.put(new Integer(0), new JLabel("Grad"));
		labelTable.put(new Integer(100), new JLabel("Anzahl"));
		this.slider.setLabelTable(labelTable);
		this.slider.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				JSlider source = (JSlider) e.getSource();
				// Rescale only once the drag has ended, not on every intermediate value.
				if (!source.getValueIsAdjusting()) {
					// Controls can fire before the graph and adapter exist, or after a failed
					// build. graphBuildComplete is set only at the very end of a successful
					// constructor.
					if (ChainingGraphFrame.this.graphBuildComplete) {
						ChainingGraphFrame.this.scaleVertices();
					}
				}
			}
		});
		this.relativeScalingCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (ChainingGraphFrame.this.graphBuildComplete) {
					ChainingGraphFrame.this.scaleVertices();
				}
			}
		});
		this.showOccurrenceCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (ChainingGraphFrame.this.graphBuildComplete) {
					ChainingGraphFrame.this.scaleVertices();
				}
			}
		});
		this.layoutButton = new JButton("Layout...");
		this.layoutButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				JDialog dialog = new JDialog(ChainingGraphFrame.this, "Organic Layout konfigurieren ...", true);
				OrganicLayoutPanel panel = new OrganicLayoutPanel(ChainingGraphFrame.this, dialog); 
				dialog.setContentPane(panel);
				dialog.pack();
				dialog.setLocationRelativeTo(null);
				dialog.setVisible(true);
			}
		});
		this.toolBar.addSeparator();
		this.toolBar.add(this.slider);
		this.toolBar.addSeparator();
		this.toolBar.add(this.relativeScalingCheckBox);
		this.toolBar.addSeparator();
		this.toolBar.add(this.showOccurrenceCheckBox);
		this.toolBar.addSeparator();
		this.toolBar.add(this.layoutButton);

		// The graph must be read first, because the adapter and the edge cell factory below read
		// jgT. On failure the frame is left unbuilt and never made visible.
		final boolean buildSuccessful = this.buildGraphFromChainingFile(file);
		if (!buildSuccessful) {
			LOG.error("Chaining-Graph kann nicht dagestellt werden, da Fehler beim Einlesen der Chaining-Datei aufgetreten sind");
			return;
		}

		// Create a JGraphT graph model adapter
		AttributeMap vertexAttributes = new AttributeMap();
		// These are initial bounds only; auto-size recomputes the vertex size from the label.
		GraphConstants.setBounds(vertexAttributes, new Rectangle2D.Double(50,
				50, 200, 100));
		GraphConstants.setBorder(vertexAttributes,
				BorderFactory.createLineBorder(VERTEX_BORDER_COLOR));
		// graphische Besonderheiten für die Vertices
		GraphConstants.setBackground(vertexAttributes, VERTEX_COLOR);
		GraphConstants.setForeground(vertexAttributes, VERTEX_TEXT_COLOR);
		GraphConstants.setFont(vertexAttributes, GraphConstants.DEFAULTFONT
				.deriveFont(Font.PLAIN, 20));
		GraphConstants.setOpaque(vertexAttributes, true);
		GraphConstants.setAutoSize(vertexAttributes, true);
		GraphConstants.setEditable(vertexAttributes, false);

		JGraphModelAdapter.CellFactory<ChainingWord, DefaultWeightedEdge> chainingCellFactory =
			new JGraphModelAdapter.CellFactory<ChainingWord, DefaultWeightedEdge>() {
				public DefaultEdge createEdgeCell(final DefaultWeightedEdge defaultWeightedEdge) {
					DefaultEdge edge = null;
					if (SHOW_EDGE_WEIGHT) {
						// The edge label is the weight without decimals, so 3.0 becomes "3".
						edge = new DefaultEdge(String.format("%.0f", ChainingGraphFrame.this.jgT.getEdgeWeight(defaultWeightedEdge)));
					} else {
						edge = new DefaultEdge();
					}	
					return edge;
				}

				public DefaultGraphCell createVertexCell(final ChainingWord word) {
					return new DefaultGraphCell(word);
				}
			};

		this.jgAdapter = new JGraphModelAdapter<ChainingWord, DefaultWeightedEdge>(
				this.jgT, vertexAttributes,
				JGraphModelAdapter.createDefaultEdgeAttributes(this.jgT), chainingCellFactory);

		this.jgraph = new JGraph(this.jgAdapter);
		this.graphScrollPane.setViewportView(this.jgraph);
		this.jgraph.setScale(1.0d);
		this.setJGraph(jgraph);
		
		Map<DefaultEdge, AttributeMap> nestedEdgeMap = new Hashtable<DefaultEdge, AttributeMap>();
		for (DefaultWeightedEdge defaultWeightedEdge : this.jgT.edgeSet()) {
			DefaultEdge edgeCell = this.jgAdapter.getEdgeCell(defaultWeightedEdge);
			AttributeMap edgeAttributes = new AttributeMap();
			if (this.jgT instanceof DirectedGraph<?, ?>) {
				GraphConstants.setEndFill(edgeAttributes, true);
				GraphConstants.setEndSize(edgeAttributes, 10);
			}
			GraphConstants.setForeground(edgeAttributes, EDGE_COLOR);
			GraphConstants.setLineColor(edgeAttributes, EDGE_TEXT_COLOR);
			GraphConstants.setFont(edgeAttributes, GraphConstants.DEFAULTFONT.deriveFont(Font.PLAIN, EDGE_FONT_SIZE));
			GraphConstants.setLabelAlongEdge(edgeAttributes, true);
			// Die Breite von Kanten ist abhängig vom Kantengewicht
			GraphConstants.setLineWidth(edgeAttributes, Math.max((float)(EDGE_MAX_WIDTH - (EDGE_MAX_WIDTH * (this.jgT.getEdgeWeight(defaultWeightedEdge) / MAX_WEIGHT)) + 1), 1.0f));
			nestedEdgeMap.put(edgeCell, edgeAttributes);
		}
		// All edge attributes are applied in one edit.
		this.jgraph.getGraphLayoutCache().edit(nestedEdgeMap);
		// Vertex bounds are kept fitted to the label when cell values change.
		this.jgraph.getGraphLayoutCache().setAutoSizeOnValueChange(true);

		// Fonts, and with them the auto-sized vertex bounds, are set before the layout runs, so
		// the layout arranges the final sizes.
		this.scaleVertices();
		this.createGraphLayout();
		
		// Make it a nice window.
		this.pack();
		this.setLocationRelativeTo(null);
		this.setTitle(file.getName());
		this.setVisible(true);
		this.setExtendedState(JFrame.MAXIMIZED_BOTH);
		this.resetZoom();
		// This is set last so the control listeners only rescale a fully built graph.
		this.graphBuildComplete = true;
	}

	
	private void scaleVertices() {
		// Uses the current slider and checkbox state.
		this.scaleVertices(this.slider.getValue() / 100.0d, this.relativeScalingCheckBox.isSelected());
	}
		
	/**
	 * Passt die Größe der Knoten an
	 * @param weightingFactor Wert zwischen 0 und 1, gibt an, wie die Gewichtung für die Knotengröße erfolgt.
	 * 		   	0 = zu 100% anhand des Grades.
	 * 		   	1 = zu 100% anhand der Anzahl.
	 * @param relativeScaling boolsche Variable, die angibt, ob die Skalierung der Knotengrößen relativ oder absolut geschieht
	 * 		   	true = relativ
	 * 		    false = absolut
	 */
	private void scaleVertices(final double weightingFactor, final boolean relativeScaling) {
		LOG.trace("weightingFactor = " + weightingFactor + ", relativeScaling = " + relativeScaling);
		double max, min;
		// -1 marks unset. Importance values are never negative because occurrence, degree and a
		// factor between 0 and 1 are not, so -1 cannot collide with a real value. With no vertices
		// both stay -1 and the edit is empty.
		min = max = -1.0d;
		double scalingFactor = -1.0d;

		Set<ChainingWord> vertexSet = this.jgT.vertexSet();

		// Ermittle Maximum und Minimum
		for (ChainingWord vertex : vertexSet) {
			double value = this.importanceValue(vertex, weightingFactor);
			min = (min == -1.0d) ? value : Math.min(min, value);
			max = Math.max(max, value);
		}
		// Bei gleichen Werten aller Knoten ist keine relative Skalierung möglich
		if (relativeScaling && max > min) {
			scalingFactor = (ChainingGraphFrame.VERTEX_FONT_MAX_SIZE
					- ChainingGraphFrame.VERTEX_FONT_MIN_SIZE) / (max - min);
		} else {
			scalingFactor = 1.0d;
		}
		LOG.trace("max = " + max + ", min = " + min + " ==> scalingFactor = " + scalingFactor );

		Map<DefaultGraphCell, AttributeMap> nestedVertexMap = new Hashtable<DefaultGraphCell, AttributeMap>();
		for (ChainingWord vertex : vertexSet) {
			AttributeMap degreeAttributes = new AttributeMap();
			double fontSize = ChainingGraphFrame.VERTEX_FONT_MIN_SIZE + scalingFactor
						* (this.importanceValue(vertex, weightingFactor) - min);
			GraphConstants.setFont(degreeAttributes, GraphConstants.DEFAULTFONT
					.deriveFont(Font.PLAIN, (float) fontSize));
			// Only the font is edited; auto-size then derives the vertex size from it.
			nestedVertexMap.put(this.jgAdapter.getVertexCell(vertex), degreeAttributes);
		}
		this.jgraph.getGraphLayoutCache().edit(nestedVertexMap);
	}
	
	private void createGraphLayout() {
		this.facade = new JGraphFacade(this.jgraph);

		this.simpleCircleLayout = new JGraphSimpleLayout(JGraphSimpleLayout.TYPE_CIRCLE);
		this.organicDisplaySize = 5000;
		
		// This is a local variable; the field is only set through updateGraphLayout.
		JGraphOrganicLayout organicLayout = new JGraphOrganicLayout(new Rectangle(this.organicDisplaySize, this.organicDisplaySize));
		organicLayout.setOptimizeNodeDistribution(true);
		// Cost factors are scaled relative to the library defaults rather than set absolutely.
		organicLayout.setNodeDistributionCostFactor(organicLayout.getNodeDistributionCostFactor() * 10d);
		organicLayout.setOptimizeEdgeLength(true);
		organicLayout.setEdgeLengthCostFactor(organicLayout.getEdgeLengthCostFactor() * 0.5d);
		organicLayout.setOptimizeEdgeCrossing(true);
		organicLayout.setEdgeCrossingCostFactor(organicLayout.getEdgeCrossingCostFactor() * 0.5d);
		organicLayout.setOptimizeBorderLine(true);
		organicLayout.setBorderLineCostFactor(organicLayout.getBorderLineCostFactor() * 0.8d);
		organicLayout.setOptimizeEdgeDistance(true);
		organicLayout.setEdgeDistanceCostFactor(organicLayout.getEdgeDistanceCostFactor() * 5d);
		organicLayout.setFineTuning(true);
		organicLayout.setFineTuningRadius(organicLayout.getFineTuningRadius() * 2d);
		organicLayout.setMaxIterations(organicLayout.getMaxIterations() * 5);
		
		this.updateGraphLayout(organicLayout, this.organicDisplaySize);
	}
	
	/**
	 * Stores the given layout and size so the getters return the current configuration, then
	 * reruns the layout on the current graph.
	 */
	void updateGraphLayout(JGraphOrganicLayout newOrganicLayout, int size) {
		this.organicLayout = newOrganicLayout; 
		this.organicDisplaySize = size;
		
		// The circle layout runs first on every call, so the organic layout always starts from the
		// same circular arrangement and earlier positions are discarded.
		this.simpleCircleLayout.run(this.facade);
		this.organicLayout.run(this.facade);
		// Layouts only change the facade; the nested map writes the computed positions back into
		// the graph view.
		Map nested = this.facade.createNestedMap(true, true);
		this.jgraph.getGraphLayoutCache().edit(nested);
	}

	/**
	 * Liefert einen Grad-Wert für das Wort (=Knoten).
	 * Der Wert ist dabei gemäß weightingFactor aus der Anzahl des Vorkommens
	 * und aus dem Grad zusammengesetzt.
	 * @return gewichteter Wert für die Bedeutung des Knotens
	 */
	private double importanceValue(final ChainingWord vertex, final double weightingFactor) {
		// Example with factor 0.5, occurrence 2 and degree 3: 0.5 * 4 * 2 + 0.5 * 2 * 3 = 7.
		return (weightingFactor) * ChainingGraphFrame.WORD_OCCURRENCE_LINEAR_FACTOR * vertex.getOccurrence() +
		((1 - weightingFactor)) * ChainingGraphFrame.VERTEX_DEGREE_LINEAR_FACTOR * this.jgT.degreeOf(vertex);
	}
	
	/**
	 *
	 * Diese Methode bekommt als Parameter eine Datei übergeben, die die Informationen zur Erzeugung des
	 * Chaining-Graphen enthält.
	 * Der Rückgabewert signalisiert, ob der Aufbau des Chaining-Graphen erfolgreich und vollständig
	 * durchgeführt werden konnte.
	 * @param file	Datei mit den Daten für den Chaining-Graphen
	 * @return true, wenn der Chaining-Graph vollständig aufgebaut werden konnte
	 */
	private boolean buildGraphFromChainingFile(final File file) {
		// A new graph is built on every call. A SimpleWeightedGraph is undirected and allows
		// neither loops nor parallel edges.
		this.jgT = new SimpleWeightedGraph<ChainingWord, DefaultWeightedEdge>(DefaultWeightedEdge.class);

		String lineString = "";
		int lineNumber = 0;

		FileReader fileReader;
		try {
			fileReader = new FileReader(file);
			LOG.info("Chaining-Graph wird aufgebaut aus Datei \"" + file + "\"");
		} catch (FileNotFoundException ex) {
			LOG.error("Datei kann nicht geöffnet werden: " + ex);
			return false;
		}

		// Strategie: Die Knoten werden je Zeile zuerst eingefügt, dann wird die Kante entweder erzeugt
		// oder das Gesamt-Gewicht der Kante angepasst.
		BufferedReader reader = new BufferedReader(fileReader);
		// The expected line format is source#target#weight. Any malformed line aborts the whole
		// build with false, leaving the vertices read so far in jgT.
		do {
			try {
				// The line is counted before reading, so at end of file lineNumber is one past the
				// last line.
				lineNumber++;
				lineString = reader.readLine();
			} catch (IOException ex) {
				LOG.error("Fehler beim Lesen der Datei in Zeile " + lineNumber + ": " + ex);
				return false;
			}
			if (lineString != null) {
				String[] tokens = lineString.split("#");
				// split drops trailing empty tokens, so "a#b#" and an empty line both fail here.
				if (tokens.length!=3) {
					LOG.error("Zeile muss 3 Tokens enthalten");
					return false;
				}
				ChainingWord sourceWord = new ChainingWord(tokens[0]);
				ChainingWord targetWord = new ChainingWord(tokens[1]);

				// addVertex ignores a word that is already present, so the graph keeps the first
				// instance and its count.
				jgT.addVertex(sourceWord);					
				jgT.addVertex(targetWord);	

				// Einlesen des Kantengewichts aus dem 3. Token
				int chainWeight=-1;
				try {
					chainWeight = Integer.parseInt(tokens[2]);
				} catch (NumberFormatException ex) {
					LOG.error("Fehler: Das 3. Token muss ein Integer sein");
					return false;
				}


				try {
					// A line chaining a word to itself raises the word's count instead of adding a
					// loop, which the graph would reject; its weight is not used. A word first
					// seen in such a line ends with a count of 2.
					if (sourceWord.equals(targetWord)) {
						// Wenn ein Wort verkettet wird, soll es sein Vorkommen im Graphen
						// um den Zählerwert erhöhen, die Kante wird nicht erstellt.
						if (jgT.vertexSet().contains(sourceWord)) {
							// 2x iterieren, da jgT.vertexSet() keinen besseren Zugriff bietet
							for (ChainingWord wordInGraph : jgT.vertexSet()) {
								if (wordInGraph.equals(sourceWord)) {
									wordInGraph.increaseOccurrence();
									LOG.debug("Vorkommen des Wortes \"" + wordInGraph + "\" auf " + wordInGraph.getOccurrence() + " erhöht.");
								}
							}
						}
					} else {
						// addEdge liefert null, wenn es die Kante schon gibt
						DefaultWeightedEdge edge = jgT.addEdge(sourceWord, targetWord);
						if (edge != null) {
							jgT.setEdgeWeight(edge, chainWeight);
						} else if (jgT.containsEdge(sourceWord, targetWord)) {
							edge = jgT.getEdge(sourceWord, targetWord);
							if (jgT.getEdgeWeight(edge) < chainWeight) {
								jgT.setEdgeWeight(edge, chainWeight);
								LOG.warn("Das Gewicht der Kante " + edge + " wurde auf " + chainWeight +
										" erhöht (Asymmetrische Kantengewichtung?!)");
							}
						} else {
							LOG.error("Kante zwischen \"" + sourceWord + "\" und \"" + targetWord +
							"\" konnte nicht erzeugt werden!!!");
						}
					}
				} catch (IllegalArgumentException ex) {
					// Unlike format errors, this one is only logged, and reading continues with
					// the next line.
					LOG.error("IllegalArgumentException beim Erzeugen der Kante zwischen \"" + sourceWord +
							"\" und \"" + targetWord + "\"\n" + ex.getMessage());
				}

			} else {
				LOG.debug("Dateiende erreicht in Zeile " + lineNumber);
			}	
		} while (lineString != null);

		// Gib Kurzinfo über Chaining-Graph
		LOG.info("Anzahl Knoten im Chaining-Graph: " + Utils.intF.format(this.jgT.vertexSet().size()));
		LOG.info("Anzahl Kanten im Chaining-Graph: " + Utils.intF.format(this.jgT.edgeSet().size()));
		return true;
	}


	public JGraphOrganicLayout getOrganicLayout() {
		return organicLayout;
	}


	public int getOrganicDisplaySize() {
		return organicDisplaySize;
	}
	
}
