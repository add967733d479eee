/*
 * Computes Wu-Palmer relatedness of two synsets from depths in the hyponym tree: twice the depth
 * of their deepest common ancestor, divided by the sum of the two synsets' own depths. Returns
 * that value together with the shortest path that runs through that ancestor.
 */
package pathfinder.measures;

import org.eml.sir.gn.Synset;

import pathfinder.AcyclicSynsetGraph;
import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;

/**
 * Wu-Palmer-Maß: <i>2 * Tiefe(LCS) / (Tiefe(A) + Tiefe(B))</i> mit dem LCS größter Tiefe im
 * Hyponym-Baum.
 */
public class WuPalmerMeasure extends AbstractGermaNetRelatednessMeasure {

    public WuPalmerMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.WU_PALMER;
    }

    @Override
    protected MeasurePath calcRelatednessAndPath(Synset synA, Synset synB) {
        AcyclicSynsetGraph tree = gds.getHyponymGraph();
        Synset lcs = tree.getLcsWithMaxDepth(synA, synB);

        // With ancestor depth 4 and synset depths 5 and 6 this gives 8 / 11, about 0.73. The 2.0
        // keeps the division in double arithmetic.
        double relatedness = 2.0 * tree.getDepthOfSynset(lcs)
                / (tree.getDepthOfSynset(synA) + tree.getDepthOfSynset(synB));

        return makeMeasureAndPath(synA, synB, relatedness, tree.getShortestPathOverLcs(synA, synB, lcs));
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
