package pathfinder;

import com.google.soap.search.GoogleSearch;
import com.google.soap.search.GoogleSearchFault;
import com.google.soap.search.GoogleSearchResult;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Dieses Objekt ist verantwortlich für die Kommunikation mit Google (mittels Google SOAP Search API).
 * Suchergebnisse werden zwischengespeichert und in eine Datei geschrieben.
 * 
 * Die Anfragen '+"katze" +"hund"' und '+"hund" +"katze"' können unterschiedliche Suchanzahlen liefern.
 * Daher kann die Reihenfolge der zu suchenden Wörter 'normalisiert' werden.
 */
public class GoogleSearchFacility {
    
    public static final Logger LOG = Logger.getLogger("GoogleSearchFacility");

    // Sprache
    private static final String LANGUAGE_RESTRICTIONS = "lang_de";

    // Anzahl der Suchergebnisse
    private static final int MAX_SEARCH_RESULTS = 1;
    
    /** Der Token, der die Werte in einer Zeile trennt. */
    private static final String SPLIT_TOKEN = ";";

    /**
     * Holds the single instance; getInstance creates it once, and later calls ignore their
     * arguments.
     */
    private static GoogleSearchFacility instance;

    // Google-Suchfacility (idividuelle Parameter werden über die
    // set-Operationen eingestellt)
    private GoogleSearch gs;

    // Flag, ob ein Anfragepaar 'k1 k2' identisch zur Anfrage 'k2 k1' ist
    private boolean ignoreQueryWordOrder;

    // Es gibt eine Anfrage an GOOGLE, sobald der Cache keinen Wert liefert
    private boolean onlineSearch;

    // Schreibt Suchergebnisse in die Datei
    private boolean saveSearchResult;

    // Beinhaltet alle Suchergebnisse (Anfrage; estimated total results) der aktuellen Session
    // sowie die aus der Datei eingelesenen Ergebnisse
    private TreeMap<String, Integer> cachedResults;

    // output to file
    private BufferedWriter writer;
    private File file;

    /**
     * Konstruktor für die GoogleSearchFacility. Im Konstruktor werden Sprache auf Deutsch, die
     * maximale Anzahl der Suchergebnisse sowie Online-Suche und Speicherung konfiguriert.
     *
     * @param clientKey Der Google API Schlüssel
     * @param filename Die Datei, die die Ergebnisse enthält oder enthalten soll
     * @param readCachedResultsFromFile Sollen bereits gespeicherte Ergebnisse aus der Datei in den Cache geladen werden?
     */
    private GoogleSearchFacility(String clientKey, String filename, boolean readCachedResultsFromFile) {

        gs = new GoogleSearch();

        // Einstellungen für search.set-Methoden
        gs.setKey(clientKey);
        gs.setLanguageRestricts(LANGUAGE_RESTRICTIONS);
        // Callers here read only the estimated total count, so one result per request suffices.
        gs.setMaxResults(MAX_SEARCH_RESULTS);

        // speichert die Anzahl der Suchtreffer für eine gegebene Suchanfrage
        cachedResults = new TreeMap<String, Integer>();

        // Einstellungen
        setIgnoreQueryWordOrder(true);
        // By default word order is ignored, online requests are allowed and new results are saved,
        // unless changed through the setters.
        setOnlineSearchEnabled(true);

        setSaveSearchResult(true);
        
        file = new File(filename);
        
        // Warnung, wenn die Datei nicht existiert
        if (!file.exists()) {
            // A missing file is only a warning: reading then fails and logs, and the append writer
            // creates the file.
            GoogleSearchFacility.LOG.warn("Die Google Cache Datei '"+file+"' existiert nicht.");
        }
        
        // Import cached result
        if (readCachedResultsFromFile) {
            // The cache is loaded before the writer opens; the writer appends, so existing lines
            // are kept either way.
            readResultsFromFile(file);
        }
        
        initFileWriter(file);
    }

