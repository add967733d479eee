/*
 * Edits the settings of the main frame's organic graph layout in a dialog panel. The constructor
 * builds the widgets, binds Enter and Escape to apply and cancel, and gives each input field a
 * number formatter. It then calls readValues to fill the fields and check boxes from the frame's
 * current layout and display size. Applying builds a new JGraphOrganicLayout from the committed
 * field values and check box states and hands it, with the size, to the frame. It then re-reads
 * the frame so the fields show what the frame now reports. OK applies and then disposes the
 * dialog, and cancel only disposes it.
 */
package pathfinder.gui;

import com.jgraph.layout.organic.JGraphOrganicLayout;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

/**
 * Each layout parameter is shown as a check box with a formatted number field beside it. The frame
 * is the source of the values and the target when they are applied, and the dialog is the window
 * that OK and cancel close.
 */
public class OrganicLayoutPanel extends javax.swing.JPanel {
    /** Hauptfenster */
    ChainingGraphFrame frame;
    
    /** Dialog des Panels (für Schließen beim OK) */
    JDialog dialog;
    
    /** Liste der einzelnen Eingabefelder */
    ArrayList<JFormattedTextField> textFieldList;
    
    /** Creates new form OrganicLayoutPanel */
    public OrganicLayoutPanel(ChainingGraphFrame frame, JDialog dialog) {
        /* Erstellt die Komponenten */
        initComponents();
        
        /* Fenster und Dialog übernehmen */
        this.frame = frame;
        // Both references must be set before readValues runs at the end of the constructor,
        // because readValues reads from the frame. initComponents runs first because every later
        // step uses the widgets it creates.
        this.dialog = dialog;
        
        /* Tastenbelegungen für ENTER und ESCAPE setzen */
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "apply");
        // The binding sits in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT map, so Enter reaches it
        // while any child of the panel has focus. It passes null because the handler never reads
        // its event.
        getActionMap().put("apply", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                applyButtonActionPerformed(null);
            }
        });
        
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        // Escape uses the same path as the Abbrechen button and closes the dialog without applying
        // anything that is still unapplied.
        getActionMap().put("cancel", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                cancelButtonActionPerformed(null);
            }
        });
        
        /* Liste über die Eingabefelder anlegen */
        textFieldList = new ArrayList<JFormattedTextField>();
        textFieldList.add(sizeField);
        textFieldList.add(borderLineField);
        textFieldList.add(nodeDistributionField);
        textFieldList.add(edgeLengthField);
        textFieldList.add(edgeCrossingField);
        textFieldList.add(edgeDistanceField);
        textFieldList.add(fineTuningField);
        textFieldList.add(maxIterationsField);
        
        /* Formatierung für Double-Werte: Mindestens zwei Dezimalstellen */
        DecimalFormat doubleFormat = new DecimalFormat();
        // DecimalFormat uses the default locale, so 0.5 is shown as "0.50" and 1234.5 as
        // "1,234.50" in an English locale.
        doubleFormat.setMinimumFractionDigits(2);
        NumberFormatter doubleFormatter = new NumberFormatter(doubleFormat);
        // InternationalFormatter also takes the minimum's class as its value class when none is
        // set, so edited text is committed as a Double. applyValues relies on this for its Double
        // casts. Negative input is rejected, and with the default commit-or-revert focus policy
        // the field falls back to its last valid value.
        doubleFormatter.setMinimum(new Double(0));
        DefaultFormatterFactory doubleFormatterFactory = new DefaultFormatterFactory(doubleFormatter);
        
        /* Formatierung für Integer-Werte: Nur Ganzzahlen; eventuelle Nachkommastellen werden abgeschnitten */
        DecimalFormat integerFormat = new DecimalFormat();
        // Parsing stops at the decimal separator and the rest of the text is ignored, so typing
        // "12.7" commits 12.
        integerFormat.setParseIntegerOnly(true);
        NumberFormatter integerFormatter = new NumberFormatter(integerFormat);
        // This minimum also sets Integer as the value class, which matches the Integer casts for
        // the size and iterations in applyValues.
        integerFormatter.setMinimum(new Integer(0));
        DefaultFormatterFactory integerFormatterFactory = new DefaultFormatterFactory(integerFormatter);
        
        /* Den Formatter für die einzelnen Eingabefelder setzen (nach Werttyp) */
        sizeField.setFormatterFactory(integerFormatterFactory);
        borderLineField.setFormatterFactory(doubleFormatterFactory);
        nodeDistributionField.setFormatterFactory(doubleFormatterFactory);
        edgeLengthField.setFormatterFactory(doubleFormatterFactory);
        edgeCrossingField.setFormatterFactory(doubleFormatterFactory);
        edgeDistanceField.setFormatterFactory(doubleFormatterFactory);
        fineTuningField.setFormatterFactory(doubleFormatterFactory);
        // The formatters are installed before readValues sets the values, so the first display is
        // already formatted. Size and iterations take integers and the other six fields take
        // doubles. Changing a field's kind here requires the matching cast in applyValues to
        // change as well.
        maxIterationsField.setFormatterFactory(integerFormatterFactory);
        
        /* Aktuelle Werte auslesen */
        readValues();
    }
    
    /**
     * Copies the frame's state into the widgets. The display size comes from the frame itself and
     * every other value comes from its layout object. setValue stores the value as given, so these
     * values must already be Integer or Double to match the casts in applyValues.
     */
    private void readValues() {
        /* Zugriff auf das Layout */
        JGraphOrganicLayout organic = frame.getOrganicLayout();
        
        /* Größe des Anzeigebereichs */
        sizeField.setValue(frame.getOrganicDisplaySize());
        
        /* Kostenfaktoren und Radius / Wiederholungen */
        borderLineField.setValue(organic.getBorderLineCostFactor());
        nodeDistributionField.setValue(organic.getNodeDistributionCostFactor());
        edgeLengthField.setValue(organic.getEdgeLengthCostFactor());
        edgeCrossingField.setValue(organic.getEdgeCrossingCostFactor());
        edgeDistanceField.setValue(organic.getEdgeDistanceCostFactor());
        fineTuningField.setValue(organic.getFineTuningRadius());
        maxIterationsField.setValue(organic.getMaxIterations());
        
        /* Checkbox-Eintrag */
        borderLineBox.setSelected(organic.isOptimizeBorderLine());
        // Only six check boxes are loaded from the layout; the size and iterations boxes keep the
        // state set in initComponents.
        nodeDistributionBox.setSelected(organic.isOptimizeNodeDistribution());
        edgeLengthBox.setSelected(organic.isOptimizeEdgeLength());
        edgeCrossingBox.setSelected(organic.isOptimizeEdgeCrossing());
        edgeDistanceBox.setSelected(organic.isOptimizeEdgeDistance());
        fineTuningBox.setSelected(organic.isFineTuning());
    }
    
    /**
     * Reads the last committed value of each field, not any uncommitted text, and builds a fresh
     * layout instead of changing the existing one. The size gives a square bounds rectangle at the
     * origin, so 500 becomes a 500 by 500 area at (0, 0). The same size is also passed separately
     * to frame.updateGraphLayout. readValues then runs again so the fields show whatever the frame
     * reports after the update, in the formatters' formatting.
     */
    private void applyValues() {
        /* Größe des Ausgabebereichs (quadratisch) */
        int size = ((Integer) sizeField.getValue()).intValue();
        
        /* Layout mit bestimmter Größe erstellen */
        JGraphOrganicLayout organic = new JGraphOrganicLayout(new Rectangle(size, size));
        
        /* Welche Werte sollen beachtet werden? */
        organic.setOptimizeBorderLine(borderLineBox.isSelected());
        // Each check box decides whether its criterion is used. The matching cost factor is set
        // below either way.
        organic.setOptimizeNodeDistribution(nodeDistributionBox.isSelected());
        organic.setOptimizeEdgeLength(edgeLengthBox.isSelected());
        organic.setOptimizeEdgeCrossing(edgeCrossingBox.isSelected());
        organic.setOptimizeEdgeDistance(edgeDistanceBox.isSelected());
        organic.setFineTuning(fineTuningBox.isSelected());
        
        /* Kostenfaktoren und Radius / Wiederholungen */
        organic.setBorderLineCostFactor(((Double) borderLineField.getValue()).doubleValue());
        // These casts assume each field's value is a Double, which holds for edited values because
        // of the value class set by the double formatter's minimum.
        organic.setNodeDistributionCostFactor(((Double) nodeDistributionField.getValue()).doubleValue());
        organic.setEdgeLengthCostFactor(((Double) edgeLengthField.getValue()).doubleValue());
        organic.setEdgeCrossingCostFactor(((Double) edgeCrossingField.getValue()).doubleValue());
        organic.setEdgeDistanceCostFactor(((Double) edgeDistanceField.getValue()).doubleValue());
        organic.setFineTuningRadius(((Double) fineTuningField.getValue()).doubleValue());
        // The iterations value is cast to Integer, matching the integer formatter installed on
        // this field.
        organic.setMaxIterations(((Integer) maxIterationsField.getValue()).intValue());
        
        /* Ablauf an Frame weiterreichen */
        frame.updateGraphLayout(organic, size);
        
        /* Werte erneut anzeigen (Formatierung neu übernehmen) */
        readValues();
    }
        
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Creates every widget and arranges the panel. The placeholder texts set here are
        // overwritten once the constructor installs the formatters and readValues sets real
        // values.
        sizeCheckBox = new javax.swing.JCheckBox();
        sizeField = new javax.swing.JFormattedTextField();
        nodeDistributionBox = new javax.swing.JCheckBox();
        nodeDistributionField = new javax.swing.JFormattedTextField();
        edgeLengthBox = new javax.swing.JCheckBox();
        edgeLengthField = new javax.swing.JFormattedTextField();
        edgeCrossingBox = new javax.swing.JCheckBox();
        edgeCrossingField = new javax.swing.JFormattedTextField();
        borderLineBox = new javax.swing.JCheckBox();
        borderLineField = new javax.swing.JFormattedTextField();
        edgeDistanceBox = new javax.swing.JCheckBox();
        edgeDistanceField = new javax.swing.JFormattedTextField();
        fineTuningBox = new javax.swing.JCheckBox();
        fineTuningField = new javax.swing.JFormattedTextField();
        maxIterationsBox = new javax.swing.JCheckBox();
        maxIterationsField = new javax.swing.JFormattedTextField();
        okButton = new javax.swing.JButton();
        applyButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();

        sizeCheckBox.setSelected(true);
        sizeCheckBox.setText("Size of Display Area");
        sizeCheckBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        sizeCheckBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        sizeField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        sizeField.setText("jFormattedTextField1");

        nodeDistributionBox.setText("Node Distribution Cost Factor");
        nodeDistributionBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        nodeDistributionBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        nodeDistributionField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        nodeDistributionField.setText("jFormattedTextField2");

        edgeLengthBox.setText("Edge Length Cost Factor");
        edgeLengthBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        edgeLengthBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        edgeLengthField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        edgeLengthField.setText("jFormattedTextField2");

        edgeCrossingBox.setText("Edge Crossing Cost Factor");
        edgeCrossingBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        edgeCrossingBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        edgeCrossingField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        edgeCrossingField.setText("jFormattedTextField4");

        borderLineBox.setText("Border Line Cost Factor");
        borderLineBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        borderLineBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        borderLineField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        borderLineField.setText("jFormattedTextField5");

        edgeDistanceBox.setText("Edge Distance Cost Factor");
        edgeDistanceBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        edgeDistanceBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        edgeDistanceField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        edgeDistanceField.setText("jFormattedTextField6");

        fineTuningBox.setText("Fine Tuning Radius");
        fineTuningBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        fineTuningBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        fineTuningField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        fineTuningField.setText("jFormattedTextField7");

        maxIterationsBox.setSelected(true);
        maxIterationsBox.setText("Maximum Iterations");
        maxIterationsBox.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
        maxIterationsBox.setMargin(new java.awt.Insets(0, 0, 0, 0));

        maxIterationsField.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        maxIterationsField.setText("jFormattedTextField8");

        okButton.setText("OK");
        // The three button listeners only delegate to the handler methods at the end of the class,
        // which the Enter and Escape bindings call too.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        applyButton.setText("Anwenden");
        applyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // GroupLayout needs one horizontal and one vertical group. Each component must appear in
        // both for its position to be defined.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The first row places the buttons at the right edge, pushed there by a container gap that
        // can grow to Short.MAX_VALUE. The other rows pair each check box with its field using
        // fixed gaps sized to the label widths. Each field has a preferred width of 91 and can
        // widen with the panel.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(applyButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton)
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sizeCheckBox)
                    .addComponent(borderLineBox))
                .addGap(45, 45, 45)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(sizeField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                    .addComponent(borderLineField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(edgeLengthBox)
                        .addGap(39, 39, 39)
                        .addComponent(edgeLengthField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(nodeDistributionBox)
                        .addGap(17, 17, 17)
                        .addComponent(nodeDistributionField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(maxIterationsBox)
                            .addComponent(fineTuningBox))
                        .addGap(65, 65, 65)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(fineTuningField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                            .addComponent(maxIterationsField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(edgeDistanceBox)
                        .addGap(31, 31, 31)
                        .addComponent(edgeDistanceField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(edgeCrossingBox)
                        .addGap(31, 31, 31)
                        .addComponent(edgeCrossingField, GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Links the widths of the three buttons so OK, Anwenden and Abbrechen appear the same
        // size, taking the widest preferred width.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {applyButton, cancelButton, okButton});

        // Each box and field pair is aligned on the text baseline, and fields keep their preferred
        // height. The stretchable gap before the button row keeps the buttons at the bottom when
        // the dialog grows taller.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(sizeCheckBox)
                    .addComponent(sizeField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(borderLineBox)
                    .addComponent(borderLineField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(nodeDistributionBox)
                    .addComponent(nodeDistributionField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(edgeLengthBox)
                    .addComponent(edgeLengthField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(edgeCrossingBox)
                    .addComponent(edgeCrossingField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(edgeDistanceBox)
                    .addComponent(edgeDistanceField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(fineTuningBox)
                    .addComponent(fineTuningField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(maxIterationsBox)
                    .addComponent(maxIterationsField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(applyButton)
                    .addComponent(okButton))
                .addContainerGap())
        );
    }
    
/**
 * Values already applied with Anwenden stay in effect; closing only discards edits made since
 * then.
 */
private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
    /* Einfach schließen, nichts mehr */
    dialog.dispose();
}

/**
 * applyValues runs before dispose, so if it throws, the dialog stays open with the entered values.
 */
private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
    /* Werte übernehmen */
    applyValues();
    
    /* und dann Schließen */
    dialog.dispose();
}

/**
 * Leaves the dialog open so values can be changed and applied again. The Enter binding calls this
 * handler with a null event.
 */
private void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
    /* Werte einfach übernehmen */
    applyValues();
}
    
    // Variables declaration
    private javax.swing.JButton applyButton;
    /**
     * Each layout parameter has a check box and a formatted field, declared here in pairs and
     * created in initComponents.
     */
    private javax.swing.JCheckBox borderLineBox;
    private javax.swing.JFormattedTextField borderLineField;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox edgeCrossingBox;
    private javax.swing.JFormattedTextField edgeCrossingField;
    private javax.swing.JCheckBox edgeDistanceBox;
    private javax.swing.JFormattedTextField edgeDistanceField;
    private javax.swing.JCheckBox edgeLengthBox;
    private javax.swing.JFormattedTextField edgeLengthField;
    private javax.swing.JCheckBox fineTuningBox;
    private javax.swing.JFormattedTextField fineTuningField;
    private javax.swing.JCheckBox maxIterationsBox;
    private javax.swing.JFormattedTextField maxIterationsField;
    private javax.swing.JCheckBox nodeDistributionBox;
    private javax.swing.JFormattedTextField nodeDistributionField;
    private javax.swing.JButton okButton;
    private javax.swing.JCheckBox sizeCheckBox;
    private javax.swing.JFormattedTextField sizeField;
    
}
