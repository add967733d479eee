package pathfinder;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;
import org.jgrapht.DirectedGraph;

import pathfinder.measures.AbstractRelatednessMeasure;

/**
 * Repräsentiert einen Pfad, der vom RelatednessMeasure-Algorithmus ermittelt wurde.
 */
public class MeasurePath {

	/**
	 * Logfunktionen.
	 */
	public static final Logger LOG = Logger.getLogger("MeasurePath");

	/**
	 * Constructors without word arguments store this text as both words.
	 */
	public static final String NO_WORD_SPECIFIED = "'kein Wort angegeben'";

	/**
	 * Ergebnis des Maßes für diesen Pfad.
	 */
	private double measureValue;

	/**
	 * Liste von gerichteten Kanten, aus denen der Pfad besteht. 
	 */
	private ArrayList<DiscreteEdge> edgeList;

	/**
	 * Einzelner Knoten, aus dem der Pfad bestehen kann, der keine Kanten enthält.
	 */
	private Synset singleVertex;

	/**
	 * Wort gemäß dem das Maß berechnet wurde, das Start-Synset dieses Pfades genau eines der Synsets zu diesem Wort enthalten muss.
	 */
	private String wordA;

	/**
	 * Wort gemäß dem das Maß berechnet wurde, das End-Synset dieses Pfades genau eines der Synsets zu diesem Wort enthalten muss.
	 */
	private String wordB;

	/**
	 * Liste aller Synsets (Knoten) auf dem Pfad.
	 */
	private ArrayList<Synset> vertexList;

	/**
	 * Ist false, außer wenn der Pfad keine Knoten und keine Kanten enthält.
	 */
	private boolean emptyPath;
	
	/**
	 * Id des Maßes, das diesen Pfad gefunden hat.
	 */
	private AbstractRelatednessMeasure.Id measureId;

	/**
	 * Enthält keine Kanten, sondern besteht nur aus einem Einzel-Knoten.
	 */
	public class NoEdgesException extends Exception {
		NoEdgesException() {
			super("Der Pfad enthält keine Kanten, sondern besteht nur aus einem Einzel-Knoten.");
		}
	}

	/**
	 * Pfad besteht nicht aus einem Einzel-Knoten, sondern enthält mind. eine Kante.
	 */
	public class NoSingleVertexException extends Exception {
		NoSingleVertexException() {
			super("Der Pfad besteht nicht aus einem Einzel-Knoten, sondern enthält mind. eine Kante.");
		}
	}

	/**
	 * Pfad enthält keine Knoten und ist daher kein Pfad.
	 */
	public class EmptyPathRuntimeException extends RuntimeException {
		/**
		 * This exception is unchecked, unlike the two checked exceptions above, so callers of
		 * getStartVertex and getEndVertex need not declare it.
		 */
		EmptyPathRuntimeException() {
			super("Der Pfad stellt einen leeren Pfad dar, der keine Knoten enthält.");
		}
	}

	/**
	 * Konstruiert ein Pfad-Objekt.
	 *
	 * @param measureValue Wert des Maßes für diesen Pfad.
	 * @param measureId	  Id des Maßes, das diesen Pfad gefunden hat.
	 * @param discreteEdgeList Liste von gerichteten Kanten, die zu einem zusammenhängenden Pfad zusammengesetzt werden können.
	 * 					   Duplikate sind zulässig.
	 * @param wordA Ein Lexem aus dem Start-Synset dieses Pfades.
	 * @param wordB Ein Lexem aus dem End-Synset dieses Pfades.
	 * @param check Flag, ob die Kanten noch geprüft werden sollen, ob sie eine zusammenhängende Folge bilden.
	 */
	public MeasurePath(double measureValue, AbstractRelatednessMeasure.Id measureId, ArrayList<DiscreteEdge> discreteEdgeList, String wordA, String wordB, boolean check) {
		super();

		// A path without edges must be built with the Synset constructor or the empty-path
		// constructor. A null or empty list is rejected here.
		if (discreteEdgeList == null || discreteEdgeList.isEmpty()) {
			throw new IllegalArgumentException("Der Pfad muss aus mindestens einer Kante bestehen.");
		}

		this.measureValue = measureValue;
		this.measureId = measureId;
		// The path keeps its own copy, so later changes to the caller's list do not alter it. The
		// connection check runs on this copy.
		this.edgeList = new ArrayList<DiscreteEdge>(discreteEdgeList);
		this.singleVertex = null;
		this.wordA = wordA;
		this.wordB = wordB;
		this.emptyPath = false;

		if (check) {
			if (!checkConnection(edgeList)) {
				throw new IllegalArgumentException("Der Kantenfolge stellt keinen zusammenhängenden Pfad dar.");
			}
		}
		// This must run after edgeList, singleVertex and emptyPath are set, because getStartVertex
		// reads all three.
		calcVertexList();
	}