    /**
     * Liefert die einzige Instanz der Klasse. Wenn sie noch nicht initialisiert wurde, wird dies hier erledigt.
     *
     * @param clientKey Der Google API Schlüssel
     * @param filename Die Cache-Datei
     * @param readCachedResultsFromFile Sollen gespeicherte Ergebnisse eingelesen werden?
     * @return GoogleSearch-Objekt.
     */
    public static GoogleSearchFacility getInstance(String clientKey, String filename, boolean readCachedResultsFromFile) {
        
        if (instance == null) {
            instance = new GoogleSearchFacility (clientKey, filename, readCachedResultsFromFile);
        }

        assert instance != null;
        
        return instance;
    }

    /**
     * Calls getInstance() with readCachedResultsFromFile=true
     * @param clientKey
     * @param filename
     * @return GoogleSearch-Objekt.
     */
    public static GoogleSearchFacility getInstance(String clientKey, String filename) {
        return getInstance(clientKey, filename, true);
    }
    
    /**
     * Gibt ein GoogleSearchResult-Objekt mit dem Suchergebnis für ein Wort zurück (aus dem Cache oder,
     * falls aktiviert, online). Die Suche ist eingeschränkt auf deutschsprachige Seiten.
     *
     * @param word Das zu suchende Wort
     *
     * @return Enthält u.a. Anzahl der Suchtreffer, Suchzeit und Anfrage.
     */
    public GoogleSearchResult search(String word)
            throws GoogleSearchFault, IllegalGoogleWordException {
        
        checkSearchWord(word);
        
        // A single word uses an empty first component. The empty string never sorts after the
        // word, so no swap happens, and the cache key is just '+"wort"'.
        return performSearch("", formatLexem(word));
    }

    /**
     * Gibt ein GoogleSearchResult-Objekt mit dem Suchergebnis für zwei Wörter zurück (aus dem Cache oder,
     * falls aktiviert, online). Die Suche ist eingeschränkt auf deutschsprachige Seiten. Beide Wörter
     * müssen in den Seiten vorhanden sein.
     * Es gilt <code> f(word1, word2) == f(word2, word1)</code>, wenn die Wortreihenfolge ignoriert wird.
     *
     * @param wordA - Das erste zu suchende Wort
     * @param wordB - Das zweite zu suchende Wort
     *
     * @return Enthält u.a. Anzahl der Suchtreffer, Suchzeit und Anfrage.
     */
    public GoogleSearchResult search(String wordA, String wordB)
            throws GoogleSearchFault, IllegalGoogleWordException {
        
        checkSearchWord(wordA);
        checkSearchWord(wordB);
        
        return performSearch(formatLexem(wordA), formatLexem(wordB));
    }

    /**
     * Gibt die geschätzte Anzahl der Suchergebnisse zurück, wenn man bei Google nach zwei Wörtern sucht.
     *
     * Modifiziere entsprechend: '+"Auto" +"Hund"'
     *
     * @param wordA - Das erste zu suchende Wort
     * @param wordB - Das zweite zu suchende Wort
     *
     * @return The estimated result count
     */
    public int getResultCount(String wordA, String wordB)
            throws GoogleSearchFault, IllegalGoogleWordException {
        
        return search(wordA, wordB).getEstimatedTotalResultsCount();
    }

    /**
     * Gibt die geschätzte Anzahl der Suchergebnisse zurück, wenn man bei Google mit nur einem Wort sucht.
     *
     * Modifiziere entsprechend: '+"Auto"'
     *
     * @param word1
     *
     * @return Der geschätzte Wert der Anfrage
     */
    public int getResultCount(String word1)
            throws GoogleSearchFault, IllegalGoogleWordException {
        
        return search(word1).getEstimatedTotalResultsCount();
    }

