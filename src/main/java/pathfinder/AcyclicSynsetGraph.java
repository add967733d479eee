package pathfinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

import org.apache.commons.collections.set.ListOrderedSet;
import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;
import org.eml.sir.gn.WordSense;
import org.jgrapht.alg.BellmanFordShortestPath;
import org.jgrapht.alg.DirectedNeighborIndex;
import org.jgrapht.graph.DirectedWeightedSubgraph;
import org.jgrapht.traverse.BreadthFirstIterator;

/**
 * Dieser Graph hat folgende Eigenschaften:
 * 1. Der Graph ist ein gerichteter Graph.
 * 2. Der Graph wird als frei von Zyklen (azyklisch) angenommen, d.h. er ist ein gerichteter, azyklischer
 *    Graph (eng. directed acyclic graph = DAG).
 * 3. Der Graph ist zusammenhängend, d.h. die Top-Level Knoten haben eine Kante von der Pseudo-Wurzel.
 *    Es gibt genau eine Wurzel (das ist die Pseudo-Wurzel).
 *
 * Der AcyclicSynsetGraph wird genutzt, um Berechnungen durchzuführen, die die Hierarchie über den Synsets
 * ausnutzen (z.B. Tiefen, LCS und kürzeste Pfade).
 *
 * graphRelationType darf beim Konstruktor des AcyclicSynsetGraph nicht null sein.
 */
public class AcyclicSynsetGraph extends SynsetGraph {

    public static final Logger LOG = Logger.getLogger(AcyclicSynsetGraph.class.getSimpleName());

    public static final String PSEUDO_ROOT_NAME = "PSEUDO-ROOT";
    private Synset pseudoRoot = null;

    private ArrayList<Synset> topLevelSynsets = null;
    private ArrayList<DirectedWeightedSubgraph<Synset, SynsetRelationEdge>> topLevelSubgraphs = null;

    /**
     * Zu jedem Knoten enthält allPathsToRootOfAllSynsets alle Pfade als ArrayLists der Knoten vom
     * aktuellen Knoten bis zur pseudoRoot (keine Kanten).
     */
    private HashMap<Synset, ArrayList<ArrayList<Synset>>> allPathsToRootOfAllSynsets = null;
    private HashMap<Synset, ArrayList<Synset>> shortestPathToRootOfAllSynsets;

    private int depthOfTree = -1;
    private ArrayList<Integer> depthsOfTopLevelSubgraphs = null;


    public AcyclicSynsetGraph(GraphDataStructure gds, SynsetRelationEdge.RelationType graphRelationType) {
        this(gds, graphRelationType, graphRelationType.getName()+"-Graph");
    }

    public AcyclicSynsetGraph(GraphDataStructure gds, SynsetRelationEdge.RelationType graphRelationType, String name) {
        super(gds, graphRelationType, name);
        this.allPathsToRootOfAllSynsets = null;

        // Alle wichtigen Berechnungen durchführen und Ergebnisse cachen
        Utils.startPerformanceMeasuring("All Berechnungen des Hyponym-Baums werden durchgeführt...");
        // Order matters. Top-level synsets must be found before the pseudo-root is added, since
        // afterwards only the pseudo-root has in-degree 0. The top-level subgraphs are built from
        // those synsets, so each subgraph's index matches its root's index in topLevelSynsets.
        this.calcTopLevelSynsets();
        this.calcTopLevelSubgraphs();
        this.createPseudoRoot();
        // Nachbarschaftsindex erst nach dem Einfügen der Pseudo-Wurzel erzeugen
        this.neighbors = new DirectedNeighborIndex<Synset, SynsetRelationEdge>(this);
        // The paths to the root are found by walking up through getParents, which reads the
        // neighbor index, so they need the index and the pseudo-root edges. The tree depth reads
        // this path cache, and the subgraph depths read topLevelSubgraphs directly, so both must
        // run afterwards.
        this.calcAllPathsToRootOfAllSynsets();
        this.calcDepthOfTree();
        this.calcDepthsOfTopLevelSubgraphs();
        Utils.finishPerformanceMeasuring("All Berechnungen des Hyponym-Baums beendet");
    }

    /**
     * Gibt die Synsets auf höchster Ebene (d.h. die Knoten ohne Eltern) zurück.
     */
    public ArrayList<Synset> getTopLevelSynsets() {
        if (this.topLevelSynsets == null) {
            this.calcTopLevelSynsets();
        }
        return topLevelSynsets;
    }

