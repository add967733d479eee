/*
 * Shows every synset supplied by AllSynsetsTableModel in a sortable, filterable table, where rows
 * can be marked for the synset blacklist, and then keeps or discards those changes. The
 * constructor clones the frame's blacklist before any edit. Cancel, or closing the window, writes
 * that copy back into the live set; OK keeps the current set and rebuilds the graphs on a
 * background thread. All filtering runs through one TableRowSorter. Each check box or text field
 * event calls configureRowFilter, which installs a new RowFilter that reads the controls' current
 * state for every row. Name criteria are case-insensitive regular expressions tied to the start,
 * any position or the end of the lexeme string, and relation boxes hide rows whose relation column
 * is null. A row must pass every active criterion, and a pattern that fails to compile is passed
 * to rejectFilterText after the pass.
 */
package pathfinder.gui;

import java.awt.Component;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashSet;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

import org.eml.sir.gn.Synset;

/**
 * <p>
 * This is the GUI for the function to choose which synsets are not allowed to be
 * part of a path. Synsets can individually be selected or deselected. There are
 * also filter options.
 * </p><p>
 * Changes the synset blacklist of the graph data structure and starts
 * the rebuilding of the graphs when confirmed.
 * </p>
 */
@SuppressWarnings("serial")
public class AllSynsetsPanel extends JPanel {
    
    
    /**
     * Handed unchanged to the AllSynsetsTableModel constructor, which decides what it selects.
     */
    private final char pos = 'n';
    private int lastRow = -1, lastCol = -1; 
    
    /**
     * Owning dialog: it gets the window-closing listener and is disposed by both OK and Cancel.
     */
    private JDialog dialog;
    /**
     * Supplies the graph data structure whose blacklist is edited and rebuilt, and the input lock
     * used while rebuilding.
     */
    private MainFrame frame;
    private AllSynsetsTableModel allSynsetsTableModel;
    /**
     * Lives as long as the panel; configureRowFilter replaces only its filter, never the sorter.
     */
    private TableRowSorter<AllSynsetsTableModel> sorter;
    /**
     * Blacklist contents as they were when the panel was built; read only by Cancel to restore
     * them.
     */
    private HashSet<Synset> copyOfBlacklist;

    private JTable allSynsetsTable;
    private JCheckBox associationsCheckBox;
    private JCheckBox beginsCheckBox;
    private JTextField beginsTextField;
    private JButton cancelButton;
    private JCheckBox causationsCheckBox;
    private JPopupMenu contextMenu;
    private JMenuItem deselectMenuItem;
    private JCheckBox endsCheckBox;
    private JTextField endsTextField;
    private JCheckBox entailmentsCheckBox;
    private JCheckBox holonymsCheckBox;
    private JCheckBox hyperonymsCheckBox;
    private JCheckBox hyponymsCheckBox;
    private JCheckBox includesCheckBox;
    private JTextField includesTextField;
    private JLabel filterLabel;
    private JPanel buttonPanel;
    private JScrollPane tableScrollPane;
    private JCheckBox meronymsCheckBox;
    private JButton okButton;
    private JMenuItem selectMenuItem;