    /**
     * Erlaubt oder sperrt Online-Anfragen an Google.
     *
     * @param b Sollen Online-Anfragen gestellt werden?
     */
    public void setOnlineSearchEnabled(boolean b) {
        onlineSearch = b;
    }

    /**
     * @return Ob GOOGLE direkt angefragt wird, wenn der Cache keinen Wert liefert
     */
    public boolean isOnlineSearchEnabled() {
        return onlineSearch;
    }

    /**
     * Legt fest, ob neu berechnete Suchergebnisse in die Datei geschrieben werden.
     *
     * @param saveSearchResult Soll ein neues Suchergebnis in die Datei geschrieben werden, wenn
     * eine eigene Suchanfrage an GOOGLE gestellt wird?
     */
    public void setSaveSearchResult(boolean saveSearchResult) {
        
        if (!saveSearchResult) {
            GoogleSearchFacility.LOG.info("Google Suchergebnisse werden nicht gespeichert.");
        }
        
        this.saveSearchResult = saveSearchResult;
    }

    /**
     * Wird ein neu berechnetes Suchergebnis in die Datei geschrieben? Modifiziere mittels
     * <code>setSaveSearchResult()</code>
     *
     * @return Wird ein neues Suchergebnis gespeichert?
     */
    public boolean isSaveSearchResult() {
        return saveSearchResult;
    }

    /**
     * Sind die Anfragen '+"hund" +"katze"' und '+"katze" +"hund"' identisch (die Anzahl der
     * Suchergebnis ist dann gleich) oder nicht.
     *
     * @param ignoreQueryWordOrder Gibt an, ob die Reihenfolge der Anfragewörter (und damit der Anfrage) ignoriert werden soll.
     */
    public void setIgnoreQueryWordOrder(boolean ignoreQueryWordOrder) {
        this.ignoreQueryWordOrder = ignoreQueryWordOrder;
    }

    /**
     * Sind die Anfragen '+"hund" +"katze"' und '+"katze" +"hund"' identisch (die Anzahl der
     * Suchergebnis ist dann gleich) oder nicht?
     *
     * @return Ist die Reihenfolge der Anfragewörter 'irrelevant'?
     */
    public boolean isIgnoreQueryWordOrder() {
        return ignoreQueryWordOrder;
    }

    /**
     * Ist die Suche nach diesem Wort bereits im Cache enthalten?
     *
     * @param word Das gesuchte Wort
     * @return Ob die Anfrage bereits vorhanden ist
     */
    public boolean isInCache(String word) {
        
        // Matches only single-word entries, since those are keyed by the formatted word alone.
        return cachedResults.containsKey(formatLexem(word));
    }

    /**
     * Prüft, ob das Wort gültig ist, d.h. nicht leer ist und keine der Zeichen '"' und '+' enthält,
     * die in der Anfrage eine besondere Bedeutung haben, und nicht das Trennzeichen der Cache-Datei.
     * 
     * @param word
     */
    private void checkSearchWord(String word)
            throws IllegalGoogleWordException {
        
        if (null == word) {
            throw new IllegalArgumentException();
        }
        
        // '"' and '+' would break the quoted '+"..."' form that splitQuery and the cache keys rely
        // on, SPLIT_TOKEN the columns of the cache file.
        if (word.equals("") ||
                word.contains("\"") ||
                word.contains("+") ||
                word.contains(SPLIT_TOKEN)
                ) {
            throw new IllegalGoogleWordException(word);
        }
        
    }