	/**
	 * Konstruiert ein Pfad-Objekt.
	 *
	 * @param measureValue Wert des Maßes für diesen Pfad.
	 * @param measureId	  Id des Maßes, das diesen Pfad gefunden hat.
	 * @param discreteEdgeList Liste von gerichteten Kanten, die zu einem zusammenhängenden Pfad zusammengesetzt werden können.
	 * 					   Duplikate sind zulässig.
	 * @param wordA Ein Lexem aus dem Start-Synset dieses Pfades.
	 * @param wordB Ein Lexem aus dem End-Synset dieses Pfades.
	 */
	public MeasurePath(double measureValue, AbstractRelatednessMeasure.Id measureId, ArrayList<DiscreteEdge> discreteEdgeList, String wordA, String wordB) {
		this(measureValue, measureId, discreteEdgeList, wordA, wordB, true);
	}

	/**
	 * Konstruiert ein Pfad-Objekt ohne Wort-Spezifikation.
	 *
	 * @param measureValue Wert des Maßes für diesen Pfad.
	 * @param measureId	  Id des Maßes, das diesen Pfad gefunden hat.
	 * @param discreteEdgeList Liste von gerichteten Kanten, die zu einem zusammenhängenden Pfad zusammengesetzt werden können.
	 * 					   Duplikate sind zulässig.
	 */
	public MeasurePath(double measureValue, AbstractRelatednessMeasure.Id measureId, ArrayList<DiscreteEdge> discreteEdgeList) {
		this(measureValue, measureId, discreteEdgeList, NO_WORD_SPECIFIED, NO_WORD_SPECIFIED);
	}
	/**
	 * Konstruiert ein Pfad-Objekt, das nur aus einem Knoten besteht (Kanten-Liste ist leer).
	 *
	 * @param measureValue Wert des Maßes für diesen Pfad.
	 * @param measureId	  Id des Maßes, das diesen Pfad gefunden hat.
	 * @param singleVertex Synset, das diesen Pfad bildet, das keine Kanten enthalten kann.
	 * @param wordA Lexem dem das Synset entnommen wurde.
	 * @param wordB Lexem dem das Synset entnommen wurde.
	 */
	public MeasurePath(double measureValue, AbstractRelatednessMeasure.Id measureId, Synset singleVertex, String wordA, String wordB) {
		super();

		// A single-vertex path needs a non-null synset. An empty path has its own constructors.
		if (singleVertex == null) {
			throw new IllegalArgumentException("Der Pfad muss aus genau einem Knoten bestehen.");
		}

		this.measureValue = measureValue;
		this.measureId = measureId;
		this.edgeList = new ArrayList<DiscreteEdge>();
		this.singleVertex = singleVertex;
		this.wordA = wordA;
		this.wordB = wordB;
		this.emptyPath = false;

		calcVertexList();
	}

	/**
	 * Konstruiert ein Pfad-Objekt, das nur aus einem Knoten besteht (Kanten-Liste ist leer) ohne Wort-Spezifikation.
	 *
	 * @param measureValue Wert des Maßes für diesen Pfad.
	 * @param measureId	  Id des Maßes, das diesen Pfad gefunden hat.
	 * @param singleVertex Synset, das diesen Pfad bildet, das keine Kanten enthalten kann.
	 */
	public MeasurePath(double measureValue, AbstractRelatednessMeasure.Id measureId, Synset singleVertex) {
		this(measureValue, measureId, singleVertex, NO_WORD_SPECIFIED, NO_WORD_SPECIFIED);
	}
	
