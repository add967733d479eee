package pathfinder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;

/**
 * Ein Kontrollobjekt zur Verwaltung der Wortfrequenzliste.
 */
public class FrequencyFacility {
    
    public static final Logger LOG = Logger.getLogger("FrequencyFacility");
    
    /** Die Frequenz, die jedes Wort mind. hat. */
    public static final int MINIMUM_FREQUENCY = 1;
    
    /** Konstante, die einen Wert für NICHT_INITIALISIERT liefert (Gesamtfrequenzen ist immer >= 0). */
    private static final int NOT_INITIALIZED = -1;
    
    /** Speichert die einzige Instanz der Facility. */
    private static FrequencyFacility instance;
    
    /** GermaNet-Graph, der benutzt werden soll. */
    private GraphDataStructure gds;
    
    /**
     * Enthält die Wörter in einer TreeMap, geordnet nach natürlicher Ordnungsrelation,
     * und verweist auf die entsprechenden Frequenzwerte.
     */
    private TreeMap<String, Integer> wordFrequencies;
    
    /** Die Summe der gelesenen Frequenzen. */
    private long sumOfPureFrequencies;
    
    /**
     * Die Summe der subsumierten Frequenzen aller Lexeme unterhalb der Wurzel.
     * Enthält NOT_INITIALIZED als Wert, wenn noch keine Berechnung erfolgt ist
     * @see NOT_INITIALIZED
     */
    private long sumOfSubsumedFrequencies = NOT_INITIALIZED;
    
    /**
     * Beinhaltet die bereits berechneten subsumierten Frequenzen einzelner Synsets.
     */
    private TreeMap<Synset, Long> subsumedFreqCache;
    
    // --- file handle ----------------------------------------------------------------------------
    private File file;
        
    /**
     * Liest eine Frequenzliste ein und initialisiert die Klasse.
     *
     * @param gds Die GraphDataStructure, deren Graph benutzt werden soll.
     * @param filename Der Pfad/Dateiname der Frequenzliste, der eingelesen werden soll.
     */
    private FrequencyFacility(GraphDataStructure gds, String filename) {
        this.gds = gds;
        this.wordFrequencies = new TreeMap<String, Integer>();
        this.sumOfPureFrequencies = 0;
        this.subsumedFreqCache = new TreeMap<Synset, Long>();

        file = new File(filename);

        // Datei einlesen:
        if (!readFrequencyList(file)) {
            FrequencyFacility.LOG.fatal("Programm wird beendet, da die Frequency-List '"+file+"' nicht eingelesen werden kann.");
            throw new RuntimeException("Frequency-List nicht vorhanden.");
        }

        // Runs only with assertions enabled. As a side effect it computes the total and caches the
        // root's subsumed frequency. The root reaches 1.0 when every stored word is among the
        // root's lexemes. Example: root lexemes {a, b, c} with a=5 and b=3 give (5+1)+(3+1)+(0+1)
        // = 11, and the total is 8 + 3·1 = 11.
        assert checkRootProbability() : "Wahrscheinlichkeit der Wurzel ist nicht 1.0";
    }

    /**
     * Liefert die einzige Instanz der Klasse. Wenn sie noch nicht initialisiert wurde, wird dies hier erledigt.
     *
     * @param gds Die GraphDataStructure, deren Graph benutzt werden soll.
     * @param filename Der Pfad/Dateiname der Frequenzliste, der eingelesen werden soll.
     *
     * @return Das FrequencyFacility-Kontrollobjekt.
     */
    public static FrequencyFacility getInstance(GraphDataStructure gds, String filename) {

        // Later calls return the first instance and ignore gds and filename.
        if (instance == null) {
            instance = new FrequencyFacility (gds, filename);
        }

        assert instance != null;
        return instance;
    }

    /**
     * Liefert die Frequenz eines Wortes ohne Berücksichtigung der Unter-Lexeme, falls das Wort
     * (nach Konvertierung zu LowerCase) in der Liste enthalten ist, 0 sonst.
     *
     * @param word Das gesuchte Wort
     * @return Die Worthäufigkeit
     */
    public long getPureFrequency(String word) {
        // Keys are stored lowercase with spaces turned into underscores. This only lowercases, so
        // multiword lookups must already use underscores.
        word = word.toLowerCase();
        if (wordFrequencies.containsKey(word)) {
            return wordFrequencies.get(word);
        } else {
            return 0;
        }
    }
    
