package pathfinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;
import java.util.TreeSet;

import org.apache.log4j.Logger;
import org.eml.sir.gn.GermaNetObject;
import org.eml.sir.gn.Synset;
import org.jgrapht.alg.BellmanFordShortestPath;
import org.jgrapht.alg.DijkstraShortestPath;
import org.jgrapht.alg.DirectedNeighborIndex;
import org.jgrapht.graph.DefaultDirectedWeightedGraph;

import pathfinder.measures.AbstractRelatednessMeasure;
import pathfinder.measures.helpers.PathChecker;

/**
 * Ein gerichteter Graph von GermaNet-Synsets zu deren semantischen Relationen (KantenForm).
 * Basis ist die Graphenbibliothek JGraphT.
 */
public class SynsetGraph extends DefaultDirectedWeightedGraph<Synset, SynsetRelationEdge> {

    /** Logger */
    public static final Logger LOG = Logger.getLogger("SynsetGraph");
    /** Das Standard-Kantengewicht für alle Relationstypen */
    private static final double DEFAULT_EDGE_WEIGHT = 1.0;
    /** Die Größe des Cache, in dem die Bellman-Ford-Pfade gehalten werden. */
    private static final int BELLMAN_FORD_CACHE_SIZE = 10;

    /** zugrunde liegende Datenstruktur */
    protected GraphDataStructure gds;
    /** Soll dieser Graph nur den Relationstyp graphRelationType enthalten? */
    protected SynsetRelationEdge.RelationType graphRelationType;
    /** Der Name des Graphen. In dieser Anwendung 'GermaNet-Graphen'.*/
    protected String name;

    /** Zwischenspeichern aktueller Pfadanfragen, um teure Neu-Berechnungen zu vermeiden */
    protected BellmanFordCache bellmanFordCache;

    /** Die Gewichtung der unterschiedlichen SynsetRelationEdge-Typen */
    protected double[] relationWeight;
    /** Interface mit dem Zugang auf die Nachfolger- und Vorgänger-Kanten oder -Knoten */
    protected DirectedNeighborIndex<Synset, SynsetRelationEdge> neighbors;

    /**
     * Klasse für einen Cache, um den Zugriff auf einen bereits behandelten
     * Bellman-Ford-Pfad zu beschleunigen.
     */
    class BellmanFordCache {
        /** Maximale Anzahl der Key-Pfad-Einträge (nicht der Knoten!) */
        private int capacity;
        /** Das Verzeichnis mit den Einträgen (Key-Value-Paar wobei Value = der Pfad) */
        private HashMap<Synset, BellmanFordShortestPath<Synset, SynsetRelationEdge>>
                map;
        /** Um eine Prioritätsliste für die Verdrängung von Map-Einträgen zu haben*/
        private LinkedList<Synset> buffer;

        /**
         * Erzeugt einen leeren Cache der angegebenen Größe bzw. Kapazität.
         * @param capacity Die Kapazität des Caches, also wie viele Schlüssel-Pfad-Paare
         * in diesem Cache gespeichert sein können.
         */
        public BellmanFordCache(int capacity) {
            // Capacity must be at least 1. With 0, add() would call removeFirst() on an empty
            // list, which throws NoSuchElementException.
            this.capacity = capacity;
            map = new HashMap<>();
            buffer = new LinkedList<>();
        }