    /**
     * Gibt die Subgraphen auf oberster Ebene zurück.
     */
    public ArrayList<DirectedWeightedSubgraph<Synset, SynsetRelationEdge>> getTopLevelSubgraphs() {
        if (this.topLevelSubgraphs == null) {
            this.calcTopLevelSubgraphs();
        }
        return this.topLevelSubgraphs;
    }

    /**
     * Erzeugt einen Subgraphen (bzw. holt ihn sich, falls es sich um einen bereits berechneten Subgraphen der
     * Top-Level Synsets handelt) ausgehend von dem Knoten subRoot als Wurzel.
     */
    public DirectedWeightedSubgraph<Synset, SynsetRelationEdge> getSubgraph(Synset subRoot) {
        // calcTopLevelSubgraphs builds the subgraphs in topLevelSynsets order, so the same index
        // selects the matching subgraph. Any other root gets a freshly built subgraph on every
        // call.
        if (this.getTopLevelSynsets().contains(subRoot)) {
            return this.getTopLevelSubgraphs().get(this.topLevelSynsets.indexOf(subRoot));
        } else {
            return makeSubgraph(subRoot);
        }
    }

    /**
     * Gibt die Wurzel eines beliebigen Subgraphen des Graphen zurück. Wenn der Subgraph ein Top-Level
     * Subgraph ist, wird das zugehörige Top-Level Synset zurückgegeben, sonst wird der Knoten ohne
     * eingehende Kanten im Subgraphen gesucht.
     */
    public Synset getRootOfSubgraph(DirectedWeightedSubgraph<Synset, SynsetRelationEdge> subgraph) {
        if (this.getTopLevelSubgraphs().contains(subgraph)) {
            // Liste der TopLevelSubgraphs und TopLevelSynsets muss also die gleiche Länge haben!
            return this.getTopLevelSynsets().get(this.getTopLevelSubgraphs().indexOf(subgraph));
        } else {
            return findRootOfSubgraph(subgraph);
        }
    }

    private Synset findRootOfSubgraph(DirectedWeightedSubgraph<Synset, SynsetRelationEdge> subgraph) {
        Synset subRoot = null;
        boolean rootFound = false;
        // If several vertices lack incoming edges, the last one met in vertexSet order is
        // returned. If none does, the result is null.
        for (Synset syn : subgraph.vertexSet()) {
            if (subgraph.incomingEdgesOf(syn).size() == 0) {    // syn ist Wurzel
                subRoot = syn;
                if (rootFound) {
                    LOG.warn("Der Subgraph enthält mehrere Wurzel, d.h. er ist kein Baum.");
                }
                rootFound = true;
            }
        }
        if (subRoot == null) {
            LOG.error("Es wurde keine Wurzel im Subgraph gefunden.");
        }
        return subRoot;
    }

    /**
     * Gibt die Wurzel des topLevelSubgraph mit dem Index topLevelSubgraphIndex zurück. Die Indizierung beginnt
     * bei 0 und entspricht der Reihenfolge der Top-Level Synsets.
     */
    public Synset getRootOfTopLevelSubgraph(int topLevelSubgraphIndex) {
        return this.getTopLevelSynsets().get(topLevelSubgraphIndex);
    }

    /**
     * Erstellt die pseudoRoot, einen künstlichen Knoten, der der Elternknoten der TopLevel-Knoten des Graphen
     * ist, d.h. der Knoten, die vorher ohne Eltern waren.
     */
    public Synset createPseudoRoot() {
        if (this.topLevelSynsets == null) this.calcTopLevelSynsets();

        // With no top-level synsets, no pseudo-root is created and pseudoRoot stays null.
        // getPseudoRoot then calls this method again on every access.
        if (this.topLevelSynsets.size() == 0) {
            LOG.error("Es gibt keine Top-Level Synsets, so dass auch keine Pseudo-Wurzel erzeugt werden kann.");
            this.pseudoRoot = null;
        } else {
            // Knoten des Graphen erzeugen
            this.pseudoRoot = new Synset();
            WordSense rootWordSense = new WordSense();
            rootWordSense.setSense(1);
            rootWordSense.setGrapheme(PSEUDO_ROOT_NAME);
            rootWordSense.setArtificial(true);
            rootWordSense.setSynset(this.pseudoRoot);
            this.pseudoRoot.setPartOfSpeech('n');
            this.pseudoRoot.addWordSense(rootWordSense);

            // Kanten erzeugen
            this.addVertex(this.pseudoRoot);
            for (Synset topSynset : this.topLevelSynsets) {
                // Each edge gets graphRelationType, so upward searches pass through the
                // pseudo-root just as through any other parent.
                this.addEdge(this.pseudoRoot, topSynset, this.graphRelationType);
            }
        }

        return this.pseudoRoot;
    }

