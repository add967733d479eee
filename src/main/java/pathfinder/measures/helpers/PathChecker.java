package pathfinder.measures.helpers;

import java.util.Stack;

import org.eml.sir.gn.Synset;

/**
 * Prüft bei der Pfadsuche im Graphen, ob ein (Teil-)Pfad den Vorgaben eines Maßes entspricht.
 */
public interface PathChecker {

    /**
     * @param path der bisherige Pfad, beginnend beim Start-Synset
     * @return ob der Pfad zulässig ist
     */
    boolean checkPath(Stack<Synset> path);

    /** @return die maximale Anzahl von Synsets in einem Pfad */
    int getMaxAllowedVertexPathLength();
}
