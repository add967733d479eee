package pathfinder.measures;

import com.google.soap.search.GoogleSearchFault;

import pathfinder.GoogleSearchFacility;
import pathfinder.GraphDataStructure;
import pathfinder.UnknownWordExeption;
import pathfinder.Utils;
import pathfinder.measures.helpers.GoogleMeasureResult;

public abstract class AbstractGoogleRelatednessMeasure extends AbstractRelatednessMeasure {
	public static final double CONST_M = 8e09;
    /**
     * The value -1 marks that no search has run yet. Every call to doGoogleSearch overwrites all
     * three fields.
     */
    protected int resA = -1;
    protected int resB = -1;
    protected int resAandB = -1;
    
    
	public AbstractGoogleRelatednessMeasure(GraphDataStructure gds) {
		super(gds);
	}
	
	
	/**
	 * Löst die nötigen Google-Suchen (evtl. gecacht) aus und berechnet auf den erhaltenen Google-Zahlen den Relatedness
	 * der übergebenen Worte.
	 * @return Detailliertes Ergebnis der Relatedness-Messung als GoogleMeasureResult
	 */
    public abstract GoogleMeasureResult getDetailedRelatedness(String wordA, String wordB) throws GoogleSearchFault, UnknownWordExeption;

    @Override
	protected double calcRelatedness(String wordA, String wordB) throws GoogleSearchFault, UnknownWordExeption {
    	return getDetailedRelatedness(wordA, wordB).getMeasureValue();
	}
	
    /**
     * Führt die Google-Suche für beide Wörter durch und speichert die Google-Treffer im Klassen-Feld resA, resB, resAandB.
     * Wenn es Anlass für Misstrauen gibt, wird resAandB eventuell verworfen!
     */
    protected void doGoogleSearch(String wordA, String wordB) throws GoogleSearchFault, UnknownWordExeption {
       	GoogleSearchFacility gsf = gds.getGoogleSearchFacility();
        
       	// Google-Suchen ausführen und deren Anzahl-Ergebnisse der Einzelbegriffe 
        // und deren Verbundform auswerten
        
        resA = gsf.getResultCount(wordA);
        resB = gsf.getResultCount(wordB);
        resAandB = gsf.getResultCount(wordA, wordB);
        
        // A joint count above either single count is inconsistent, because the joint hits should
        // be a subset of each word's hits. It is logged, and more strongly if it even exceeds the
        // sum of both counts.
        if (resAandB > resA || resAandB > resB) {
        	if (resAandB > resA+resB) {
        		LOG.warn("Extreme Google Anomalie: Die Google Suche fand Wörter häufiger gemeinsam als " +
        						"in der Summe der Einzelwerte: " +
        						    "'"+wordA+"'="+Utils.intF(resA)+", '"+wordB+"'="+Utils.intF(resB)+", " +
        						    "Summe der Einzelwerte="+Utils.intF(resA+resB)+", " +
        							"aber gemeinsam="+Utils.intF(resAandB));
        	}
        	else {
        		LOG.warn("Google Anomalie: Die Google Suche fand Wörter häufiger gemeinsam als einzeln: " +
    						    "'"+wordA+"'="+Utils.intF(resA)+", '"+wordB+"'="+Utils.intF(resB)+", " +
    							"aber gemeinsam="+Utils.intF(resAandB));
        	}
        	
        	// Gemeinsame Trefferzahl auf das Minimum der Einzelwerte begrenzen
            resAandB = Math.min(resA, resB);
        }
        
        // The zero-hit checks run after clamping. If both words have no hits, a single exception
        // names both of them.
        if (resA == 0 && resB == 0) {
        	throw new UnknownWordExeption(wordA, wordB);
        }
        else if (resA == 0) {
        	throw new UnknownWordExeption(wordA, true);
        }
        else if (resB == 0) {
        	throw new UnknownWordExeption(wordB, false);
        }
        else {
			// This only runs when Java assertions are enabled (-ea); otherwise the invariant is
			// not checked.
			assert resA > 0 && resB > 0 && resAandB >= 0 && resAandB <= resA && resAandB <= resB && resAandB <= resA + resB;
        }
	}
}
