/*
 * Ordered synset pair used as a cache key, so (A, B) and (B, A) are different keys.
 */
package pathfinder.measures.helpers;

import java.util.Objects;

import org.eml.sir.gn.Synset;

/**
 * Geordnetes Synset-Paar als Schlüssel für Caches.
 */
public class SynsetPair {

    private final Synset synA;
    private final Synset synB;

    public SynsetPair(Synset synA, Synset synB) {
        this.synA = synA;
        this.synB = synB;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares the synsets by reference, so two pairs match only when they hold the same
        // instances in the same order.
        return obj instanceof SynsetPair && synA == ((SynsetPair) obj).synA && synB == ((SynsetPair) obj).synB;
    }

    @Override
    public int hashCode() {
        return Objects.hash(synA, synB);
    }
}
