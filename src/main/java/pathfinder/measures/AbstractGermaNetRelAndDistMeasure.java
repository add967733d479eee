package pathfinder.measures;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;

import pathfinder.GraphDataStructure;
import pathfinder.MeasurePath;
import pathfinder.UnknownWordExeption;
import pathfinder.measures.helpers.BestAlternativeDeterminer;
import pathfinder.measures.helpers.CircularFifoCache;
import pathfinder.measures.helpers.MeasurePathCalculator;
import pathfinder.measures.helpers.SynsetPair;

/**
 * Eine GermaNet-Relatedness-Measure, welche von einem Distanz-Maß "DIST" ausgeht und dieses in ein Relatedness-Maß "REL"
 * überführt. Hier wird auch "DIST" implementiert, aber das Distanz-Modell muss selbst in <code>calcDistanceAndPath()</code>
 * geschehen, wobei hier das Caching und die Ermittlung der Gesamt-Distanz geschieht.
 *
 */
public abstract class AbstractGermaNetRelAndDistMeasure extends AbstractGermaNetRelatednessMeasure 
	implements DistanceMeasure {
	public static final Logger LOG = Logger.getLogger("GermaNetRelAndDistMeasure");
	
	/**
	 * Cache für die ermittelten Distance-Werte
	 */
	protected CircularFifoCache<SynsetPair, MeasurePath> synsetPairDistCache;
	
	/**
	 * Implementation des MeasurePathCalculator-Interfaces, so dass die Berechnung der Distanz-Pfade auch bei 
	 * Wort-basierter Relatedness-Bestimmung funktioniert, wobei nicht die Relatedness, sondern die Distanz als
	 * Maßstab für "am besten" benutzt wird.
	 */
	protected MeasurePathCalculator distancePathCalc = new MeasurePathCalculator() {
		// The lookup goes through getDistanceAndPath, so word-based distance queries fill and
		// reuse the synset-pair distance cache.
		public MeasurePath calcMeasurePath(Synset synA, Synset synB) {
			return getDistanceAndPath(synA, synB);
		}
	};
	
	
	public AbstractGermaNetRelAndDistMeasure(GraphDataStructure gds) {
		super(gds);
		
		// The distance cache is built here, after the parent constructor has built the relatedness
		// cache, and it takes its capacity from the same getCacheCapacity().
		synsetPairDistCache = new CircularFifoCache<SynsetPair, MeasurePath>(getCacheCapacity());
	}
	
	
	/**
	 * Führt eine Distanz-Messung für zwei Synsets durch und cached das Ergebnis. Der Pfad, 
	 * der zum Ermitteln der Distanz verwendet wurde, wird mit dabei gespeichert.
	 * @return Ergebnis der Distanz-Messung als MeasurePath-Objekt
	 */
	public MeasurePath getDistanceAndPath(Synset synA, Synset synB) {
		// With caching disabled, every call recomputes the distance, and nothing is stored.
		if (isCacheEnabled()) {
			SynsetPair synPair = new SynsetPair(synA, synB);
			if (synsetPairDistCache.contains(synPair)) {
				MeasurePath cachedResult = synsetPairDistCache.get(synPair);
				
				LOG.trace("Ergebnis aus Synset-Pair-Distance-Cache benutzt");
				return cachedResult;
			}
			else {
				MeasurePath result = calcDistanceAndPath(synA, synB);
				synsetPairDistCache.add(synPair, result);
				return result;
			}
		}
		return calcDistanceAndPath(synA, synB);
	}

	/**
	 * Führt eine Distanz-Messung für zwei Synsets durch
	 * @return Ergebnis der Distanz-Messung als MeasurePath-Objekt
	 */
	protected abstract MeasurePath calcDistanceAndPath(Synset synA, Synset synB);
	
	/**
	 * Macht eine Konvertierung des übergebenen Distanz-Werts in einen Relatedness-Wert
	 */
	protected abstract double convertDistanceToRelatedness(double distance);
	
	/**
	 * Führt eine Distanz-Messung für zwei Wörter durch und gibt diese in einem MeasurePath-Objekt zurück
	 * @param altDeter	Ein BestAlternativeDeterminer, welcher unter den verschiedenen Synset-Alternativen zum
	 * 					Ursprungswort die beste Distanz ermitteln soll.
	 * @return Ergebnis der Distanz-Messung als MeasurePath-Objekt
	 */
	public MeasurePath getDistanceAndPath(String wordA, String wordB, BestAlternativeDeterminer altDeter) throws UnknownWordExeption {
		// Throws UnknownWordExeption if either word has no synsets. The alternatives hold distance
		// values, so altDeter has to pick by distance. A highest-value selector here would return
		// the most distant synset pair.
		ArrayList<MeasurePath> allAlternatives = getAllSynsetAlternatives(wordA, wordB, distancePathCalc);
		MeasurePath bestAlternative = altDeter.determineBest(allAlternatives);
		return bestAlternative;
	}
	
	/**
	 * Führt eine Distanz-Messung für zwei Wörter durch und gibt diese in einem MeasurePath-Objekt zurück.
	 * Als Selektions-Kriterium für die "beste" Distanz unter aller Synset-Alternativen wird die <code>defaultMinAltDeter</code>-Strategie 
	 * (LowestValueSelector) benutzt, d.h. unter allen Synsets der beiden zu vergleichenden Wörter wird
	 * das MeasurePath-Objekt mit der geringsten Distanz (nicht RELATEDNESS!) ausgewählt.
	 * @return Ergebnis der Distanz-Messung als MeasurePath-Objekt
	 */
	public MeasurePath getDistanceAndPath(String wordA, String wordB) throws UnknownWordExeption {
		// For distances the lowest value is the best, so the default is the minimum selector, not
		// the maximum one used for relatedness.
		return getDistanceAndPath(wordA, wordB, defaultMinAltDeter);
	}
	
	/**
	 * Führt eine Distanz-Messung für zwei Synsets durch und cached das Ergebnis.
	 * @return Ergebnis der Distanz-Messung als double
	 */
	public double getDistance(Synset synA, Synset synB) {
		return getDistanceAndPath(synA, synB).getMeasureValue();
	}
	
	/**
	 * Führt eine Distanz-Messung für zwei Wörter durch
	 * @param altDeter	Ein BestAlternativeDeterminer, welcher unter den verschiedenen Synset-Alternativen zum
	 * 					Ursprungswort die beste Distanz ermitteln soll.
	 * @return Ergebnis der Distanz-Messung als double
	 */
	public double getDistance(String wordA, String wordB, BestAlternativeDeterminer altDeter) throws UnknownWordExeption {
		return getDistanceAndPath(wordA, wordB, altDeter).getMeasureValue();
	}

	/**
	 * Führt eine Distanz-Messung für zwei Wörter durch.
	 * Als Selektions-Kriterium für die "beste" Distanz unter aller Synset-Alternativen wird die <code>defaultMinAltDeter</code>-Strategie 
	 * (LowestValueSelector) benutzt, d.h. unter allen Synsets der beiden zu vergleichenden Wörter wird
	 * das MeasurePath-Objekt mit der geringsten Distanz (nicht RELATEDNESS!) ausgewählt.
	 * @return Ergebnis der Distanz-Messung als double
	 */
	public double getDistance(String wordA, String wordB) throws UnknownWordExeption {
		return getDistanceAndPath(wordA, wordB).getMeasureValue();
	}
	
	@Override
	protected MeasurePath calcRelatednessAndPath(Synset synA, Synset synB) {
		// Relatedness is derived from the cached distance, so one call can fill both the distance
		// cache and the relatedness cache.
		MeasurePath distPath = getDistanceAndPath(synA, synB);
		double relatedness = convertDistanceToRelatedness(distPath.getMeasureValue());
		
		// An out-of-range relatedness is only logged. The unchecked value is still returned and,
		// through getRelatednessAndPath, cached.
		try {
			checkRelatednessBounds(relatedness);
		}
		catch (MeasureOutOfBoundsException ex) {
			LOG.error("Relatedness außerhalb des erlaubten Bereichs: " + ex);
		}
		
		// The result keeps the distance path, so only the measure value changes from distance to
		// relatedness.
		return new MeasurePath(relatedness, distPath);
	}
	
	@Override
	public void clearCache() {
		// Both caches are cleared together, because cached relatedness values derive from cached
		// distances.
		super.clearCache();
		
		synsetPairDistCache.clear();
		
		LOG.debug("synsetPairDistCache geleert");
	}

}