    /**
     * Liefert die Summe der gelesenen Wortfrequenzen, ohne Berücksichtigung der hyponymen Lexeme.
     *
     * @return Summe der gelesenen Frequenzen
     */
    public long getSumOfPureFrequencies() {
        return sumOfPureFrequencies;
    }
    
    /**
     * Liefert die Summe der Frequenzen aller Wortsynsets inklusive der hyponymen Lexeme.
     *
     * @return Summe der Subsumierten Frequenzen der Wortsynsets
     */
    public long getSumOfSubsumedFrequencies() {
        
        // Berechnung der Summe, wenn noch nicht passiert
        if (sumOfSubsumedFrequencies == NOT_INITIALIZED) {
            // -1 marks 'not yet computed'; a real sum is never negative because only positive
            // frequencies are added.
            calcSumOfSubsumedFrequencies();
        }
        
        return sumOfSubsumedFrequencies;
    }

    /**
     * Ermittelt für ein Synset (z.B. 'Hund_1NN') die subsumierte Frequenz, d.h. die Summe der Frequenzen
     * aller enthaltenen und untergeordneten Lexeme, wobei jedes Lexem zusätzlich die Mindestfrequenz beiträgt.
     * Das Ergebnis wird zwischengespeichert.
     *
     * @param synset Das Synset, für das die subsumierte Frequenz ermittelt werden soll
     * @return Subsumierte Frequenz für synset (inklusive dem Beitrag der hyponymen Lexeme)
     */
    public long getSubsumedFrequency(Synset synset) {

        long subsumedFrequency = 0;
        
        // Entries are never removed; the word list does not change after construction. A TreeMap
        // without a comparator needs Synset to be Comparable.
        if (subsumedFreqCache.containsKey(synset)) {
            return subsumedFreqCache.get(synset);
        }

        // Summe über alle untergeordneten Lexeme
        // Set enthält keine Duplikate
        HashSet<String> lexemSet = gds.getHyponymGraph().getUniqueLexems(synset);

        FrequencyFacility.LOG.trace("Synset "+synset+": Anzahl der enthaltenen und untergeordnete Lexeme = "+lexemSet.size());

        for (String uniqueLexem : lexemSet) {
            long pureFreq = getPureFrequency(uniqueLexem);
            FrequencyFacility.LOG.trace("aktuelle SubSum="+subsumedFrequency+" wird erhöht um PureFreq="+pureFreq+" und MinFreq="+
                    MINIMUM_FREQUENCY+" von Lexem '"+uniqueLexem+"'");
            // Each lexeme adds MINIMUM_FREQUENCY even when it is absent from the list, so every
            // synset with at least one lexeme gets a count above zero and a finite IC. Example:
            // hund=40 with köter missing gives 41 + 1 = 42.
            subsumedFrequency += (pureFreq + MINIMUM_FREQUENCY);
        }
        
        subsumedFreqCache.put(synset, subsumedFrequency);

        return subsumedFrequency;
    }

    /**
     * Liefert die Auftretenswahrscheinlichkeit des Synsets, also subsumierte Frequenz/Gesamtfrequenz.
     * 
     * p_i = p(S_i) = subsumierte_Frequenz(S_i) / N
     * 
     * @param synset Das Synset, für dessen Auftretenswahrscheinlichkeit ein Wert ermittelt wird
     * @return The statistical probability (WITH hyponym lexems!)
     */
    public double getProbability(Synset synset) {

        if (synset == null) {
            throw new IllegalArgumentException();
        }

        double subsumedFreq = getSubsumedFrequency(synset);
        double totalSum = getSumOfSubsumedFrequencies();
        // Example: subsumed 42 and total 10,000 give 0.0042.
        double prob = subsumedFreq / totalSum;

        FrequencyFacility.LOG.debug("Synset " + synset + ": subsumedFreq=" + Utils.intF(subsumedFreq) +
                ",  totalSum=" + Utils.intF(totalSum) + ", prob=" + prob);

        return prob;
    }