        /**
         * Nimmt das Paar (sourceSynsetOfPath, bfShortestPath) in den Cache auf, welches
         * u.U. einen bereits vorhandenen Eintrag für den Schlüssel sourceSynsetOfPath
         * überschreibt.
         * @param sourceSynsetOfPath Das Startsynset der Pfade.
         * @param bfShortestPath Die zum Cache hinzuzufügenden Pfade.
         */
        public void add(Synset sourceSynsetOfPath,
                BellmanFordShortestPath<Synset, SynsetRelationEdge> bfShortestPath) {

            // Eviction is first-in-first-out. Lookups through getPathFor do not move an entry, so
            // the oldest added source synset goes first even if it was just used. With capacity
            // 10, the 11th add drops the 1st.
            if (buffer.size() >= capacity) {
                // für den neuen Eintrag muss ein älterer weichen
                Synset removedSynset = buffer.removeFirst();
                map.remove(removedSynset);
                LOG.trace("Pfade für Synset aus dem Cache enfernt: " + removedSynset);
            }
            // buffer and map must hold the same keys. shortestPath only adds a synset after
            // containsPathFor returned false, so no key enters the buffer twice.
            buffer.addLast(sourceSynsetOfPath);
            map.put(sourceSynsetOfPath, bfShortestPath);
            LOG.trace("Pfade für Synset zum Cache hinzugefügt: " + sourceSynsetOfPath);
            check();
        }

        /**
         * Gibt 'true' zurück, genau dann wenn der Cache einen Pfad für das
         * angegebene Synset enthält.
         * @param synset Das Ausgangssynset eines Pfades.
         * @return Ob das Synset im Cache enthalten ist.
         */
        public boolean containsPathFor(Synset synset) {
            LOG.trace("Pfade für Synset " + synset
                    + " im Cache == " + map.containsKey(synset));
            check();
            return map.containsKey(synset);
        }

        /**
         * Liefert den Bellman-Ford-Pfad für das übergebene Synset zurück.
         * Wenn kein entsprechender Pfad im Cache ist, wird 'null' zurückgegeben.
         * 
         * @param synset Das Ausgangssynset der Pfade.
         * @return Die Pfade oder null.
         */
        public BellmanFordShortestPath<Synset, SynsetRelationEdge> getPathFor(
                Synset synset) {
            LOG.trace("Pfade für Synset aus Cache benutzt: " + synset);
            check();
            return map.get(synset);
        }

        /**
         * Leert den Cache, entfernt also alle Einträge.
         */
        public void clear() {
            buffer.clear();
            map.clear();
            check();
        }

        /**
         * Die Anzahl der Einträge im Cache, also Paare aus Ausgangsknoten und Pfad.
         */
        public int size() {
            check();
            return buffer.size();
        }

        public int getCapacity() {
            return capacity;
        }

        private void check() {
            // These assertions only run when the JVM is started with assertions enabled.
            assert buffer.size() <= capacity : "Cache enthält zu viele Elemente"; 
            assert buffer.size() == map.size() :
                    "Anzahl der Elemente im Cache ist inkonsistent"; 

        }
    }




    /** Um die rekursiven Aufrufe von allPathsBetweenSynsets() zu zählen. */
    private int recursionCounter = 0;

    /**
     * Standard-Konstruktor.
     */
    SynsetGraph(GraphDataStructure gds) {
        // alle Kantenrelationstypen
        this(gds, SynsetRelationEdge.RelationType.NO_RELATION);
    }

    /**
     * Spezieller Konstruktor, der den Graphen so erzeugt, dass er nur den
     * angegebenen Kantenrelationstyp enthält. Ist graphRelationType jedoch z.B.
     * 'SynsetRelationEdge.RelationType.NO_RELATION', werden alle Typen berücksichtigt.
     * @param gds Die zugrunde liegende Datenstruktur.
     * @param graphRelationType Der im Graphen enthaltene Kantenrelationstyp.
     */
    SynsetGraph(GraphDataStructure gds,
            SynsetRelationEdge.RelationType graphRelationType) {
        this(gds, graphRelationType, "GermaNet-Graph");
    }

