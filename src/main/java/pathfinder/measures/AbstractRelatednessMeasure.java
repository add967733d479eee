package pathfinder.measures;

import com.google.soap.search.GoogleSearchFault;

import org.apache.log4j.Logger;

import pathfinder.GraphDataStructure;
import pathfinder.UnknownWordExeption;
import pathfinder.Utils;
import pathfinder.measures.helpers.CircularFifoCache;
import pathfinder.measures.helpers.WordPair;

/**
 * Grundlegende Strukturen, die für jedes Relatedness-Maß vorhanden sein müssen.
 * Enthält auch alle weiteren Funktionalitäten, die unabhängig vom
 * Domänenmodell genutzt werden können.
 */
public abstract class AbstractRelatednessMeasure {


    /** Message-Logger */
    public static final Logger LOG = Logger.getLogger("RelatednessMeasure");


    /**
     * Kennungen der Maße mit Namen und Default-Thresholds.
     */
    public static enum Id {



        /**
         * Written as fractions: 29.0/34 ≈ 0.853 and 32.0/34 ≈ 0.941.
         */
        TREE_PATH("Tree-Path", 29.0/34, 32.0/34),
        GRAPH_PATH("Graph-Path", 44.0/52, 50.0/52),

        WU_PALMER("Wu-Palmer", 0.4, 0.9),
        LEACOCK_CHODOROW("Leacock-Chodorow", 2.5, 4.0),
        HIRST_ST_ONGE("Hirst-StOnge", 11.0, 20.0),
        RESNIK("Resnik", 2.5, 8.5),
        JIANG_CONRATH("Jiang-Conrath", 29, 39),
        LIN("Lin", 0.4, 0.7),

        GOOGLE_QUOTIENT("Google Quotient", 0.4, 0.6),
        GOOGLE_NGD("Google Normalized-Google-Distance", 9.76, 9.95),
        GOOGLE_PMI("Google Pointwise-Mutual-Information", 9.0, 11.0);


        private String name;
        private double defaultSignificantlyRelatedThreshold;
        private double defaultStronglyRelatedThreshold;


        /**
         * Each pair must keep the significant threshold strictly above the measure's minimum, at
         * most the strong threshold, and the strong threshold at most the maximum. Otherwise the
         * checking constructor throws.
         */
        Id(String name,
           double defaultSignificantlyRelatedThreshold,
           double defaultStronglyRelatedThreshold) {

            this.name = name;
            this.defaultSignificantlyRelatedThreshold = defaultSignificantlyRelatedThreshold;
            this.defaultStronglyRelatedThreshold = defaultStronglyRelatedThreshold;
        }


        public String getName() {
            return name;
        }


        public double getDefaultSignificantlyRelatedThreshold() {
            return defaultSignificantlyRelatedThreshold;
        }


        public double getDefaultStronglyRelatedThreshold() {
            return defaultStronglyRelatedThreshold;
        }


    }


    /**
     * Bewertung des Zusammenhangs nach Grad der Relatedness.
     */
    public static enum Rating {
        NOT_RELATED("kein Zusammenhang"), SIGNIFICANTLY_RELATED("signifikanter Zusammenhang"), STRONGLY_RELATED("starker Zusammenhang");
        private String name;

        Rating(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }


    public static final double UNKNOWN_MIN_VALUE = -Double.MAX_VALUE;
    public static final double UNKNOWN_MAX_VALUE = Double.MAX_VALUE;

    /** Cache-Kapazität für <code>wordPairRelCache</code> */
    private static int cacheCapacity = 1000;


    /** Liefert die Datenstrukturen für die Maße. */
    protected GraphDataStructure gds;

    /** Cache für Relatedness-Werte je Wortpaar. Ist ein Wortpaar im Cache
     * gespeichert, wird der Relatedness-Wert von dort gelesen, sonst wird er
     * berechnet und im Cache gespeichert.
     */
    protected CircularFifoCache<WordPair, Double> wordPairRelCache;
    /**
     * When false, getRelatedness neither reads nor writes the cache. Existing entries are kept and
     * are used again once caching is switched back on.
     */
    protected boolean cacheEnabled;


    /** Untere Grenze zum Unterscheiden von signifikantem/keinem Zusammenhang.
     *  Werte kleiner diesem Grenzwert werden als kein Zusammenhang eingeordnet.
     * */
    protected double significantlyRelatedThreshold = -2.0;
    /** Untere Grenze zum Unterscheiden von starkem/signifikantem Zusammenhang.
     *  @see #significantlyRelatedThreshold
     */
    protected double stronglyRelatedThreshold = -1.0;


