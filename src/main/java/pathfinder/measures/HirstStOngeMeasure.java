package pathfinder.measures;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;

import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;
import pathfinder.SynsetRelationEdge;
import pathfinder.UnknownWordExeption;
import pathfinder.measures.helpers.CircularFifoCache;
import pathfinder.measures.helpers.HirstStOngePathChecker;
import pathfinder.measures.helpers.MeasurePathCalculator;
import pathfinder.measures.helpers.SynsetPair;
import pathfinder.measures.helpers.WordPair;

public class HirstStOngeMeasure extends AbstractGermaNetRelatednessMeasure {
    public static final Logger LOG = Logger.getLogger("HirstStOngeMeasure");

    /**
     * Default-Wert für eine extraStrong-Relation (die Wörter sind identisch).
     */
    public static final double EXTRA_STRONG_DEFAULT_VALUE = 25;
    /**
     * Default-Wert für eine strong-Relation.
     */
    public static final double STRONG_DEFAULT_VALUE = 20;
    /**
     * Default-Wert der Konstante C in der MediumStrong-Formel.
     */
    public static final double MEDIUM_STRONG_DEFAULT_C = 18;
    /**
     * Default-Wert der Konstante K in der MediumStrong-Formel.
     */
    public static final double MEDIUM_STRONG_DEFAULT_K = 1;

    /**
     * extraStrong-Wert, siehe {@link #EXTRA_STRONG_DEFAULT_VALUE}.
     */
    private double constExtra = EXTRA_STRONG_DEFAULT_VALUE;

    /**
     * strong-Wert, siehe {@link #STRONG_DEFAULT_VALUE}.
     */
    private double constStrong = STRONG_DEFAULT_VALUE;

    /**
     * mediumStrong-Wert, siehe {@link #MEDIUM_STRONG_DEFAULT_C}.
     */
    private double constC = MEDIUM_STRONG_DEFAULT_C;
    /**
     * mediumStrong-Wert, siehe {@link #MEDIUM_STRONG_DEFAULT_K}.
     */
    private double constK = MEDIUM_STRONG_DEFAULT_K;

    /**
     * prüft Kanten und Pfade auf die Voraussetzungen einer Strong/MediumStrong Relation.
     */
    private HirstStOngePathChecker pathChecker;

    /**
     * Caches für Berechnung von Strong/Medium Relationen.
     */
    private CircularFifoCache<SynsetPair, MeasurePath> strongSynsetsCache, mediumSynsetsCache;
    private CircularFifoCache<WordPair, MeasurePath> strongWordsCache, mediumWordsCache;


    /**
     * Erzeugt das Maß für den übergebenen Graphen mit den Default-Werten für die Konstanten.
     *
     * @param gds Speicherstruktur des Graphen
     */
    public HirstStOngeMeasure(GraphDataStructure gds) {
        super(gds, false);
        // The caches take their capacity from getCacheCapacity() at construction time.
        pathChecker = new HirstStOngePathChecker(gds.getGnGraph()); // muss vor checkCandK() initialisiert sein
        strongSynsetsCache = new CircularFifoCache<>(getCacheCapacity());
        mediumSynsetsCache = new CircularFifoCache<>(getCacheCapacity());
        strongWordsCache = new CircularFifoCache<>(getCacheCapacity());
        mediumWordsCache = new CircularFifoCache<>(getCacheCapacity());

        // Runs only with assertions enabled; otherwise invalid defaults for C and K are not
        // detected here.
        assert checkCandK(getConstC(), getConstK()) : "Default-Werte für C und K sind illegal.";

        // Unlike the C/K check, invalid thresholds always abort construction.
        if (!checkThresholds()) {
            throw new RuntimeException("Ungültige Default-Threshold-Werte für " + getId().getName() + ": "
                    + Rating.SIGNIFICANTLY_RELATED + "=" + getSignificantlyRelatedThreshold() + "; "
                    + Rating.STRONGLY_RELATED + "=" + getStronglyRelatedThreshold());
        }

    }

    /**
     * Gibt ID zurück durch die das Relatedness-Maß identifiziert wird.
     *
     * @return ID
     */
    @Override
    public Id getId() {
        return Id.HIRST_ST_ONGE;
    }



    /************************************** getter-Methoden ******************************************************/