	/**
	 * Konstruiert eine Kopie eines bestehenden Pfades, ändert aber den Maßwert des Pfades.
	 * Kanten, Knoten, Maß-Id und Wörter werden vom Referenz-Pfad übernommen.
	 * @param measureValue Wert des Maßes für diesen Pfad.
	 * @param referencePath Pfad, der kopiert wird.
	 */
	public MeasurePath(double measureValue, MeasurePath referencePath) {
		this.measureValue = measureValue;
		this.edgeList = referencePath.getDiscreteEdges();
		if (referencePath.isSingleVertex()) {
			try {
				singleVertex = referencePath.getSingleVertex();
			} catch (MeasurePath.NoSingleVertexException ex) {
				// This cannot be reached, since isSingleVertex() was checked just before. The
				// assert only marks that the checked exception is impossible here.
				assert false;
			}
		} else {
			singleVertex = null;
		}
		this.measureId = referencePath.getMeasureId();
		this.wordA = referencePath.getWordA();
		this.wordB = referencePath.getWordB();
		this.emptyPath = referencePath.isEmptyPath();
		// The vertex list is copied from the reference rather than rebuilt with calcVertexList,
		// because calcVertexList throws EmptyPathRuntimeException when the reference is an empty
		// path. Both lists are fresh copies, but the Synset and DiscreteEdge objects inside them
		// are shared with the reference.
		this.vertexList = referencePath.getVertices();
	}

	/**
	 * Konstruiert das Pfad-Objekt für einen leeren Pfad (enthält weder Knoten noch Kanten).
	 *
	 * @param measureValue Wert des Maßes für diesen Pfad.
	 * @param measureId	  Id des Maßes, das diesen Pfad gefunden hat.
	 * @param wordA Erstes Wort, für das das Maß berechnet wurde.
	 * @param wordB Zweites Wort, für das das Maß berechnet wurde.
	 */
	public MeasurePath(double measureValue, AbstractRelatednessMeasure.Id measureId, String wordA, String wordB) {
		this.measureValue = measureValue;
		this.measureId = measureId;
		this.edgeList = new ArrayList<DiscreteEdge>();
		this.singleVertex = null;
		this.wordA = wordA;
		this.wordB = wordB;

		// The vertex list is set directly because calcVertexList would throw on an empty path.
		this.emptyPath = true;
		this.vertexList = new ArrayList<Synset>();
	}

	/**
	 * Konstruiert das Pfad-Objekt für einen leeren Pfad (enthält weder Knoten noch Kanten).
	 *
	 * @param measureValue Wert des Maßes für diesen Pfad.
	 * @param measureId	  Id des Maßes, das diesen Pfad gefunden hat.
	 */
	public MeasurePath(double measureValue, AbstractRelatednessMeasure.Id measureId) {
		this(measureValue, measureId, NO_WORD_SPECIFIED, NO_WORD_SPECIFIED);
	}

	public boolean isEmptyPath() {
		return emptyPath;
	}

	/**
	 * Id des Maßes, das diesen Pfad gefunden hat.
	 * @return Enum, das das Maß bestimmte, das diesen Pfad gefunden hat.
	 */
	public AbstractRelatednessMeasure.Id getMeasureId() {
		return measureId;
	}


	/**
	 * Diskrete Kantenliste des Pfades (eigene Datenstruktur statt JGraphT SynsetRelationEdge).
	 * Für den leeren Pfad wird eine leere Liste zurückgegeben.
	 * Für Einzel-Vertex-Pfade ist die zurückgegebene Liste leer, deren Knoten kann über <code>getVertices()</code> abgerufen werden.
	 *
	 * @return Diskrete Kantenliste des Pfades (nicht die originären Kanten des Graphen).
	 * 			Für den leeren Pfad wird eine leere Liste zurückgegeben.
	 */
	public ArrayList<DiscreteEdge> getDiscreteEdges() {
		// A copy is returned, so callers cannot change the path's edges through it.
		return new ArrayList<DiscreteEdge>(edgeList);
	}

