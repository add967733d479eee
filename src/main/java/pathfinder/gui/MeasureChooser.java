/*
 * Shows a modal dialog in which the user picks which relatedness measures of a GraphDataStructure
 * to use, and whether distance values are also output. The constructor builds the fixed controls
 * in initComponents, then adds one pre-checked box per measure at the index given by its id's
 * ordinal, and binds Enter and Escape to the OK and cancel handlers. Every way of closing ends in
 * doClose, which records the return status and disposes the window. The three getters read field
 * state that survives disposal, so they still report the user's choice after the modal dialog has
 * closed.
 */
package pathfinder.gui;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

import pathfinder.GraphDataStructure;
import pathfinder.measures.AbstractRelatednessMeasure;

public class MeasureChooser extends JDialog {

    public static final int RET_CANCEL = 0;
    public static final int RET_OK = 1;

    private GraphDataStructure gds;
    /**
     * Starts as RET_CANCEL, so every close other than a successful OK reports cancel.
     */
    private int returnStatus;
    /**
     * Position i holds the box for the measure whose id ordinal is i; getSelection relies on this.
     */
    private ArrayList<JCheckBox> checkBoxes;

    private JButton cancelButton;
    private JCheckBox distanceCheckBox;
    private JPanel measurePanel;
    private JButton okButton;
    private JButton selectAllButton;
    private JButton selectNoneButton;


    /** Creates a modal dialog offering one check box per relatedness measure. */
    public MeasureChooser(Frame parent, GraphDataStructure gds) {
        super(parent, true);
        this.gds = gds;
        this.returnStatus = RET_CANCEL;
        // Must run before the loop below, because measurePanel is created inside initComponents.
        initComponents();
        checkBoxes = new ArrayList<JCheckBox>();

        // check boxes are indexed by the ordinal of the measure id
        for (AbstractRelatednessMeasure itMeasure : gds.getRelatednessMeasures()) {
            JCheckBox checkBox = new JCheckBox(itMeasure.getName(), true);
            // ArrayList.add(index, e) needs index <= size, so ordinals must arrive as 0, 1, 2 and
            // so on without gaps. If ordinal 2 came first into the empty list, add would throw
            // IndexOutOfBoundsException. An out-of-order ordinal within range would shift earlier
            // boxes to the wrong positions.
            checkBoxes.add(itMeasure.getId().ordinal(), checkBox);
            // Boxes appear in iteration order, stacked top to bottom by the panel's BoxLayout.
            measurePanel.add(checkBox);
        }

        ((JPanel) getContentPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ok");
        ((JPanel) getContentPane()).getActionMap().put("ok", new AbstractAction() {

            // The handler ignores its event, so passing null is enough.
            public void actionPerformed(ActionEvent e) {
                okButtonActionPerformed(null);
            }
        });
        ((JPanel) getContentPane()).getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancel");
        ((JPanel) getContentPane()).getActionMap().put("cancel", new AbstractAction() {

            public void actionPerformed(ActionEvent e) {
                // Escape follows the same path as the Abbrechen button and always yields
                // RET_CANCEL.
                cancelButtonActionPerformed(null);
            }
        });

        // Packs again because the measure boxes were added after initComponents' own pack.
        pack();
        // Passing null centers the dialog on the screen rather than on the parent.
        setLocationRelativeTo(null);
    }

    /**
     * @return the return status of this dialog - one of RET_OK or RET_CANCEL
     */
    public int getReturnStatus() {
        return returnStatus;
    }

    /**
     * Returns one flag per measure, indexed by id ordinal. With three measures and only the second
     * unchecked, the result is {true, false, true}. Slots beyond the number of boxes would stay
     * false.
     */
    public boolean[] getSelection() {
        ArrayList<AbstractRelatednessMeasure> measures = gds.getRelatednessMeasures();
        boolean[] selection = new boolean[measures.size()];
        for (int i = 0; i < checkBoxes.size(); i++) {
            selection[i] = checkBoxes.get(i).isSelected();
        }
        assert (selection != null && selection.length == gds.getRelatednessMeasures().size());
        return selection;
    }

    /**
     * This box starts unchecked, and the select-all and select-none buttons never change it.
     */
    public boolean getDistanceSelection() {
        return distanceCheckBox.isSelected();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        okButton = new JButton();
        cancelButton = new JButton();
        measurePanel = new JPanel();
        selectNoneButton = new JButton();
        selectAllButton = new JButton();
        distanceCheckBox = new JCheckBox();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Maße auswählen");
        // Routes the title-bar close button to closeDialog, which reports RET_CANCEL.
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        okButton.setText("OK");
        okButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setText("Abbrechen");
        cancelButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        measurePanel.setLayout(new BoxLayout(measurePanel, BoxLayout.Y_AXIS));

        selectNoneButton.setText("keine");
        selectNoneButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                selectNoneButtonActionPerformed(evt);
            }
        });

        selectAllButton.setText("alle");
        selectAllButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                selectAllButtonActionPerformed(evt);
            }
        });

        distanceCheckBox.setText("zusätzlich Distanzwerte ausgeben");
        distanceCheckBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        distanceCheckBox.setMargin(new Insets(0, 0, 0, 0));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The measure panel stretches horizontally from a preferred width of 243; both button rows
        // are right-aligned beneath and above it.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(measurePanel, GroupLayout.DEFAULT_SIZE, 243, Short.MAX_VALUE)
                    .addComponent(distanceCheckBox)
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(cancelButton))
                    .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                        .addComponent(selectAllButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(selectNoneButton)))
                .addContainerGap())
        );

        // Gives OK and cancel the same width, and the second call does the same for the two select
        // buttons.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.linkSize(SwingConstants.HORIZONTAL, new Component[] {selectAllButton, selectNoneButton});

        // Top to bottom: the select buttons, the measure panel (preferred 268, growing with the
        // window), the distance box, then OK and cancel.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(selectNoneButton)
                    .addComponent(selectAllButton))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(measurePanel, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(distanceCheckBox)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addContainerGap())
        );

        // Sizes the dialog before any measure boxes exist; the constructor packs again afterwards.
        pack();
    }

/**
 * Checks every measure box.
 */
private void selectAllButtonActionPerformed(ActionEvent evt) {
    for (int i = 0; i < checkBoxes.size(); i++) {
        checkBoxes.get(i).setSelected(true);
    }
}

/**
 * Unchecks every measure box.
 */
private void selectNoneButtonActionPerformed(ActionEvent evt) {
    for (int i = 0; i < checkBoxes.size(); i++) {
        checkBoxes.get(i).setSelected(false);
    }
}

/**
 * Pressing OK with no measure checked closes the dialog as RET_CANCEL, so RET_OK always comes with
 * at least one selected measure.
 */
private void okButtonActionPerformed(ActionEvent evt) {
    boolean oneSelected = false;
    for (int i = 0; i < checkBoxes.size(); i++) {
        if (checkBoxes.get(i).isSelected()) {
            oneSelected = true;
            break;
        }
    }
    if (oneSelected) doClose(RET_OK);
    else doClose(RET_CANCEL);
}

private void cancelButtonActionPerformed(ActionEvent evt) {
    doClose(RET_CANCEL);
}

private void closeDialog(WindowEvent evt) {
    doClose(RET_CANCEL);
}

/**
 * Sets the status before disposing, so getReturnStatus is already correct once the modal dialog
 * returns.
 */
private void doClose(int retStatus) {
    returnStatus = retStatus;
    setVisible(false);
    dispose();
}

}
