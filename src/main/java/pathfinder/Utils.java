package pathfinder;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Stack;

import org.apache.log4j.Logger;
import org.eml.sir.gn.Synset;
import org.eml.sir.gn.WordSense;

/**
 * Statische Klasse mit sonstigen Hilfsmethoden, die in mehreren Klassen des Programms verwendet werden.
 */
public abstract class Utils {
	public static final Logger LOG = Logger.getLogger("Utils");

	public static NumberFormat douF = NumberFormat.getNumberInstance();
	public static NumberFormat intF = NumberFormat.getIntegerInstance();
	public static MemoryMXBean memBean = ManagementFactory.getMemoryMXBean();

	public static String douF(double num) {
		return douF.format(num);
	}

	public static String douF(long num) {
		return douF.format(num);
	}

	public static String intF(double num) {
		return intF.format(num);
	}

	public static String intF(long num) {
		return intF.format(num);
	}

	static {

		// Fixes douF output to exactly two decimals: 3 becomes "3.00" and 1.234 becomes "1.23".
		// The separator follows the default locale.
		douF.setMinimumFractionDigits(2);
		douF.setMaximumFractionDigits(2);

	}

	/** Stack mit Referenzzeitpunkten für Zeitmessungen */
	private static Stack<Long> refTime = new Stack<Long>();

	/** Konstruktor, privat zum Verhindern von Instanzen */
	private Utils() {
	}

	/** Startet die Zeitmessung über die Funktionalität dieser Klasse */
	public static void startPerformanceMeasuring() {
		// Each call pushes its own start time, so measurements may be nested. Every start needs
		// exactly one finishPerformanceMeasuring.
		refTime.push(System.currentTimeMillis());
	}

	/**
	 * Startet die Zeitmessung über die Funktionalität dieser Klasse.
	 * 
	 * @param msg
	 *            Text, der dem Aufruf voranstehen soll
	 * @return geloggter Text inklusive Speicherinformation
	 */
	public static String startPerformanceMeasuring(String msg) {
		String output = "";
		startPerformanceMeasuring();
		output = msg + " (" + memoryInfo() + ")";

		LOG.debug(output);

		return output;
	}

	/**
	 * Beendet die Zeitmessung und gibt die verstrichene Berechnungszeit im Log aus.
	 * 
	 * @param msg
	 *            Text, der der verstrichenen Zeit vorangestellt werden soll
	 * @return verstrichene Zeit (in Sekunden); 0 im Fehlerfall
	 */
	public static double finishPerformanceMeasuring(String msg) {
		// Fehler, wenn kein Start-Zeitpunkt existiert.
		if (refTime.isEmpty()) {
			// Reached when finish is called more often than start. The 0 then means no
			// measurement, not zero time.
			LOG.error("Fehler: Verstrichene Berechnungszeit konnte nicht ermittelt werden.");
			return 0;
		}

		String output = "";

		// Pops the most recent start, so nested measurements pair up last-in-first-out. 2500 ms
		// elapsed becomes 2.5, logged as "2.50sek".
		double timeDiff = (System.currentTimeMillis() - refTime.pop()) / 1000d;

		output = msg + " (" + douF(timeDiff) + "sek, " + memoryInfo() + ")";

		LOG.debug(output);

		return timeDiff;
	}

	public static String formatMem(double memoryInBytes) {
		// 1024 * 1024 = 1048576 bytes per MB, so 3670016 bytes is 3.5 MB and rounds to "4MB".
		double memInMB = memoryInBytes / (1024 * 1024);
		return "" + Math.round(memInMB) + "MB";
	}

	public static ArrayList<Synset> castToSynsetList(ArrayList objectList) {
		if (objectList != null) {
			ArrayList<Synset> synsetList = new ArrayList<>(objectList.size());

			for (Object object : objectList) {
				// Every non-null element must be a Synset, otherwise a ClassCastException is
				// thrown. Null elements are kept as null.
				synsetList.add((Synset) object);
			}

			return synsetList;
		} else {
			return null;
		}
	}

	public static String pattern(int count, char patternChar) {
		String patternString = "";

		// A count of zero or less yields an empty string.
		for (int i = 0; i < count; i++)
			patternString += patternChar;

		return patternString;
	}

	public static String fillPatternRight(String inputString, int totalCount, char patternChar) {
		// Pads only: a string already at or over totalCount is returned unchanged, never cut.
		// ("ab", 5) gives "ab" followed by three pattern characters.
		if (totalCount > inputString.length()) {
			String patternString = inputString;

			for (int i = 0; i < (totalCount - inputString.length()); i++)
				patternString += patternChar;

			return patternString;
		} else {
			return inputString;
		}
	}

	public static String fillPatternRight(String inputString, int totalCount) {
		return fillPatternRight(inputString, totalCount, ' ');
	}

	public static String underline(String message, char lineChar) {
		String lineString = message + "\n";
		for (int i = 0; i < message.length(); i++)
			lineString += lineChar;
		return lineString;
	}

	public static String underline(String message) {
		return underline(message, '-');
	}

	public static String overline(String message, char lineChar) {
		String lineString = "";
		for (int i = 0; i < message.length(); i++)
			lineString += lineChar;
		lineString += "\n" + message;
		return lineString;
	}

	public static String overline(String message) {
		return overline(message, '-');
	}

	/**
	 * Statische Logarithmfunktion mit Basis 2
	 * 
	 * @param value
	 *            Eingabewert
	 * @return Logarithmus von value zur Basis 2
	 */
	public static double log(double value) {
		// Change of base, so log(8) = 3. Zero gives negative infinity and negative values give
		// NaN.
		return Math.log(value) / Math.log(2);
	}

	/**
	 * Speicherverbrauch auslesen
	 * 
	 * @return Anzahl aktuell belegter Bytes
	 */
	public static long getUsedMemory() {
		return memBean.getHeapMemoryUsage().getUsed();
	}

	/**
	 * Reservierten Speicher auslesen
	 * 
	 * @return Anzahl aktuell reservierter Bytes des Heaps
	 */
	public static long getCommitedMemory() {
		return memBean.getHeapMemoryUsage().getCommitted();
	}

	/**
	 * Maximalen Speicher auslesen
	 * 
	 * @return maximale Anzahl nutzbarer Bytes des Heaps
	 */
	public static long getMaxMemory() {
		return memBean.getHeapMemoryUsage().getMax();
	}

	public static String memoryInfo() {
		// Used heap comes before committed heap, e.g. "120MB/256MB".
		String output = formatMem(getUsedMemory()) + "/" + formatMem(getCommitedMemory());

		return output;
	}

	/**
	 * Konvertiert ein Synset in einen String, der alle seine Wortbedeutungen inklusive Sense enthält.
	 * 
	 * @param syn
	 *            Synset, das kompakt dargestellt werden soll
	 * @return Synset-String (nicht rückführbar auf das ursprüngliche Synset)
	 */
	public static String synsetToCompactString(Synset syn) {
		if (syn == null)
			throw new IllegalArgumentException();

		ArrayList<WordSense> wsList = syn.getWordSenses();

		if (wsList == null || wsList.size() == 0)
			return "<<leeres Synset>>";

		String compactString = "";
		// Each sense is followed by "|", and the last one is stripped after the loop. That step
		// needs the non-empty list checked above. Example result: "Haus(1)|Gebäude(2)".
		for (WordSense ws : wsList) {
			compactString += ws.getGrapheme() + "(" + ws.getSense() + ")|";
		}

		// "|" am Ende entfernen
		compactString = compactString.substring(0, compactString.length() - 1);

		return compactString;
	}

}