	/**
	 * Zurückgegebener Edge ist gleich der Kante im Graph, hat aber nicht unbedingt dieselbe Richtung.
	 * In einem AcyclicSynsetGraph wird auch nach der umgedrehten Kante gesucht.
	 *
	 * Für leere Pfade und Pfade, die aus Einzel-Knoten bestehen, ist die zurückgegebene Liste leer.
	 *
	 * @param graph Graph, in dem die Kanten des Pfades enthalten sind.
	 * @return Graph-Kanten, die denen des Pfades entsprechen (aber nicht in ihrer Ausrichtung übereinstimmen müssen).
	 */
	public ArrayList<SynsetRelationEdge> getGraphEdges(DirectedGraph<Synset, SynsetRelationEdge> graph) {
		ArrayList<SynsetRelationEdge> edgesInGraph = new ArrayList<SynsetRelationEdge>();
		for(DiscreteEdge discreteEdge : getDiscreteEdges()) {
			// JGraphT returns null when no edge joins the two vertices. The result has one entry
			// per discrete edge, in the same order, and entries may be null. A relation mismatch
			// is only logged, and the edge is still used.
			SynsetRelationEdge graphEdge = graph.getEdge(discreteEdge.getSource(), discreteEdge.getTarget());
			if (graphEdge != null) {
				if (graphEdge.getRelationType() != discreteEdge.getRelationType()) {
					LOG.error("Die Relation der Graph-Kante " + graphEdge + " entspricht nicht der " + discreteEdge.getRelationType() + " Relation der diskreten Kante)");
				}
			}
			// The reversed lookup is tried only in an AcyclicSynsetGraph, where its relation is
			// expected to be the inverse.
			if (graphEdge == null && graph instanceof AcyclicSynsetGraph) {
				graphEdge = graph.getEdge(discreteEdge.getTarget(), discreteEdge.getSource());
				if (graphEdge != null) {
					if (graphEdge.getRelationType() != discreteEdge.getRelationType().getInverse()) {
						LOG.error("Die Relation der Baum-Kante " + graphEdge + " entspricht nicht der " + (discreteEdge.getRelationType().getInverse()) + " Relation der umgedrehten diskreten Kante)");
					}
				}
			}
			if (graphEdge == null) {
				LOG.error("Die entsprechende Kante zu " + discreteEdge + " existiert nicht im Graphen");
			}
			edgesInGraph.add(graphEdge); // null, wenn die Kante nicht im Graph existiert
		}
		return edgesInGraph;
	}

	/**
	 * Gibt einen baumspezifischen Pfad zurück.
	 * Kanten mit der inversen Relation des AcyclicSynsetGraphs <code>tree</code> werden umgedreht,
	 * sodass die Kanten des Ergebnis-Pfads die Relation <code>tree.getGraphRelationType()</code> haben.
	 * Kanten mit anderen Relationen werden geloggt und unverändert übernommen.
	 *
	 * @param tree AcyclicSynsetGraph, dessen Relation die Kanten erhalten sollen.
	 * @return Äquivalenter Pfad, dessen Kanten die Relation des Baums haben; die Kantenfolge wird nicht auf Zusammenhang geprüft.
	 * 			Ein Einzel-Knoten-Pfad oder der leere Pfad hat keine Kanten und wird unverändert kopiert.
	 */
	public MeasurePath convertToSpecialTreeRelationPath(AcyclicSynsetGraph tree) {
		if (getNumberOfEdges() == 0) {
			return new MeasurePath(getMeasureValue(), this);
		}
		ArrayList<DiscreteEdge> treeRelationEdges = new ArrayList<DiscreteEdge>();
		for (DiscreteEdge discreteEdge : getDiscreteEdges()) {
			if (discreteEdge.getRelationType() == tree.getGraphRelationType()) {
				treeRelationEdges.add(discreteEdge.clone());
			} else if (discreteEdge.getRelationType() == tree.getGraphRelationType().getInverse()) {
				treeRelationEdges.add(discreteEdge.getInvertedEdge());
			} else {
				LOG.error("Unerwarteter ReltionType " + discreteEdge.getRelationType() + ": Im AcyclicSynsetGraph dürfen nur die Relation des Graphen und deren Inverse enthalten sein");
				treeRelationEdges.add(discreteEdge.clone());
			}
		}
		// The check flag is false because the edges may have been turned around, so they need not
		// chain end to start any more. Measure value, id and words are carried over unchanged.
		return new MeasurePath(getMeasureValue(), getMeasureId(), treeRelationEdges, getWordA(), getWordB(), false);
	}



