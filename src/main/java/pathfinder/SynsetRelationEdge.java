package pathfinder;

import java.awt.Color;

import org.jgrapht.graph.DefaultWeightedEdge;

/**
 * Eine semantische Relation zwischen Synsets.
 * Relationstyp Hyponym, Hyperonym, Holonym, Meronym, Antonym, Assoziation.
 */
public class SynsetRelationEdge extends DefaultWeightedEdge {

    /** Vorgefertigte Relationstyp-Farben */
    public static final Color DARK_PURPLE = new Color(64, 64, 255),
            PURPLE = new Color(128, 128, 255),
            LIGHT_PURPLE = new Color(192, 192, 255),
            DARK_GREEN = new Color(0, 128, 0),
            DARK_BLUE = new Color(0, 0, 128),
            DARK_MAGENTA = new Color(192, 0, 192),
            DARK_CYAN = new Color(0, 192, 192),
            DARK_ORANGE = new Color(255, 150, 0);


    /**
     * Neben den Kantenrelationstypen werden auch Knotenrelationtypen definiert.
     * Allerdings gelten die Kantenrelationstypen von 0 bis und mit 5 und sind
     * unter valuesOfEdgeRelations() zu finden.
     */
    public enum RelationType {

        /**
         * Order matters. The first six constants are the edge relations, and
         * valuesOfEdgeRelations() and the weight array in SynsetGraph rely on their ordinals 0 to
         * 5.
         */
        ASSOCIATION("Association", "Asso", DARK_GREEN), 
        HYPERONYM("Hyperonym", "Hyper", DARK_MAGENTA), 
        HYPONYM("Hyponym", "Hypo", PURPLE), 
        HOLONYM("Holonym", "Holo", DARK_ORANGE), 
        MERONYM("Meronym", "Mero", DARK_CYAN), 
        ANTONYM("Antonym", "Anto", Color.red), 
        /** Es ist keine Relation zwischen Knoten definiert */
        NO_RELATION("keine Relation definiert"), 
        /** Ein Synonym ist ein Knotentyp. In einem Synset sind alle enthaltenen
         * Wörter untereinander synonym. Es ist also keine Kantenrelation.
         */
        SYNONYM("Synonym");



        String name, shortName;
        Color color;


        RelationType(String name, String shortName, Color color) {
            this.name = name;
            this.shortName = shortName;
            this.color = color;
        }

        RelationType(String name, Color color) {
            this(name, name, color);
        }

        RelationType(String name) {
            this(name, name, Color.BLACK);
        }

        /**
         * Defines which relation types are edge relations, which means, that they have
         * a direction and connect to Synsets with each other.
         * @return A static array of enum values, like .values() does.
         */
        public static RelationType[] valuesOfEdgeRelations() {
            // 6 is the number of leading edge relation constants. A new array is built on every
            // call.
            RelationType erts[] = new RelationType[6];
            for (int i = 0; i < erts.length; i++) {
                erts[i] = values()[i];
            }
            return erts;
        }


        /**
         * Ermittelt die maximale Länge aller Kantenrelationskürzel.
         * Dies wird z.B. bei der String-Darstellung von Pfaden mit Kantentypen benutzt.
         */
        static int longestShortNameLength() {
            // The length of "Hyper", the longest edge short name. It must match the enum entries.
            return 5;
        }

        /**
         * Ermittelt die maximale Länge aller Kantenrelationsnamen.
         */
        static int longestNameLength() {
            // The length of "Association", the longest edge relation name.
            return 11;
        }

        public String getName() {
            return name;
        }

        public String getShortName() {
            return shortName;
        }

        public Color getColor() {
            return color;
        }

        public RelationType getInverse() {
            // Symmetric relations are their own inverse. Non-edge types map to NO_RELATION.
            if (this == HYPERONYM) {
                return HYPONYM;
            } else if (this == HYPONYM) {
                return HYPERONYM;
            } else if (this == HOLONYM) {
                return MERONYM;
            } else if (this == MERONYM) {
                return HOLONYM;
            } else if (this == ANTONYM) {
                return ANTONYM;
            } else if (this == ASSOCIATION) {
                return ASSOCIATION;
            } else {
                return NO_RELATION;
            }
        }

        @Override
        public String toString() {
            return getName();
        }
    }

    /** der semantische Relationstyp dieser Kante */
    protected RelationType relationType = null;


    public RelationType getRelationType() {
        return relationType;
    }

    /**
     * Called by SynsetGraph.addEdge right after the edge is created. Until then relationType is
     * null.
     */
    void setRelation(RelationType relationType) {
        this.relationType = relationType;
    }

    @Override
    public String toString() {
        return super.toString() + " [" + relationType.getName() + "]";
    }
}
