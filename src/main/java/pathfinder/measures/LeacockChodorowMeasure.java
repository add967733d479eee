package pathfinder.measures;

import java.util.ArrayList;

import org.eml.sir.gn.Synset;

import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;
import pathfinder.Utils;

/**
 * Leacock-Chodorow-Maß: <i>-log(n / (2 * D))</i>, mit n = Anzahl der Synsets auf dem kürzesten
 * Pfad im Hyponym-Baum und D = Tiefe des Baums.
 */
public class LeacockChodorowMeasure extends AbstractGermaNetRelatednessMeasure {

    public LeacockChodorowMeasure(GraphDataStructure gds) {
        super(gds);
    }

    @Override
    public AbstractRelatednessMeasure.Id getId() {
        return AbstractRelatednessMeasure.Id.LEACOCK_CHODOROW;
    }

    @Override
    protected MeasurePath calcRelatednessAndPath(Synset synA, Synset synB) {
        ArrayList<Synset> path = gds.getHyponymGraph().getShortestPath(synA, synB);

        double relatedness = -Utils.log(path.size() / (2.0 * gds.getHyponymGraph().getDepthOfTree()));
        // Longer paths than twice the tree depth would give a negative value.
        if (relatedness < 0) {
            relatedness = 0.0;
        }

        return makeMeasureAndPath(synA, synB, relatedness, path);
    }

    @Override
    public double getMinRelatednessValue() {
        return 0.0;
    }

    /**
     * @return <i>log(2 * D)</i>, der Wert für einen Pfad aus einem einzigen Synset
     */
    @Override
    public double getMaxRelatednessValue() {
        return Utils.log(2.0 * gds.getHyponymGraph().getDepthOfTree());
    }
}