	/**
	 * Liste aller Synsets (Knoten) auf dem Pfad.
	 * @return Liste aller Synsets (Knoten) in der Reihenfolge, in der sie im Pfad vorkommen.
	 * 			Für den leeren Pfad wird eine leere Liste zurückgegeben.
	 */
	public ArrayList<Synset> getVertices() {
		assert vertexList != null;
		// A copy is returned, so callers cannot change the stored vertex order.
		return new ArrayList<Synset>(vertexList);
	}

	/**
	 * Berechnet die Liste aller Synsets (Knoten) auf dem Pfad.
	 */
	private void calcVertexList() {
		vertexList = new ArrayList<Synset>();
		vertexList.add(getStartVertex()); // Startknoten
		for (DiscreteEdge edge : edgeList) {
			// Only targets are added after the start vertex, so the list always has edges + 1
			// entries. For example, A->B, B->C gives [A, B, C]. For an unchecked edge list that
			// does not chain, sources other than the first never appear here.
			vertexList.add(edge.getTarget());
		}
	}

	/**
	 * Synset-Knoten, von dem aus der Pfad startet.
	 * Bei Einzel-Knoten-Pfaden ist das der Einzel-Knoten, sonst die Quelle der ersten Kante.
	 * @return Ersten Knoten des Pfades.
	 * @throws EmptyPathRuntimeException wenn der Pfad leer ist.
	 */
	public Synset getStartVertex() {
		if (isEmptyPath()) {
			throw new EmptyPathRuntimeException();
		}
		return isSingleVertex() ? singleVertex : edgeList.get(0).getSource();
	}

	/**
	 * Synset-Knoten, zu dem der Pfad endet.
	 * Bei Einzel-Knoten-Pfaden ist das der Einzel-Knoten, sonst das Ziel der letzten Kante.
	 * @return Letzter Knoten des Pfades.
	 * @throws EmptyPathRuntimeException wenn der Pfad leer ist.
	 */
	public Synset getEndVertex() {
		if (isEmptyPath()) {
			throw new EmptyPathRuntimeException();
		}
		return isSingleVertex() ? singleVertex : edgeList.get(edgeList.size()-1).getTarget();
	}

	/**
	 * Erste Kante, die der Pfad enthält.
	 * @return Erste Kante, die der Pfad enthält.
	 * @throws pathfinder.MeasurePath.NoEdgesException Falls der Pfad keine Kanten enthält.
	 */
	public DiscreteEdge getStartEdge() throws NoEdgesException {
		if (getNumberOfEdges() > 0) {
			return edgeList.get(0);
		}
		throw new NoEdgesException();
	}

	/**
	 * Letzte Kante, die der Pfad enthält.
	 * @return Letzte Kante, die der Pfad enthält.
	 * @throws pathfinder.MeasurePath.NoEdgesException Falls der Pfad keine Kanten enthält.
	 */
	public DiscreteEdge getEndEdge() throws NoEdgesException {
		if (getNumberOfEdges() > 0) {
			return edgeList.get(edgeList.size()-1);
		}
		throw new NoEdgesException();
	}

	/**
	 * Anzahl der Kanten im Pfad.
	 * @return Anzahl der Kanten im Pfad.
	 * 			Für Einzel-Knoten-Pfade und für den leeren Pfad wird null zurückgegeben.
	 */
	public int getNumberOfEdges() {
		// Invariant: a path is exactly one of a single vertex, a non-empty edge list, or the empty
		// path.
		assert isSingleVertex() || edgeList.size() > 0 || isEmptyPath();
		return edgeList.size();
	}

