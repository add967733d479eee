package org.eml.sir.gn;

import java.util.ArrayList;

/**
 * STAND-IN for the licensed GermaNet library (not served by any registry): a word sense of a
 * synset, with only the members this program calls.
 */
public class WordSense {

    private String grapheme;
    private int sense;
    private boolean artificial;
    private Synset synset;
    /** Antonymous word senses; filled by {@link GermaNetObject} on both word senses. */
    final ArrayList<WordSense> antonyms = new ArrayList<>();

    public String getGrapheme() {
        return grapheme;
    }

    public void setGrapheme(String grapheme) {
        this.grapheme = grapheme;
    }

    public int getSense() {
        return sense;
    }

    public void setSense(int sense) {
        this.sense = sense;
    }

    public boolean getArtificial() {
        return artificial;
    }

    public void setArtificial(boolean artificial) {
        this.artificial = artificial;
    }

    public Synset getSynset() {
        return synset;
    }

    public void setSynset(Synset synset) {
        this.synset = synset;
    }

    /** @return the antonymous word senses, or null when there are none */
    public ArrayList<WordSense> getAntonyms() {
        return antonyms.isEmpty() ? null : antonyms;
    }

    @Override
    public String toString() {
        return grapheme + "_" + sense;
    }
}