    /**
     * Konstruktor mit Angabe des Namens des Graphen.
     */
    SynsetGraph(GraphDataStructure gds,
            SynsetRelationEdge.RelationType graphRelationType,
            String name) {

        // JGraphT creates a new SynsetRelationEdge from this class for each addEdge(source,
        // target) call. The relation type is set afterwards in addEdge(source, target, type).
        super(SynsetRelationEdge.class);
        this.gds = gds;
        this.graphRelationType = graphRelationType;
        this.name = name;

        // The weights must be filled before buildGraph(), because every edge created there takes
        // its weight from relationWeight.
        bellmanFordCache = new BellmanFordCache(BELLMAN_FORD_CACHE_SIZE);

        // die Kantengewichte pro Kantentyp mit dem Standardwert belegen
        relationWeight = new double[SynsetRelationEdge.RelationType.valuesOfEdgeRelations().length];

        for (int i = 0; i < relationWeight.length; i++) {
            relationWeight[i] = DEFAULT_EDGE_WEIGHT;
        }

        buildGraph();

        // Created after buildGraph() so that it indexes the finished graph. recursivePathSearch
        // reads successors only through this index.
        neighbors = new DirectedNeighborIndex<>(this);
    }

    /**
     * Den abstrakten Graph mit den GermaNet-Daten füllen.
     */
    public void buildGraph() {

        GermaNetObject gno = gds.getGno();

        SynsetGraph.LOG.info("===================== " + getName() + " wird erzeugt =====================");
        // Started twice. One measurement ends with "Synsets hinzufügt" below; the other spans the
        // whole build and ends with "Aufbau ... abgeschlossen".
        Utils.startPerformanceMeasuring();
        Utils.startPerformanceMeasuring();
        SynsetGraph.LOG.info("Synsets werden zum Graphen hinzugefügt...");
        // alle nomischen Synsets zum Graph hinzufügen
        TreeSet<Synset> allSynsets = gno.getAllSynsets('n');
        for (Synset synset : allSynsets) {
            // Broken and blacklisted synsets get no vertex. Edges pointing to them are later
            // rejected in addEdge, which swallows the IllegalArgumentException and returns null.
            if (gds.getBrokenSynsets().contains(synset)) {
                SynsetGraph.LOG.debug("Defektes Synset " + synset
                        + " wird nicht zum Graphen hinzugefügt."); 
                continue;
            }
            if (gds.getSynsetBlacklist().contains(synset)) {
                SynsetGraph.LOG.info("Blacklisted Synset " + synset
                        + " wird nicht zum Graphen hinzugefügt."); 
                continue;
            }
            addVertex(synset);
        }
        Utils.finishPerformanceMeasuring("Synsets hinzufügt");

        Utils.startPerformanceMeasuring();
        SynsetGraph.LOG.info("Kanten werden erzeugt..."); 
        // die Kanten erzeugen
        Set<Synset> allVertices = vertexSet();
        for (Synset sourceVertex : allVertices) {
            // alle semantischen Relationen umsetzen
            for (SynsetRelationEdge.RelationType relationType :
                    SynsetRelationEdge.RelationType.valuesOfEdgeRelations()) {

                // NO_RELATION acts as a wildcard meaning every edge relation type. Any other value
                // restricts the graph to that one type.
                if (graphRelationType ==
                        SynsetRelationEdge.RelationType.NO_RELATION
                        ||
                        graphRelationType == relationType) {
                    ArrayList<Synset> synsetList =
                            GraphDataStructure.getRelationsOfGnoSynset(
                            relationType, sourceVertex);
                    // A null list means the synset has no relations of this type.
                    if (synsetList != null) {

                        for (Synset targetSynset : synsetList) {
                            // Non-noun targets are skipped, matching the noun-only vertex set.
                            if (targetSynset.getPartOfSpeech() == 'n') {
                                // The library graph permits loops, so self-relations have to be
                                // filtered here. The comparison is by reference.
                                if (sourceVertex != targetSynset) {
                                    addEdge(sourceVertex, targetSynset,
                                            relationType);
                                } else {
                                    LOG.debug(relationType.getName()
                                    + " Loop-Kante von " + sourceVertex
                                    + " wird nicht hinzugefügt.");
                                }
                            }
                        }
                    }
                }
            }
        }
        Utils.finishPerformanceMeasuring("Kanten erzeugt");


        Utils.finishPerformanceMeasuring("Aufbau von " + getName() + " abgeschlossen");

        SynsetGraph.LOG.info("Anzahl Knoten: "
                + Utils.intF.format(allVertices.size()));
        SynsetGraph.LOG.info("Anzahl Kanten: "
                + Utils.intF.format(edgeSet().size()));

        SynsetGraph.LOG.info("===================== " + getName()
                + " Aufbau beendet ===================");
    }