    protected AbstractRelatednessMeasure(GraphDataStructure gds, boolean doThresholdCheck) {

        this.gds = gds;

        // The capacity is read only here, so setCacheCapacity affects only measures constructed
        // afterwards.
        wordPairRelCache = new CircularFifoCache<WordPair, Double>(getCacheCapacity());
        cacheEnabled = true;

        // getId, getMinRelatednessValue and getMaxRelatednessValue are called from this superclass
        // constructor before subclass fields are initialised. Their overrides must therefore not
        // depend on such fields.
        significantlyRelatedThreshold = getId().getDefaultSignificantlyRelatedThreshold();
        stronglyRelatedThreshold = getId().getDefaultStronglyRelatedThreshold();


        // Passing false skips validation of the defaults. The setters still validate later
        // changes.
        if (doThresholdCheck) {
            if (!checkThresholds())
                throw new RuntimeException("Ungültige Default-Threshold-Werte für "
                        + getId().getName() + ": "
                        + Rating.SIGNIFICANTLY_RELATED + "=" + getSignificantlyRelatedThreshold() + "; "
                        + Rating.STRONGLY_RELATED + "=" + getStronglyRelatedThreshold());
        }

        
    }


    /**
     * Konstruktor, der die Default-Thresholds des Maßes prüft.
     * @param gds <code>GraphDataStructure</code>-Objekt,
     *           das alle notwendigen Informationen liefert
     */
    public AbstractRelatednessMeasure(GraphDataStructure gds) {

        this(gds, true);

    }


    /**
     * Liefert die semantische Relatedness eines Wortpaars.
     * @param wordA, wordB String, enthält das zu untersuchende Wort
     * der deutschen Sprache
     * @return double, der Relatedness-Wert.
     */
    public double getRelatedness(String wordA, String wordB)
            throws UnknownWordExeption, GoogleSearchFault {

        if (isCacheEnabled()) {
            WordPair wordPair = new WordPair(wordA, wordB);

            // The cache holds raw values, not ratings, so changing thresholds never requires
            // clearing it.
            if (wordPairRelCache.contains(wordPair)) {
                Double cachedResult = wordPairRelCache.get(wordPair);
                LOG.trace("Ergebnis aus WordPair-Relatedness-Cache benutzt");
                return cachedResult;
            }

            // If calcRelatedness throws, nothing is stored and the exception reaches the caller,
            // so the next call computes again.
            Double result = calcRelatedness(wordA, wordB);
            wordPairRelCache.add(wordPair, result);
            return result;
        }
        else {

            return calcRelatedness(wordA, wordB);
        }


    }

    protected abstract double calcRelatedness(String wordA, String wordB)
            throws UnknownWordExeption, GoogleSearchFault;


    /**
     * Liefert den kleinsten theoretischen Relatedness-Wert dieses Maßes.
     * @return der kleinste theoretische Relatedness-Wert, z.B. 0.
     */
    public abstract double getMinRelatednessValue();


    /**
     * Liefert den größten theoretischen Relatedness-Wert dieses Maßes.
     * @return der größte theoretische Relatedness-Wert, z.B. für normalisierte
     *   Maße 1.0.
     */
    public abstract double getMaxRelatednessValue();


    public abstract Id getId();


    /**
     * @return true, falls dieses Maß ein GermaNet-Maß ist
     */
    public boolean isGermaNetMeasure() {
        return (this instanceof AbstractGermaNetRelatednessMeasure);
    }

    /**
     * @return true, falls dieses Maß ein Distance-Maß anstatt von einem
     * Relatedness-Maß ist
     */
    public boolean isDistanceMeasure() {
        return (this instanceof DistanceMeasure);
    }

    /**
     * @return true, falls dieses Maß ein Google-Maß ist
     */
    public boolean isGoogleMeasure() {
        return (this instanceof AbstractGoogleRelatednessMeasure);
    }



    /** Liefert den Maßnamen.
     * @return der Maßname
     */
    public String getName() {
        return getId().getName();
    }


