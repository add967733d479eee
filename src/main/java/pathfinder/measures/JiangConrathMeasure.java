/*
 * Computes the Jiang-Conrath distance between two synsets from the information content that the
 * frequency facility assigns to each of them and to their least common subsumer in the hyponym
 * graph. It then turns that distance into a relatedness by subtracting it from twice the highest
 * possible IC. The LCS with the highest IC is looked up once and reused for both the value and the
 * returned path.
 */
package pathfinder.measures;

import org.eml.sir.gn.Synset;

import pathfinder.FrequencyFacility;
import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;

/**
 * Jiang-Conrath-Maß: Distanz <i>IC(A) + IC(B) - 2 * IC(LCS)</i> mit dem LCS höchsten ICs;
 * Relatedness <i>2 * höchstmöglicher IC - Distanz</i>.
 */
public class JiangConrathMeasure extends AbstractGermaNetRelAndDistMeasure {

    public JiangConrathMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.JIANG_CONRATH;
    }

    @Override
    protected MeasurePath calcDistanceAndPath(Synset synA, Synset synB) {
        FrequencyFacility frequencies = gds.getFrequencyFacility();
        Synset lcs = gds.getHyponymGraph().getLcsWithHighestIc(synA, synB);

        // Example: IC(A)=5, IC(B)=4 and IC(LCS)=3 give 5+4-6=3; with a highest possible IC of 10,
        // convertDistanceToRelatedness yields 20-3=17.
        double distance = frequencies.getIC(synA) + frequencies.getIC(synB) - 2 * frequencies.getIC(lcs);

        // An out-of-range distance is only logged, and the value is still used unchanged.
        try {
            checkDistanceBounds(distance, this);
        } catch (MeasureOutOfBoundsException ex) {
            LOG.error("Distance außerhalb des erlaubten Bereichs: " + ex);
        }

        return makeMeasureAndPath(synA, synB, distance, gds.getHyponymGraph().getShortestPathOverLcs(synA, synB, lcs));
    }

    @Override
    protected double convertDistanceToRelatedness(double distance) {
        return getMaxRelatednessValue() - distance;
    }

    @Override
    public double getMinDistanceValue() {
        return 0.0;
    }

    @Override
    public double getMaxDistanceValue() {
        return getMaxRelatednessValue();
    }

    @Override
    public double getMinRelatednessValue() {
        return 0.0;
    }

    /**
     * @return <i>2 * höchstmöglicher IC</i>
     */
    @Override
    public double getMaxRelatednessValue() {
        return 2 * gds.getFrequencyFacility().getHighestPossibleIc();
    }
}