    /**
     * Fügt die gerichtete Kante von sourceVertex zu targetVertex hinzu. Die Kante
     * erhält das Gewicht und den Typ seiner zum Erzeugungszeitpunkt gespeicherten
     * Relation 'relationType'.
     * Wenn bereits eine solche Kante existiert, dann wird null zurückgegeben.
     * Keine Mehrfachkanten erlaubt!!!
     *
     * @return Die soeben erzeugte Kante oder null, wenn die Kante bereits existierte
     * oder einer der Knoten nicht im Graphen enthalten ist.
     */
    public SynsetRelationEdge addEdge(Synset sourceVertex,
            Synset targetVertex,
            SynsetRelationEdge.RelationType relationType) {

        // The graph type does not allow multiple edges. If two relation types link the same
        // ordered pair, the first type in valuesOfEdgeRelations() order wins (ASSOCIATION before
        // HYPERONYM, and so on), and the later call returns null.
        SynsetRelationEdge edge = null;

        try {
            // Throws IllegalArgumentException when either vertex is not in the graph; that case
            // leaves edge null.
            edge = addEdge(sourceVertex, targetVertex);
        } catch (IllegalArgumentException ex) {
            // einer der Knoten ist nicht im Graphen enthalten
        }

        if (edge != null) {
            edge.setRelation(relationType);
            setEdgeWeight(edge, getRelationWeight(relationType));
        }

        return edge;
    }


    /**
     * Liefert den Namen des Graphen zurück.
     * @return Der Name des Graphen.
     */
    public String getName() {
        return this.name;
    }

    public SynsetRelationEdge.RelationType getGraphRelationType() {
        return graphRelationType;
    }

    public void clearCache() {
        bellmanFordCache.clear();
        LOG.debug("bellmanFordCache geleert");
    }

    public ArrayList<SynsetRelationEdge> outgoingEdgesWithSpecificType(
            SynsetRelationEdge.RelationType relationType, Synset synset) {

        ArrayList<SynsetRelationEdge> specificEdges =
                new ArrayList<>();
        // The synset must be a vertex of this graph, otherwise JGraphT throws.
        Set<SynsetRelationEdge> outgoing = outgoingEdgesOf(synset);
        for (SynsetRelationEdge edge : outgoing) {
            if (edge.getRelationType() == relationType) {
                specificEdges.add(edge);
            }
        }
        return specificEdges;
    }


    
    
    /**
     * Konvertiert die übergebene Kantenpfad-Liste (SynsetRelationEdge) in eine
     * Liste mit Objekten mit zusätzlichen Informationen einer Kantenrelation: einer
     * Liste aus diskreten Kanten, DiscreteEdge.
     */
    public ArrayList<DiscreteEdge> convertToDiscreteEdgePath(
            List<SynsetRelationEdge> edgePath) {

        ArrayList<DiscreteEdge> discreteEdgeList = new ArrayList<>();
        for (SynsetRelationEdge edge : edgePath) {
            discreteEdgeList.add(new DiscreteEdge(getEdgeSource(edge),
                    getEdgeTarget(edge),
                    edge.getRelationType(),
                    getEdgeWeight(edge)));
        }
        return discreteEdgeList;
    }