    /**
     * Gibt das Root-Synset zurück (welches die Top-Level-Synsets subsumiert) und erzeugt es bei Bedarf.
     */
    public Synset getPseudoRoot() {
        if (this.pseudoRoot == null) {
            this.createPseudoRoot();
        }
        return this.pseudoRoot;
    }

    private void calcTopLevelSynsets() {
        this.topLevelSynsets = new ArrayList<Synset>();
        Set<Synset> vertices = this.vertexSet();

        for (Synset synset : vertices) {
            if (this.inDegreeOf(synset) == 0) {
                topLevelSynsets.add(synset);
            }
        }

        LOG.debug(this.topLevelSynsets.size() + " Top-Level Synsets von " + this.getName() + ": ");
        int outputCounter = 0;
        for (Synset synset : this.topLevelSynsets) {
            LOG.debug("  " + synset);
            outputCounter++;
            // Debug output stops after 30 synsets.
            if (outputCounter == 30) {
                LOG.debug("  und weitere...");
                break;
            }
        }
    }

    private void calcTopLevelSubgraphs() {
        // Alle Top-Level Synsets bestimmen und dementsprechend Subgraphen erzeugen
        this.topLevelSubgraphs = new ArrayList<DirectedWeightedSubgraph<Synset, SynsetRelationEdge>>();

        Utils.startPerformanceMeasuring("Top-Level Subgraphs werden erzeugt...");
        for (Synset subgraphRoot : this.getTopLevelSynsets()) {
            topLevelSubgraphs.add(makeSubgraph(subgraphRoot));
        }
        Utils.finishPerformanceMeasuring("Top-Level Subgraphs erzeugt");
    }

    private DirectedWeightedSubgraph<Synset, SynsetRelationEdge> makeSubgraph(Synset subRoot) {
        // Subgraphen erzeugen: Gruppieren aller Synsets, die von der Wurzel des Subgraphen zu erreichen sind
        HashSet<Synset> subVertices = new HashSet<Synset>();
        // Alle von subRoot erreichbaren Knoten holen und im Set speichern
        BreadthFirstIterator<Synset, SynsetRelationEdge> breadth = new BreadthFirstIterator<Synset, SynsetRelationEdge>(this, subRoot);
        // The breadth-first search follows outgoing edges only, so the subgraph holds subRoot and
        // everything below it.
        while (breadth.hasNext()) {
            subVertices.add(breadth.next());
        }

        // A null edge subset makes the subgraph include every edge of this graph between the
        // chosen vertices.
        DirectedWeightedSubgraph<Synset, SynsetRelationEdge> currentSubgraph = new DirectedWeightedSubgraph<Synset, SynsetRelationEdge>(this, subVertices, null);
        return currentSubgraph;
    }

	/****************** Basic calculations ************************************
    *
    * In diesem Bereich werden elementare Berechnungen durchgeführt.
    */   
    /**
     * Gibt die kürzeste Tiefe von synset bis zur pseudoRoot zurück.
     * PseudoRoot hat 0, ihre Kinder 1 etc.
     * @param synset: synset
     */
    public int getDepthOfSynset(Synset synset) {
        if (this.allPathsToRootOfAllSynsets == null) {
            this.calcAllPathsToRootOfAllSynsets();
        }
        // Finde kleinste Anzahl an Knoten in allen Pfaden
        ArrayList<ArrayList<Synset>> allPaths = this.allPathsToRootOfAllSynsets.get(synset);
        // Every cached path contains synset itself and ends at the pseudo-root, so a path of n
        // vertices means depth n-1. Example: paths of 4 and 3 vertices give depth 2, and the
        // pseudo-root's own path [root] gives 0. A synset without cached paths makes get(0) fail.
        int minDepth = allPaths.get(0).size();        // minDepth ungleich 0, da synset selbst in den Pfaden ist!
        for (ArrayList<Synset> path : allPaths) {
            minDepth = Math.min(minDepth, path.size());
        }
        // minDepth enthält also die kürzeste Anzahl an Knoten
        return minDepth - 1;
    }

