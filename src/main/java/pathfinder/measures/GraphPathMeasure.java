package pathfinder.measures;

import org.eml.sir.gn.Synset;

import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;

/**
 * Das "Graph-Path-Maß" ermittelt den kürzesten Distanzpfad zwischen zwei
 * Synsets im GermaNet-Graphen und liefert neben der Distanz auch den Pfad.
 */
public class GraphPathMeasure extends AbstractGermaNetRelAndDistMeasure {


    /** Maximale Pfadlänge zur relativen Umrechnung der kleinsten
     * Pfadlänge in einen Relatedness-Wert.
     */
    public final static double MAX_PATH_LENGTH = 26.0;


    public GraphPathMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.GRAPH_PATH;
    }


    /** Liefert den kleinsten <code>GraphPath</code>-Wert samt Pfad
     * @param synA erstes Synset
     * @param synB zweites Synset
     * @return <code>MeasurePath</code>,Objekt mit der kleinsten
     *        <code>GraphPath</code>-Distance und dem dazu gehörigen Pfad
     */
    @Override
    protected MeasurePath calcDistanceAndPath(Synset synA, Synset synB) {

        MeasurePath distPath =
                gds.getGnGraph().shortestPath(synA, synB, true, true);

        try {
            // With bounds of 0 and Double.MAX_VALUE, only a negative distance can fail. Failures
            // are only logged and the path is still returned.
            checkDistanceBounds(distPath.getMeasureValue(), this);
        } catch (MeasureOutOfBoundsException ex) {
            LOG.error("Distance außerhalb des erlaubten Bereichs: " + ex);
        }

        return distPath;
    }


    /**
     * @return 0.0
     */
    @Override
    public double getMinDistanceValue() {
        return 0.0;
    }

    /**
     * @return <code>Double.MAX_VALUE</code>, theoretisch kann die Pfaddistanz
     *   beliebig groß werden
     */
    @Override
    public double getMaxDistanceValue() {
        return Double.MAX_VALUE;
    }


    /**
     * Liefert den Relatedness-Wert, der aufgrund der Graph-Path-Distance
     * ermittelt wurde:<br>
     * <i>relatedness = (MAX_PATH_LENGTH - distance) / MAX_PATH_LENGTH</i><br>
     * Negative Werte werden auf 0.0 gesetzt.
     *
     * @return der Relatedness-Wert zwischen 0.0 und 1.0
     */
    @Override
    protected double convertDistanceToRelatedness(double distance) {

        // Distance 4 gives 22/26 ≈ 0.846, equal to the default 44/52, and distance 1 gives 25/26,
        // equal to 50/52. So distances 0 to 1 rate strong, 2 to 4 significant, and 5 or more not
        // related.
        double relatedness = (MAX_PATH_LENGTH - distance) / MAX_PATH_LENGTH;

        // Distances above 26 would give a negative value, so clamping keeps the result at the
        // declared minimum of 0.0.
        if (relatedness < 0) {
            relatedness = 0.0;
            LOG.warn("Distance + " + distance
                    + " ist größer als angenommene MAX_PATH_LENGTH="
                    + MAX_PATH_LENGTH);
        }
        return relatedness;
    }


    /**
     *
     * @return 0.0
     */
    @Override
    public double getMinRelatednessValue() {
        return 0.0;
    }

    /**
     * @return 1.0
     */
    @Override
    public double getMaxRelatednessValue() {
        return 1.0;
    }

    
    /** Leert den Cache von <code>AbstractRelatednessMeasure</code> und
     * den Cache des GermaNet-Graphen.
     */
    @Override
    public void clearCache() {
        super.clearCache();
        // The graph's own cache is emptied as well, not just the word-pair cache.
        gds.getGnGraph().clearCache();
    }
}
