/*
 * Tests the measures against fixed data. Hund and Katze meet at Raubtier, Köter shares the synset
 * of Hund, Hund and Auto meet only at the pseudo root, and Bank has two senses. Each expected
 * value is rebuilt from the tree, the frequency facility or the search facility with the formula
 * the measure should follow, so a change to either the data or the formula fails a test. All
 * fields are set once before the tests and only read by them.
 */
package pathfinder.measures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;

import org.eml.sir.gn.Synset;
import org.junit.BeforeClass;
import org.junit.Test;

import pathfinder.AcyclicSynsetGraph;
import pathfinder.FrequencyFacility;
import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;
import pathfinder.StartedProgram;
import pathfinder.Utils;
import pathfinder.measures.AbstractRelatednessMeasure.Id;
import pathfinder.measures.AbstractRelatednessMeasure.Rating;

/** The seven measures that use the hyponym tree, the frequencies and the hit counts, on Hund and Katze. */
public class MeasuresTest {

    /**
     * Tolerance for values built from logarithms and divisions; exact results are compared with 0.
     */
    private static final double DELTA = 1e-9;

    private static GraphDataStructure gds;
    private static AcyclicSynsetGraph tree;
    private static FrequencyFacility frequencies;
    private static Synset hund, katze, raubtier;

    @BeforeClass
    public static void start() throws Exception {
        gds = StartedProgram.frame().getGraphDataStructure();
        tree = gds.getHyponymGraph();
        frequencies = gds.getFrequencyFacility();
        hund = gds.getSynsets("Hund").get(0);
        katze = gds.getSynsets("Katze").get(0);
        raubtier = gds.getSynsets("Raubtier").get(0);
    }