	/** Gibt die maximale Tiefe vom Synset bis zur pseudoRoot zurück.
     * @param synset: synset
     */
    public int getMaxDepthOfSynset(Synset synset) {
        int max = 0;
        // This reads the cache without filling it lazily, so it relies on the constructor having
        // run calcAllPathsToRootOfAllSynsets.
        for (ArrayList<Synset> path: this.allPathsToRootOfAllSynsets.get(synset)) {
            max = Math.max(max, path.size()-1);     // "-1", weil jedes synset selbst im Pfad enthalten ist.
        }
        return max;
    }

    /**
     * Gibt die maximale Tiefe des Graphen ab der pseudoRoot zurück.
     */
    public int getDepthOfTree() {
        if (this.depthOfTree == -1) {
            this.calcDepthOfTree();
        }
        return this.depthOfTree;
    }

    /**
     * Berechnet die Tiefe des Baums und speichert sie in depthOfTree.
     */
    private void calcDepthOfTree() {
        Set<Synset> allSynsets = this.vertexSet();
        this.depthOfTree = -1;
        // The pseudo-root is skipped. If it is the only vertex, depthOfTree stays -1, which
        // getDepthOfTree also treats as not yet computed.
        for (Synset synset : allSynsets) {
            if (synset != this.getPseudoRoot()) {
                this.depthOfTree = Math.max(this.depthOfTree, this.getDepthOfSynset(synset));
            }
        }
    }

    /**
     * Gibt die Tiefe des Subgraph bis zur Wurzel des Subgraphen zurück.
     */
    public int getDepthOfSubgraph(DirectedWeightedSubgraph<Synset, SynsetRelationEdge> subgraph) {
        if (this.depthsOfTopLevelSubgraphs == null) {
            this.calcDepthsOfTopLevelSubgraphs();
        }
        if (this.getTopLevelSubgraphs().contains(subgraph)) {
            return this.depthsOfTopLevelSubgraphs.get(this.topLevelSubgraphs.indexOf(subgraph));
        } else {
            return this.calcDepthOfSubgraph(subgraph);
        }
    }

    private void calcDepthsOfTopLevelSubgraphs() {
        this.depthsOfTopLevelSubgraphs = new ArrayList<Integer>();
        // für alle Subgraphen Tiefe speichern
        for (DirectedWeightedSubgraph<Synset, SynsetRelationEdge> subgraph : this.topLevelSubgraphs) {
            this.depthsOfTopLevelSubgraphs.add(this.calcDepthOfSubgraph(subgraph));
        }
    }

    private int calcDepthOfSubgraph(DirectedWeightedSubgraph<Synset, SynsetRelationEdge> subgraph) {
        // Tiefe berechnen
        Synset subRoot = this.getRootOfSubgraph(subgraph);
        // Bellman-Ford costs are sums of edge weights along the cheapest path from subRoot, and
        // the int cast drops any fraction. A subgraph holding only its root gives -1.
        BellmanFordShortestPath<Synset, SynsetRelationEdge> subgraphPaths = new BellmanFordShortestPath<Synset, SynsetRelationEdge>(subgraph, subRoot);
        int max = -1;
        for (Synset synset : subgraph.vertexSet()) {
            if (synset != subRoot) {
                max = Math.max(max, (int)subgraphPaths.getCost(synset));
            }
        }
        return max;
    }

    /**
     * Gibt eine ArrayList von Knoten mit mehr als einem Vaterknoten zurück bzw. eine leere ArrayList, falls
     * es keine solchen gibt.
     */
	public ArrayList<Synset> getSynsetsWithMultipleParents() {
            ArrayList<Synset> synsetsWithMultipleParents = new ArrayList<Synset>();
            Set<Synset> allSynsets = this.vertexSet();
            for (Synset synset : allSynsets) {
                if (this.getParents(synset).size() > 1) {
                    synsetsWithMultipleParents.add(synset);
                }
            }
        return synsetsWithMultipleParents;
    }



	/****************** Node neighbourhood ************************************
    *
    * In diesem Bereich werden Synsets identifiziert, die in besonderen Beziehungen zu einem gegebenen synset
    * stehen: Eltern, Kinder, alle hierarchisch darunter liegenden Knoten, Pfade nach oben, LCS und Geschwister.
    */   
    public ArrayList<Synset> getParents(Synset synset) {
        // The predecessors are copied into a new list, so callers can change it without touching
        // the index.
        return new ArrayList<Synset>(this.neighbors.predecessorsOf(synset));
    }

