package pathfinder.gui;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.eml.sir.gn.Synset;

/**
 * Table over every noun synset, one row per synset. Columns are the ColumnNames constants in
 * declaration order, and only the blacklist column is editable.
 */
public class AllSynsetsTableModel extends AbstractTableModel {
	private MainFrame frame;

	/**
	 * Konstanten, die festlegen, welche Spalten als Ergebnis angezeigt werden können. Zusätzlich kann noch die
	 * Spaltenbreite sowie der Inhaltstyp (XYClass) angegeben werden.
	 */
	public enum ColumnNames {

		/**
		 * The column index is the constant's ordinal in getColumnName, getColumnClass,
		 * isCellEditable and getValueAt, so reordering constants reorders the table columns.
		 */
		BLACKLIST("Blacklist", Boolean.class, 60),
		SIZE("Size", Integer.class, 40),
		SYNSET("Synset", Synset.class, 200),
		RELATIONS("Rel.", Integer.class, 40),
		ASSOCIATIONS("Associations", ArrayList.class, 50),
		HYPERONYMS("Hyperonyms", ArrayList.class),
		HYPONYMS("Hyponyms", ArrayList.class),
		HOLONYMS("Holonyms", ArrayList.class),
		MERONYMS("Meronyms", ArrayList.class),
		CAUSATIONS("Causations", ArrayList.class, 50),
		ENTAILMENTS("Entailments", ArrayList.class, 50);

		/** Spaltenname */
		private final String name;
		/** Klasse des erwarteten Ergebnistyps */
		private final Class columnClass;
		/** Standardbreite der Spalte in Pixel */
		private final int columnWidth;
		/** Breite, falls keine Sonderbehandlung */
		private final int DEFAULT_COLUMN_SIZE = 100;

		/** Konstruktor mit Spaltenbreite und Klasse */
		private ColumnNames(String name, Class columnClass, int columnWidth) {
			this.name = name;
			this.columnClass = columnClass;
			this.columnWidth = columnWidth;
		}

		/** Konstruktor mit Spaltenklasse und Standardbreite */
		private ColumnNames(String name, Class columnClass) {
			this.name = name;
			this.columnClass = columnClass;
			this.columnWidth = DEFAULT_COLUMN_SIZE;
		}

		/** Konstruktor ohne Spaltennamen; der Name der Konstante wird verwendet */
		private ColumnNames(Class columnClass) {
			// toString is not overridden here, so this yields the constant name, e.g. "SIZE".
			this.name = this.toString();
			this.columnClass = columnClass;
			this.columnWidth = DEFAULT_COLUMN_SIZE;
		}

		/** Konstruktor mit Spaltenbreite; der Name der Konstante wird verwendet */
		private ColumnNames(Class columnClass, int columnWidth) {
			this.name = this.toString();
			this.columnClass = columnClass;
			this.columnWidth = columnWidth;
		}

		/** Getter */
		public String getName() {
			return name;
		}

		/** Getter */
		public Class getType() {
			return columnClass;
		}

		/** Getter */
		public int getColumnWidth() {
			return columnWidth;
		}
	};

	/** Zeichen, das den Wortart-Typ der gespeicherten Synsets widerspiegelt */
	private final char pos = 'n';
	/** Array von Synsets, das über ein Object-Array gespeichert wird */
	private Object[] allSynsets;

	/**
	 * Konstruktor. Lädt die Synset-Liste mit allen Substantiv-Synsets.
	 * 
	 * @param frame
	 *            Link zur Haupt-GUI
	 * @param pos
	 *            Wortart; wird nicht ausgewertet, es werden immer Substantive geladen
	 */
	public AllSynsetsTableModel(MainFrame frame, char pos) {
		this.frame = frame;
		// Always loads noun synsets regardless of pos. Rows follow this array, so its length and
		// order fix the row indices.
		this.allSynsets = this.frame.getGraphDataStructure().getGno().getAllSynsets('n').toArray();
	}

	@Override
	public int getRowCount() {
		return this.allSynsets.length;
	}

	@Override
	public int getColumnCount() {
		return ColumnNames.values().length;
	}

	@Override
	public String getColumnName(int column) {
		// column must lie between 0 and values().length - 1, otherwise the array access throws.
		return ColumnNames.values()[column].getName();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return ColumnNames.values()[columnIndex].getType();
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return columnIndex == ColumnNames.BLACKLIST.ordinal();
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex == ColumnNames.BLACKLIST.ordinal()) {
			// Unboxing needs a non-null Boolean, which JTable's checkbox editor delivers for a
			// Boolean column.
			boolean doBlacklist = ((Boolean) aValue);
			// Synset identifizieren und Blacklist updaten
			Synset synset = (Synset) this.allSynsets[rowIndex];

			if (doBlacklist) {
				// The checkbox is read back from blacklist membership in getValueAt, so the
				// blacklist is the only stored state for this column.
				frame.getGraphDataStructure().getSynsetBlacklist().add(synset);
			} else {
				frame.getGraphDataStructure().getSynsetBlacklist().remove(synset);
			}
		}
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		/** Synset-Objekt der entsprechenden Zeile */
		Synset ss = (Synset) this.allSynsets[rowIndex];

		switch (ColumnNames.values()[columnIndex]) {
			case BLACKLIST:
				return frame.getGraphDataStructure().getSynsetBlacklist().contains(ss);
			case SIZE:
				return ss.getWordSenses().size();
			case RELATIONS:
				// Sum of all seven relation lists, with a null list counting as zero. For example,
				// 2 hyperonyms and 3 hyponyms give 5.
				int relations = 0;
				if (ss.getAssociations() != null) {
					relations += ss.getAssociations().size();
				}
				if (ss.getCausations() != null) {
					relations += ss.getCausations().size();
				}
				if (ss.getEntailments() != null) {
					relations += ss.getEntailments().size();
				}
				if (ss.getHyperonyms() != null) {
					relations += ss.getHyperonyms().size();
				}
				if (ss.getHyponyms() != null) {
					relations += ss.getHyponyms().size();
				}
				if (ss.getHolonyms() != null) {
					relations += ss.getHolonyms().size();
				}
				if (ss.getMeronyms() != null) {
					relations += ss.getMeronyms().size();
				}
				return relations;
			case ASSOCIATIONS:
				// Relation lists are returned as they are and may be null.
				return ss.getAssociations();
			case CAUSATIONS:
				return ss.getCausations();
			case ENTAILMENTS:
				return ss.getEntailments();
			case HYPERONYMS:
				return ss.getHyperonyms();
			case HYPONYMS:
				return ss.getHyponyms();
			case HOLONYMS:
				return ss.getHolonyms();
			case MERONYMS:
				return ss.getMeronyms();
			case SYNSET:
				return ss;
		}
		// Reached only by a constant without a case; every current constant has one.
		return "Fehler: Spalte in AllSynsetsTableModel unbekannt";

	}
}
