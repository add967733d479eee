package pathfinder.measures;

import com.google.soap.search.GoogleSearchFault;

import org.apache.log4j.Logger;

import pathfinder.GraphDataStructure;
import pathfinder.UnknownWordExeption;
import pathfinder.measures.helpers.GoogleMeasureResult;

/**
 * Google-Quotient-Maß.
 */
public class GoogleQuotientMeasure extends AbstractGoogleRelatednessMeasure {

    /** Message-Logger */
    public static final Logger LOG = Logger.getLogger("GoogleQuotientMeasure");



    public GoogleQuotientMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.GOOGLE_QUOTIENT;
    }



    /** Berechnung des <i>Google-Quotient</i>-Wertes aus den Google-Hits:
     * 2 * Kombihits / (Hits A + Hits B).
     * @param wordA erstes Wort
     * @param wordB zweites Wort
     * @return Angaben (zurückgegebene Hits-Anzahlen, ermittelter Relatedness-Wert)
     * @throws GoogleSearchFault falls die Google-Suche fehlschlägt
     * @throws UnknownWordExeption falls ein Wort unbekannt ist
     */
    @Override
    public GoogleMeasureResult getDetailedRelatedness(String wordA, String wordB)
            throws GoogleSearchFault, UnknownWordExeption {


        double relatedness = -1.0;

        // Einzelhits und Kombihits ermitteln
        doGoogleSearch(wordA, wordB);

        // Casting before the addition keeps both the sum and the quotient in floating point.
        // Example: hA = 300, hB = 100 and hAB = 80 give 160/400 = 0.4, exactly the default
        // significant threshold.
        relatedness = (2.0 * resAandB / ((double)resA + resB));

        try {
            // Violations are only logged; the value is returned unchanged.
            checkRelatednessBounds(relatedness);
        } catch (MeasureOutOfBoundsException ex) {
            // LOG here is this class's own logger, which hides the inherited one.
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
     * @return 1.0
     */
    @Override
    public double getMaxRelatednessValue() {
        return 1.0;
    }
}