    public ArrayList<Synset> getChilds(Synset synset) {
        return new ArrayList<Synset>(this.neighbors.successorsOf(synset));
    }

    /**
     * Alle von synset aus erreichbaren Knoten (ohne synset selbst) in Breitensuche-Reihenfolge holen.
     * Duplikate werden entfernt.
     * @return Erreichbare Knoten
     */
    public ArrayList<Synset> getAllDescendants(Synset synset) {
        ListOrderedSet descSet = new ListOrderedSet();    // Set verhindert Duplikate, behält Reihenfolge
        // Alle von synset erreichbaren Knoten holen
        BreadthFirstIterator<Synset, SynsetRelationEdge> breadthIterator = new BreadthFirstIterator<Synset, SynsetRelationEdge>(this, synset);
        // The iterator returns its start vertex first, so one next() drops synset from the result.
        breadthIterator.next(); // überspringe synset selbst
        while (breadthIterator.hasNext())
            descSet.add(breadthIterator.next());
        return new ArrayList<Synset>(descSet.asList());      // zurückkonvertieren in List
    }
	 
    /**** Node neighbourhood 2: Iterative path searches ********************************************************************************************
     */
    /**
     * Alle Pfade von synset zur pseudoRoot aus dem Cache holen.
     * @param synset: synset
     * @return Alle Pfade als Listen von Knoten, beginnend bei synset
     */
    public ArrayList<ArrayList<Synset>> getAllPathsToRoot(Synset synset) {
        if (this.allPathsToRootOfAllSynsets == null) {
            this.calcAllPathsToRootOfAllSynsets();
        }
        return this.allPathsToRootOfAllSynsets.get(synset);
    }

    /**
     * Berechnet alle Pfade jedes Synsets zur Wurzel und speichert sie im Cache.
     */
    private void calcAllPathsToRootOfAllSynsets() {
        Utils.startPerformanceMeasuring("Berechne alle Pfade aller Knoten zur Wurzel...");
        this.allPathsToRootOfAllSynsets = new HashMap<Synset, ArrayList<ArrayList<Synset>>>(this.vertexSet().size());

        for (Synset synset : this.vertexSet()) {
            // useRootCache must be false here because the cache is still being filled. With true,
            // getAllPathsToRoot would return the entry not yet stored (null) instead of searching.
            this.allPathsToRootOfAllSynsets.put(synset, this.getAllPathsToUpperSynset(synset, this.getPseudoRoot(), false));
        }
        Utils.finishPerformanceMeasuring("Alle Pfade aller Knoten zur Wurzel berechnet:");
    }

    public class PathAndLcs {
        private ArrayList<Synset> path;
        private Synset lcs;

        public PathAndLcs(ArrayList<Synset> path, Synset lcs) {
            this.path = path;
            this.lcs = lcs;
        }

        public ArrayList<Synset> getVertexPath() {return this.path;}
        public Synset getLcs() {return this.lcs;}
    }
	/**
     * Gibt den LCS zurück, über den der kürzeste Pfad zwischen synA und synB verläuft.
     * @param synA: synset A
     * @param synB: synset B
     */
    public Synset getLcsWithShortestPath(Synset synA, Synset synB) {
        return this.getShortestPathAndLcs(synA, synB).getLcs();
    }

	/**
     * Gibt den kürzesten Pfad zwischen synA und synB zurück.
     * @param synA: synset A
     * @param synB: synset B
     */
    public ArrayList<Synset> getShortestPath(Synset synA, Synset synB) {
        return this.getShortestPathAndLcs(synA, synB).getVertexPath();
    }