    /**
     * Main constructor.
     * @param dialog parent dialog.
     * @param frame parent frame.
     */
    public AllSynsetsPanel(JDialog dialog, MainFrame frame) {
        
        this.dialog = dialog;
        this.frame = frame;
        // The snapshot is taken before any edit so that Cancel can put the blacklist back exactly.
        // HashSet.clone makes a separate set, so additions to or removals from the live set do not
        // reach it, though the Synset objects themselves are shared.
        copyOfBlacklist = (HashSet<Synset>) this.frame.getGraphDataStructure().getSynsetBlacklist().clone();
        
        // Must run before the setup below, because that setup uses allSynsetsTable and the other
        // widgets that initComponents creates.
        initComponents();
        
        // set the close state
        this.dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window counts as Cancel, so the blacklist is restored; passing null
                // is fine because the handler ignores its event.
                cancelButtonActionPerformed(null);
            }            
        });
        
        // Create the table model
        allSynsetsTableModel = new AllSynsetsTableModel(frame, pos);
        // Replaces the model set in initComponents; the widths, sorter and renderers below are
        // configured afterwards because they depend on this model's columns.
        allSynsetsTable.setModel(allSynsetsTableModel);
        // With reordering off, view column indices stay equal to ColumnNames ordinals, which the
        // loops below and the select and deselect handlers use directly.
        allSynsetsTable.getTableHeader().setReorderingAllowed(false);
        for (AllSynsetsTableModel.ColumnNames columnName : AllSynsetsTableModel.ColumnNames.values()) {
            // setModel created the columns in model order, so ordinal() addresses the matching
            // view column.
            TableColumn column = allSynsetsTable.getColumnModel().getColumn(columnName.ordinal());
            column.setPreferredWidth(columnName.getColumnWidth());
            
            // Boolean and Integer columns are capped at their preferred width, so only the other
            // columns take extra space when the dialog grows.
            if(allSynsetsTable.getColumnClass(columnName.ordinal()) == Boolean.class || allSynsetsTable.getColumnClass(columnName.ordinal()) == Integer.class){
                column.setMaxWidth(columnName.getColumnWidth());
            }
            
        }
        
        // Enable table sorting
        sorter = new TableRowSorter<AllSynsetsTableModel>(allSynsetsTableModel);
        // The sorter provides both header-click sorting and, through configureRowFilter, row
        // filtering.
        allSynsetsTable.setRowSorter(sorter);
        
        // set table cell renderer
        ColorTableCellRenderer renderer = new ColorTableCellRenderer();
        // Boolean and Integer columns keep JTable's default renderers (check box and number);
        // every other column is drawn by the one shared ColorTableCellRenderer.
        for (AllSynsetsTableModel.ColumnNames name : AllSynsetsTableModel.ColumnNames.values()){
            if(name.getType() != Boolean.class && name.getType() != Integer.class)
                allSynsetsTable.getColumnModel().getColumn(name.ordinal()).setCellRenderer(renderer);
        }      

        // Multi-Selection
        allSynsetsTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        // Several row ranges can be selected at once so the context menu can mark or unmark them
        // together.
        allSynsetsTable.setRowSelectionAllowed(true);
        
    }

    /**
     * Initializes all components.
     */    
    private void initComponents() {

        // All widgets are created first because the two GroupLayouts at the end refer to every one
        // of them.
        contextMenu = new JPopupMenu();
        selectMenuItem = new JMenuItem();
        deselectMenuItem = new JMenuItem();
        tableScrollPane = new JScrollPane();
        allSynsetsTable = new JTable();
        filterLabel = new JLabel();
        beginsCheckBox = new JCheckBox();
        beginsTextField = new JTextField();
        includesCheckBox = new JCheckBox();
        includesTextField = new JTextField();
        endsCheckBox = new JCheckBox();
        endsTextField = new JTextField();
        associationsCheckBox = new JCheckBox();
        hyperonymsCheckBox = new JCheckBox();
        hyponymsCheckBox = new JCheckBox();
        holonymsCheckBox = new JCheckBox();
        meronymsCheckBox = new JCheckBox();
        causationsCheckBox = new JCheckBox();
        entailmentsCheckBox = new JCheckBox();
        buttonPanel = new JPanel();
        cancelButton = new JButton();
        okButton = new JButton();

        // Both menu entries act on every selected row, not only the row under the mouse.
        selectMenuItem.setText("Selektieren");
        selectMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                selectMenuItemActionPerformed(evt);
            }
        });
        contextMenu.add(selectMenuItem);

        deselectMenuItem.setText("Deselektieren");
        deselectMenuItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deselectMenuItemActionPerformed(evt);
            }
        });
        contextMenu.add(deselectMenuItem);

        // setComponentPopupMenu lets Swing open the menu on the platform's popup trigger without a
        // mouse listener.
        allSynsetsTable.setComponentPopupMenu(contextMenu);
        // This generic four-column model is replaced by AllSynsetsTableModel in the constructor
        // right after initComponents returns.
        allSynsetsTable.setModel(new DefaultTableModel(
            new Object [][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tableScrollPane.setViewportView(allSynsetsTable);

        filterLabel.setText("Nur Synsets anzeigen, welche WordSenses enthalten, die...");

        beginsCheckBox.setText("beginnen mit");
        beginsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        beginsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // Ticking or unticking re-runs configureRowFilter, so text already typed takes effect or
        // stops taking effect at once.
        beginsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                beginsCheckBoxItemStateChanged(evt);
            }
        });

        // Enter in the field ticks its check box and refilters.
        beginsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beginsTextFieldActionPerformed(evt);
            }
        });

        includesCheckBox.setText("enthalten");
        includesCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        includesCheckBox.setMargin(new Insets(0, 0, 0, 0));
        includesCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                includesCheckBoxItemStateChanged(evt);
            }
        });

        includesTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                includesTextFieldActionPerformed(evt);
            }
        });

        endsCheckBox.setText("enden mit");
        endsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        endsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        endsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                endsCheckBoxItemStateChanged(evt);
            }
        });

        endsTextField.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                endsTextFieldActionPerformed(evt);
            }
        });

        associationsCheckBox.setText("Associations");
        associationsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        associationsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        // All seven relation boxes share one handler because the filter reads the state of every
        // box itself.
        associationsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                checkBoxItemStateChanged(evt);
            }
        });

        hyperonymsCheckBox.setText("Hyperonyms");
        hyperonymsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hyperonymsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        hyperonymsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                checkBoxItemStateChanged(evt);
            }
        });

        hyponymsCheckBox.setText("Hyponyms");
        hyponymsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        hyponymsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        hyponymsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                checkBoxItemStateChanged(evt);
            }
        });

        holonymsCheckBox.setText("Holonyms");
        holonymsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        holonymsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        holonymsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                checkBoxItemStateChanged(evt);
            }
        });

        meronymsCheckBox.setText("Meronyms");
        meronymsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        meronymsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        meronymsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                checkBoxItemStateChanged(evt);
            }
        });

        causationsCheckBox.setText("Causations");
        causationsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        causationsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        causationsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                checkBoxItemStateChanged(evt);
            }
        });

        entailmentsCheckBox.setText("Entailments");
        entailmentsCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        entailmentsCheckBox.setMargin(new Insets(0, 0, 0, 0));
        entailmentsCheckBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                checkBoxItemStateChanged(evt);
            }
        });

        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        // OK then Cancel, right-aligned in their own panel.
        GroupLayout buttonPanelLayout = new GroupLayout(buttonPanel);
        buttonPanel.setLayout(buttonPanelLayout);
        buttonPanelLayout.setHorizontalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addComponent(okButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton))
        );

        // Both buttons get the width of the wider one.
        buttonPanelLayout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        buttonPanelLayout.setVerticalGroup(
            buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, buttonPanelLayout.createSequentialGroup()
                .addContainerGap(38, Short.MAX_VALUE)
                .addGroup(buttonPanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton)))
        );

        // Table on top, stretching with the dialog; below it the filter label, the three text
        // criteria and the seven relation boxes in staggered columns, with the button panel pushed
        // to the right by the flexible gap.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 839, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(beginsCheckBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(beginsTextField))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(associationsCheckBox)
                                        .addGap(20, 20, 20)
                                        .addComponent(hyperonymsCheckBox)))
                                .addGap(20, 20, 20)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(includesCheckBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(includesTextField))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(hyponymsCheckBox)
                                        .addGap(20, 20, 20)
                                        .addComponent(holonymsCheckBox)))
                                .addGap(20, 20, 20)
                                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(meronymsCheckBox)
                                        .addGap(20, 20, 20)
                                        .addComponent(causationsCheckBox))
                                    .addGroup(layout.createSequentialGroup()
                                        .addComponent(endsCheckBox)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(endsTextField)))
                                .addGap(20, 20, 20)
                                .addComponent(entailmentsCheckBox))
                            .addComponent(filterLabel))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 48, Short.MAX_VALUE)
                        .addComponent(buttonPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tableScrollPane, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(filterLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(beginsCheckBox)
                            .addComponent(includesCheckBox)
                            .addComponent(endsCheckBox)
                            .addComponent(beginsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(includesTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addComponent(endsTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(associationsCheckBox)
                            .addComponent(hyperonymsCheckBox)
                            .addComponent(holonymsCheckBox)
                            .addComponent(causationsCheckBox)
                            .addComponent(entailmentsCheckBox)
                            .addComponent(hyponymsCheckBox)
                            .addComponent(meronymsCheckBox)))
                    .addComponent(buttonPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        
        
    }

    
    /**
     * Removes the blacklist mark from all selected rows.
     * @param evt ignored
     */
    private void deselectMenuItemActionPerformed(ActionEvent evt) {                                                 
        
        // Blacklist-Markierung der selektierten Zeilen entfernen
        int[] selectedRows = allSynsetsTable.getSelectedRows();

        // getSelectedRows returns view indices. JTable.setValueAt converts the row to the model on
        // its own, but fireTableCellUpdated expects model coordinates, so the index is converted
        // explicitly. For example, with a filter active, view row 0 may be model row 57, and the
        // update must name 57.
        for (int rowIndex : selectedRows) {
            allSynsetsTable.setValueAt(Boolean.FALSE, rowIndex, AllSynsetsTableModel.ColumnNames.BLACKLIST.ordinal());
            this.allSynsetsTableModel.fireTableCellUpdated(allSynsetsTable.convertRowIndexToModel(rowIndex), AllSynsetsTableModel.ColumnNames.BLACKLIST.ordinal());
        }        
        
    }                                                

    /**
     * Sets the blacklist mark for all selected rows.
     * @param evt ignored
     */
    private void selectMenuItemActionPerformed(ActionEvent evt) {                                               
        
        // Selektierte Zeilen auf die Blacklist setzen
        int[] selectedRows = allSynsetsTable.getSelectedRows();

        // Same loop as the deselect handler but with TRUE; writing through the table leaves it to
        // the model's setValueAt to handle the value.
        for (int rowIndex : selectedRows) {
            allSynsetsTable.setValueAt(Boolean.TRUE, rowIndex, AllSynsetsTableModel.ColumnNames.BLACKLIST.ordinal());
            this.allSynsetsTableModel.fireTableCellUpdated(allSynsetsTable.convertRowIndexToModel(rowIndex), AllSynsetsTableModel.ColumnNames.BLACKLIST.ordinal());
        }
        
    }                                              

    /**
     * Confirms all selections and starts rebuilding all graphs.
     * @param evt ignored
     */
    private void okButtonActionPerformed(ActionEvent evt) {
        
        // Input stays disabled until the background thread finishes the rebuild and re-enables it.
        frame.enableInput(false, "Graph wird neu aufgebaut...");
        
        // The rebuild runs off the event thread so the GUI keeps responding; the dialog is
        // disposed straight away without waiting for it.
        new Thread(new Runnable() {

            @Override
            public void run() {               
                frame.getGraphDataStructure().rebuildGraphs();
                frame.enableInput(true);
            }
        }).start();
        
        // copyOfBlacklist is not written back here, so the blacklist as edited stays in effect for
        // the rebuild.
        dialog.dispose();
                
    }

    /**
     * Cancels all selections. The last state will be restored.
     * @param evt ignored
     */
    private void cancelButtonActionPerformed(ActionEvent evt) {

        // The same set object is cleared and refilled rather than replaced, so the set returned by
        // getSynsetBlacklist keeps its identity. Clearing must come first, or the restored entries
        // would be wiped. No rebuild is started on Cancel.
        frame.getGraphDataStructure().getSynsetBlacklist().clear();
        frame.getGraphDataStructure().getSynsetBlacklist().addAll(copyOfBlacklist);
        
        dialog.dispose();
        
    }

    /**
     * Any relation box change rebuilds the filter; the new filter reads every control, so the
     * event itself is not needed.
     */
    private void checkBoxItemStateChanged(ItemEvent evt) {                                          
        
        configureRowFilter();
        
    }                                         

    /**
     * setSelected(true) fires the item listener only if the box was unticked, and that listener
     * already calls configureRowFilter; the explicit call covers the case where the box was ticked
     * and only the text changed.
     */
    private void endsTextFieldActionPerformed(ActionEvent evt) {                                              
        
        endsCheckBox.setSelected(true);
        configureRowFilter();
        
    }                                             

    /**
     * When the box is unticked, the new filter skips the end criterion.
     */
    private void endsCheckBoxItemStateChanged(ItemEvent evt) {                                                      
        
        configureRowFilter();
        
    }                                                     

    /**
     * Same as the end field handler, for the contains criterion.
     */
    private void includesTextFieldActionPerformed(ActionEvent evt) {                                                  
        
        includesCheckBox.setSelected(true);
        configureRowFilter();        
        
    }                                                 

    private void includesCheckBoxItemStateChanged(ItemEvent evt) {                                                          
        
        configureRowFilter();
        
    }                                                         

    /**
     * Same as the end field handler, for the begins criterion.
     */
    private void beginsTextFieldActionPerformed(ActionEvent evt) {                                                
        
        beginsCheckBox.setSelected(true);
        configureRowFilter();
        
    }                                               

    private void beginsCheckBoxItemStateChanged(ItemEvent evt) {                                                        
        
        configureRowFilter();
        
    }                                                       

    /**
     * Installs a fresh filter on each call. The filter stores no copy of the criteria; it reads
     * the check boxes and text fields each time include runs, so it follows the controls as they
     * are during the sorter's pass.
     */
    private void configureRowFilter(){
        
        RowFilter<AllSynsetsTableModel, Integer> activeFilter = new RowFilter<AllSynsetsTableModel, Integer>() {

            @Override
            public boolean include(RowFilter.Entry<? extends AllSynsetsTableModel, ? extends Integer> entry) {
                
                // Message shown in the error dialog when a filter text is not a valid regular
                // expression.
                String errorText = "Sonderzeichen müssen mit Backslash eingegeben werden, z.B. \\* .";
                
                // Prüfe, ob Synset mit Synset-Part überein stimmt
                AllSynsetsTableModel model = entry.getModel();
                String lexeme;
                
                // Empty text disables the criterion even when the box is ticked. The text is a
                // regular expression, not a literal: with the prefix (?i) and the suffix .*, the
                // text "ha" accepts the lexeme string "Haus", because String.matches must cover
                // the whole string.
                if (beginsCheckBox.isSelected() && !beginsTextField.getText().equals("")) {
                    // entry.getIdentifier() is the model row index, so the value comes straight
                    // from the model whatever the sort order.
                    lexeme = ((Synset) model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.SYNSET.ordinal())).toLexemeString();
                    try {
                        if (!lexeme.matches("(?i)" + beginsTextField.getText() + ".*")) {
                            return false;
                        }
                    } catch (PatternSyntaxException ex) {
                        // An invalid pattern, such as a lone "*", does not exclude the row. Once
                        // the filtering pass is over, the check box is unticked and the text
                        // cleared; unticking fires the item listener, which installs a fresh
                        // filter.
                        rejectFilterText(beginsCheckBox, beginsTextField, errorText);
                    }
                }
                // Contains: .* on both sides, so "au" accepts "Haus", while the same text as a
                // begins criterion would not.
                if (includesCheckBox.isSelected() && !includesTextField.getText().equals("")) {
                    lexeme = ((Synset) model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.SYNSET.ordinal())).toLexemeString();
                    try {
                        if (!lexeme.matches("(?i).*" + includesTextField.getText() + ".*")) {
                            return false;
                        }
                    } catch (PatternSyntaxException ex) {
                        // Handled as for the begins criterion; the row goes on to the remaining
                        // checks.
                        rejectFilterText(includesCheckBox, includesTextField, errorText);
                    }
                }
                if (endsCheckBox.isSelected() && !endsTextField.getText().equals("")) {
                    lexeme = ((Synset) model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.SYNSET.ordinal())).toLexemeString();
                    try {
                        // Ends: .* before the text, so "us" accepts "Haus" but "ha" does not.
                        if (!lexeme.matches("(?i).*" + endsTextField.getText())) {
                            return false;
                        }
                    } catch (PatternSyntaxException ex) {
                        rejectFilterText(endsCheckBox, endsTextField, errorText);
                    }
                }

                // A ticked relation box hides rows whose column for that relation is null. Every
                // branch returns, so the else-if chain acts as independent checks: each ticked box
                // must find a non-null value.
                if (associationsCheckBox.isSelected() && model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.ASSOCIATIONS.ordinal()) == null) {
                    return false;
                } else if (hyperonymsCheckBox.isSelected() && model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.HYPERONYMS.ordinal()) == null) {
                    return false;
                } else if (hyponymsCheckBox.isSelected() && model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.HYPONYMS.ordinal()) == null) {
                    return false;
                } else if (holonymsCheckBox.isSelected() && model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.HOLONYMS.ordinal()) == null) {
                    return false;
                } else if (meronymsCheckBox.isSelected() && model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.MERONYMS.ordinal()) == null) {
                    return false;
                } else if (causationsCheckBox.isSelected() && model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.CAUSATIONS.ordinal()) == null) {
                    return false;
                } else if (entailmentsCheckBox.isSelected() && model.getValueAt(entry.getIdentifier(), AllSynsetsTableModel.ColumnNames.ENTAILMENTS.ordinal()) == null) {
                    return false;
                }
                
                // Reached when every active criterion passed or was skipped, including a criterion
                // whose pattern failed to compile.
                return true;
                
            }
        };
        
        // setRowFilter makes the sorter run include again for every model row.
        sorter.setRowFilter(activeFilter);
    }

    /**
     * Reports an invalid filter text only after the sorter's filtering pass, because unticking the
     * check box installs a new filter and the dialog is modal. Every row of the pass reports the
     * text, but only the first report still finds the check box ticked.
     */
    private void rejectFilterText(final JCheckBox checkBox, final JTextField textField, final String errorText) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (checkBox.isSelected()) {
                    Toolkit.getDefaultToolkit().beep();
                    // Unticking fires the box's item listener, which installs a filter without
                    // this criterion before the message dialog opens.
                    checkBox.setSelected(false);
                    // With the text cleared, ticking the box again changes nothing until new text
                    // is typed, because include skips empty text.
                    textField.setText("");
                    // Parenting the message to this panel places it over the panel.
                    JOptionPane.showMessageDialog(AllSynsetsPanel.this, errorText, "Ungültige Eingabe", JOptionPane.ERROR_MESSAGE);
                }
            }
        });
    }
    
    /**
     * Updates GUI.
     */
    public void updateTable(){
        
        ((AbstractTableModel) allSynsetsTable.getModel()).fireTableDataChanged();
        
    }

}
