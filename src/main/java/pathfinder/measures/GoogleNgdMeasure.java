package pathfinder.measures;

import com.google.soap.search.GoogleSearchFault;

import pathfinder.GraphDataStructure;
import pathfinder.UnknownWordExeption;
import pathfinder.Utils;
import pathfinder.measures.helpers.GoogleMeasureResult;

/**
 * Normalized-Google-Distance-Maß:
 * <i>NGD = (max(log hA, log hB) - log hAB) / (log M - min(log hA, log hB))</i>;
 * Relatedness <i>10 - NGD</i>.
 */
public class GoogleNgdMeasure extends AbstractGoogleRelatednessMeasure implements DistanceMeasure {

    /** Relatedness-Wert bei einer NGD von 0. */
    public static final double MAX_RELATEDNESS = 10.0;

    public GoogleNgdMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.GOOGLE_NGD;
    }

    /**
     * Führt die Google-Suchen durch und berechnet die NGD aus resA, resB und resAandB.
     * @return die NGD; <code>Double.MAX_VALUE</code>, wenn es keine gemeinsamen Treffer gibt
     */
    private double calcNgd(String wordA, String wordB) throws GoogleSearchFault, UnknownWordExeption {
        doGoogleSearch(wordA, wordB);

        if (resAandB == 0) {
            return Double.MAX_VALUE;
        }
        double logA = Utils.log(resA);
        double logB = Utils.log(resB);
        return (Math.max(logA, logB) - Utils.log(resAandB)) / (Utils.log(CONST_M) - Math.min(logA, logB));
    }

    /**
     * @return Angaben (zurückgegebene Hits-Anzahlen, Relatedness <i>10 - NGD</i>, negative Werte
     *         auf 0.0 gesetzt)
     */
    @Override
    public GoogleMeasureResult getDetailedRelatedness(String wordA, String wordB)
            throws GoogleSearchFault, UnknownWordExeption {

        double relatedness = MAX_RELATEDNESS - calcNgd(wordA, wordB);
        if (relatedness < 0) {
            relatedness = 0.0;
        }

        return new GoogleMeasureResult(resA, resB, resAandB, relatedness);
    }

    @Override
    public double getDistance(String wordA, String wordB) throws UnknownWordExeption, GoogleSearchFault {
        return calcNgd(wordA, wordB);
    }

    @Override
    public double getMinDistanceValue() {
        return 0.0;
    }

    @Override
    public double getMaxDistanceValue() {
        return Double.MAX_VALUE;
    }

    @Override
    public double getMinRelatednessValue() {
        return 0.0;
    }

    @Override
    public double getMaxRelatednessValue() {
        return MAX_RELATEDNESS;
    }
}