    /**
     * Gibt ein PathAndLcs-Element zurück, das das LCS und den Pfad enthält, wobei der Pfad der kürzeste
     * Pfad zwischen den beiden Synsets ist. Die möglichen LCS werden in der Funktion "getAllLcs"
     * berechnet. Bei gleicher Pfadlänge wird der LCS mit geringerer Tiefe genommen.
     * @param synA: synset A
     * @param synB: synset B
     */
    public PathAndLcs getShortestPathAndLcs(Synset synA, Synset synB) {
        ArrayList<Synset> shortestPath = null;
        Synset shortestLcs = null;

        // Mögliche LCS zwischen synA und synB suchen
        ArrayList<Synset> allLcs = this.getAllLcs(synA, synB);
        for (Synset lcs : allLcs) {
            // Pfad von a nach lcs und von b nach lcs
            ArrayList<Synset> pathFromAToLcs = this.getShortestPathToUpperSynset(synA, lcs);
            ArrayList<Synset> pathFromBToLcs = this.getShortestPathToUpperSynset(synB, lcs);

            // Über den LCS lcs hergeleiteter Pfad von A nach B
            ArrayList<Synset> pathFromAToB = new ArrayList(pathFromAToLcs);
            // Paths run from the lower synset up to lcs, so the last element of pathFromBToLcs is
            // lcs itself. Starting at size-2 appends B's side in reverse without repeating it.
            // Example: [A, X, L] and [B, L] give [A, X, L, B].
            for (int i = pathFromBToLcs.size()-2; i >= 0; i--) {
                pathFromAToB.add(pathFromBToLcs.get(i));  // pathFromBToLcs rückwärts anhängen, ohne den LCS doppelt
            }

            // A strictly shorter path wins. At equal length the shallower LCS wins, and on a
            // further tie the one earlier in allLcs stays.
            if (shortestPath == null || pathFromAToB.size() < shortestPath.size()) {
                shortestPath = pathFromAToB;
                shortestLcs = lcs;
            } else if (pathFromAToB.size() == shortestPath.size() && this.getDepthOfSynset(lcs) < this.getDepthOfSynset(shortestLcs)) {
                // bisheriger LCS hat höhere Tiefe als der gerade gefundene LCS
                shortestPath = pathFromAToB;
                shortestLcs = lcs;
            }
        }

        // This is only checked with assertions enabled. Without them an empty allLcs yields a
        // PathAndLcs holding null for both path and LCS.
        assert(shortestPath != null && shortestLcs != null && shortestPath.size() > 0);
        return new PathAndLcs(shortestPath, shortestLcs);
    }

	/**
     * Gibt den kürzesten Pfad von synA nach synB über den gegebenen LCS lcs zurück.
     * @param synA: synset A
     * @param synB: synset B
     * @param lcs: LCS
     */
    public ArrayList<Synset> getShortestPathOverLcs(Synset synA, Synset synB, Synset lcs) {
        // Pfad von a nach lcs und von b nach lcs
        ArrayList<Synset> pathFromAToLcs = this.getShortestPathToUpperSynset(synA, lcs);
        ArrayList<Synset> pathFromBToLcs = this.getShortestPathToUpperSynset(synB, lcs);

        // Über den LCS lcs hergeleiteter Pfad von A nach B
        ArrayList<Synset> pathFromAToB = new ArrayList(pathFromAToLcs);
        for (int i = pathFromBToLcs.size()-2; i >= 0; i--) {
            pathFromAToB.add(pathFromBToLcs.get(i));  // pathFromBToLcs rückwärts anhängen, ohne den LCS doppelt
        }

        return pathFromAToB;
    }

	/**
     * Wenn upper nicht oberhalb von lower liegt -> keine Pfade -> Rückgabewert null
     * @param upperSynset: upper Synset
     * @param lowerSynset: lower Synset
     */
    public ArrayList<Synset> getShortestPathToUpperSynset(Synset lowerSynset, Synset upperSynset) {
        ArrayList<Synset> shortestPath = null;

        // Strict < keeps the first of several equally short paths.
        for (ArrayList<Synset> path : this.getAllPathsToUpperSynset(lowerSynset, upperSynset)) {
            if (shortestPath == null || path.size() < shortestPath.size()) {
                shortestPath = path;
            }
        }

        if (shortestPath == null) {
            LOG.error("shortestPath == null");
        }
        return shortestPath;
    }

	/**
     * Gibt alle aufsteigenden Pfade von lowerSynset nach upperSynset zurück. Mit useRootCache werden die Pfade
     * zur pseudoRoot aus dem Cache genommen.
     */
    public ArrayList<ArrayList<Synset>> getAllPathsToUpperSynset(Synset lowerSynset, Synset upperSynset, boolean useRootCache) {
        // Only the pseudo-root as a target can be served from the cache. Every other target needs
        // a fresh recursive search.
        if (useRootCache && upperSynset == this.getPseudoRoot()) {
            return this.getAllPathsToRoot(lowerSynset);
        }

        ArrayList<ArrayList<Synset>> allPathsList = new ArrayList<ArrayList<Synset>>();
        Stack<Synset> stack = new Stack<Synset>();
        stack.push(lowerSynset);

        // Start vom unteren Synset
        this.recursiveParentSearch(lowerSynset, upperSynset, stack, allPathsList);
        if (allPathsList.size() == 0) {
            // z.B. wenn lowerSynset und upperSynset aus unterschiedlichen Subgraphen sind
            LOG.warn("Von \"" + lowerSynset + "\" nach \"" + upperSynset + "\" gibt es keinen aufsteigenden Pfad!");
        }
        return allPathsList;
    }

