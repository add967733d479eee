package pathfinder.measures.helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

import org.eml.sir.gn.Synset;

import pathfinder.SynsetGraph;
import pathfinder.SynsetRelationEdge.RelationType;

/**
 * Pfadregeln der Medium-Strong-Relation nach Hirst und St-Onge: höchstens 6 Synsets (5 Kanten)
 * und 2 Richtungswechsel. Auf eine Kante nach oben darf keine andere Richtung folgen, und der Pfad
 * wechselt höchstens einmal die Richtung, außer dass horizontale Kanten von einem aufsteigenden
 * zu einem absteigenden Teil führen dürfen.
 */
public class HirstStOngePathChecker implements PathChecker {

    public static final int MAX_VERTICES = 6;
    public static final int MAX_DIRECTION_CHANGES = 2;

    private enum Direction { UPWARD, DOWNWARD, HORIZONTAL }

    private final SynsetGraph graph;

    public HirstStOngePathChecker(SynsetGraph graph) {
        this.graph = graph;
    }

    public boolean isHorizontal(RelationType relationType) {
        return relationType == RelationType.ASSOCIATION || relationType == RelationType.ANTONYM;
    }

    private Direction direction(RelationType relationType) {
        if (relationType == RelationType.HYPERONYM || relationType == RelationType.MERONYM) {
            return Direction.UPWARD;
        }
        if (relationType == RelationType.HYPONYM || relationType == RelationType.HOLONYM) {
            return Direction.DOWNWARD;
        }
        return Direction.HORIZONTAL;
    }

    /** Die Richtungen der Pfadabschnitte; Kanten gleicher Richtung bilden einen Abschnitt. */
    private ArrayList<Direction> sections(List<Synset> path) {
        ArrayList<Direction> sections = new ArrayList<>();
        for (int i = 0; i + 1 < path.size(); i++) {
            Direction direction = direction(graph.getEdge(path.get(i), path.get(i + 1)).getRelationType());
            if (sections.isEmpty() || sections.get(sections.size() - 1) != direction) {
                sections.add(direction);
            }
        }
        return sections;
    }

    public boolean checkPath(Stack<Synset> path) {
        ArrayList<Direction> sections = sections(path);
        if (path.size() > MAX_VERTICES || sections.size() - 1 > MAX_DIRECTION_CHANGES) {
            return false;
        }
        if (sections.size() == 3) {
            return sections.equals(Arrays.asList(Direction.UPWARD, Direction.HORIZONTAL, Direction.DOWNWARD));
        }
        return sections.size() < 2 || sections.get(1) != Direction.UPWARD;
    }

    public int getMaxAllowedVertexPathLength() {
        return MAX_VERTICES;
    }

    /** @return die Anzahl der Richtungswechsel entlang der Kanten des Pfades */
    public int directionChanges(ArrayList<Synset> path) {
        return Math.max(0, sections(path).size() - 1);
    }
}
