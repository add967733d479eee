package pathfinder.measures.helpers;

import java.util.ArrayList;

import pathfinder.MeasurePath;

/**
 * Strategie, die unter den Synset-Alternativen zweier Wörter die beste auswählt.
 */
public interface BestAlternativeDeterminer {

    /**
     * @return die beste Alternative; bei gleichen Werten die erste
     */
    MeasurePath determineBest(ArrayList<MeasurePath> alternatives);
}
