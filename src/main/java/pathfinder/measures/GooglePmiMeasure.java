package pathfinder.measures;

import com.google.soap.search.GoogleSearchFault;

import pathfinder.GraphDataStructure;
import pathfinder.UnknownWordExeption;
import pathfinder.Utils;
import pathfinder.measures.helpers.GoogleMeasureResult;

/**
 * Google-Pointwise-Mutual-Information-Maß.
 */
public class GooglePmiMeasure extends AbstractGoogleRelatednessMeasure {

    public GooglePmiMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.GOOGLE_PMI;
    }

    /** Berechnung des <i>Pointwise-Mutual-Information</i>-Wertes aus den Google-Hits.
     * @param wordA erstes Wort
     * @param wordB zweites Wort
     * @return Angaben (zurückgegebene Hits-Anzahlen, ermittelter Relatedness-Wert)
     * @throws GoogleSearchFault falls die Google-Suche fehlschlägt
     * @throws UnknownWordExeption falls ein Wort unbekannt ist
     */
    @Override
    public GoogleMeasureResult getDetailedRelatedness(String wordA, String wordB)
            throws GoogleSearchFault, UnknownWordExeption {

        // Overwritten on both branches below.
        double relatedness = -1.0;

        // Einzelhits und Kombihits ermitteln
        doGoogleSearch(wordA, wordB);

        // Zero co-occurrences map directly to 0.0, skipping the logarithm of zero.
        if (resAandB == 0) {
            // keine gemeinsamen Hits => unverwandt
            relatedness = 0.0;
        }
        else {
            // This is log(M · hAB / (hA · hB)) with M = CONST_M = 8e9, written as a sum of logs.
            // With hA = hB = 1e6 and hAB = 1e5 it gives log(800). The result is negative when
            // M · hAB < hA · hB.
            relatedness =
                    Utils.log(CONST_M) +
                    Utils.log(resAandB) -
                    (Utils.log(resA) + Utils.log(resB));
        }

        // Out-of-range values, such as negative ones, are only logged and are still returned.
        try {
            checkRelatednessBounds(relatedness);
        } catch (MeasureOutOfBoundsException ex) {
            LOG.error("Relatedness außerhalb des erlaubten Bereichs: " + ex);
        }

        return new GoogleMeasureResult(resA, resB, resAandB, relatedness);
    }


    /**
     * @return 0.0
     */
    @Override
    public double getMinRelatednessValue() {
        return 0.0;
    }

    /**
     * @return <code>Double.MAX_VALUE</code>
     */
    @Override
    public double getMaxRelatednessValue() { 
        return Double.MAX_VALUE;
    }

}
