package pathfinder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.log4j.Logger;
import org.eml.sir.gn.GermaNetObject;
import org.eml.sir.gn.Synset;
import org.eml.sir.gn.WordSense;

import pathfinder.measures.AbstractRelatednessMeasure;
import pathfinder.measures.GoogleNgdMeasure;
import pathfinder.measures.GooglePmiMeasure;
import pathfinder.measures.GoogleQuotientMeasure;
import pathfinder.measures.GraphPathMeasure;
import pathfinder.measures.HirstStOngeMeasure;
import pathfinder.measures.JiangConrathMeasure;
import pathfinder.measures.LeacockChodorowMeasure;
import pathfinder.measures.LinMeasure;
import pathfinder.measures.ResnikMeasure;
import pathfinder.measures.TreePathMeasure;
import pathfinder.measures.WuPalmerMeasure;

/**
 * Die zentrale Datenstruktur des Programms (Singleton): das GermaNet-Objekt, die Blacklist und die
 * defekten Synsets, der GermaNet-Graph, der Hyponym-Graph, die Frequenz- und die Google-Facility
 * sowie die Relatedness-Maße.
 *
 * Einstellungen (System-Properties): pathfinder.germanet, pathfinder.frequencies,
 * pathfinder.googleCache, pathfinder.googleKey.
 */
public class GraphDataStructure {

    public static final Logger LOG = Logger.getLogger("GraphDataStructure");

    /** Sortierrichtung für Listen von MeasurePath-Objekten (nach Maßwert). */
    public enum SortDirection {
        UNSORTED, ASCENDING, DESCENDING
    }

    private static GraphDataStructure instance;

    private GermaNetObject gno;
    /** Nomen-Synsets ohne Wortbedeutungen; sie werden nie in die Graphen aufgenommen. */
    private HashSet<Synset> brokenSynsets = new HashSet<>();
    private HashSet<Synset> synsetBlacklist = new HashSet<>();
    private SynsetGraph gnGraph;
    private AcyclicSynsetGraph hyponymGraph;
    /** Die Synsets des GermaNet-Graphen je Graphem (kleingeschrieben). */
    private HashMap<String, ArrayList<Synset>> synsetsByLexem;
    private FrequencyFacility frequencyFacility;
    private GoogleSearchFacility googleSearchFacility;
    /** Die Maße in der Reihenfolge der Ordinalzahlen von AbstractRelatednessMeasure.Id. */
    private ArrayList<AbstractRelatednessMeasure> relatednessMeasures;

    private GraphDataStructure() {
        String germaNetFile = System.getProperty("pathfinder.germanet", "stubs/germanet.txt");
        LOG.info("GermaNet wird eingelesen aus '" + germaNetFile + "'");
        try {
            gno = new GermaNetObject(germaNetFile);
        } catch (IOException ex) {
            LOG.fatal("GermaNet kann nicht eingelesen werden: " + ex);
            throw new RuntimeException("GermaNet nicht vorhanden.", ex);
        }
        for (Synset synset : gno.getAllSynsets('n')) {
            if (synset.getWordSenses().isEmpty()) {
                brokenSynsets.add(synset);
            }
        }
        LOG.info("Defekte Synsets: " + brokenSynsets.size());

        buildGraphs();
        frequencyFacility = FrequencyFacility.getInstance(this,
                System.getProperty("pathfinder.frequencies", "data/frequencies.txt"));
        googleSearchFacility = GoogleSearchFacility.getInstance(System.getProperty("pathfinder.googleKey", ""),
                System.getProperty("pathfinder.googleCache", "google-cache.txt"));
        createMeasures();
    }

    /**
     * Liefert die einzige Instanz; beim ersten Aufruf werden GermaNet geladen und alle Graphen,
     * Facilities und Maße erzeugt.
     */
    public static synchronized GraphDataStructure getInstance() {
        if (instance == null) {
            instance = new GraphDataStructure();
        }
        return instance;
    }

    private void buildGraphs() {
        gnGraph = new SynsetGraph(this);
        hyponymGraph = new AcyclicSynsetGraph(this, SynsetRelationEdge.RelationType.HYPONYM);

        synsetsByLexem = new HashMap<>();
        for (Synset synset : gnGraph.vertexSet()) {
            for (String lexem : getLexems(synset)) {
                synsetsByLexem.computeIfAbsent(lexem.toLowerCase(), key -> new ArrayList<>()).add(synset);
            }
        }
    }