    /**
     * Liefert den Information Content =- log(Prob(synset)) eines Synsets.
     * 
     * IC_i=-1*log(p_i)
     *
     * @param synset Das Synset, für das der IC ermittelt werden soll.
     *
     * @return Der IC des Synsets (-1*log(P))
     */
    public double getIC(Synset synset) {

        if (synset == null) {
            throw new IllegalArgumentException();
        }
        
        double prob = Utils.log(getProbability(synset));
        // At probability 1.0 the log is 0, and -1 * 0.0 would be -0.0; mapping it to 0.0 gives the
        // root an IC of plain zero.
        double ic = (prob == 0.0 ? 0.0 : -1 * prob);

        FrequencyFacility.LOG.debug("Synset " + synset + ": ic=" + ic);

        return ic;
    }

    /**
     * Überprüft Korrektheit der Berechnungen für die Wurzel des Graphen. Ihre Auftretenswahrscheinlichkeit
     * muss (bis auf eine kleine Abweichung) 1.0 sein.
     */
    private boolean checkRootProbability() {
        double rootProb = getProbability(gds.getHyponymGraph().getPseudoRoot());
        double allowedDeviation = 0.001;
        // Accepts 0.999 to 1.001 to absorb floating point rounding of the division.
        if (rootProb >= 1.0-allowedDeviation && rootProb <= 1.0+allowedDeviation) {
            FrequencyFacility.LOG.debug("Die Wahrscheinleichkeit der Wurzel ist + "+rootProb+".");
            return true;
        } else {
            FrequencyFacility.LOG.error("Die Wahrscheinleichkeit der Wurzel ist + "+rootProb+", sollte aber 1.0 sein.");
            return false;
        }
    }
    
    /**
     * Liest eine Frequenzliste und speichert jedes Wort zusammen mit der Frequenz (Absolutzahl) seines ersten Auftretens.
     * Übernommen werden nur Wörter, die im GermaNet-Graph enthalten sind (außer bei DEBUG_NO_GN_CREATION).
     *
     * Als Trennzeichen zwischen Wort und Frequenz-Wert dient das Semikolon.
     *
     * @return Gibt an, ob die Datei erfolgreich eingelesen wurde.
     */
    private boolean readFrequencyList(File inputFile) {

        assert inputFile != null;

        // String.split drops trailing empty strings, so 'wort;' yields one token and is reported
        // as lacking a frequency.
        String SPLIT_TOKEN = ";";

        String lineString = "";
        int lineNumber = 0;
        BufferedReader reader = null;

        // Eingabedatei vorbereiten:
        try {
            reader = new BufferedReader(new FileReader(inputFile));
            FrequencyFacility.LOG.info("Die Wortfrequenzliste '"+inputFile+"' wird eingelesen.");
        } catch (FileNotFoundException ex) {
            FrequencyFacility.LOG.error("Eingabe-Datei '"+inputFile+"' kann nicht geöffnet werden: "+ex);
            return false;
        }

        // Zeilenweise durchgehen:
        do {

            // Lese eine Zeile
            try {
                // Counted before reading, so numbers in messages are 1-based.
                lineNumber++;
                lineString = reader.readLine();
            } catch (IOException ex) {
                FrequencyFacility.LOG.error("Fehler beim Lesen der Datei '" + inputFile.getName() + "' in Zeile " + lineNumber + ": " + ex);
            }

            if (lineString != null) {
                String[] tokens = lineString.split(SPLIT_TOKEN);
                
                // Zweiter Eintrag nicht gefunden:
                if (tokens.length < 2 || tokens[0].equals("") || tokens[1].equals("")) {
                    FrequencyFacility.LOG.warn("Problem in Zeile " + lineNumber + " der Datei'" + inputFile.getName() +
                                "': Es wurde keine Wort-/Frequenz-Eintrag gefunden: " + lineString);
                } else {
                    assert tokens.length >= 2;

                    try {
                        // Wort im Lowercase:
                        String word = tokens[0].toLowerCase();
                        // Multiword entries are stored with underscores instead of spaces; the
                        // graph check and getPureFrequency lookups use this form.
                        word = word.replace(" ", "_");
                        

                        // ganze Zahl einlesen:
                        int freq = Integer.parseInt(tokens[1]);

                        // Wenn das aktuelle Wort nicht im Graph vorhanden ist, wird es nicht übernommen.
                        if (!Main.DEBUG_NO_GN_CREATION && !(gds.isInGermaNetGraph(word))) {
                            FrequencyFacility.LOG.debug("Das Wort '" + word + "' ist nicht im GermanNet-Graph enthalten, daher wird " +
                                    "seine Frequenz nicht berücksichtigt.");

                        // Werte: freq > 0  
                        } else if (freq > 0) {

                            // Doppelte Wörter in der Liste:
                            if (wordFrequencies.containsKey(word)) {
                                // The first occurrence wins, and later duplicates are not added to
                                // the sum, so the sum always matches the map.
                                FrequencyFacility.LOG.warn("Das Wort '" + word + "' ist bereits in der Liste enthalten (Frequenz wird NICHT aktualisiert).");

                            // Übernahme des neuen Wortes in die Liste:
                            } else {
                                // wordFrequencies verweist auf Frequenz-Werte
                                wordFrequencies.put(word, freq);
                                // Accumulated in a long so a large list total does not overflow
                                // int.
                                sumOfPureFrequencies += freq;
                            }

                        // Frequenz ist negativ
                        } else if (freq < 0) {
                            FrequencyFacility.LOG.warn("Problem in Zeile " + lineNumber + " der Datei'" + inputFile.getName() + "': Die Frequenz von '" +
                                    word + "'' ist " + freq + " (d.h. kleiner als " + MINIMUM_FREQUENCY + ").");
                        }
                    } catch (NumberFormatException ex) {
                        FrequencyFacility.LOG.warn("Problem in Zeile " + lineNumber + " der Datei'" + inputFile.getName() + "': Die zweite Spalte " +
                                "enthält keine ganze Zahl: " + lineString);
                    }
                }
            }
        } while (lineString != null);

        FrequencyFacility.LOG.info("Eingelesene Wörter: " + Utils.intF(wordFrequencies.size()));
        FrequencyFacility.LOG.info("Gesamtsumme aller Frequenzen: " + Utils.intF(sumOfPureFrequencies));

        // Eingabedatei schließen:
        try {
            reader.close();
        } catch (IOException ex) {
            FrequencyFacility.LOG.error("Fehler beim Schließen der Datei '" + inputFile.getName() + "': " + ex);
        }
        // False only when the file cannot be opened; bad lines are logged and skipped.
        return true;
    }