    /**
     * Liefert den Pfad der strong-Relation zwischen 2 Synsets.<br>
     * <br>
     * Es werden 3 Faelle moeglicher Zusammenhaenge unterschieden:
     * <ol>
     * <li>Die Synsets sind identisch bzw. die Woerter der WordSenses sind Bestandteil
     * desselben Synsets.</li>
     * <li>Es besteht eine horizontale Relation zwischen den Synsets.<br></li>
     * <li>Es besteht eine Relation und einer der WordSenses ist Bestandteil der anderen
     * WordSense.</li>
     * </ol>
     *
     * @param synA Synset
     * @param synB Synset
     * @return wenn kein Pfad existiert, der den Bildungsregeln der strong Relation entspricht,
     * wird ein leerer Pfad erzeugt.
     * @throws IllegalArgumentException falls synA oder synB <i>null</i> sind
     */
    private MeasurePath getStrongRelatedPath(Synset synA, Synset synB) {
        if (synA == null || synB == null)
            throw new IllegalArgumentException();
        // Synset-Cache-Lookup:
        SynsetPair synsetPair = new SynsetPair(synA, synB);
        if (isCacheEnabled() && strongSynsetsCache.contains(synsetPair)) {
            return strongSynsetsCache.get(synsetPair);
        }

        // Vergleiche Falls 1 und 2 von strong/horizontal/compound Relation:
        MeasurePath retPath = checkStrongCases1and2(synA, synB);
        // A measure value of 0 is the "no relation" marker everywhere in this class, so
        // constStrong must stay non-zero or a found strong path looks like none. Cases 1 and 2
        // already cached their hit inside checkStrongCases1and2, so nothing is added here.
        if (retPath.getMeasureValue() != 0) {
            return retPath;
        }

        // Vergleiche Fall 3 von strong/horizontal/compound Relation:
        if (isCompoundInclude(synA, synB)) {
            // Two synsets in this order give a path of a single edge.
            ArrayList<Synset> list = new ArrayList<>();
            list.add(synA);
            list.add(synB);

            MeasurePath path = new MeasurePath(getConstStrong(), getId(),
                    gds.getGnGraph().convertToDiscreteEdgePath(list));

            // Cachen:
            if (isCacheEnabled())
                strongSynsetsCache.add(new SynsetPair(synA, synB), path);

            LOG.debug("StrongRelated Fall 3: Zwischen den Synsets " + synA + " und " + synB
                    + " besteht eine Relation und ein WordSense ist Bestandteil eines"
                    + " anderen WordSense.");
            return path;
        }

        // Ergebnis: es besteht kein Zusammenhang
        MeasurePath emptyPath = new MeasurePath(0, getId());
        // Rückgabe (und ggf. Cachen):
        if (isCacheEnabled())
            strongSynsetsCache.add(new SynsetPair(synA, synB), emptyPath);

        return emptyPath;
    }

    /**
     * Prüft bei zwei Synsets, ob sie StrongRelated zueinander sind, aufgrund von Fall 1 (Synsets sind identisch)
     * oder Fall 2 (sind horizontal adjazent).
     *
     * @param synA Synset
     * @param synB Synset
     * @return leerer Pfad, falls keine der Bedingungen gegeben
     * bzw. ein Pfad über die beiden Synsets und mit dem Wert von {@link #getConstStrong()}
     */
    private MeasurePath checkStrongCases1and2(Synset synA, Synset synB) {
        ArrayList<Synset> list = new ArrayList<>();
        list.add(synA);
        list.add(synB);

        // Vergleiche Fall 1 von strong/horizontal/compound Relation:
        if (synA == synB) {
            MeasurePath path = new MeasurePath(getConstStrong(), getId(), synA);

            // Cachen:
            if (isCacheEnabled())
                strongSynsetsCache.add(new SynsetPair(synA, synB), path);

            LOG.debug("StrongRelated Fall 1: Die Synsets sind identisch bzw. die Wörter sind im"
                    + " selben Synset enthalten: " + synA);
            return path;
        }

        // Vergleiche Fall 2 von strong/horizontal/compound Relation:
        if (isHorizontalRelation(synA, synB)) {
            MeasurePath path = new MeasurePath(getConstStrong(), getId(),
                    gds.getGnGraph().convertToDiscreteEdgePath(list));

            // Cachen:
            if (isCacheEnabled())
                strongSynsetsCache.add(new SynsetPair(synA, synB), path);

            LOG.debug("StrongRelated Fall 2: Es besteht eine horizontale Relation zwischen den Synsets " + synA
                    + " und " + synB + ".");
            return path;
        }

        // Nothing is cached on a miss here; the caller still has case 3 to test and caches the
        // final result itself.
        return new MeasurePath(0, getId());
    }