    /**
     * Erlaubt es, für einen speziellen Relationstypen der Kanten das Kantengewicht
     * zu setzen.
     * Ruft automatisch clearCache() auf, so dass alle Pfade neu berechnet
     * werden müssen.
     * 
     * @param relation Der Relationstyp der Kanten.
     * @param weight Kantengewicht dieses Relationstyps.
     */
    void setRelationWeight(SynsetRelationEdge.RelationType relation, double weight) {
        // relation must be one of the six edge relation types. NO_RELATION or SYNONYM would index
        // past the end of the array.
        relationWeight[relation.ordinal()] = weight;
        // im Graphen allen entsprechenden Kanten das Gewicht
        Set<SynsetRelationEdge> allEdges = edgeSet();
        // Existing edges keep the weight they were created with until they are updated here.
        for (SynsetRelationEdge edge : allEdges) {
            if (edge.getRelationType() == relation) {
                setEdgeWeight(edge, getRelationWeight(relation));
            }
        }
        LOG.debug("Gewichtung der " + relation + "-Kanten im Graphen aktualisiert.");

        // Cached Bellman-Ford results were computed with the old weights and would return stale
        // costs.
        clearCache();
    }


    /**
     * Liefert das Gewicht für diesen speziellen Relationstypen der Kanten.
     */
    public double getRelationWeight(SynsetRelationEdge.RelationType relation) {
        // The non-edge types (NO_RELATION, SYNONYM) have ordinals 6 and 7 and get -1. buildGraph
        // never passes them to addEdge.
        if (relation.ordinal() >= relationWeight.length) {
            LOG.error("Nur für EdgeRelations sind Gewichte definiert, jedoch nicht für "
                    + relation);
            return -1;
        } else {
            return relationWeight[relation.ordinal()];
        }
    }

    /**
     * Liefert den kürzesten Pfad zwischen den Konzepten zurück.
     * @param useSingleSourceAllPaths Wenn true, wird Bellman-Ford für die Suche der
     * kürzesten Pfade von synA zu allen Knoten benutzt, sonst Dijkstra für die Suche
     * nur zwischen den beiden angegebenen Synsets.
     * @param bothDirections Ob auch der Pfad in der Gegenrichtung berücksichtigt wird.
     * 
     * @return Den kürzesten Pfad als Objekt vom Typ MeasurePath.
     * @throws IllegalArgumentException wenn kein Pfad zwischen den Knoten existiert.
     */
    public MeasurePath shortestPath(Synset synA, Synset synB,
            boolean useSingleSourceAllPaths, boolean bothDirections) {

        // Checked at runtime because the subclass inherits this method.
        if (this instanceof AcyclicSynsetGraph) {
            String errorMsg = "Diese Methode ist nicht für Objekte vom AcyclicSynsetGraph zugelassen."; 
            LOG.fatal(errorMsg);
            throw new RuntimeException(errorMsg);
        }

        // The same synset, compared by reference, gives cost 0 and a path of just synA, with no
        // search.
        if (synA == synB) {
            return new MeasurePath(0, AbstractRelatednessMeasure.Id.GRAPH_PATH,
                    synA);
        }

        // der zurückzuliefernde Pfad
        MeasurePath distPath = null;
        // der kürzeste Pfad von einem Knoten A zu allen anderen
        // (kein Array, da es sich um Pfade unterschiedlicher Länge handelt!)
        BellmanFordShortestPath<Synset, SynsetRelationEdge>
                allPathsFromA = null;
        // der kürzeste Pfad von A nach B (mittels Dijkstra)
        DijkstraShortestPath<Synset, SynsetRelationEdge>
                pathFromAtoB = null;

        if (useSingleSourceAllPaths) {
            // Keyed by the source synset only, so one computation serves every target reached from
            // synA.
            if (bellmanFordCache.containsPathFor(synA)) {
                allPathsFromA = bellmanFordCache.getPathFor(synA);
            } else { // Pfad berechnen
                allPathsFromA = new BellmanFordShortestPath<>(this, synA);
                bellmanFordCache.add(synA, allPathsFromA);
            }
        } else { // Dijkstra benutzen
            // Dijkstra is computed fresh on each call and assumes non-negative edge weights.
            // Bellman-Ford also handles negative weights set through setRelationWeight.
            pathFromAtoB = new DijkstraShortestPath<>(this, synA, synB);
        }


        List<SynsetRelationEdge> pathEdgeList = null;
        // Stays -1 only when no path exists, and that case throws below.
        double cost = -1;

        if (useSingleSourceAllPaths) {
            // Null when synB is unreachable from synA.
            pathEdgeList = allPathsFromA.getPathEdgeList(synB);
            // Kosten bestimmen
            if (pathEdgeList != null) {
                cost = allPathsFromA.getCost(synB);
            }
        } else {
            pathEdgeList = pathFromAtoB.getPathEdgeList();
            // Kosten bestimmen
            if (pathEdgeList != null) {
                cost = pathFromAtoB.getPathLength();
            }
        }

        // Kosten und Pfad in ein MeasurePath-Objekt verpacken und
        // zurückliefern
        if (pathEdgeList != null) {

            distPath = new MeasurePath(cost, AbstractRelatednessMeasure.Id.GRAPH_PATH,
                    convertToDiscreteEdgePath(pathEdgeList));

            if (bothDirections) {
                // noch den Pfad aus der anderen Richtung testen
                MeasurePath distPathInOtherDirection;
                try {
                    distPathInOtherDirection =
                            shortestPath(synB, synA, useSingleSourceAllPaths, false);
                } catch (IllegalArgumentException ex) {
                    // Ohne Pfad in der Gegenrichtung gilt der gefundene Pfad.
                    return distPath;
                }
                // je nachdem, welche Richtung kürzer ist, zurückgeben
                if (distPath.getMeasureValue()
                        <= distPathInOtherDirection.getMeasureValue()) {
                    return distPath;
                } else {
                    return distPathInOtherDirection;
                }

            } else {
                return distPath;
            }
        } else {
            LOG.error("Zwischen " + synA + " und " + synB + " existiert kein Pfad."); 
            // Callers must expect this when the synsets are not connected in the searched
            // direction.
            throw new IllegalArgumentException(
                    "Zwischen " + synA + " und " + synB + " existiert kein Pfad."); 
        }
    }

