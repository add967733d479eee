/*
 * Immutable result holding the hit counts of two words, their joint hit count and the measure
 * value computed from them. Only the value has a getter; the counts appear only in the text form.
 */
package pathfinder.measures.helpers;

import pathfinder.Utils;

/**
 * Ergebnis eines Google-Maßes: die Trefferzahlen beider Wörter, die gemeinsame Trefferzahl und
 * der daraus berechnete Wert.
 */
public class GoogleMeasureResult {

    private final int hitsA;
    private final int hitsB;
    private final int hitsAandB;
    private final double measureValue;

    public GoogleMeasureResult(int hitsA, int hitsB, int hitsAandB, double measureValue) {
        this.hitsA = hitsA;
        this.hitsB = hitsB;
        this.hitsAandB = hitsAandB;
        this.measureValue = measureValue;
    }

    public double getMeasureValue() {
        return measureValue;
    }

    @Override
    public String toString() {
        // Counts go through Utils.intF and the value through Utils.douF. MainFrameTest searches
        // the log for exactly this "Treffer A: …, Treffer B: …, Treffer A und B: …" text.
        return "Treffer A: " + Utils.intF(hitsA) + ", Treffer B: " + Utils.intF(hitsB)
                + ", Treffer A und B: " + Utils.intF(hitsAandB) + ", Wert: " + Utils.douF(measureValue);
    }
}