    /**
     * Liefert den STRONG_RELATED-Pfad (siehe auch {@link #getStrongRelatedPath(Synset, Synset)})
     * der evtl. zwischen einem Synset synA und einem Synset synB besteht.
     * Fall 1 und 2 werden wie bei den Synsets geprueft; in Fall 3 muss zwischen den Synsets eine Kante
     * bestehen und eines der uebergebenen Woerter im anderen enthalten sein.
     *
     * @param synA   Synset
     * @param synB   Synset
     * @param wordA  Wort
     * @param wordB  Wort
     * @return der Pfad, ohne dass Distanz, max. Distanz, Gewichtung evtl. vorgenommen wurden;
     * leerer Pfad, wenn keine entsprechende Relation besteht zwischen den uebergeben Synsets und Wörtern.
     */
    private MeasurePath getStrongRelatedPath(Synset synA, Synset synB, String wordA, String wordB) {
        // && binds tighter than ||, so this rejects both words being null but lets a single null
        // word through to the checks below.
        if (synA == null || synB == null || wordA == null && wordB == null)
            throw new IllegalArgumentException();
        ArrayList<Synset> list = new ArrayList<>();
        list.add(synA);
        list.add(synB);

        // Case 3 here depends on the words, so its result never goes into the synset cache; only
        // the results of cases 1 and 2 do.
        MeasurePath retPath = checkStrongCases1and2(synA, synB);
        if (retPath.getMeasureValue() != 0) {
            return retPath;
        }

        // Vergleiche Fall 3 von strong/horizontal/compound Relation:
        if (isCompoundInclude(synA, synB, wordA, wordB)) {
            MeasurePath path = new MeasurePath(getConstStrong(), getId(),
                    gds.getGnGraph().convertToDiscreteEdgePath(list), wordA, wordB);

            LOG.debug("StrongRelated Fall 3: Zwischen den Synsets " + synA + " und " + synB
                    + " besteht eine Relation " + "und die Wörter '" + wordA + "' und '" + wordB
                    + " sind ineinander enthalten.");
            return path;
        }

        LOG.trace("StrongRelated: keiner der drei Fälle liegt vor zwischen den Synsets " + synA + " und " + synB
                + " sowie den Wörtern '" + wordA + "' und '" + wordB + "'.");
        return new MeasurePath(0, getId(), wordA, wordB);
    }

    /**
     * Liefert den besten strong-Pfad ueber alle Synset-Kombinationen der uebergebenen Woerter
     * (siehe {@link #getStrongRelatedPath(Synset, Synset, String, String)}).
     * Ein Wert von 0 gibt an, dass der Pfad leer ist (also zwischen den uebergebenen Wortern
     * keine Strong-Relation besteht).
     *
     * @param wordA Wort
     * @param wordB Wort
     * @return Pfad oder leerer Pfad, wenn kein Pfad existiert, der
     * den Bildungsregeln der strong Relatedness entspricht.
     * @throws UnknownWordExeption wenn wordA oder wordB nicht im GermaNet sind
     */
    public MeasurePath getStrongRelatedPath(String wordA, String wordB) throws UnknownWordExeption {

        WordPair wordPair = new WordPair(wordA, wordB);
        if (isCacheEnabled() && strongWordsCache.contains(wordPair)) {
            return strongWordsCache.get(wordPair);
        }

        // One alternative for every synset combination of the two words; the calculator closes
        // over wordA and wordB for case 3.
        ArrayList<MeasurePath> allAlternatives = getAllSynsetAlternatives(wordA, wordB, new MeasurePathCalculator() {
            @Override
            public MeasurePath calcMeasurePath(Synset synA, Synset synB) {
                return getStrongRelatedPath(synA, synB, wordA, wordB);
            }
        });
        MeasurePath bestPath = defaultMaxAltDeter.determineBest(allAlternatives);

        // An empty best path is replaced by a zero-valued path that names the words, so cached and
        // returned results always carry wordA and wordB.
        if (bestPath.isEmptyPath())
            bestPath = new MeasurePath(0, getId(), wordA, wordB);

        if (isCacheEnabled())
            strongWordsCache.add(new WordPair(wordA, wordB), bestPath);

        return bestPath;
    }

