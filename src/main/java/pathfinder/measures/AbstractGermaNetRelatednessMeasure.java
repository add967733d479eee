package pathfinder.measures;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;

import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;
import pathfinder.SynsetGraph;
import pathfinder.UnknownWordExeption;
import pathfinder.measures.helpers.BestAlternativeDeterminer;
import pathfinder.measures.helpers.CircularFifoCache;
import pathfinder.measures.helpers.HighestValueSelector;
import pathfinder.measures.helpers.LowestValueSelector;
import pathfinder.measures.helpers.MeasurePathCalculator;
import pathfinder.measures.helpers.SynsetPair;

/**
 * Basisklasse für die auf GermaNet gründenden Relatedness-Measures
 *
 */
public abstract class AbstractGermaNetRelatednessMeasure extends AbstractRelatednessMeasure {
	public static final Logger LOG = Logger.getLogger("GermaNetRelatednessMeasure");
	
	/**
	 * Cache für die ermittelten Relatedness-Werte
	 */
	protected CircularFifoCache<SynsetPair, MeasurePath> synsetPairRelCache;
	
	/**
	 * Vorgegebene Selection-Strategie für <code>this.getRelatednessAndPath()</code>
	 */
	protected BestAlternativeDeterminer defaultMaxAltDeter = new HighestValueSelector();
	
	/**
	 * Vorgegebene Selection-Strategie für <code>AbstractGermaNetRelAndDistMeasure.getDistanceAndPath()</code>
	 */
	protected BestAlternativeDeterminer defaultMinAltDeter = new LowestValueSelector();
	
	/**
	 * Implementation des MeasurePathCalculator-Interfaces, so dass die Berechnung der Relatedness-Pfade auch bei 
	 * Wort-basierter Relatedness-Bestimmung funktioniert.
	 */
	protected MeasurePathCalculator relatednessPathCalc = new MeasurePathCalculator() {
		// The lookup goes through getRelatednessAndPath, so word-based queries reuse the
		// synset-pair relatedness cache.
		public MeasurePath calcMeasurePath(Synset synA, Synset synB) {
			return getRelatednessAndPath(synA, synB);
		}
	};
	
	
	/** 
	 * Konstruktor
	 * 
	 * @param doThresholdCheck Bestimmt, ob die aktuelle Measure beim Berechnen von Relatedness-Werten
	 * gegen die Standard-Schwellen, die in AbstractRelatednessMeasure.defaultXyzThreshold belegt sind, gecheckt
	 * werden soll.
	 */
	protected AbstractGermaNetRelatednessMeasure(GraphDataStructure gds, boolean doThresholdCheck) {
		super(gds, doThresholdCheck);
		
		// The cache is created only after super(...) returns, with the capacity reported by
		// getCacheCapacity() at that moment.
		synsetPairRelCache = new CircularFifoCache<SynsetPair, MeasurePath>(getCacheCapacity());
	}
	
	/** 
	 * Konstruktor mit <code>doThresholdCheck=true</code>.
	 * 
	 * @see AbstractGermaNetRelatednessMeasure#AbstractGermaNetRelatednessMeasure(GraphDataStructure, boolean)
	 */
	public AbstractGermaNetRelatednessMeasure(GraphDataStructure gds) {
		this(gds, true);
	}
	
	/**
	 * Führt eine Relatedness-Messung für zwei Synsets durch und cached das Ergebnis.
	 * @return Ergebnis der Relatedness-Messung als MeasurePath-Objekt
	 */
	public MeasurePath getRelatednessAndPath(Synset synA, Synset synB) {
		// With caching disabled, every call recomputes the result, and nothing is stored.
		if (isCacheEnabled()) {
			SynsetPair synPair = new SynsetPair(synA, synB);
			if (synsetPairRelCache.contains(synPair)) {
				MeasurePath cachedResult = synsetPairRelCache.get(synPair);
				
				LOG.trace("Ergebnis aus SynsetPair-Relatedness-Cache benutzt");
				return cachedResult;
			}
			else {
				MeasurePath result = calcRelatednessAndPath(synA, synB);

				synsetPairRelCache.add(synPair, result);
				return result;
			}
		}
		return calcRelatednessAndPath(synA, synB);
	}

