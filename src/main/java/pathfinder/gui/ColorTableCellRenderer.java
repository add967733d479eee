/*
 * Paints table cells with text colors chosen by the column's declared class: Synset columns,
 * WordSense columns, and list columns judged by their first element. When MainFrame reports short
 * synsets, synsets are shown as lexeme strings. A cell whose column is narrower than its preferred
 * width gets its full content as a tooltip.
 */
package pathfinder.gui;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.eml.sir.gn.Synset;
import org.eml.sir.gn.WordSense;

/**
 * Dieser Renderer färbt bestimmte Spalten von Tabellen je nach Datentyp verschieden.
 */
public class ColorTableCellRenderer extends DefaultTableCellRenderer {

	private static final Color LILA  = new Color(128, 0, 128);
	private static final Color DLILA = new Color( 64, 0,  64);
	private static final Color DBLAU = new Color(  0, 0, 128);
	private static final Color DROT  = new Color(128, 0,   0);
	private static final Color DGRUEN= new Color(  0,128,   0);

	public static final Color WS_COLOR = ColorTableCellRenderer.LILA;     // Farbe für WordSenses
	public static final Color SS_COLOR = ColorTableCellRenderer.DBLAU;    // Farbe für Synsets
	public static final Color SSLIST_COLOR = new Color( 0, 0, 96);    // Farbe für Listen von Synsets

	public ColorTableCellRenderer() {
		super();
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		// The superclass fills in the text from value; the color and text calls below then
		// override what it set.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Farben auf die Standarddarstellung zurücksetzen
		if (isSelected) {
			// The same renderer component paints every cell, so colors are reset here before any
			// per-type color is applied.
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground (table.getForeground());
			setBackground (table.getBackground());
		}

		if (table.getColumnClass(column) == Synset.class) {
			if (!isSelected) setForeground(ColorTableCellRenderer.SS_COLOR);
			if ((value != null) && (MainFrame.isShortSynsets())) setText(((Synset) value).toLexemeString());
		} else if (table.getColumnClass(column) == ArrayList.class) {
			// Listen werden anhand des Typs ihres ersten Elements eingefärbt
			ArrayList list = (ArrayList) table.getValueAt(row, column);
			if ((list != null) && (list.size() > 0)) {
				// The exact class of the first element is compared, so a subclass of WordSense or
				// Synset gets no special color.
				if (list.get(0).getClass() == WordSense.class) {
					if (!isSelected) setForeground(ColorTableCellRenderer.WS_COLOR);
				} else if (list.get(0).getClass() == Synset.class) {
					// Unlike the other branches, Synset lists are recolored even in selected rows.
					setForeground(ColorTableCellRenderer.SSLIST_COLOR);
					if (MainFrame.isShortSynsets()) {
						ArrayList<String> stringList = new ArrayList<String>();
						for (Object synset : list) stringList.add(((Synset) synset).toLexemeString());
						setText(stringList.toString());
					}
				}
			}
		} else if (table.getColumnClass(column) == WordSense.class) {
			if (!isSelected) setForeground(ColorTableCellRenderer.WS_COLOR);			
		}

		// The preferred width reflects the text set above, so shortened lexeme text can avoid the
		// tooltip.
		if (    (value != null) && (table.getColumnModel().getColumn(column).getWidth() < getPreferredSize().width)) {
			// Spalte zu schmal: vollständigen Inhalt als Tooltip anzeigen
			if (value instanceof ArrayList) {
				String tip = "<html>";
				// Each element goes on its own line, so a list [a, b] gives
				// "<html>a<br>b<br></html>".
				for (Object elem : (ArrayList) value) tip += (elem.toString() + "<br>");
				tip += "</html>";
				setToolTipText(tip);
			} else {
				setToolTipText(value.toString());
			}
		}
		else setToolTipText(null);

		return this;
	}
}