    public ArrayList<ArrayList<Synset>> getAllPathsToUpperSynset(Synset lowerSynset, Synset upperSynset) {
        return this.getAllPathsToUpperSynset(lowerSynset, upperSynset, true);
    }

    /**
     * Rekursive Suchfunktion, die alle Pfade, die vom lowerSynset ausgehend über die Eltern bis zum
     * targetSynset führen, in die Liste allPathsList speichert. currentPath enthält den bisherigen Pfad.
     * (Funktion geht von Zyklenfreiheit aus)
     */
    private void recursiveParentSearch(Synset lowerSynset, Synset targetSynset, Stack<Synset> currentPath, ArrayList<ArrayList<Synset>> allPathsList) {
        // Only reference equality ends the search. The stack holds the start synset at the bottom
        // and the current vertex on top, so the copied path runs from the lower synset up to
        // targetSynset, both included.
        if (lowerSynset == targetSynset) {
            allPathsList.add(new ArrayList(currentPath.subList(0, currentPath.size())));
            return;
        }

        // Weitersuchen: für die Eltern
        if (this.getParents(lowerSynset).size() == 0) {
            if (lowerSynset != this.getPseudoRoot()) {
                LOG.error("Nur die Wurzel darf keine Eltern haben!!!");
            }
        } else {
            // Every parent opens its own branch of paths, so the number of paths multiplies at
            // each node with several parents. Without the acyclic assumption this recursion would
            // not end.
            for (Synset parent : this.getParents(lowerSynset)) {
                currentPath.push(parent);
                this.recursiveParentSearch(parent, targetSynset, currentPath, allPathsList);
                // Popping after each branch leaves the stack ending at lowerSynset again before
                // the next parent is tried.
                currentPath.pop();
            }
        }
    }

	/**
     * Findet gemeinsamen Vorfahren mit größter Tiefe in der Synsetbeziehung.
     * @param synA: synset A
     * @param synB: synset B
     */
    public Synset getLcsWithMaxDepth(Synset synA, Synset synB) {
        ArrayList<Synset> allLcs = this.getAllLcs(synA, synB);

        // LCS mit maximaler Tiefe suchen
        int maxDepth = -1;
        Synset lcsWithMaxDepth = null;
        for (Synset lcs : allLcs) {
            // Strict > keeps the first LCS among equally deep ones. An empty list yields null.
            if (this.getDepthOfSynset(lcs) > maxDepth) {
                maxDepth = this.getDepthOfSynset(lcs);
                lcsWithMaxDepth = lcs;
            }
        }
        return lcsWithMaxDepth;
    }


	/**
     * Gibt alle möglichen LCS zurück.
     * @param synA: synset A
     * @param synB: synset B
     */
    public ArrayList<Synset> getAllLcs(Synset synA, Synset synB) {
        ArrayList<Synset> lcsList = new ArrayList<Synset>();

        ArrayList<ArrayList<Synset>> allPathsFromA = this.getAllPathsToRoot(synA);
        ArrayList<ArrayList<Synset>> allPathsFromB = this.getAllPathsToRoot(synB);

        // Gemeinsame Vorfahren suchen und den geringsten gemeinsamen Vorfahren speichern
        for (ArrayList<Synset> pathFromA : allPathsFromA) {
            for (ArrayList<Synset> pathFromB : allPathsFromB) {
                // pathFromA von unten durchsuchen, schauen, ob der Knoten auf pathFromB enthalten ist
                for (Synset vertexInPathA : pathFromA) {
                    if (pathFromB.contains(vertexInPathA)) {
                        if (!lcsList.contains(vertexInPathA)) { // keine Duplikate
                            lcsList.add(vertexInPathA);
                        }
                        break;
                    }
                }
            }
        }

        if (lcsList.size() == 0) {
            LOG.error("Kein LCS, obwohl zumindest die Wurzel ein LCS sein müsste!");
        }
        return lcsList;
    }

