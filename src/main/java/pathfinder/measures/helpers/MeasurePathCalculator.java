package pathfinder.measures.helpers;

import org.eml.sir.gn.Synset;

import pathfinder.MeasurePath;

/**
 * Berechnet Maßwert und Pfad für ein Synset-Paar.
 */
public interface MeasurePathCalculator {

    MeasurePath calcMeasurePath(Synset synA, Synset synB);
}