    /**
     * Übergibt die Anfrage an die Google-Suche und gibt das Ergebnis zurück. Es wird berücksichtigt, ob die
     * Suche online durchgeführt werden darf und ob bereits Werte im Cache vorhanden sind.
     * Der Cache wird (wenn nötig) erweitert.
     *
     * Queries always have to look like: '+"Pferd" +"Pferde"'
     *
     * @param queryCompA Erster Teil des Anfrage
     * @param queryCompB Zweiter Teil des Anfrage
     *
     * @return Das Google Suchergebnis
     */
    private GoogleSearchResult performSearch(String queryCompA, String queryCompB)
            throws GoogleSearchFault {
        
        assert (queryCompA != null && queryCompB != null);
        assert (queryCompA.length() > 0 || queryCompB.length() > 0);
        
        GoogleSearchResult result = null;
        
        // Sollen die Ergebnisse für 'f(word1, word2)' == 'f(word2, word1)' identisch sein?
        if (ignoreQueryWordOrder && queryCompA.compareTo(queryCompB) > 0) {
            // change query order
            String oldA = queryCompA;
            queryCompA = queryCompB;
            queryCompB = oldA;
            
            GoogleSearchFacility.LOG.debug("Reihenfolge der Anfragewörter umgedreht: "+queryCompA+" und "+queryCompB);
            
            assert queryCompA.compareTo(queryCompB) <= 0;
        }

        // Query Composition:
        String query = queryCompA + queryCompB;
        // Also checked so that entries stored in the other order, such as lines read from the
        // file, still hit the cache.
        String invQuery = queryCompB + queryCompA;
        assert query.startsWith("+\"");
        assert query.endsWith("\"");
        assert invQuery.startsWith("+\"");
        assert invQuery.endsWith("\"");

        // Sind alle Suchanfragen in Lowercase?
        assert query.equals(query.toLowerCase());
        
        // Anfrage im Cache vorhanden?
        // Ist nur der Suchtoken identisch oder auch noch die reverse Anfrage?
        if (cachedResults.containsKey(query) ||
                (ignoreQueryWordOrder && cachedResults.containsKey(invQuery))) {

            String cachedQuery = "";
            if (cachedResults.containsKey(query)) {
                cachedQuery = query;
            } else {
                assert cachedResults.containsKey(invQuery);
                cachedQuery = invQuery;
            }
            int cachedCount = cachedResults.get(cachedQuery);

            // A cache hit yields a result with only count, query and comment set; search time and
            // the other fields keep their defaults.
            result = new GoogleSearchResult();
            result.setEstimatedTotalResultsCount(cachedCount);
            result.setSearchQuery(cachedQuery);
            String msg = "Das Ergebnis der Suchanfrage '" + cachedQuery + "' wurde dem Cache entnommen.";
            result.setSearchComments(msg);
            GoogleSearchFacility.LOG.trace("Das Ergebnis der Suchanfrage '" + cachedQuery + "' wurde dem Cache entnommen.");
            
        } else {
            // Resultat nicht im Cache vorhanden:

            if (result == null && onlineSearch) {

                // The components are joined without a separator, e.g. '+"hund"+"katze"', the form
                // splitQuery expects.
                gs.setQueryString(query);
                result = gs.doSearch();
                
                assert result != null;
                
                // Google search result stuff
                GoogleSearchFacility.LOG.debug("Query = " + result.getSearchQuery() + "; Results = " +
                        Utils.intF(result.getEstimatedTotalResultsCount()) + "; SearchTime = " + result.getSearchTime());
                
                // Füge Suchergebnis dem Cache hinzu
                assert !cachedResults.containsKey(query) : "Suchanfrage ist bereits im Cache enthalten";
                // Stored under the order-normalised query, so a later call with the words swapped
                // finds it too.
                cachedResults.put(query, result.getEstimatedTotalResultsCount());
                
                // save to file
                if (saveSearchResult) {
                    // Line format is compA;compB;count. For a single word compA is empty, giving
                    // ';+"hund";1234', which reads back as ['', '+"hund"', '1234'] because split
                    // keeps leading empty strings.
                    String csvString = queryCompA + SPLIT_TOKEN + queryCompB + SPLIT_TOKEN + result.getEstimatedTotalResultsCount();
                    try {
                        // The line break comes first, so a record never joins an existing last
                        // line that lacks one.
                        writer.newLine();
                        writer.write(csvString);
                        // Flushed per record, so each result reaches the file at once and not only
                        // when the writer is closed.
                        writer.flush();
                        GoogleSearchFacility.LOG.trace("Suchergebnis '" + csvString + "' in Datei geschrieben");
                    } catch (IOException ex) {
                        GoogleSearchFacility.LOG.error("In die Datei '" + file + "' kann nicht geschrieben werden: " + ex);
                    }
                }
                
            } else if (result == null && !onlineSearch) {
                // Error handling
                // not in cache, and not online search
                
                String msg = "Da die Google Online-Suche deaktiviert ist, kann kein Ergebnis geliefert werden.";
                GoogleSearchFacility.LOG.warn(msg);
                
                // Not cached and offline means no result can be produced, so callers get a
                // GoogleSearchFault.
                throw new GoogleSearchFault(msg);
            } else {
                assert false : "Diese Stelle dürfte nie erreicht werden."; // should NEVER happen...
            }

        }

        assert result != null;

        // Negative Trefferanzahl ist ein Fehler
        if (result.getEstimatedTotalResultsCount() < 0) {
            throw new GoogleSearchFault("Negative Anzahl von Suchergebnissen für '"+query+": "+
                    Utils.intF(result.getEstimatedTotalResultsCount()));
        }
        
        assert result.getEstimatedTotalResultsCount() >= 0;

        return result;
    }
    