    /**
     * The cast is erased here and happens where the caller assigns the result, so a list out of Id
     * order fails there with a ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private static <T extends AbstractRelatednessMeasure> T measure(Id id) {
        return (T) gds.getRelatednessMeasures().get(id.ordinal());
    }

    private static double ic(Synset synset) {
        return frequencies.getIC(synset);
    }

    @Test
    public void allElevenMeasuresStandInIdOrder() {
        // Both size and position matter, because measure() and the other test class look measures
        // up by Id ordinal.
        assertEquals(Id.values().length, gds.getRelatednessMeasures().size());
        for (int i = 0; i < Id.values().length; i++) {
            assertEquals(i, gds.getRelatednessMeasures().get(i).getId().ordinal());
        }
    }

    @Test
    public void treePathCountsTheEdgesOverTheLcs() throws Exception {
        TreePathMeasure treePath = measure(Id.TREE_PATH);

        // Two edges run Hund to Raubtier to Katze, and relatedness is (34 - 2) / 34 = 32 / 34 ≈
        // 0.941.
        assertEquals(2.0, treePath.getDistance("Hund", "Katze"), 0);
        assertEquals((34.0 - 2) / 34, treePath.getRelatedness("Hund", "Katze"), DELTA);
        assertEquals(Rating.STRONGLY_RELATED, treePath.getRating("Hund", "Katze"));
        assertEquals(Arrays.asList(hund, raubtier, katze), treePath.getRelatednessAndPath("Hund", "Katze").getVertices());

        // Köter shares the synset of Hund: the later query must not rename the earlier result
        MeasurePath hundKatze = treePath.getRelatednessAndPath("Hund", "Katze");
        assertEquals("Köter", treePath.getRelatednessAndPath("Köter", "Katze").getWordA());
        assertEquals("Hund", hundKatze.getWordA());
    }

    @Test
    public void wuPalmerRelatesTheDepthOfTheDeepestLcs() throws Exception {
        WuPalmerMeasure wuPalmer = measure(Id.WU_PALMER);

        assertSame(raubtier, tree.getLcsWithMaxDepth(hund, katze));
        // 2 * 6 / (7 + 7) = 12 / 14 ≈ 0.857, which rates only significantly related, while the
        // tree path rates the same pair strongly related.
        assertEquals(2.0 * 6 / (7 + 7), wuPalmer.getRelatedness("Hund", "Katze"), DELTA);
        assertEquals(Rating.SIGNIFICANTLY_RELATED, wuPalmer.getRating("Hund", "Katze"));
    }

    @Test
    public void leacockChodorowScalesThePathByTheTreeDepth() throws Exception {
        LeacockChodorowMeasure leacockChodorow = measure(Id.LEACOCK_CHODOROW);

        // -log(3 / 20) = log(20 / 3). A one-synset path gives -log(1 / 20) = log(20), the maximum
        // checked below and reached for Hund and Köter.
        assertEquals(-Utils.log(3 / (2.0 * 10)), leacockChodorow.getRelatedness("Hund", "Katze"), DELTA);
        assertEquals(Rating.SIGNIFICANTLY_RELATED, leacockChodorow.getRating("Hund", "Katze"));
        assertEquals(Utils.log(20), leacockChodorow.getMaxRelatednessValue(), DELTA);
    }

    @Test
    public void resnikTakesTheInformationContentOfTheLcs() throws Exception {
        ResnikMeasure resnik = measure(Id.RESNIK);
        long subsumed = frequencies.getSubsumedFrequency(raubtier);

        // Raubtier, Hund, Köter, Jagdhund, Dackel, Dachshund, Rauhaardackel, Katze, Mieze, Löwe
        assertEquals(4000 + 90000 + 1500 + 3000 + 5000 + 300 + 200 + 70000 + 800 + 25000 + 10, subsumed);
        // Resnik is -log(199810 / total), where total is the facility's sum of subsumed
        // frequencies, so the smaller the share of the LCS, the higher the value.
        assertEquals(-Utils.log((double) subsumed / frequencies.getSumOfSubsumedFrequencies()),
                resnik.getRelatedness("Hund", "Katze"), DELTA);
        assertEquals(Rating.SIGNIFICANTLY_RELATED, resnik.getRating("Hund", "Katze"));
    }

    @Test
    public void jiangConrathTurnsTheIcDistanceIntoRelatedness() throws Exception {
        JiangConrathMeasure jiangConrath = measure(Id.JIANG_CONRATH);
        // Distance is IC(Hund) + IC(Katze) - 2 * IC(Raubtier). Relatedness is twice the highest
        // possible IC minus that distance, so distance 0 gives the top value.
        double distance = ic(hund) + ic(katze) - 2 * ic(raubtier);

        assertEquals(distance, jiangConrath.getDistance("Hund", "Katze"), DELTA);
        assertEquals(2 * frequencies.getHighestPossibleIc() - distance, jiangConrath.getRelatedness("Hund", "Katze"), DELTA);
        assertEquals(Rating.STRONGLY_RELATED, jiangConrath.getRating("Hund", "Katze"));
    }

    @Test
    public void linRelatesTheIcOfTheLcsToBothIcs() throws Exception {
        LinMeasure lin = measure(Id.LIN);

        // 2 * IC(LCS) / (IC(a) + IC(b)), which is 1 when both words share a synset, as checked
        // further down.
        assertEquals(2 * ic(raubtier) / (ic(hund) + ic(katze)), lin.getRelatedness("Hund", "Katze"), DELTA);
        assertEquals(Rating.STRONGLY_RELATED, lin.getRating("Hund", "Katze"));
    }

    @Test
    public void normalizedGoogleDistanceUsesTheHitCounts() throws Exception {
        GoogleNgdMeasure ngd = measure(Id.GOOGLE_NGD);
        int hitsHund = gds.getGoogleSearchFacility().getResultCount("Hund");
        int hitsKatze = gds.getGoogleSearchFacility().getResultCount("Katze");
        int hitsBoth = gds.getGoogleSearchFacility().getResultCount("Hund", "Katze");
        // With 6, 4 and 2 hits this is (log 6 - log 2) / (log M - log 4) = log 3 / log(M / 4),
        // with the larger single count above and the smaller one below. Relatedness is 10 minus
        // this distance.
        double expected = (Utils.log(hitsHund) - Utils.log(hitsBoth))
                / (Utils.log(AbstractGoogleRelatednessMeasure.CONST_M) - Utils.log(hitsKatze));

        assertEquals(Arrays.asList(6, 4, 2), Arrays.asList(hitsHund, hitsKatze, hitsBoth));
        assertEquals(expected, ngd.getDistance("Hund", "Katze"), DELTA);
        assertEquals(10 - expected, ngd.getRelatedness("Hund", "Katze"), DELTA);
        assertEquals(Rating.SIGNIFICANTLY_RELATED, ngd.getRating("Hund", "Katze"));
    }

    @Test
    public void sameSynsetGivesTheHighestValueOverASingleSynset() throws Exception {
        TreePathMeasure treePath = measure(Id.TREE_PATH);
        MeasurePath path = treePath.getRelatednessAndPath("Hund", "Köter");

        // Hund and Köter share one synset, so the path holds only that synset, also after
        // conversion against the tree. Each measure then gives its best value: 1 for tree path,
        // Wu-Palmer and Lin, log(20) for Leacock-Chodorow, and distance 0 for Jiang-Conrath.
        assertTrue(path.isSingleVertex());
        assertTrue(path.convertToSpecialTreeRelationPath(tree).isSingleVertex());
        assertEquals(1.0, path.getMeasureValue(), 0);
        assertEquals(1.0, measure(Id.WU_PALMER).getRelatedness("Hund", "Köter"), 0);
        assertEquals(Utils.log(20), measure(Id.LEACOCK_CHODOROW).getRelatedness("Hund", "Köter"), DELTA);
        assertEquals(0.0, ((JiangConrathMeasure) measure(Id.JIANG_CONRATH)).getDistance("Hund", "Köter"), DELTA);
        assertEquals(1.0, measure(Id.LIN).getRelatedness("Hund", "Köter"), DELTA);
    }

    @Test
    public void wordsOfDifferentTopLevelTreesMeetAtThePseudoRoot() throws Exception {
        Synset auto = gds.getSynsets("Auto").get(0);
        MeasurePath path = ((TreePathMeasure) measure(Id.TREE_PATH)).getRelatednessAndPath("Hund", "Auto");

        // The two words share no real ancestor, so their LCS is the pseudo root and the path of 7
        // + 3 edges passes through it.
        assertSame(tree.getPseudoRoot(), tree.getLcsWithHighestIc(hund, auto));
        assertTrue(path.containsSynset(tree.getPseudoRoot()));
        assertEquals(7 + 3, path.getNumberOfEdges());
        // Resnik and Lin grow with the IC of the LCS and Wu-Palmer with its depth, so meeting only
        // at the pseudo root gives 0 for all three.
        assertEquals(0.0, measure(Id.RESNIK).getRelatedness("Hund", "Auto"), 0);
        assertEquals(0.0, measure(Id.WU_PALMER).getRelatedness("Hund", "Auto"), 0);
        assertEquals(0.0, measure(Id.LIN).getRelatedness("Hund", "Auto"), 0);
    }

    @Test
    public void noJointHitsGiveNoRelatednessAndInfiniteDistance() throws Exception {
        GoogleNgdMeasure ngd = measure(Id.GOOGLE_NGD);

        // No page holds both words, so relatedness is 0 and distance is the largest double, which
        // rates not related.
        assertEquals(0, gds.getGoogleSearchFacility().getResultCount("Bank", "Stuhl"));
        assertEquals(0.0, ngd.getRelatedness("Bank", "Stuhl"), 0);
        assertEquals(Double.MAX_VALUE, ngd.getDistance("Bank", "Stuhl"), 0);
        assertEquals(Rating.NOT_RELATED, ngd.getRating("Bank", "Stuhl"));
    }

    @Test
    public void wordWithTwoSensesTakesItsBestSense() throws Exception {
        TreePathMeasure treePath = measure(Id.TREE_PATH);
        // The alternatives are sorted best first. The first synset of Bank leads them, and both
        // the relatedness query and the distance query pick it.
        ArrayList<MeasurePath> alternatives =
                treePath.getAllSynsetAlternatives("Bank", "Stuhl", GraphDataStructure.SortDirection.DESCENDING);
        Synset bankAsFurniture = gds.getSynsets("Bank").get(0);

        assertEquals(2, alternatives.size());
        assertTrue(alternatives.get(0).getMeasureValue() > alternatives.get(1).getMeasureValue());
        assertSame(bankAsFurniture, alternatives.get(0).getStartVertex());
        assertSame(bankAsFurniture, treePath.getRelatednessAndPath("Bank", "Stuhl").getStartVertex());
        assertSame(bankAsFurniture, treePath.getDistanceAndPath("Bank", "Stuhl").getStartVertex());
        // Distance 2 is that of the best sense, not of the other one.
        assertEquals(2.0, treePath.getDistance("Bank", "Stuhl"), 0);
    }
}