	/**
	 * Führt eine Relatedness-Messung für zwei Synsets durch
	 * @return Ergebnis der Relatedness-Messung als MeasurePath-Objekt
	 */
	protected abstract MeasurePath calcRelatednessAndPath(Synset synA, Synset synB);
	
	/**
	 * Führt eine Relatedness-Messung für zwei Synsets durch
	 * @return Ergebnis der Relatedness-Messung als double
	 */
	public double getRelatedness(Synset synA, Synset synB) {
		return getRelatednessAndPath(synA, synB).getMeasureValue();
	}
	
	/**
	 * Führt eine Relatedness-Messung für zwei Wörter durch und gibt diese in einem MeasurePath-Objekt zurück
	 * @param altDeter	Ein BestAlternativeDeterminer, welcher unter den verschiedenen Synset-Alternativen zum
	 * 					Ursprungswort die beste Relatedness ermitteln soll.
	 * @return Ergebnis der Relatedness-Messung als MeasurePath-Objekt
	 */
	public MeasurePath getRelatednessAndPath(String wordA, String wordB, BestAlternativeDeterminer altDeter) throws UnknownWordExeption {
		// Every synset of wordA is paired with every synset of wordB. For example, 3 and 2 synsets
		// give 6 measurements, one per combination.
		ArrayList<MeasurePath> allAlternatives = getAllSynsetAlternatives(wordA, wordB, relatednessPathCalc);

		MeasurePath bestAlternative = altDeter.determineBest(allAlternatives);

		return bestAlternative;
	}
	
	/**
	 * Führt eine Relatedness-Messung für zwei Wörter durch und gibt diese in einem MeasurePath-Objekt zurück.
	 * Als Selektions-Kriterium für die "beste" Relatedness unter aller Synset-Alternativen wird die <code>defaultMaxAltDeter</code>-Strategie 
	 * (HighestValueSelector) benutzt, d.h. unter allen Synsets der beiden zu vergleichenden Wörter wird
	 * das MeasurePath-Objekt mit der größten Relatedness ausgewählt.
	 * @return Ergebnis der Relatedness-Messung als MeasurePath-Objekt
	 */
	public MeasurePath getRelatednessAndPath(String wordA, String wordB) throws UnknownWordExeption {
		// For relatedness the highest value is the best, so the default is the maximum selector.
		return getRelatednessAndPath(wordA, wordB, defaultMaxAltDeter);
	}
	
	/**
	 * Führt eine Relatedness-Messung für zwei Wörter durch
	 * @param altDeter	Ein BestAlternativeDeterminer, welcher unter den verschiedenen Synset-Alternativen zum
	 * 					Ursprungswort die beste Relatedness ermitteln soll.
	 * @return Ergebnis der Relatedness-Messung als double
	 */
	public double getRelatedness(String wordA, String wordB, BestAlternativeDeterminer altDeter) throws UnknownWordExeption {
		return getRelatednessAndPath(wordA, wordB, altDeter).getMeasureValue();
	}

	@Override
	protected double calcRelatedness(String wordA, String wordB) throws UnknownWordExeption {
		// Word-level relatedness in the parent class always uses the highest-valued synset pair.
		return getRelatednessAndPath(wordA, wordB).getMeasureValue();
	}
	
	/**
	 * Gibt das Rating für zwei Synsets zurück.
	 * 
	 * @return Ermitteltes Rating für zwei Synsets
	 */
	public Rating getRating(Synset synA, Synset synB) {
		double relatedness = getRelatedness(synA, synB);
		
		// The stronger threshold has to be tested first. Otherwise a value passing both thresholds
		// would be rated only SIGNIFICANTLY_RELATED. A value equal to a threshold counts as
		// reaching it.
		if (relatedness >= getStronglyRelatedThreshold()) return Rating.STRONGLY_RELATED;
		if (relatedness >= getSignificantlyRelatedThreshold()) return Rating.SIGNIFICANTLY_RELATED;
		return Rating.NOT_RELATED;
	}
	