    /**
     * Ersetzt Unterstriche durch Leerzeichen, umgibt das Wort mit Anführungszeichen und einem führenden
     * '+'-Zeichen und wandelt es in Kleinbuchstaben um.
     */
    private String formatLexem(String word) {
        
        // Unterstriche im String werden durch Leerzeichen ersetzt.
        String modified = word.replace('_', ' ');

        // Anführungszeichen und das '+' sind bei Suchanfragen notwendig, um Google wörtliche Suche durchführen zu lassen.
        modified = "+\"" + modified + "\"";

        modified = modified.toLowerCase();
        
        return modified;
    }
    
    
    /**
     * Splits an two-component query into two components.
     * Beispiel: Ersetze die Eingabe '+"katze"+"tier"' durch ['+"katze"', '+"tier"']
     */
    public String[] splitQuery(String twoComponentQuery)
            throws IllegalArgumentException {
        
        // Requires the form '+"a"+"b"'; anything else, including a single-component query, is
        // rejected.
        if (!twoComponentQuery.matches("\\+\".*\"\\+\".*\"")) {
            throw new IllegalArgumentException("Query besteht nicht aus zwei Komponenten: "+twoComponentQuery);
        }
        
        // results in ['+"katze', 'hund"']
        String[] splitted = twoComponentQuery.split("\"\\+\"");
        assert splitted.length == 2 : "Query wurde nicht in zwei Teile zerlegt";
        
        String queryA = splitted[0] + "\"";
        String queryB = "+\"" + splitted[1];
        assert (queryA + queryB).equals(twoComponentQuery) : "Query wurde falsch zerlegt";
        
        return new String[]{queryA, queryB};
    }
    
    
    /**
     * Liest gespeicherte Suchergebnisse aus der Datei in den Cache ein.
     * Dateiformat je Zeile: queryA <SPLIT_TOKEN> queryB <SPLIT_TOKEN> value
     *
     * @param file Die Eingabedatei
     *
     * @return Gibt an, ob die Datei erfolgreich eingelesen wurde.
     */
    private boolean readResultsFromFile(File file) {
        
        assert file != null;
        
        String lineString = "";
        int lineNumber = 0;
        int wordCounter = 0;
        BufferedReader reader = null;

        // Eingabedatei vorbereiten:
        try {
            reader = new BufferedReader(new FileReader(file));
            GoogleSearchFacility.LOG.debug("Der Google Cache wird eingelesen aus der Datei \"" + file + "\"");
        } catch (FileNotFoundException ex) {
            GoogleSearchFacility.LOG.error("Die Datei \"" + file + "\" wurde nicht gefunden: " + ex);
            return false;
        }


        // Zeilenweise durchgehen:
        do {
            // Lese eine Zeile
            try {
                lineNumber++;
                lineString = reader.readLine();
                LOG.trace("Zeile " + lineNumber + " gelesen: " + lineString);
            } catch (IOException ex) {
                GoogleSearchFacility.LOG.error("Fehler beim Lesen in Zeile " + lineNumber + ": " + ex);
                // The reader is closed here because this path returns before the close at the end.
                try {
                    reader.close();
                } catch (IOException ioEx) {
                    GoogleSearchFacility.LOG.error("Fehler beim Schließen der Datei: " + ioEx);
                }
                return false;
            }

            if (lineString != null) {
                // Sind 3 Tokens vorhanden?
                String[] tokens = lineString.split(SPLIT_TOKEN);
                if (tokens.length < 3) {
                    GoogleSearchFacility.LOG.error("In Zeile " + lineNumber + " wurden weniger als drei Spalten " +
                            "gefunden: " + lineString);
                } else {
                    // Merge both token:
                    String queryToken = tokens[0] + tokens[1];
                    queryToken = queryToken.toLowerCase();
                    
                    String valueToken = tokens[2];
                    
                    try {

                        // Ganze Zahl einlesen:
                        Integer value = Integer.parseInt(valueToken);

                        // The first line for a query wins; later duplicates are ignored.
                        if (!cachedResults.containsKey(queryToken)) {
                            cachedResults.put(queryToken, value);
                            wordCounter++;
                        } else {
                            GoogleSearchFacility.LOG.warn("Die Suchanfrage '"+queryToken+"' ist bereits im Cache vorhanden.");
                        }
                        
                    } catch (NumberFormatException ex) {
                        GoogleSearchFacility.LOG.error("In Zeile " + lineNumber + " enthält die zweite Spalte " +
                                "keine ganze Zahl: " + lineString);
                    }
                }
            } else {
                LOG.debug("Dateiende erreicht in Zeile " + lineNumber);
            }
        } while (lineString != null);

        // Close file:
        try {
            reader.close();
        } catch (IOException ex) {
            GoogleSearchFacility.LOG.error("Fehler beim Schließen der Datei: " + ex);
        }

        GoogleSearchFacility.LOG.info("Es wurden " + wordCounter +
                " Google Suchergebnisse aus der Datei '" + file.getName() + "' in den Cache eingelesen.");

        return true;
    }
    
    /**
     * Initialisiert ein Objekt zum Schreiben der Ergebnisse in eine Datei.
     */
    private boolean initFileWriter(File file) {
        
        assert file != null;
        
        String errorCause = "";
        
        try {
            // Append mode keeps the existing cache lines and creates the file if it is absent.
            writer = new BufferedWriter(new FileWriter(file, true));
            
            LOG.debug("Google Suchergebnisse werden in die Datei '"+file+"' geschrieben.");
        
            return true;
        } catch (IOException ex) {
            errorCause = ""+ex;
        }
        
        // With no writer, saving is switched off so performSearch never writes.
        setSaveSearchResult(false);

        // Error handling:
        LOG.error("In die Datei '"+file+"' kann nicht geschrieben werden:"+errorCause);
        return false;
    }

    
    /**
     * Closes the file writer in the case of Garbage Collection.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        try {
            writer.close();
            // Switching saving off stops further writes to the closed writer.
            setSaveSearchResult(false);

            GoogleSearchFacility.LOG.debug("Datei '"+file+"' geschlossen.");
        } catch (IOException ex) {
            GoogleSearchFacility.LOG.error("Datei '"+file+"' kann nicht geschlossen werden.");
        }
    }



}