    /**
     * Ermittelt das Relatedness-Rating auf Basis eines angegebenen Relatedness-Werts.
     *
     * @param relatedness der für dieses Maß gültige Relatedness-Wert
     * @return das Relatedness-Rating des angegebenen Relatedness-Werts
     */
    public Rating getRatingOfRelatednessValue(double relatedness) {
        // The strong threshold is tested first and both comparisons are inclusive. For Lin, 0.7 is
        // strong, 0.5 is significant and 0.39 is not related. Higher values always count as more
        // related.
        if (relatedness >= getStronglyRelatedThreshold())
            return Rating.STRONGLY_RELATED;
        else if (relatedness >= getSignificantlyRelatedThreshold())
            return Rating.SIGNIFICANTLY_RELATED;
        else
            return Rating.NOT_RELATED;
    }


    /**
     * Liefert das <code>Rating</code> für zwei Wörter.
     *
     * @param wordA, wordB String, enthält das zu untersuchende Wort
     * der deutschen Sprache
     * @return <code>Rating</code> des Relatedness-Werts der beiden Wörter
     */
    public Rating getRating(String wordA, String wordB)
            throws UnknownWordExeption, GoogleSearchFault {

        double relatedness = getRelatedness(wordA, wordB);
        return getRatingOfRelatednessValue(relatedness);
    }




    /**
     * Liefert true, wenn die beiden betrachteten Worte gemäß dieses Maßes
     * in Beziehung stehen (signifikant oder stark related) und false sonst.
     * @param wordA, wordB String, enthält das zu untersuchende Wort
     * der deutschen Sprache
     * @return true, falls semantischer Zusammenhang besteht, d.h.
     * falls die Klassifikation für <code>Rating</code> entweder
     * SIGNIFICANTLY_RELATED oder STRONGLY_RELATED ist.
     *
     * @see #getRatingOfRelatednessValue
     */
    public boolean isRelated(String wordA, String wordB)
            throws UnknownWordExeption, GoogleSearchFault {

        Rating rating = getRating(wordA, wordB);
        // Equivalent to rating != NOT_RELATED.
        return (rating == Rating.STRONGLY_RELATED || rating == Rating.SIGNIFICANTLY_RELATED);
    }


    /**
     * Liefert <code>significantlyRelatedThreshold</code>.
     * @return  <code>significantlyRelatedThreshold</code>.
     */
    public double getSignificantlyRelatedThreshold() {
        return significantlyRelatedThreshold;
    }
    /**
     * Liefert <code>stronglyRelatedThreshold</code>.
     * @return  <code>stronglyRelatedThreshold</code>.
     */
    public double getStronglyRelatedThreshold() {
        return stronglyRelatedThreshold;
    }


    /**
     * Schreibzugriff (setter) von <code>significantlyRelatedThreshold</code>.
     * Der neue Wert wird nur übernommen, wenn die Grenzwerte danach gültig sind.
     * @param newSignificantlyRelatedThreshold neuer <code>significantlyRelatedThreshold</code>
     * @see #checkThresholds
     */
    public void setSignificantlyRelatedThreshold(double newSignificantlyRelatedThreshold) {
        // The field is set before checking because checkThresholds reads it through the getter. On
        // failure the old value is restored and only a warning is logged, with no exception. Since
        // each setter validates against the other threshold, moving both past each other needs an
        // order: when raising both, set strong first; when lowering both, set significant first.
        double oldThreshold = significantlyRelatedThreshold;
        significantlyRelatedThreshold = newSignificantlyRelatedThreshold;
        if (!checkThresholds()) {
            significantlyRelatedThreshold = oldThreshold;
            LOG.warn(Utils.douF(newSignificantlyRelatedThreshold) + " ist kein gültiger Wert für den " +
                     "SignificantlyRelatedThreshold von " + getId().getName());
        }
    }

    /**
     * Schreibzugriff (setter) von <code>stronglyRelatedThreshold</code>.
     * Der neue Wert wird nur übernommen, wenn die Grenzwerte danach gültig sind.
     * @param newStronglyRelatedThreshold neuer <code>stronglyRelatedThreshold</code>
     * @see #checkThresholds
     */
    public void setStronglyRelatedThreshold(double newStronglyRelatedThreshold) {
        // Uses the same tentative set and restore as setSignificantlyRelatedThreshold.
        double oldThreshold = stronglyRelatedThreshold;
        stronglyRelatedThreshold = newStronglyRelatedThreshold;
        if (!checkThresholds()) {
            stronglyRelatedThreshold = oldThreshold;
            LOG.warn(Utils.douF(newStronglyRelatedThreshold) + " ist kein gültiger Wert für den " +
                     "StronglyRelatedThreshold von " + getId().getName());
        }
    }