    /**
     * Berechnet alle Pfade zwischen zweier Synsets, wobei die Länge der Pfade durch
     * die Angabe der maximalen Knotenzahl eingeschränkt werden kann.
     * Ein Pfad ist eine geordnete Liste von Synsets, welche derart miteinander
     * im Graphen verbunden sind.
     * 
     * Es geht also darum, alle Pfade von source bis target zu bestimmen. Zusätzlich
     * kann für eine effizientere und zielgerichtete Suche noch ein PathChecker
     * vorgegeben werden.
     *
     * @param maxVertices Die maximale Anzahl der zu durchlaufenden Knoten in einem Pfad
     * oder 0 ohne Beschränkung.
     * @param pathChecker Eine Instanz von einem Prüfobjekt, welche zu prüfen vermag,
     * ob ein Pfad vielversprechend für eine Erweiterung hin zur Zieladresse ist. Es
     * können auch null übergeben werden, dann werden keine Kriterien bei der
     * Pfadsuche berücksichtigt.
     * 
     * @param source Das Start-Synset.
     * @param target Das Ziel-Synset.
     * @return Die Liste der möglichen Pfade (möglicherweise leer, wenn
     * kein Pfad gefunden wurde).
     * Ein Pfad ist wie oben beschrieben eine Liste von Synsets.
     */
    public ArrayList<ArrayList<Synset>> allPathsBetweenSynsets(
            Synset source, Synset target, int maxVertices, PathChecker pathChecker) {

        if (source == null || target == null) {
            throw new IllegalArgumentException();
        }

        // Liste der Pfade, welche am Ende zurückgegeben wird
        ArrayList<ArrayList<Synset>> pathList = new ArrayList<>();
        // aktueller Pfad von Synsets
        Stack<Synset> currentPath = new Stack<>();
        // The source is pushed first, so every returned path starts with source and ends with
        // target.
        currentPath.push(source);

        // Reset for each top-level call. The counter is instance state used only for the trace
        // log.
        recursionCounter = 0;

        recursivePathSearch(source, target, maxVertices, pathChecker,
                currentPath, pathList);

        LOG.trace("Die rekursive Methode wurde insgesamt " + recursionCounter
                + " mal aufgerufen.");

        return pathList;
    }