    /**
     * liefert den Medium-Strong-Pfad zwischen dem Senses repraesentierenden Synset-Paar
     * synA und synB. Die Bewertung erfolgt ueber die Formel
     * <i>medium_strong_weight = C - pathLength - K * num_of_direct_changes</i>;
     *
     * @param synA Synset
     * @param synB Synset
     * @return Pfad mit hoechstem Gewicht (bzw. bei gleichem Gewicht: der Pfad, der als erstes
     * in ArrayListe liegt)
     * @throws IllegalArgumentException falls synA oder synB <i>null</i> sind
     */
    public MeasurePath getMediumStrongRelatedPath(Synset synA, Synset synB) {
        if (synA == null || synB == null)
            throw new IllegalArgumentException();

        // Synset-Cache-Lookup:
        SynsetPair synsetPair = new SynsetPair(synA, synB);
        if (isCacheEnabled() && mediumSynsetsCache.contains(synsetPair)) {
            return mediumSynsetsCache.get(synsetPair);
        }

        // alle vom pathChecker zugelassenen Pfade in beiden Richtungen
        ArrayList<ArrayList<Synset>> pathsInBothDirections = gds.getGnGraph()
                .allPathsBetweenSynsets(synA, synB, pathChecker);
        // Both directions are searched, so a path that only exists from synB to synA is still
        // found.
        pathsInBothDirections.addAll(gds.getGnGraph().allPathsBetweenSynsets(synB, synA, pathChecker));

        if (pathsInBothDirections.size() == 0) { // Medium Strong Relation gibt es nicht
            // Rückgabe (und ggf. Cachen):
            MeasurePath emptyPath = new MeasurePath(0, getId());
            // The empty result is cached, so pairs with no medium-strong path are not searched
            // again.
            if (isCacheEnabled())
                mediumSynsetsCache.add(new SynsetPair(synA, synB), emptyPath);
            return emptyPath;
        }

        // Pfad mit größtem Gewicht bestimmen
        ArrayList<Synset> bestPath = null;
        // Starts below any possible weight; since every weight is asserted to be > 0, the first
        // path always replaces it. The strict > keeps the first of several equal-weight paths, and
        // paths from synA to synB come before paths from synB to synA.
        double bestWeight = -1;
        for (ArrayList<Synset> path : pathsInBothDirections) {
            // Worked example with C = 18 and K = 1: a path of 4 synsets (3 edges) with 1 direction
            // change weighs 18 - 3 - 1 = 14.
            double weight = mediumStrongWeight(path);

            if (weight > bestWeight) {
                bestWeight = weight;
                bestPath = path;
            }
        }
        // These assertions run only with assertions enabled; the non-empty check above guarantees
        // bestPath is set.
        assert (bestWeight > 0);
        assert (bestPath.size() > 1);
        MeasurePath path = new MeasurePath(bestWeight, getId(),
                gds.getGnGraph().convertToDiscreteEdgePath(bestPath));

        // Cachen:
        if (isCacheEnabled())
            mediumSynsetsCache.add(new SynsetPair(synA, synB), path);

        return path;
    }


    /**
     * Ermittelt die MediumStrongRelatedness zwischen dem
     * Wortpaar wordA und wordB. Dazu werden alle Kombinationen von Synsets der beiden
     * Woerter gebildet und der beste MediumStrong-Pfad zwischen diesen bestimmt.
     *
     * @param wordA Wort
     * @param wordB Wort
     * @return Pfad mit bestem Wert bzgl. der Gewichtung
     * @throws UnknownWordExeption wenn wordA oder wordB nicht im GermaNet sind
     */
    public MeasurePath getMediumStrongRelatedPath(String wordA, String wordB) throws UnknownWordExeption {

        WordPair wordPair = new WordPair(wordA, wordB);
        if (isCacheEnabled() && mediumWordsCache.contains(wordPair)) {
            return mediumWordsCache.get(wordPair);
        }

        ArrayList<MeasurePath> allAlternatives = getAllSynsetAlternatives(wordA, wordB, new MeasurePathCalculator() {
            @Override
            public MeasurePath calcMeasurePath(Synset synA, Synset synB) {
                // The words go onto a copy, so the cached synset path is not changed.
                MeasurePath synsetPath = getMediumStrongRelatedPath(synA, synB);
                MeasurePath path = new MeasurePath(synsetPath.getMeasureValue(), synsetPath);
                path.setWords(wordA, wordB);
                return path;
            }
        });

        MeasurePath bestPath = defaultMaxAltDeter.determineBest(allAlternatives);

        // Same replacement as for strong paths, so the word cache never holds a path without the
        // words.
        if (bestPath.isEmptyPath())
            bestPath = new MeasurePath(0, getId(), wordA, wordB);

        if (isCacheEnabled())
            mediumWordsCache.add(new WordPair(wordA, wordB), bestPath);

        return bestPath;
    }


    /**
     * Prüft, ob die beiden übergebenen Wörter ohne Beachtung der Groß-/Kleinschreibung identisch sind
     * ({@link String#equalsIgnoreCase(String)}).
     *
     * @param wordA Wort
     * @param wordB Wort
     * @throws UnknownWordExeption wenn Wort nicht in GermaNet enthalten
     */
    public boolean isExtraStrongRelated(String wordA, String wordB)
            throws UnknownWordExeption {

        if (wordA == null || wordB == null)
            throw new IllegalArgumentException();

        // The pair case is tested first so that one exception names both words. Otherwise the
        // boolean tells which side is unknown: true for wordA, false for wordB.
        if (!gds.isInGermaNetGraph(wordA) && !gds.isInGermaNetGraph(wordB))
            throw new UnknownWordExeption(wordA, wordB);
        else if (!gds.isInGermaNetGraph(wordA))
            throw new UnknownWordExeption(wordA, true);
        else if (!gds.isInGermaNetGraph(wordB))
            throw new UnknownWordExeption(wordB, false);

        // Example: "Haus" and "haus" count as extra-strong. Both words must still be in the graph
        // even though the comparison itself does not use it.
        return wordA.equalsIgnoreCase(wordB);
    }


