package pathfinder.measures;

import com.google.soap.search.GoogleSearchFault;

import pathfinder.UnknownWordExeption;

/**
 * Alle Distance-Maße müssen dieses Interface implementieren.
 */
public interface DistanceMeasure {

    /**
     * Berechnung des Distance-Wertes.
     * @param wordA erstes Wort
     * @param wordB zweites Wort
     * @return der Distance-Wert für die übergebenen Wörter
     * @throws pathfinder.UnknownWordExeption falls ein Wort unbekannt ist
     */
    double getDistance(String wordA, String wordB)
            throws UnknownWordExeption, GoogleSearchFault;

    /**
     * @return der kleinste theoretische Distance-Wert für ein Distancemaß.
     */
    double getMinDistanceValue();

    /**
     *
     * @return der größte theoretische Distance-Wert für ein Distancemaß.
     */
    double getMaxDistanceValue();


}
