/*
 * Computes Lin's relatedness from the information content of two synsets and of their least common
 * subsumer with the highest IC in the hyponym graph. The same LCS fixes the path returned with the
 * value.
 */
package pathfinder.measures;

import org.eml.sir.gn.Synset;

import pathfinder.FrequencyFacility;
import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;

/**
 * Lin-Maß: <i>2 * IC(LCS) / (IC(A) + IC(B))</i> mit dem LCS höchsten ICs.
 */
public class LinMeasure extends AbstractGermaNetRelatednessMeasure {

    public LinMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.LIN;
    }

    @Override
    protected MeasurePath calcRelatednessAndPath(Synset synA, Synset synB) {
        FrequencyFacility frequencies = gds.getFrequencyFacility();
        Synset lcs = gds.getHyponymGraph().getLcsWithHighestIc(synA, synB);

        // Example: IC(LCS)=3, IC(A)=5 and IC(B)=4 give 6/9 ≈ 0.67. If both synset ICs are 0, the
        // double division yields NaN or infinity instead of throwing.
        double relatedness = 2 * frequencies.getIC(lcs) / (frequencies.getIC(synA) + frequencies.getIC(synB));

        return makeMeasureAndPath(synA, synB, relatedness, gds.getHyponymGraph().getShortestPathOverLcs(synA, synB, lcs));
    }

    @Override
    public double getMinRelatednessValue() {
        return 0.0;
    }

    @Override
    public double getMaxRelatednessValue() {
        return 1.0;
    }
}