    /**
     * Prüft, ob zwischen den beiden Synsets eine strong-Relation besteht.
     *
     * @param synA Synset
     * @param synB Synset
     */
    public boolean isStrongRelated(Synset synA, Synset synB) {
        if (synA == null || synB == null)
            throw new IllegalArgumentException();

        // Cache querien:
        SynsetPair synsetPair = new SynsetPair(synA, synB);
        // On a miss, getStrongRelatedPath fills the cache itself, so this method adds nothing.
        if (isCacheEnabled() && strongSynsetsCache.contains(synsetPair)) {
            return strongSynsetsCache.get(synsetPair).getMeasureValue() != 0;
        }

        MeasurePath path = getStrongRelatedPath(synA, synB);

        return path.getMeasureValue() != 0;
    }

    /**
     * Prüft, ob zwischen den beiden Wörtern eine strong-Relation besteht.
     *
     * @param wordA Wort
     * @param wordB Wort
     */
    public boolean isStrongRelated(String wordA, String wordB) throws UnknownWordExeption {
        if (wordA == null || wordB == null)
            throw new IllegalArgumentException();

        // Cache querien:
        WordPair wordPair = new WordPair(wordA, wordB);
        if (isCacheEnabled() && strongWordsCache.contains(wordPair)) {
            return strongWordsCache.get(wordPair).getMeasureValue() != 0;
        }

        MeasurePath path = getStrongRelatedPath(wordA, wordB);

        return path.getMeasureValue() != 0;
    }

    /**
     * Ueberprueft den HirstStOnge Zusammenhang (siehe {@link #isMediumStrongRelated(String, String)})
     * zwischen den uebergebenen Synset Objekten.
     *
     * @param synA Synset
     * @param synB Synset
     */
    public boolean isMediumStrongRelated(Synset synA, Synset synB) {
        if (synA == null || synB == null)
            throw new IllegalArgumentException();

        // Cache querien:
        SynsetPair synsetPair = new SynsetPair(synA, synB);
        if (isCacheEnabled() && mediumSynsetsCache.contains(synsetPair)) {
            return mediumSynsetsCache.get(synsetPair).getMeasureValue() != 0;
        }

        MeasurePath path = getMediumStrongRelatedPath(synA, synB);

        return path.getMeasureValue() != 0;
    }

    /**
     * Ueberprueft, ob die uebergebenen Woerter zueinander MediumStrong sind, also die
     * HirstStOnge Vorschriften erfüllen und ebenfalls einen nicht leeren Pfad liefert.
     *
     * @param wordA Wort
     * @param wordB Wort
     */
    public boolean isMediumStrongRelated(String wordA, String wordB) throws UnknownWordExeption {
        if (wordA == null || wordB == null)
            throw new IllegalArgumentException();

        // Cache querien:
        WordPair wordPair = new WordPair(wordA, wordB);
        if (isCacheEnabled() && mediumWordsCache.contains(wordPair)) {
            return mediumWordsCache.get(wordPair).getMeasureValue() != 0;
        }

        MeasurePath path = getMediumStrongRelatedPath(wordA, wordB);

        return path.getMeasureValue() != 0;
    }


    /********************* implementierte, abstrakte getter-Methoden aus AbstractGermaNetRelatednessMeasure  *********/

    /**
     * liefert den Relatedness Pfad (mit Wert strong bzw. MediumStrong oder 0),
     * der sich aus den Relatedness Vorschriften ergibt.
     */
    @Override
    protected MeasurePath calcRelatednessAndPath(Synset synA, Synset synB) {
        // Strong is tested before medium-strong. With caching on, the second call hits the cache
        // filled by isStrongRelated; with caching off, the path is computed twice.
        if (isStrongRelated(synA, synB)) {
            LOG.debug("Zusammenhang zwischen " + synA + " und " + synB + " ist Strong.");
            MeasurePath strongPath = getStrongRelatedPath(synA, synB);
            assert (strongPath.getMeasureValue() != 0) :
                    "Auf Grund der zuvor durchgeführten Überprüfung dürfte dieser Fall nie eintreten";
            return strongPath;
        } else if (isMediumStrongRelated(synA, synB)) {
            LOG.debug("Zusammenhang zwischen " + synA + " und " + synB + " ist Medium-Strong.");
            MeasurePath mediumPath = getMediumStrongRelatedPath(synA, synB);
            assert (mediumPath.getMeasureValue() != 0) :
                    "Auf Grund der zuvor durchgeführten Überprüfung dürfte dieser Fall nie eintreten";
            return mediumPath;
        } else {
            LOG.debug("Zwischen " + synA + " und " + synB + " besteht kein Zusammenhang.");
            return new MeasurePath(0, getId());
        }
    }

