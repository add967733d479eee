/*
 * Ordered word pair used as a cache key. Equality depends on letter case and on order.
 */
package pathfinder.measures.helpers;

import java.util.Objects;

/**
 * Geordnetes Wortpaar als Schlüssel für Caches.
 */
public class WordPair {

    private final String wordA;
    private final String wordB;

    public WordPair(String wordA, String wordB) {
        this.wordA = wordA;
        this.wordB = wordB;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals treats two null words as equal, and Objects.hash accepts null, so the
        // equals/hashCode contract also holds for null words.
        return obj instanceof WordPair && Objects.equals(wordA, ((WordPair) obj).wordA)
                && Objects.equals(wordB, ((WordPair) obj).wordB);
    }

    @Override
    public int hashCode() {
        return Objects.hash(wordA, wordB);
    }
}
