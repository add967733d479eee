package pathfinder;

import java.util.ArrayList;

/**
 * Wird geworfen, wenn ein Knoten- bzw. Wort im Graphen nicht vorkommt.
 * Dabei wird zwischen einem Quellwort (sourceWord) und einem Zielwort (targetWord)
 * differenziert.
 */
public class UnknownWordExeption extends Exception {

    /**
     * In the single-word constructors exactly one flag is true. The two-word constructor sets
     * both.
     */
    boolean sourceWordUnknown, targetWordUnknown;
    /** Liste der unbekannten Wörter (also 1 oder 2 Elemente).*/
    ArrayList<String> unknownWords = new ArrayList<>();

    /**
     * Baut eine UnknownWordExeption mit der angegebenen Nachricht zusammen.
     * @param unknownWord Das undefinierte Wort.
     * @param sourceWordUnknown Ist das Quellwort undefiniert?
     * @param message Die Nachricht der Exception.
     */
    protected UnknownWordExeption(String unknownWord, boolean sourceWordUnknown,
            String message) {
        super(message);
        unknownWords.add(unknownWord);
        this.sourceWordUnknown = sourceWordUnknown;
        this.targetWordUnknown = !sourceWordUnknown;
    }

    /**
     * Baut eine UnknownWordExeption mit einer vordefinierten Nachricht zusammen.
     * @param unknownWord Das undefinierte Wort.
     * @param sourceWordUnknown Ist das Quellwort undefiniert?
     */
    public UnknownWordExeption(String unknownWord, boolean sourceWordUnknown) {
        this(unknownWord, sourceWordUnknown, "Das Wort \"" + unknownWord + "\" ist nicht im Graphen enthalten."); 
    }

    /**
     * Baut eine UnknownWordExeption mit einer vordefinierten Nachricht zusammen.
     * Bei diesem Konstruktor wird angenommen, dass das Quellwort undefiniert ist.
     */
    public UnknownWordExeption(String unknownWord) {
        // Treats the word as the source word.
        this(unknownWord, true);
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Konstruktor mit zwei undefinierten Wörtern.
     */
    public UnknownWordExeption(String unknownWord1, String unknownWord2) {
        super("Die Wörter \"" + unknownWord1 + "\" und \"" + unknownWord2
                + "\" sind nicht im Graphen enthalten.");
        unknownWords.add(unknownWord1);
        unknownWords.add(unknownWord2);
        this.sourceWordUnknown = true;
        this.targetWordUnknown = true;
    }

    public boolean isSourceWordUnknown() {
        return sourceWordUnknown;
    }

    public boolean isTargetWordUnknown() {
        return targetWordUnknown;
    }


    public ArrayList<String> getUnknownWords() {
        // Returns the exception's own list, not a copy.
        return unknownWords;
    }
}