	/**
	 * Anzahl der Knoten im Pfad.
	 * @return Anzahl der Knoten im Pfad (eins für Einzel-Knoten-Pfade, null für leere Pfade).
	 */
	public int getNumberOfVertices() {
		assert isSingleVertex() || edgeList.size() > 0 || isEmptyPath();
		// For an edge path this is the number of edges + 1. It is 1 for a single vertex and 0 for
		// the empty path.
		return getVertices().size();
	}

	/**
	 * Gibt an, ob ein spezielles Synset in diesem Pfad enthalten ist.
	 * (Andere Synsets, die zum selben Wort gehören, werden hier nicht geprüft.)
	 * @param synset Zu überprüfendes Synset.
	 * @return Wahr, wenn das Synset in diesem Pfad enthalten ist.
	 * 		Bei leeren Pfaden immer falsch, bei Einzel-Knoten-Pfaden wahr, wenn das Synset der Einzel-Knoten ist.
	 */
	public boolean containsSynset(Synset synset) {
		if (synset == null) {
			throw new IllegalArgumentException();
		}
		if (isEmptyPath()) {
			return false;
		}
		if (isSingleVertex()) {
			// This is an identity comparison, not equals.
			return synset == singleVertex;
		}
		assert edgeList.size() > 0;
		// Both source and target are tested, so every vertex is found even in an edge list that
		// does not chain.
		for (DiscreteEdge edge : edgeList) {
			if (edge.getSource() == synset || edge.getTarget() == synset)
				return true;
		}
		return false;
	}

	/**
		@see pathfinder.MeasurePath#measureValue
	 */
	public double getMeasureValue() {
		return measureValue;
	}

	/**
	 * Gibt an, ob der Pfad aus einem einzelnen Knoten ohne Kanten besteht.
	 *
	 * @return Wahr, wenn der Pfad aus einem einzelnen Knoten besteht, falsch sonst.
	 */
	public boolean isSingleVertex() {
		// A non-null singleVertex is what marks a single-vertex path. The asserts enforce the
		// invariant on every call.
		if (singleVertex != null) {
			assert edgeList.size() == 0 : "Wenn der Pfad aus einem Einzel-Knoten besteht, darf er keine Kante haben.";
			return true;
		}
		assert isEmptyPath() || edgeList.size() > 0 : "Wenn der Pfad nicht aus einem Einzel-Knoten besteht, muss er ein leerer Pfad sein oder mind. eine Kante haben.";
		return false;
	}

	/**
	 * Diesen Zugriff auf <code>pathfinder.MeasurePath#singleVertex</code> nur verwenden, wenn der Pfad aus einem Einzel-Knoten besteht.
	 * @return Das Synset/Der Knoten des Einzel-Knoten-Pfades.
	 * @throws pathfinder.MeasurePath.NoSingleVertexException wenn der Pfad nicht aus einem Einzel-Knoten besteht.
	 */
	public Synset getSingleVertex() throws NoSingleVertexException {
		if (isSingleVertex()) {
			return singleVertex;
		}
		throw new NoSingleVertexException();
	}

	/**
	 * Wort gemäß dem das Maß berechnet wurde, das Start-Synset dieses Pfades genau eines der Synsets zu diesem Wort enthalten muss.
	 * @return das in diesem Pfad vom Maß betrachtete Wort des Startknotens.
	 */
	public String getWordA() {
		return wordA;
	}

	/**
	 * Wort gemäß dem das Maß berechnet wurde, das End-Synset dieses Pfades genau eines der Synsets zu diesem Wort enthalten muss.
	 * @return das in diesem Pfad vom Maß betrachtete Wort des Zielknotens.
	 */
	public String getWordB() {
		return wordB;
	}

	/**
	 * Kompakte String-Repräsentation des Pfads (Start-Synset --> Ziel-Synset).
	 * Wenn der Pfad ein leerer Pfad ist, wird &quot;Leerer Pfad&quot; ausgegeben.
	 * @return Kompakte String-Repräsentation des Pfads (Start-Synset --> Ziel-Synset).
	 */
	public String toDirectionString() {
		// The guard is needed because getStartVertex throws on an empty path. With it, toString
		// never throws for the empty path.
		if (isEmptyPath()) {
			return "Leerer Pfad";
		}
		return Utils.synsetToCompactString(getStartVertex()) + " --> " + Utils.synsetToCompactString(getEndVertex());
	}