	/**
	 * Liefert zurück, ob zwei Wortsinne überhaupt ausreichend semantisch relatiert sind.
	 * 
	 * @return true wenn die übergebenen Synsets ausreichend relatiert sind
	 */
	public boolean isRelated(Synset synA, Synset synB) {
		// Both related ratings count. Only NOT_RELATED yields false.
		Rating rating = getRating(synA, synB);
		if (rating == Rating.STRONGLY_RELATED || rating == Rating.SIGNIFICANTLY_RELATED)
			return true;
		return false;
	}

	
	/**
	 * Führt die Messung mit dem übergebenen MeasurePathCalculator für jede Kombination der Synsets beider
	 * übergebener Worte durch und liefert die Mess-Werte aller Wortsinn-Alternativen zurück, sortiert gemäß
	 * <code>sortDirection</code>.
	 * 
	 * @param wordA			Erstes zu vergleichendes Wort
	 * @param wordB			Zweites zu vergleichendes Wort
	 * @param mpCalc		MeasurePathCalculator, mit dem je Synset-Paar Messung und Pfad ermittelt werden sollen
	 * @param sortDirection	Sortier-Richtung für die MeasurePath-Liste
	 * @return				MeasurePath-Liste aller Synset-Alternativen, sortiert gemäß übergebenem sortDirection
	 */
	protected ArrayList<MeasurePath> getAllSynsetAlternatives(String wordA, String wordB, MeasurePathCalculator mpCalc, GraphDataStructure.SortDirection sortDirection) throws UnknownWordExeption {
		ArrayList<Synset> synListA = gds.getSynsets(wordA);
		ArrayList<Synset> synListB = gds.getSynsets(wordB);
		
		// The check for both words being unknown comes first, so the caller learns of both at
		// once. In the single-word cases the boolean is true for wordA and false for wordB.
		if (synListA.isEmpty() &&  synListB.isEmpty()) {
			throw new UnknownWordExeption(wordA, wordB);
		}
		else if (synListA.isEmpty()) {
			throw new UnknownWordExeption(wordA, true);
		}
		else if (synListB.isEmpty()) {
			throw new UnknownWordExeption(wordB, false);
		}
		else {
			ArrayList<MeasurePath> synsetAlternatives = new ArrayList<MeasurePath>();

			for (Synset synA: synListA) {
				for (Synset synB: synListB) {
					// One measurement per synset combination. The words are written onto a copy of
					// each path afterwards, so the calculator itself needs no knowledge of them and
					// a cached synset path keeps its own words.
					MeasurePath synsetPath = mpCalc.calcMeasurePath(synA, synB);
					MeasurePath path = new MeasurePath(synsetPath.getMeasureValue(), synsetPath);
					path.setWords(wordA, wordB);
					synsetAlternatives.add(path);
				}
			}
			
			// With UNSORTED the list keeps the nested-loop order: all pairs of the first synset of
			// wordA come first.
			synsetAlternatives = gds.sortMeasurePathList(synsetAlternatives, sortDirection);
			
			return synsetAlternatives;
		}
	}
	
	/**
	 * Wie <code>getAllSynsetAlternatives(String, String, MeasurePathCalculator, SortDirection)</code>, jedoch unsortiert.
	 */
	protected ArrayList<MeasurePath> getAllSynsetAlternatives(String wordA, String wordB, MeasurePathCalculator mpCalc) throws UnknownWordExeption {
		return getAllSynsetAlternatives(wordA, wordB, mpCalc, GraphDataStructure.SortDirection.UNSORTED);
	}
	
	/**
	 * Führt die Relatedness-Messung für jede Synset-Kombination beider übergebener Worte durch.
	 * 
	 * @return	MeasurePath-Liste aller Synset-Alternativen, sortiert gemäß übergebenem sortDirection
	 */
	public ArrayList<MeasurePath> getAllSynsetAlternatives(String wordA, String wordB, GraphDataStructure.SortDirection sortDirection) throws UnknownWordExeption {
		return getAllSynsetAlternatives(wordA, wordB, relatednessPathCalc, sortDirection);
	}
	
