/*
 * Uses the information content of the least common subsumer with the highest IC in the hyponym
 * graph as the relatedness of two synsets. The range runs from 0 up to the highest IC the
 * frequency facility can give.
 */
package pathfinder.measures;

import org.eml.sir.gn.Synset;

import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;

/**
 * Resnik-Maß: der Information Content des LCS mit dem höchsten IC.
 */
public class ResnikMeasure extends AbstractGermaNetRelatednessMeasure {

    public ResnikMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.RESNIK;
    }

    @Override
    protected MeasurePath calcRelatednessAndPath(Synset synA, Synset synB) {
        Synset lcs = gds.getHyponymGraph().getLcsWithHighestIc(synA, synB);

        // The path is built over the same LCS, so the returned route passes through the synset
        // whose IC is the value.
        return makeMeasureAndPath(synA, synB, gds.getFrequencyFacility().getIC(lcs),
                gds.getHyponymGraph().getShortestPathOverLcs(synA, synB, lcs));
    }

    @Override
    public double getMinRelatednessValue() {
        return 0.0;
    }

    @Override
    public double getMaxRelatednessValue() {
        return gds.getFrequencyFacility().getHighestPossibleIc();
    }
}
