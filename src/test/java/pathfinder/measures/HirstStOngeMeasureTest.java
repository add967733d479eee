/*
 * Checks the Hirst-St-Onge measure of the started program on fixed German words. Identical words
 * and horizontal or compound links score 20 or more. Medium-strong paths lose points for each edge
 * and each change of direction. Paths that are too long, or that go down and then up, score 0. A
 * word query must not alter a synset path returned before it. All tests share one measure, fetched
 * once by the ordinal of its Id.
 */
package pathfinder.measures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;
import pathfinder.StartedProgram;

public class HirstStOngeMeasureTest {

    private static HirstStOngeMeasure measure;

    @BeforeClass
    public static void start() throws Exception {
        // The cast fails with a ClassCastException if the measure list is not in Id order, which
        // MeasuresTest checks.
        measure = (HirstStOngeMeasure) StartedProgram.frame().getGraphDataStructure().getRelatednessMeasures()
                .get(AbstractRelatednessMeasure.Id.HIRST_ST_ONGE.ordinal());
    }

    @Test
    public void sameWordHorizontalEdgeAndCompoundAreStrong() throws Exception {
        // Words that differ only in case count as the same word, giving 25 with an empty path.
        assertEquals(25.0, measure.getRelatedness("Hund", "hund"), 0);
        assertTrue(measure.getRelatednessAndPath("Hund", "hund").isEmptyPath());
        assertEquals(20.0, measure.getRelatedness("Tag", "Nacht"), 0);
        assertEquals(20.0, measure.getRelatedness("Haus", "Hochhaus"), 0);
        assertEquals(AbstractRelatednessMeasure.Rating.STRONGLY_RELATED, measure.getRating("Haus", "Hochhaus"));
    }

    @Test
    public void mediumStrongPathsFollowTheDirectionRules() throws Exception {
        // up, down: 18 - 2 edges - 1 change
        assertEquals(15.0, measure.getRelatedness("Hund", "Katze"), 0);
        assertEquals(3, measure.getRelatednessAndPath("Hund", "Katze").getNumberOfVertices());
        // up, horizontal, down: the one pattern with two changes
        assertEquals(13.0, measure.getRelatedness("Schulkind", "Schulgebäude"), 0);
        // six synsets at most: 18 - 5 edges - 1 change; one synset more is too long
        assertEquals(12.0, measure.getRelatedness("Dackel", "Haustier"), 0);
        assertEquals(0.0, measure.getRelatedness("Rauhaardackel", "Haustier"), 0);
        // Schule and Gebäude only meet below, over Schulgebäude: down, then up is not allowed
        assertEquals(0.0, measure.getRelatedness("Schule", "Gebäude"), 0);
        assertEquals(AbstractRelatednessMeasure.Rating.NOT_RELATED, measure.getRating("Schule", "Gebäude"));
    }

    @Test
    public void wordQueryLeavesTheCachedSynsetPathUnchanged() throws Exception {
        GraphDataStructure gds = StartedProgram.frame().getGraphDataStructure();
        // A synset query carries no word, and the later word query through Köter must not set its
        // word on this path.
        MeasurePath synsetPath = measure.getRelatednessAndPath(gds.getSynsets("Hund").get(0), gds.getSynsets("Katze").get(0));

        assertEquals("Köter", measure.getMediumStrongRelatedPath("Köter", "Katze").getWordA());
        assertEquals(MeasurePath.NO_WORD_SPECIFIED, synsetPath.getWordA());
    }
}