    /**
     * Liefert den Maßnamen.
     * @return der Maßname
     */
    @Override
    public String toString() {
        return getName();
    }





    /**
     * This is a non-static inner class, so each instance belongs to an enclosing measure. The
     * package-private constructor limits creation to this package.
     */
    public class MeasureOutOfBoundsException extends Exception {
        MeasureOutOfBoundsException(String msg) { super(msg); }
    }

    protected void checkRelatednessBounds(double relatedness)
            throws MeasureOutOfBoundsException {

        // Both bounds are inclusive, so a value equal to the minimum or maximum passes.
        double maxDiff = getMaxRelatednessValue() - relatedness;
        double minDiff = relatedness - getMinRelatednessValue();

        if (maxDiff < 0)
            throw new MeasureOutOfBoundsException("Relatedness über Maximum: "
                            + Utils.douF(relatedness)
                            + " (Maximalwert=" + getMaxRelatednessValue() + ")");

        if (minDiff < 0)
            throw new MeasureOutOfBoundsException("Relatedness unter Minimum: "
                            + Utils.douF(relatedness)
                            + " (Minimalwert=" + getMinRelatednessValue() + ")");
    }


    /**
     * Überprüft, ob der Distanz-Wert zwischen den im Maß definierten Grenzen liegt
     * @param distance Distance-Wert für zwei Synsets
     * @param distMeasure das Distanzmaß mit den Grenzen
     * @throws MeasureOutOfBoundsException falls der Distanz-Wert außerhalb des
     *  vom Distanzmaß definierten Bereichs liegt
     */
    protected void checkDistanceBounds(double distance, DistanceMeasure distMeasure)
            throws MeasureOutOfBoundsException {


        double maxDiff = distMeasure.getMaxDistanceValue() - distance;
        double minDiff = distance - distMeasure.getMinDistanceValue();

        if (maxDiff < 0)
            throw new MeasureOutOfBoundsException("Distance über Maximum: "
                            + Utils.douF(distance)
                            + " (Maximalwert=" + distMeasure.getMaxDistanceValue() + ")");

        if (minDiff < 0)
            throw new MeasureOutOfBoundsException("Distance unter Minimum: "
                            + Utils.douF(distance)
                            + " (Minimalwert=" + distMeasure.getMinDistanceValue() + ")");
    }

    /**
     * Checkt, ob die <code>significantlyRelatedThreshold/stronglyRelatedThreshold</code>-Werte
     * nicht außerhalb des erlaubten Werte-Bereichs liegen
     * @return true, falls alle Werte in Ordnung sind
     */
    protected boolean checkThresholds() {
        // The minimum must lie strictly below the significant threshold, because ratings use >=
        // and an equal threshold would rate every value as at least significant. Significant may
        // equal strong, and strong may equal the maximum. Graph-Path example: 0 < 44/52 ≈ 0.846 ≤
        // 50/52 ≈ 0.962 ≤ 1.0.
        if (getMinRelatednessValue() >= getSignificantlyRelatedThreshold()) {
            LOG.warn(getId().getName() + ": minRel=" + getMinRelatednessValue()
                    + " >= sigRelTresh=" + getSignificantlyRelatedThreshold());
            return false;
        }
        if (getSignificantlyRelatedThreshold() > getStronglyRelatedThreshold()) {
            LOG.warn(getId().getName() + ": sigRelTresh=" + getSignificantlyRelatedThreshold()
                    + " > strongRelTresh=" + getStronglyRelatedThreshold());
            return false;
        }
        if (getStronglyRelatedThreshold() > getMaxRelatednessValue()) {
            LOG.warn(getId().getName() + ": strongRelTresh=" + getStronglyRelatedThreshold()
                    + " > maxRel=" + getMaxRelatednessValue());
            return false;
        }

        return true;
    }


    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        // Toggling does not clear the cache; use clearCache for that.
        this.cacheEnabled = cacheEnabled;

        LOG.debug("cacheEnabled = " + this.cacheEnabled);
    }

    public void clearCache() {

        // Empties only this measure's value cache. GraphPathMeasure extends this to also clear its
        // graph's cache.
        wordPairRelCache.clear();

        LOG.debug("wordPairRelCache geleert");
    }

    public static int getCacheCapacity() {
        return cacheCapacity;
    }


    /**
     * Static and shared by all measures; the value is not validated here.
     */
    public static void setCacheCapacity(int newCacheCapacity) {
        cacheCapacity = newCacheCapacity;
    }
}