    /**
     * Überladung von allPathsBetweenSynsets mit Beschränkung der maximalen Pfadlänge
     * und ohne PathChecker.
     */
    public ArrayList<ArrayList<Synset>> allPathsBetweenSynsets(
            Synset source, Synset target, int maxVertices) {
        return allPathsBetweenSynsets(source, target, maxVertices, null);
    }

    /**
     * Überladung von allPathsBetweenSynsets, bei der die maximale Pfadlänge vom
     * PathChecker vorgegeben wird.
     */
    public ArrayList<ArrayList<Synset>> allPathsBetweenSynsets(
            Synset source, Synset target, PathChecker pathChecker) {
        // pathChecker must not be null here, because its limit is read before the search starts.
        return allPathsBetweenSynsets(
                source, target, pathChecker.getMaxAllowedVertexPathLength(), pathChecker);
    }

    /**
     * Eine rekursive Suche nach alle Pfaden zwischen currentSyn und targetSyn.
     * @param currentSyn Das aktuelle Synset, von welchem nach Nachfolgern gesucht wird.
     * @param targetSyn Das Ziel-Synset.
     * @param maxVertices Die maximale Anzahl von Synsets in einem Pfad.
     * @param pathChecker Prüfobjekt für den aktuellen Pfad oder null.
     * @param currentPath Der aktueller Pfad bis zum currentSyn.
     * @param pathList Der Rückgabewert der Methode. 
     */
    private void recursivePathSearch(Synset currentSyn,
            Synset targetSyn,
            int maxVertices,
            PathChecker pathChecker,
            Stack<Synset> currentPath,
            ArrayList<ArrayList<Synset>> pathList) {

        recursionCounter++;
        LOG.trace(recursionCounter +
                ". Rekursive Suche (Tiefe=" + currentPath.size() +
                ", Pfade=" + pathList.size() + ") für " + currentSyn);

        // Checked before the other conditions, so a path reaching the target is kept even at the
        // length limit, provided the PathChecker also accepts its final step. The search never
        // continues past the target. For example, maxVertices 3 accepts [source, x, target].
        if (currentSyn == targetSyn) {
            if (pathChecker == null || pathChecker.checkPath(currentPath)) {
                // Copied because currentPath keeps changing as the search backtracks.
                pathList.add(new ArrayList<>(currentPath.
                        subList(0, currentPath.size())));
                LOG.trace("Neuen Pfad hinzugefügt --> Suche in diesem " + 
                        "Pfadabschnitt wird beendet.");
            }
            return;
        }

        if (neighbors.successorsOf(currentSyn).size() == 0) {
            LOG.trace("Der nachfolgerlose Knoten " + currentSyn +
                " wurde erreicht --> Suche in diesem Pfadabschnitt wird beendet."); 
            return;
        }

        // The checker sees the path up to currentSyn. null means no pruning.
        if (pathChecker != null && !pathChecker.checkPath(currentPath)) {
            LOG.trace("Der Pfad entspricht nicht den Vorgaben des PathCheckers " +
                    "--> Suche in diesem Pfadabschnitt wird beendet."); 
            return;
        }

        // maxVertices counts synsets, and 0 means unlimited. With maxVertices 3 and path [source,
        // x, y] where y is not the target, extending would make 4 synsets, so this branch stops.
        if (maxVertices != 0 && currentPath.size() >= maxVertices) {
            LOG.trace("Pfad hat bereits die max. Länge " + currentPath.size()
                    + "  --> Suche in diesem Pfadabschnitt wird beendet."); 
            return;
        }

        // Die rekursive Suche: für jedes Nachfolgesynset muss die Suche fortgesetzt
        // werden, ausser Nachfolger ist schon im Pfad, wäre also ein Kreis (auch
        // Synsets mit Selbstzyklus werden damit ausgeschlossen)
        for (Synset successor : neighbors.successorsOf(currentSyn)) {
            // A linear scan of the stack. It keeps each path free of repeated synsets, which also
            // guarantees termination on cyclic graphs.
            if (currentPath.contains(successor)) {
                // Überspringe dieses Synset, da es ja bereits im Pfad ist und
                // somit ein Kreis entstehen würde
                LOG.trace("Das Nachfolge-Synset " + successor +
                        " ist bereits im Pfad enthalten (Kreis) " +
                        "--> Der Pfadabschnitt wird nicht um dieses Saynset erweitert."); 
            } else {
                // Pushing before and popping after the call keeps currentPath equal to the route
                // to currentSyn for the next successor.
                currentPath.push(successor);
                recursivePathSearch(successor, targetSyn, maxVertices,
                        pathChecker, currentPath, pathList);
                currentPath.pop();
            }
        }
    }


