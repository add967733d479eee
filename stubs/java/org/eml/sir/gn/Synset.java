package org.eml.sir.gn;

import java.util.ArrayList;

/**
 * STAND-IN for the licensed GermaNet library (not served by any registry): a synset with its word
 * senses and relation lists. A relation getter returns null when the synset has none of that
 * relation. Every synset object orders apart from every other, in the order of creation.
 */
public class Synset implements Comparable<Synset> {

    private static long created = 0;

    private final long order;
    private char partOfSpeech;
    private final ArrayList<WordSense> wordSenses = new ArrayList<>();
    final ArrayList<Synset> hyperonyms = new ArrayList<>();
    final ArrayList<Synset> hyponyms = new ArrayList<>();
    final ArrayList<Synset> holonyms = new ArrayList<>();
    final ArrayList<Synset> meronyms = new ArrayList<>();
    final ArrayList<Synset> associations = new ArrayList<>();
    final ArrayList<Synset> causations = new ArrayList<>();
    final ArrayList<Synset> entailments = new ArrayList<>();

    public Synset() {
        synchronized (Synset.class) {
            order = created++;
        }
    }

    public ArrayList<WordSense> getWordSenses() {
        return wordSenses;
    }

    public void addWordSense(WordSense wordSense) {
        wordSenses.add(wordSense);
    }

    public char getPartOfSpeech() {
        return partOfSpeech;
    }

    public void setPartOfSpeech(char partOfSpeech) {
        this.partOfSpeech = partOfSpeech;
    }

    public ArrayList<Synset> getHyperonyms() {
        return orNull(hyperonyms);
    }

    public ArrayList<Synset> getHyponyms() {
        return orNull(hyponyms);
    }

    public ArrayList<Synset> getHolonyms() {
        return orNull(holonyms);
    }

    public ArrayList<Synset> getMeronyms() {
        return orNull(meronyms);
    }

    public ArrayList<Synset> getAssociations() {
        return orNull(associations);
    }

    public ArrayList<Synset> getCausations() {
        return orNull(causations);
    }

    public ArrayList<Synset> getEntailments() {
        return orNull(entailments);
    }

    private static ArrayList<Synset> orNull(ArrayList<Synset> list) {
        return list.isEmpty() ? null : list;
    }

    /** @return the graphemes of the word senses, e.g. "Haus, Gebäude" */
    public String toLexemeString() {
        ArrayList<String> graphemes = new ArrayList<>();
        for (WordSense wordSense : wordSenses) {
            graphemes.add(wordSense.getGrapheme());
        }
        return String.join(", ", graphemes);
    }

    @Override
    public int compareTo(Synset other) {
        return Long.compare(order, other.order);
    }

    @Override
    public String toString() {
        return wordSenses.toString();
    }
}
