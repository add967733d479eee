package pathfinder.measures.helpers;

import java.util.ArrayList;

import pathfinder.MeasurePath;

/**
 * Wählt die Alternative mit dem niedrigsten Maßwert (bei gleichen Werten die erste).
 */
public class LowestValueSelector implements BestAlternativeDeterminer {

    public MeasurePath determineBest(ArrayList<MeasurePath> alternatives) {
        MeasurePath best = null;
        for (MeasurePath path : alternatives) {
            if (best == null || path.getMeasureValue() < best.getMeasureValue()) {
                best = path;
            }
        }
        return best;
    }
}