    /**
     * Wandelt einen Vertix-Repräsentation (Liste von Synsets) in eine Edge-Repräsentation
     * um, sprich, baut alle Knoten untereinander mit Kanten mit Relationstyp zusammen.
     */
    public ArrayList<DiscreteEdge> convertToDiscreteEdgePath(ArrayList<Synset> vertexPath) {

        // A list of n synsets gives n-1 edges; an empty or single-element list gives an empty
        // result. Unlike the edge-list overload, no edge weight is passed to DiscreteEdge here.
        ArrayList<DiscreteEdge> edgeList = new ArrayList<>();

        for (int i = 0; i < vertexPath.size() - 1; i++) {
            Synset vertexA = vertexPath.get(i);
            Synset vertexB = vertexPath.get(i + 1);
            // getEdge returns null when the two synsets are not directly linked in this direction.
            SynsetRelationEdge relEdge  = getEdge(vertexA, vertexB);
            if (relEdge == null) {
                LOG.error("FEHLER: Kante zwischen " + vertexA
                        + " und " + vertexB + " existiert nicht!");
                throw new IllegalArgumentException("Die Synset-Liste stellt keinen per Kanten verbundene Knotenfolge im Graphen dar.");
            } else {
                edgeList.add(new DiscreteEdge(vertexA, vertexB,
                        relEdge.getRelationType()));
            }
        }
        return edgeList;
    }




    /**
     * Erzeugt eine mehrzeilige String-Darstellung eines Vertixpfades mit den
     * Synsets und den Kurznamen der Relationstypen der Pfadkanten.
     */
    public String vertexPathToString(List<Synset> vertexPath) {
        String str = "";
        if (vertexPath.size() == 0) {
            return "Der Pfad enthält keine Knoten."; 
        }
        // The first synset goes on its own line, then one line per edge showing the relation short
        // name and the target.
        str += vertexPath.get(0) + "\n";
        for (int i = 0; i < vertexPath.size() - 1; i++) {

            Synset vertexA = vertexPath.get(i);
            Synset vertexB = vertexPath.get(i + 1);
            SynsetRelationEdge edge  = getEdge(vertexA, vertexB);

            // Short names are padded with '-' to the longest short-name width (5), so "Hypo" and
            // "Hyper" end at the same column before the arrow.
            str += Utils.fillPatternRight(edge.getRelationType().getShortName(),
                    SynsetRelationEdge.RelationType.longestShortNameLength(), '-')
                    + "--> " + getEdgeTarget(edge) + "\n";
        }
        return str;
    }

    @Override
    public String toString() {
        return getName();
    }

}