	/**
	 * Führt die Relatedness-Messung für jede Synset-Kombination beider übergebener Worte durch.
	 * 
	 * @return	Unsortierte MeasurePath-Liste aller Synset-Alternativen
	 */
	public ArrayList<MeasurePath> getAllSynsetAlternatives(String wordA, String wordB) throws UnknownWordExeption {
		return getAllSynsetAlternatives(wordA, wordB, GraphDataStructure.SortDirection.UNSORTED);
	}
	
	
	/**
	 * Überführt die übergebenen Parameter in ein MeasurePath-Objekt. Dabei wird anstelle des Synset-Pfads ein
	 * Kanten-Pfad verwendet.
	 * 
	 * Prüft zudem, ob alle Parameter dem Erwartungsfeld entsprechen. Ansonsten (schwere Programmier-Inkonsistenz)
	 * IllegalArgumentException
	 * 
	 * @param synA			Erstes Synset, um dessen Wort es geht
	 * @param synB			Zweites Synset, um dessen Wort es geht
	 * @param measureValue	Wert des Maßes dieses Synset-Paars
	 * @param vertexPath	Während der Synset-Traversierung erlangte komplette Knoten-Pfad als Synset-Liste
	 * @param graph			<code>SynsetGraph</code> auf Basis dessen diese MeasurePath-Instanz erzeugt wird
	 * @return				Kanten-basierte Darstellung des übergebenen Pfads als MeasurePath-Objekt
	 */
	protected MeasurePath makeMeasureAndPath(Synset synA, Synset synB, double measureValue, ArrayList<Synset> vertexPath, SynsetGraph graph) {
		// Rules for vertexPath: it must not be empty. A single node is valid only when synA and
		// synB are the same object (compared with ==, not equals). Identical synsets must have
		// exactly one node. Any other combination throws IllegalArgumentException after logging.
		if (vertexPath.size() == 0) {
			LOG.error("Der Pfad von SynsetA "+synA+" und SynsetB "+synB+" hat keine Knoten!");
			throw new IllegalArgumentException();
		}
		else
		if (vertexPath.size() == 1) {
			// A single-node path has no edges, so the result is built from the synset itself.
			if (synA == synB)
				return new MeasurePath(measureValue, getId(), synA);
			else {
				LOG.error("SynsetA "+synA+" und SynsetB "+synB+" müssten identisch sein, da der Pfad nur den " +
							"alleinigen Knoten "+vertexPath.get(0)+" hat!");
				throw new IllegalArgumentException();
			}
		}
		else
		if (synA == synB && vertexPath.size() > 1) {
			LOG.error("SynsetA "+synA+" und SynsetB "+synB+" sind identisch, aber der Pfad hat "+vertexPath.size()+
							" Knoten (obwohl er nur genau einen haben dürfte):\n" +vertexPath);
			throw new IllegalArgumentException();
		}

		// From here on the path has at least two nodes and synA != synB, so it can be turned into
		// an edge path.
		return new MeasurePath(measureValue, getId(), graph.convertToDiscreteEdgePath(vertexPath));
	}
	
	/**
	 * Führt über <code>makeMeasureAndPath(Synset synA, Synset synB, double measureValue, ArrayList<Synset> vertexPath, SynsetGraph graph)</code>
	 * die Konvertierung in ein kanten-basiertes MeasurePath-Objekt durch. Benutzt als <code>SynsetGraph</code> die Default-Hyponymie 
	 * <code>gds.getHyponymGraph()</code>.
	 */
	protected MeasurePath makeMeasureAndPath(Synset synA, Synset synB, double measureValue, ArrayList<Synset> vertexPath) {
		// Always uses the hyponym graph. Measures that traverse another graph must call the
		// five-argument form.
		return makeMeasureAndPath(synA, synB, measureValue, vertexPath, gds.getHyponymGraph());
	}

	@Override
	public void clearCache() {
		// The parent cache is cleared first; subclasses extend this chain with their own caches.
		super.clearCache();

		synsetPairRelCache.clear();

		LOG.debug("synsetPairRelCache geleert");
	}
	
}
