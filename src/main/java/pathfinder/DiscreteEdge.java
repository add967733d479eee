package pathfinder;

import java.util.List;

import org.eml.sir.gn.Synset;

/**
 * Kante, die nicht Teil eines Graphen ist. Sie verbindet zwei Synsets mit einem Relationstyp und einem
 * Gewicht und dient z.B. zur Darstellung von Pfaden als Kantenfolgen.
 */
public class DiscreteEdge {

    private Synset source;
    private Synset target;
    private SynsetRelationEdge.RelationType relationType;
    private double weight;

    public DiscreteEdge(Synset source, Synset target, SynsetRelationEdge.RelationType relationType, double weight) {
        this.source = source;
        this.target = target;
        this.relationType = relationType;
        this.weight = weight;
    }

    public DiscreteEdge(Synset source, Synset target, SynsetRelationEdge.RelationType relationType) {
        // Edges without an explicit weight weigh 1, and pathToString leaves that weight out of its
        // output.
        this(source, target, relationType, 1);
    }

    public Synset getSource() {return this.source;}
    public Synset getTarget() {return this.target;}
    public SynsetRelationEdge.RelationType getRelationType() {return relationType;}
    public double getWeight() {return weight;}

    /**
     * Gibt die inverse Kante (vertauschte Knoten, inverser Relationstyp, gleiches Gewicht) zurück.
     */
    public DiscreteEdge getInvertedEdge() {
        return new DiscreteEdge(this.getTarget(), this.getSource(), this.getRelationType().getInverse(), this.getWeight());
    }

    @Override
    protected DiscreteEdge clone() {
        // Builds a new edge instead of calling super.clone. Both edges share the same synset
        // objects.
        return new DiscreteEdge(this.getSource(), this.getTarget(), this.getRelationType(), this.getWeight());
    }

    @Override
    public String toString() {
        return "("+source+" : "+target+") ["+relationType.getName()+"]";
    }

    /**
     * Erzeugt einen String, der den übergebenen Pfad enthält. Gewichte ungleich 1 werden mit ausgegeben.
     */
    public static String pathToString(List<DiscreteEdge> edgePath) {
        if (edgePath == null) throw new IllegalArgumentException();
        if (edgePath.size() == 0) return "Der Pfad enthält keine Kanten.\n";

        String str = "";
        // The start line uses the first edge's source, and each later line names only a target, so
        // the edges are expected to chain end to start.
        str += "Start:  "+Utils.synsetToCompactString(edgePath.get(0).getSource()) + "\n";
        for (DiscreteEdge edge : edgePath) {
            // Short names are padded to the length of the longest short name so the arrows line
            // up.
            str +=  Utils.fillPatternRight(edge.getRelationType().getShortName(), SynsetRelationEdge.RelationType.longestShortNameLength(), ' ') +
                    ((edge.getWeight() != 1) ? "("+Utils.douF.format(edge.getWeight())+")" : "") +
                    "-> " + Utils.synsetToCompactString(edge.getTarget()) + "\n";
        }
        str += Utils.overline("Anzahl Kanten:  "+edgePath.size(), '-')+"\n";

        return str;
    }

}