    /**
     * wie {@link #calcRelatednessAndPath(Synset, Synset)}, wobei für die strong-Relation
     * zusätzlich die Wörter wordA und wordB berücksichtigt werden.
     */
    private MeasurePath calcRelatednessAndPath(Synset synA, Synset synB, String wordA, String wordB) {

        try {
            // Requires strong relatedness at the synset level and between the words. The word
            // check scans every synset combination of both words, and only then is the
            // word-specific path computed.
            if (isStrongRelated(synA, synB) && isStrongRelated(wordA, wordB)) {
                MeasurePath strongPath = getStrongRelatedPath(synA, synB, wordA, wordB);
                if (strongPath.getMeasureValue() != 0) {
                    LOG.debug("Zusammenhang zwischen " + synA + " und " + synB + " ist Strong.");
                    return strongPath;
                } else
                    LOG.info("Besonderer Fall: " + synA + " und " + synB + " sind StrongRelated, '" + wordA +
                            "' und '" + wordB + "' ebenfalls," +
                            "trotzdem liefer getStrongRelatedPath(synA, synB, wordA, wordB) keinen gültigen Pfad?!");
            }
        } catch (UnknownWordExeption ex) {
            // An unknown word skips the strong check and falls through to the medium-strong check
            // below.
            LOG.warn("In dieser internen Methode sollten keine unbekannten Wörter auftreten: " + ex);
        }

        // The medium-strong path ignores the words, so the path returned here carries none.
        if (isMediumStrongRelated(synA, synB)) {
            LOG.debug("Zusammenhang zwischen " + synA + " und " + synB + " ist Medium-Strong.");
            MeasurePath mediumPath = getMediumStrongRelatedPath(synA, synB);
            assert (mediumPath.getMeasureValue() != 0) :
                    "Auf Grund der zuvor durchgeführten Überprüfung dürfte dieser Fall nie eintreten";
            return mediumPath;
        } else {
            LOG.debug("Zwischen " + synA + " und " + synB + " besteht kein Zusammenhang.");
            return new MeasurePath(0, getId());
        }
    }

    /**
     * Berechnet die hirstStOnge Beziehung zwischen den uebergebenen Worten und liefert den so
     * ermittelten Pfad zurueck (extra strong, strong, medium strong, 0).
     *
     * @return pfad mit Wert oder ein leerer Pfad, wenn kein Zusammenhang nach der Formel berechnet wurde
     */
    @Override
    public MeasurePath getRelatednessAndPath(String wordA, String wordB)
            throws UnknownWordExeption {

        // Order matters: extra-strong, then strong, then medium-strong, then 0.
        // isExtraStrongRelated throws for unknown words, so unknown words fail before any path
        // search.
        if (isExtraStrongRelated(wordA, wordB)) {
            LOG.debug("Zusammenhang zwischen '" + wordA + "' und '" + wordB + "' ist Extra-Strong.");
            // Extra-strong needs no synset path; the path carries only the value and the words.
            return new MeasurePath(getConstExtraStrong(), getId(), wordA, wordB);
        }

        if (isStrongRelated(wordA, wordB)) {
            LOG.debug("Zusammenhang zwischen '" + wordA + "' und '" + wordB + "' ist Strong.");
            MeasurePath strongPath = getStrongRelatedPath(wordA, wordB);
            assert (strongPath.getMeasureValue() != 0) :
                    "Auf Grund der zuvor durchgeführten Überprüfung dürfte dieser Fall nie eintreten";
            return strongPath;
        } else if (isMediumStrongRelated(wordA, wordB)) {
            LOG.debug("Zusammenhang zwischen '" + wordA + "' und '" + wordB + "' ist Medium-Strong.");
            MeasurePath mediumPath = getMediumStrongRelatedPath(wordA, wordB);
            assert (mediumPath.getMeasureValue() != 0) :
                    "Auf Grund der zuvor durchgeführten Überprüfung dürfte dieser Fall nie eintreten";
            return mediumPath;
        } else {
            LOG.debug("Zwischen '" + wordA + "' und '" + wordB + "' besteht kein Zusammenhang.");
            return new MeasurePath(0, getId(), wordA, wordB);
        }
    }

    @Override
    protected double calcRelatedness(String wordA, String wordB) throws UnknownWordExeption {
        return getRelatednessAndPath(wordA, wordB).getMeasureValue();
    }