    private void createMeasures() {
        relatednessMeasures = new ArrayList<>(Arrays.asList(
                new TreePathMeasure(this),
                new GraphPathMeasure(this),
                new WuPalmerMeasure(this),
                new LeacockChodorowMeasure(this),
                new HirstStOngeMeasure(this),
                new ResnikMeasure(this),
                new JiangConrathMeasure(this),
                new LinMeasure(this),
                new GoogleQuotientMeasure(this),
                new GoogleNgdMeasure(this),
                new GooglePmiMeasure(this)));
    }

    /**
     * Baut beide Graphen ohne die Synsets der aktuellen Blacklist neu auf und erzeugt die Maße neu,
     * so dass keine Werte oder Pfade der alten Graphen aus deren Caches verwendet werden.
     */
    public synchronized void rebuildGraphs() {
        LOG.info("Die Graphen werden mit " + synsetBlacklist.size() + " Synsets auf der Blacklist neu aufgebaut.");
        buildGraphs();
        createMeasures();
    }

    public GermaNetObject getGno() {
        return gno;
    }

    public HashSet<Synset> getBrokenSynsets() {
        return brokenSynsets;
    }

    public HashSet<Synset> getSynsetBlacklist() {
        return synsetBlacklist;
    }

    public SynsetGraph getGnGraph() {
        return gnGraph;
    }

    public AcyclicSynsetGraph getHyponymGraph() {
        return hyponymGraph;
    }

    public FrequencyFacility getFrequencyFacility() {
        return frequencyFacility;
    }

    public GoogleSearchFacility getGoogleSearchFacility() {
        return googleSearchFacility;
    }

    public ArrayList<AbstractRelatednessMeasure> getRelatednessMeasures() {
        return relatednessMeasures;
    }

    /**
     * @return die Synsets des GermaNet-Graphen mit einer Wortbedeutung dieses Graphems
     *         (ohne Beachtung der Groß-/Kleinschreibung); leer, wenn es keine gibt
     */
    public ArrayList<Synset> getSynsets(String word) {
        ArrayList<Synset> synsets = synsetsByLexem.get(word.toLowerCase());
        return synsets == null ? new ArrayList<Synset>() : new ArrayList<Synset>(synsets);
    }

    public boolean isInGermaNetGraph(String word) {
        return synsetsByLexem.containsKey(word.toLowerCase());
    }

    /** @return die Grapheme der Wortbedeutungen des Synsets */
    public static ArrayList<String> getLexems(Synset synset) {
        ArrayList<String> lexems = new ArrayList<>();
        for (WordSense wordSense : synset.getWordSenses()) {
            lexems.add(wordSense.getGrapheme());
        }
        return lexems;
    }

    /**
     * @return die Synsets, zu denen das Synset in der Relation steht, oder null, wenn es keine
     *         gibt; für ANTONYM die Synsets der Antonyme seiner Wortbedeutungen
     */
    public static ArrayList<Synset> getRelationsOfGnoSynset(SynsetRelationEdge.RelationType relationType,
            Synset synset) {
        switch (relationType) {
            case ASSOCIATION:
                return Utils.castToSynsetList(synset.getAssociations());
            case HYPERONYM:
                return Utils.castToSynsetList(synset.getHyperonyms());
            case HYPONYM:
                return Utils.castToSynsetList(synset.getHyponyms());
            case HOLONYM:
                return Utils.castToSynsetList(synset.getHolonyms());
            case MERONYM:
                return Utils.castToSynsetList(synset.getMeronyms());
            case ANTONYM:
                ArrayList<Synset> antonymSynsets = new ArrayList<>();
                for (WordSense wordSense : synset.getWordSenses()) {
                    if (wordSense.getAntonyms() != null) {
                        for (WordSense antonym : wordSense.getAntonyms()) {
                            if (!antonymSynsets.contains(antonym.getSynset())) {
                                antonymSynsets.add(antonym.getSynset());
                            }
                        }
                    }
                }
                return antonymSynsets.isEmpty() ? null : antonymSynsets;
            default:
                return null;
        }
    }

    /** Sortiert die Liste nach Maßwert (stabil) und gibt sie zurück. */
    public ArrayList<MeasurePath> sortMeasurePathList(ArrayList<MeasurePath> measurePaths, SortDirection direction) {
        Comparator<MeasurePath> byValue = Comparator.comparingDouble(MeasurePath::getMeasureValue);
        if (direction == SortDirection.ASCENDING) {
            measurePaths.sort(byValue);
        } else if (direction == SortDirection.DESCENDING) {
            measurePaths.sort(byValue.reversed());
        }
        return measurePaths;
    }
}