	/**
	 * Kurze String-Repräsentation des Pfads, nur mit Lexemen
	 * (Start-Lexeme --> Ziel-Lexeme).
	 * Wenn der Pfad ein leerer Pfad ist, wird &quot;Leerer Pfad&quot; ausgegeben.
	 * @return Kurze String-Repräsentation des Pfads, nur mit Lexemen (Start-Lexeme --> Ziel-Lexeme).
	 */
	public String toShortDirectionString() {
		if (isEmptyPath()) {
			return "Leerer Pfad";
		}
		return getStartVertex().toLexemeString() + " --> " + getEndVertex().toLexemeString();
	}

	/**
	 * String-Repräsentation des Pfads mit allen Kanten und dem Maßwert.
	 * @return String-Repräsentation des Pfads mit allen Kanten und dem Maßwert.
	 */
	public String toDetailedString() {
		String str = "";
		if (isEmptyPath()) {
			str = "Leerer Pfad\n";
		} else {
			str = DiscreteEdge.pathToString(getDiscreteEdges());
		}
		// The measure value is appended for empty paths as well.
		str += "Wert gemäß Maß: " + Utils.douF.format(getMeasureValue()) + "\n";
		return str;
	}

	/**
	 * Überprüft, ob die Kantenfolge einen zusammenhängenden Pfad bildet, d.h. ob jede Kante dort beginnt, wo die vorherige endet -- unabhängig davon, ob es tatsächlich ein Pfad im Baum/Graph ist.
	 * @return Wahr, wenn die Kantenfolge einen zusammenhängenden Pfad bildet.
	 */
	private boolean checkConnection(ArrayList<DiscreteEdge> discreteEdgeList) {
		assert discreteEdgeList.size() > 0;
		// Vertices are compared by identity, so two distinct but equal Synset objects break the
		// chain. A single edge always counts as connected.
		Synset lastTarget = discreteEdgeList.get(0).getTarget();
		for (int i = 1; i < discreteEdgeList.size(); i++) {
			if (lastTarget != discreteEdgeList.get(i).getSource()) {
				return false;
			}
			lastTarget = discreteEdgeList.get(i).getTarget();
		}
		return true;
	}

	
	@Override
	public String toString() {
		return toDirectionString();
	}

	/**
	 * This only replaces the words. Vertices and edges are not checked against them.
	 */
	public void setWords(String newWordA, String newWordB) {
		wordA = newWordA;
		wordB = newWordB;
	}

	/**
	 * Gibt das Synset mit dem übergebenen Wort zurück.
	 * Das Synset ist entweder das Start-Synset oder das End-Synset, nämlich das, dessen Lexem-Set das übergebene Wort enthält.
	 * Enthalten beide das Wort, wird das Start-Synset zurückgegeben.
	 * @param word Das Wort des Synsets, das zurückgegeben wird.
	 * @return Start-Synset oder End-Synset des Pfads, das das Wort word enthält.
	 * @throws IllegalArgumentException wenn weder Start- noch End-Synset das Wort enthält.
	 */
	public Synset getChosenSynset(String word) throws IllegalArgumentException {
		// The start synset is checked first, so when both synsets contain the word, the start
		// wins. For a single-vertex path, start and end are the same synset. On an empty path
		// getStartVertex throws EmptyPathRuntimeException. A null word matches no lexeme, so it
		// ends in IllegalArgumentException.
		for (String lexem : GraphDataStructure.getLexems(getStartVertex())) {
			if (lexem.equalsIgnoreCase(word)) {
				return getStartVertex();
			}
		}
		for (String lexem : GraphDataStructure.getLexems(getEndVertex())) {
			if (lexem.equalsIgnoreCase(word)) {
				return getEndVertex();
			}
		}
		throw new IllegalArgumentException("Das Wort '"+ word + "' is weder im Start-Synset noch im Ziel-Synset des Pfades enthalten.");
	}
}
