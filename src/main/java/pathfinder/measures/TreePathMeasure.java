package pathfinder.measures;

import org.eml.sir.gn.Synset;

import pathfinder.AcyclicSynsetGraph;
import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;

/**
 * Das "Tree-Path-Maß" ermittelt den kürzesten Pfad zwischen zwei Synsets im Hyponym-Baum (über
 * einen gemeinsamen Vorfahren, LCS) und liefert neben der Distanz (Anzahl der Kanten) auch den
 * Pfad.
 */
public class TreePathMeasure extends AbstractGermaNetRelAndDistMeasure {

    /** Maximale Pfadlänge zur relativen Umrechnung der Pfadlänge in einen Relatedness-Wert. */
    public final static double MAX_PATH_LENGTH = 34.0;

    public TreePathMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.TREE_PATH;
    }

    /**
     * @return <code>MeasurePath</code>-Objekt mit der Anzahl der Kanten des kürzesten Pfades über
     *         einen LCS im Hyponym-Baum und diesem Pfad
     */
    @Override
    protected MeasurePath calcDistanceAndPath(Synset synA, Synset synB) {
        AcyclicSynsetGraph.PathAndLcs pathAndLcs = gds.getHyponymGraph().getShortestPathAndLcs(synA, synB);
        double distance = pathAndLcs.getVertexPath().size() - 1;

        try {
            checkDistanceBounds(distance, this);
        } catch (MeasureOutOfBoundsException ex) {
            LOG.error("Distance außerhalb des erlaubten Bereichs: " + ex);
        }

        return makeMeasureAndPath(synA, synB, distance, pathAndLcs.getVertexPath());
    }

    @Override
    public double getMinDistanceValue() {
        return 0.0;
    }

    @Override
    public double getMaxDistanceValue() {
        return Double.MAX_VALUE;
    }

    /**
     * <i>relatedness = (MAX_PATH_LENGTH - distance) / MAX_PATH_LENGTH</i><br>
     * Negative Werte werden auf 0.0 gesetzt.
     */
    @Override
    protected double convertDistanceToRelatedness(double distance) {
        double relatedness = (MAX_PATH_LENGTH - distance) / MAX_PATH_LENGTH;

        if (relatedness < 0) {
            relatedness = 0.0;
            LOG.warn("Distance + " + distance
                    + " ist größer als angenommene MAX_PATH_LENGTH="
                    + MAX_PATH_LENGTH);
        }
        return relatedness;
    }

    @Override
    public double getMinRelatednessValue() {
        return 0.0;
    }

    @Override
    public double getMaxRelatednessValue() {
        return 1.0;
    }
}