    public ArrayList<Synset> getSiblings(Synset synset) {
        ListOrderedSet siblings = new ListOrderedSet();
        for (Synset parent : this.getParents(synset)) {
            siblings.addAll(this.getChilds(parent));
        }
        // synset is a child of each of its parents, so it is removed after collecting. The ordered
        // set also drops children shared by several parents and keeps first-seen order.
        siblings.remove(synset);
        return new ArrayList(siblings);
    }

    @Override
	public ArrayList<DiscreteEdge> convertToDiscreteEdgePath(ArrayList<Synset> vertexPath) {
        ArrayList<DiscreteEdge> edgeList = new ArrayList<DiscreteEdge>();
        for (int i = 0; i < vertexPath.size()-1; i++) {
            Synset vertexA = vertexPath.get(i);
            Synset vertexB = vertexPath.get(i + 1);

            // The labels are fixed: a step to a parent is HYPERONYM and a step to a child is
            // HYPONYM, whatever graphRelationType this graph uses. A pair without an edge is
            // logged and skipped, so the result can hold fewer than size-1 edges.
            if (this.getParents(vertexA).contains(vertexB)) {
                edgeList.add(new DiscreteEdge(vertexA, vertexB, SynsetRelationEdge.RelationType.HYPERONYM));
            } else if (this.getChilds(vertexA).contains(vertexB)) {
                edgeList.add(new DiscreteEdge(vertexA, vertexB, SynsetRelationEdge.RelationType.HYPONYM));
            } else {
                LOG.error("Kante zwischen "+vertexA+" und "+vertexB+" existiert nicht!");
            }
        }
        return edgeList;
    }

    /**
     * Vergleicht die selbst berechneten Tiefen mit den Kosten der Bellman-Ford-Berechnung und loggt Abweichungen.
     */
    @SuppressWarnings("unused")
	private void debugCheckDepthsOfAllSynsets() {
        BellmanFordShortestPath<Synset, SynsetRelationEdge> shortestRootPaths = new BellmanFordShortestPath<Synset, SynsetRelationEdge>(this, this.getPseudoRoot());
        for (Synset synset : this.vertexSet()) {
            if (synset == this.getPseudoRoot()) {
                continue;
            } else if (this.getDepthOfSynset(synset) != shortestRootPaths.getCost(synset)) {
                LOG.error("Synset "+synset+" hat abweichende Tiefe "+this.getDepthOfSynset(synset)+" (manuell) und "+shortestRootPaths.getCost(synset)+" (BF)");
            }
        }
        LOG.debug("Überprüfung der Tiefen beendet");
    }

	/**
     * Gibt die Lexeme (kleingeschrieben, ohne Duplikate) von synset und allen seinen Nachfahren im
     * Hyponym-Graphen zurück.
     */
    public HashSet<String> getUniqueLexems(Synset synset) {
        HashSet<String> lexemSet = new HashSet<String>();

        for (String lexem : GraphDataStructure.getLexems(synset)) {
            lexemSet.add(lexem.toLowerCase());
        }

        // Descendants come from the hyponym graph of gds, not from this graph.
        for (Synset desc : this.gds.getHyponymGraph().getAllDescendants(synset)) {
            for (String lexem : GraphDataStructure.getLexems(desc)) {
                lexemSet.add(lexem.toLowerCase());
            }
        }

        return lexemSet;
    }

	/**
     * Findet gemeinsamen Vorfahren mit höchstem IC in der Synsetbeziehung.
     * @param synA: synset A
     * @param synB: synset B
     */
    public Synset getLcsWithHighestIc(Synset synA, Synset synB) {
        double bestIc = -1;
        Synset bestLcs = null;

        ArrayList<Synset> allLcs = this.getAllLcs(synA, synB);

        for (Synset lcs : allLcs) {
            double ic = this.gds.getFrequencyFacility().getIC(lcs);
            // Starting at -1, any LCS with an IC above -1 replaces the current best. Ties keep the
            // first, and if no LCS qualifies the result is null.
            if (ic > bestIc) {
                bestIc = ic;
                bestLcs = lcs;
            }
        }

        LOG.trace("Synsets: "+synA+" und "+synB+": bestLcs="+bestLcs+", bestIc="+bestIc);
        return bestLcs;
    }
}