    @Override
    public ArrayList<MeasurePath> getAllSynsetAlternatives(
            final String wordA, final String wordB, GraphDataStructure.SortDirection sortDirection)
            throws UnknownWordExeption {
        return getAllSynsetAlternatives(wordA, wordB, new MeasurePathCalculator() {
            @Override
            public MeasurePath calcMeasurePath(Synset synA, Synset synB) {
                // Each synset pair is rated with the word-aware variant, so strong case 3 can use
                // the given words.
                return calcRelatednessAndPath(synA, synB, wordA, wordB);
            }
        }, sortDirection);
    }

    @Override
    public ArrayList<MeasurePath> getAllSynsetAlternatives(String wordA, String wordB)
            throws UnknownWordExeption {
        // Default is unsorted; order follows getAllSynsetAlternatives.
        return getAllSynsetAlternatives(wordA, wordB, GraphDataStructure.SortDirection.UNSORTED);
    }

    @Override
    public double getMinRelatednessValue() {
        return 0;
    }

    @Override
    public double getMaxRelatednessValue() {
        // The reported range is [0, constExtra]. The setters do not keep constExtra above
        // constStrong or above C, so that ordering is up to the caller.
        return getConstExtraStrong();
    }

    /*********************************** getter- und setter-Methoden der Konstanten  ******************************/

    public double getConstExtraStrong() {
        return constExtra;
    }

    public void setConstExtraStrong(double newConstExtra) {
        // No validation; any value is accepted, including 0.
        constExtra = newConstExtra;
    }

    public double getConstStrong() {
        return constStrong;
    }

    public void setConstStrong(double newConstStrong) {
        // No validation; setting 0 makes every strong path read as "no relation" (see the
        // zero-value rule above).
        constStrong = newConstStrong;
    }

    public double getConstC() {
        return constC;
    }

    public void setConstC(double newConstC) {
        // A value that fails the check is dropped, only a warning is logged and the old C stays;
        // callers can only notice through getConstC().
        if (checkCandK(newConstC, getConstK()))
            constC = newConstC;
        else {
            LOG.warn("Wert für mediumStrongC nicht geändert: mediumStrongC=" + newConstC + " und mediumStrongK="
                    + getConstK() + " würden einen MediumStrong Wert kleiner oder gleich 0 emöglichen.");
        }
    }

    public double getConstK() {
        return constK;
    }

    public void setConstK(double newConstK) {
        // Same rule as setConstC: the new K is kept only if the current C still yields a positive
        // weight.
        if (checkCandK(getConstC(), newConstK))
            constK = newConstK;
        else {
            LOG.warn("Wert für mediumStrongK nicht geändert: mediumStrongC=" + getConstC() + " und mediumStrongK="
                    + newConstK + " würden einen MediumStrong Wert kleiner oder gleich 0 emöglichen.");
        }
    }

    /************************************** Hilfmethoden *****************************************************/

    /**
     * Gibt an, ob zwischen denen durch synA und synB repräsentierten Synsets eine horizontale Relation besteht.<br>
     * Es werden die Kanten synA -> synB und synB -> synA geprüft.
     *
     * @param synA Synset
     * @param synB Synset
     */
    private boolean isHorizontalRelation(Synset synA, Synset synB) {

        // A null result means no edge in that direction.
        SynsetRelationEdge edge = gds.getGnGraph().getEdge(synA, synB);
        SynsetRelationEdge invEdge = gds.getGnGraph().getEdge(synB, synA);

        if (edge != null && pathChecker.isHorizontal(edge.getRelationType()))
            return true;
        if (invEdge != null && pathChecker.isHorizontal(invEdge.getRelationType()))
            return true;
        return false;
    }

    /**
     * Gibt an, ob synA und synB über eine Kante (in einer der beiden Richtungen) verbunden sind
     * und eines der Lexeme aus Synset A in einem der Lexeme aus Synset B enthalten ist ODER umgekehrt.
     *
     * @param synA Synset
     * @param synB Synset
     * @return true, genau dann, wenn synA und synB über eine Kante verbunden <u>und</u>
     * ein Lexem im einen Synset im zugehörigen anderen enthalten
     */
    private boolean isCompoundInclude(Synset synA, Synset synB) {

        SynsetRelationEdge edge = gds.getGnGraph().getEdge(synA, synB);
        SynsetRelationEdge invEdge = gds.getGnGraph().getEdge(synB, synA);

        // Any edge type qualifies for case 3, not only horizontal ones.
        if (edge == null && invEdge == null)
            return false;

        ArrayList<String> lexemsA = GraphDataStructure.getLexems(synA);
        ArrayList<String> lexemsB = GraphDataStructure.getLexems(synB);

        // Tests every lexeme pair, |A| x |B| comparisons, and returns on the first containment
        // found.
        for (String lexA : lexemsA) {
            for (String lexB : lexemsB) {
                if (isCompoundInclude(lexA, lexB))
                    return true;
            }
        }
        return false;
    }

