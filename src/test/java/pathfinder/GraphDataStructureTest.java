/*
 * Integration tests of the graph data that the started program builds from its noun synsets. They
 * cover the hyponym tree below its pseudo-root, exclusion of the broken synset, word lookup that
 * ignores case, typed edges in both directions, and rebuilding after blacklisting. All tests share
 * one loaded structure taken from the main window. A test that changes the blacklist therefore
 * restores it and rebuilds before it ends.
 */
package pathfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.eml.sir.gn.Synset;
import org.junit.BeforeClass;
import org.junit.Test;

import pathfinder.SynsetRelationEdge.RelationType;
import pathfinder.measures.AbstractRelatednessMeasure;
import pathfinder.measures.AbstractRelatednessMeasure.Id;

public class GraphDataStructureTest {

    private static GraphDataStructure gds;

    @BeforeClass
    public static void start() throws Exception {
        // Reuses the program that StartedProgram starts once per run, so this is the same
        // structure the window works on.
        gds = StartedProgram.frame().getGraphDataStructure();
    }

    private static Synset synset(String word) {
        // Takes the first sense of the word. get(0) throws for a word without synsets, so every
        // word used with this helper must be in the graph.
        return gds.getSynsets(word).get(0);
    }

    private static RelationType edge(SynsetGraph graph, String from, String to) {
        SynsetRelationEdge edge = graph.getEdge(synset(from), synset(to));
        // Turns a missing edge into null, so assertNull can state that no relation exists from one
        // synset to the other.
        return edge == null ? null : edge.getRelationType();
    }

    @Test
    public void hyponymGraphHangsTheTopLevelSynsetsUnderThePseudoRoot() {
        AcyclicSynsetGraph tree = gds.getHyponymGraph();
        ArrayList<String> topLevel = new ArrayList<>();
        for (Synset synset : tree.getTopLevelSynsets()) {
            topLevel.add(synset.toLexemeString());
        }

        // List equality checks both the four top-level synsets and their exact order.
        assertEquals(Arrays.asList("Objekt", "Artefakt", "Abstraktum", "Gefühl"), topLevel);
        // Compared as sets, because the pseudo-root's children may come back in a different order
        // than getTopLevelSynsets.
        assertEquals(new HashSet<>(tree.getTopLevelSynsets()), new HashSet<>(tree.getChilds(tree.getPseudoRoot())));
        assertEquals(0, tree.getDepthOfSynset(tree.getPseudoRoot()));
        // The deepest example word sits 10 edges below the pseudo-root, which has depth 0. So the
        // tree depth is also 10.
        assertEquals(10, tree.getDepthOfSynset(synset("Rauhaardackel")));
        assertEquals(10, tree.getDepthOfTree());
        // The pseudo-root exists only in the hyponym tree, not in the graph of all relations.
        assertFalse(gds.getGnGraph().containsVertex(tree.getPseudoRoot()));
    }

    @Test
    public void brokenSynsetAndOtherPartsOfSpeechAreNeverVertices() {
        assertEquals(1, gds.getBrokenSynsets().size());
        Synset broken = gds.getBrokenSynsets().iterator().next();

        assertFalse(gds.getGnGraph().containsVertex(broken));
        assertFalse(gds.getHyponymGraph().containsVertex(broken));
        assertFalse(gds.isInGermaNetGraph("bellen"));
        // Every noun synset except the single broken one becomes a vertex of the full graph.
        assertEquals(gds.getGno().getAllSynsets('n').size() - 1, gds.getGnGraph().vertexSet().size());
    }

    @Test
    public void wordsAreFoundIgnoringCaseWithAllTheirSenses() {
        assertEquals(2, gds.getSynsets("bank").size());
        // Upper-case "BANK" still finds both senses; the second sense lists two lexemes.
        assertEquals(Arrays.asList("Bank", "Bank", "Geldinstitut"),
                Arrays.asList(GraphDataStructure.getLexems(gds.getSynsets("BANK").get(0)).get(0),
                        GraphDataStructure.getLexems(gds.getSynsets("BANK").get(1)).get(0),
                        GraphDataStructure.getLexems(gds.getSynsets("BANK").get(1)).get(1)));
        assertTrue(gds.getSynsets("Xylophon").isEmpty());
        // A lower-case query finds a word whose lexeme is capitalised.
        assertTrue(gds.isInGermaNetGraph("köter"));
    }

    @Test
    public void relationsBecomeTypedEdgesInBothDirections() {
        SynsetGraph graph = gds.getGnGraph();

        // Each relation becomes an edge in both directions, with the inverse type on the way back:
        // hyperonym/hyponym, meronym/holonym, and association and antonym as shown.
        assertEquals(RelationType.HYPERONYM, edge(graph, "Hund", "Raubtier"));
        assertEquals(RelationType.HYPONYM, edge(graph, "Raubtier", "Hund"));
        assertEquals(RelationType.MERONYM, edge(graph, "Haus", "Dach"));
        assertEquals(RelationType.HOLONYM, edge(graph, "Dach", "Haus"));
        assertEquals(RelationType.ASSOCIATION, edge(graph, "Hundehütte", "Hund"));
        assertEquals(RelationType.ANTONYM, edge(graph, "Nacht", "Tag"));
        // A word pair with no relation gets no edge at all.
        assertNull(edge(graph, "Feuer", "Rauch"));

        // The hyponym tree keeps only edges from parent to child. It has neither the reverse
        // hyperonym edge nor association edges.
        assertEquals(RelationType.HYPONYM, edge(gds.getHyponymGraph(), "Raubtier", "Hund"));
        assertNull(edge(gds.getHyponymGraph(), "Hund", "Raubtier"));
        assertNull(edge(gds.getHyponymGraph(), "Hund", "Hundehütte"));
    }

    @Test
    public void pathOfAOneWayRelationIsFoundWhenBothDirectionsAreAsked() {
        SynsetGraph hyperonyms = new SynsetGraph(gds, RelationType.HYPERONYM);
        // The graph is built from hyperonym edges alone. The expected path is the direct
        // two-vertex hop from Hund to Raubtier.
        MeasurePath path = hyperonyms.shortestPath(synset("Hund"), synset("Raubtier"), true, true);

        assertEquals(Arrays.asList(synset("Hund"), synset("Raubtier")), path.getVertices());
    }

    @Test
    public void blacklistedSynsetLeavesBothGraphsWhenTheyAreRebuilt() {
        Synset katze = synset("Katze");
        // Kept so the test can prove that rebuilding creates a new measure object instead of
        // reusing the old one.
        AbstractRelatednessMeasure oldGraphPath = gds.getRelatednessMeasures().get(Id.GRAPH_PATH.ordinal());
        gds.getSynsetBlacklist().add(katze);
        // The finally block removes the synset again and rebuilds, so later tests see the full
        // graphs even when an assertion here fails.
        try {
            assertTrue(gds.getGnGraph().containsVertex(katze));
            gds.rebuildGraphs();

            assertFalse(gds.getGnGraph().containsVertex(katze));
            assertFalse(gds.getHyponymGraph().containsVertex(katze));
            // A blacklisted synset also disappears from word lookup.
            assertTrue(gds.getSynsets("Katze").isEmpty());
            assertNotSame(oldGraphPath, gds.getRelatednessMeasures().get(Id.GRAPH_PATH.ordinal()));
        } finally {
            gds.getSynsetBlacklist().remove(katze);
            gds.rebuildGraphs();
        }
        assertTrue(gds.getHyponymGraph().containsVertex(katze));
    }
}
