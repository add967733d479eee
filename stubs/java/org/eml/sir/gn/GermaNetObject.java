package org.eml.sir.gn;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

/**
 * STAND-IN for the licensed GermaNet library and its data (not served by any registry): reads a
 * net from a text file, one entry a line ('#' starts a comment):
 * <pre>
 * S &lt;id&gt; &lt;pos&gt; &lt;grapheme&gt;:&lt;sense&gt; ...   a synset; '*' before a grapheme marks an artificial word sense
 * R &lt;relation&gt; &lt;fromId&gt; &lt;toId&gt;          hyperonym | meronym | association | causation | entailment;
 *                                          "R hyperonym 5 3": 3 is a hyperonym of 5
 * A &lt;grapheme&gt;:&lt;sense&gt; &lt;grapheme&gt;:&lt;sense&gt;  antonymy of two word senses
 * </pre>
 * The inverse lists (hyponyms, holonyms) are filled here; association and antonymy are stored on
 * both sides.
 */
public class GermaNetObject {

    private final HashMap<String, Synset> synsetsById = new HashMap<>();
    private final HashMap<String, WordSense> wordSensesByName = new HashMap<>();

    public GermaNetObject(String fileName) throws IOException {
        List<String> lines = Files.readAllLines(Paths.get(fileName), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] tokens = line.split("\\s+");
            try {
                switch (tokens[0]) {
                    case "S":
                        readSynset(tokens);
                        break;
                    case "R":
                        relate(tokens[1], synset(tokens[2]), synset(tokens[3]));
                        break;
                    case "A":
                        WordSense a = wordSense(tokens[1]);
                        WordSense b = wordSense(tokens[2]);
                        a.antonyms.add(b);
                        b.antonyms.add(a);
                        break;
                    default:
                        throw new IllegalArgumentException("unbekannter Eintrag " + tokens[0]);
                }
            } catch (RuntimeException ex) {
                throw new IOException(fileName + ", Zeile " + (i + 1) + ": " + ex.getMessage(), ex);
            }
        }
    }

    private void readSynset(String[] tokens) {
        Synset synset = new Synset();
        synset.setPartOfSpeech(tokens[2].charAt(0));
        for (int t = 3; t < tokens.length; t++) {
            String name = tokens[t];
            WordSense wordSense = new WordSense();
            wordSense.setArtificial(name.startsWith("*"));
            if (wordSense.getArtificial()) {
                name = name.substring(1);
            }
            String[] parts = name.split(":");
            wordSense.setGrapheme(parts[0]);
            wordSense.setSense(Integer.parseInt(parts[1]));
            wordSense.setSynset(synset);
            synset.addWordSense(wordSense);
            wordSensesByName.put(name, wordSense);
        }
        synsetsById.put(tokens[1], synset);
    }

    private static void relate(String relation, Synset from, Synset to) {
        switch (relation) {
            case "hyperonym":
                from.hyperonyms.add(to);
                to.hyponyms.add(from);
                break;
            case "meronym":
                from.meronyms.add(to);
                to.holonyms.add(from);
                break;
            case "association":
                from.associations.add(to);
                to.associations.add(from);
                break;
            case "causation":
                from.causations.add(to);
                break;
            case "entailment":
                from.entailments.add(to);
                break;
            default:
                throw new IllegalArgumentException("unbekannte Relation " + relation);
        }
    }

    private Synset synset(String id) {
        Synset synset = synsetsById.get(id);
        if (synset == null) {
            throw new IllegalArgumentException("unbekanntes Synset " + id);
        }
        return synset;
    }

    private WordSense wordSense(String name) {
        WordSense wordSense = wordSensesByName.get(name);
        if (wordSense == null) {
            throw new IllegalArgumentException("unbekannte Wortbedeutung " + name);
        }
        return wordSense;
    }

    /** @return all synsets of the part of speech pos ('n' for nouns) */
    public TreeSet<Synset> getAllSynsets(char pos) {
        TreeSet<Synset> synsets = new TreeSet<>();
        for (Synset synset : synsetsById.values()) {
            if (synset.getPartOfSpeech() == pos) {
                synsets.add(synset);
            }
        }
        return synsets;
    }
}