    /**
     * Gibt an, ob synA und synB über eine Kante (in einer der beiden Richtungen) verbunden sind
     * und wordA in wordB enthalten ist ODER umgekehrt.
     *
     * @param synA Synset
     * @param synB Synset
     * @param wordA Wort
     * @param wordB Wort
     * @return true, genau dann, wenn synA und synB über eine Kante verbunden <u>und</u>
     * eines der Wörter im anderen enthalten ist
     */
    private boolean isCompoundInclude(Synset synA, Synset synB, String wordA, String wordB) {

        SynsetRelationEdge edge = gds.getGnGraph().getEdge(synA, synB);
        SynsetRelationEdge invEdge = gds.getGnGraph().getEdge(synB, synA);

        if (edge == null && invEdge == null)
            return false;

        return isCompoundInclude(wordA, wordB);
    }

    /**
     * Überprüft ohne Beachtung der Groß-/Kleinschreibung, ob <code>wordA</code> in <code>wordB</code>
     * enthalten ist oder umgekehrt.<br>
     * Es wird die Relation {@link String#contains(CharSequence)} benutzt.
     *
     * @param wordA Wort
     * @param wordB Wort
     * @return true, wenn eines der Wörter im anderen enthalten,
     * false sonst
     */
    private boolean isCompoundInclude(String wordA, String wordB) {

        // Case-insensitive containment in either direction, e.g. "Haus" inside "Hochhaus".
        // toLowerCase() uses the default locale. Identical words also return true here.
        if (wordB.toLowerCase().contains(wordA.toLowerCase())) {
            LOG.trace("'" + wordA + "' ist enthalten in '" + wordB + "'.");
            return true;
        } else if (wordA.toLowerCase().contains(wordB.toLowerCase())) {
            LOG.trace("'" + wordB + "' ist enthalten in '" + wordA + "'.");
            return true;
        } else {
            LOG.trace("'" + wordA + "' und '" + wordB + "' sind nicht ineinander enthalten.");
            return false;
        }
    }

    /**
     * liefert die HirstStOnge-MediumStrongRelated-Bewertung für den gegebenen Pfad.<br>
     * Dabei wird die Formel
     * <i>medium_strong_weight = C - pathLength - K * num_of_direct_changes</i>
     * angewendet.
     *
     * @param vertexPath muss eine turn-konsistente Reihe von Knoten sein, die für eine Medium-Strong Relation
     *                   notwendig sind
     * @return Zahl > 0 bestehend aus mediumStrongC - pathLength - mediumStrongK * turnCount
     * @throws IllegalArgumentException falls vertexPath null ist oder weniger als 2 Knoten enthält
     */
    private double mediumStrongWeight(ArrayList<Synset> vertexPath) {
        if (vertexPath == null || vertexPath.size() < 2)
            throw new IllegalArgumentException();

        // pathLength is the number of edges, one less than the number of vertices. With C = 18 and
        // K = 1, a path of 3 synsets with no direction change weighs 18 - 2 - 0 = 16.
        double weight = getConstC() - (vertexPath.size() - 1) - (getConstK() * pathChecker.directionChanges(vertexPath));
        assert weight > 0 : "MediumStrongWeight=" + weight + ", obwohl es größer als 0 sein müsste.";
        return weight;
    }

    /**
     * True, genau dann, wenn Werte von <code>mediumStrongC</code> und <code>mediumStrongK</code>
     * für den längsten erlaubten Pfad mit 2 Richtungswechseln noch einen positiven MediumStrong-Wert ergeben.
     *
     * @param C = mediumStrongC
     * @param K = mediumStrongK
     */
    private boolean checkCandK(double C, double K) {
        // Tests the worst case the formula allows here: the longest allowed vertex path with
        // exactly two direction changes. For example, a maximum of 6 vertices with C = 18 and K =
        // 1 gives 18 - 5 - 2 = 11 > 0, so it is accepted.
        return 0 < C - (pathChecker.getMaxAllowedVertexPathLength() - 1) - 2 * K;
    }


    @Override
    public void clearCache() {
        // The base cache is cleared first, then the four strong and medium caches of this class.
        super.clearCache();

        strongSynsetsCache.clear();
        mediumSynsetsCache.clear();
        strongWordsCache.clear();
        mediumWordsCache.clear();
        LOG.debug("spezielle Hirt-StOnge Synset- und Word-Caches geleert");
    }

}
