package pathfinder;

/**
 * Diese Exception wird geworfen, wenn ein Wort ungültig für Google-Suchanfragen ist.
 */
public class IllegalGoogleWordException extends UnknownWordExeption {
    
    /**
     * Konstruktor.
     * 
     * @param illegalWord Das illegale Wort.
     */
    public IllegalGoogleWordException(String illegalWord) {
        // The rejected word is placed into the message, so an empty word appears as ''.
        super(illegalWord, true, "Das Wort '"+illegalWord+"' ist keine gültige Google Suchanfrage.");
    }

            
}