    /**
     * Summiert die subsumierten Frequenzen auf. Jedem Lexem unterhalb der Wurzel wird zusätzlich
     * die Mindestfrequenz zugewiesen, die unabhängig von der eigentlichen Frequenz ist.
     */
    private void calcSumOfSubsumedFrequencies() {
        
        AcyclicSynsetGraph hypoTree = gds.getHyponymGraph();
        
        // Must match getSubsumedFrequency, which adds MINIMUM_FREQUENCY per unique lexeme.
        // Example: a pure sum of 1,000 and 300 lexemes under the root give N = 1,300.
        sumOfSubsumedFrequencies =
                getSumOfPureFrequencies() +
                hypoTree.getUniqueLexems(hypoTree.getPseudoRoot()).size() * MINIMUM_FREQUENCY;
    }

    /**
     * Liefert den höchstmöglichen IC, d.h. den IC für eine subsumierte Frequenz von 1.
     *
     * @return -1*log(1/N)
     */
    public double getHighestPossibleIc() {
        // A subsumed frequency of 1 is the smallest possible, a single lexeme absent from the
        // list. With N = 1,300 this is -log(1/1300) = log(1300).
        return -1.0 * Utils.log(1.0 / getSumOfSubsumedFrequencies());
    }

    /**
     * @return Gibt den Datei-Handle zurück, der für das Frequenzliste-Einlesen verwendet wurde.
     */
    public File getFile() {
        return file;
    }

    /**
     * Gibt die Anzahl der Einträge zurück, für die Frequenzinformationen vorliegen.
     * 
     * @return Anzahl der eingelesenen Wörter.
     */
    public int getNumberOfLexemsWithFrequencyInformation() {
        // Counts only words that passed the graph check, had a positive frequency and were the
        // first occurrence.
        return wordFrequencies.size();
    }
}
