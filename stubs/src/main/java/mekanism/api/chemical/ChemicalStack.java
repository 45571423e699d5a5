// Stand-in for Mekanism's ChemicalStack: an amount of one chemical.
package mekanism.api.chemical;

public final class ChemicalStack {
    public static final ChemicalStack EMPTY = new ChemicalStack(null, 0L);
    private final Chemical chemical;
    private long amount;

    public ChemicalStack(Chemical chemical, long amount) {
        this.chemical = chemical;
        // A null chemical marks an empty stack here, whereas Mekanism uses its empty chemical
        // instead.
        this.amount = chemical == null ? 0L : amount;
    }

    public Chemical getChemical() {
        return chemical;
    }

    public long getAmount() {
        return isEmpty() ? 0L : amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public boolean isEmpty() {
        return chemical == null || amount <= 0L;
    }

    public boolean is(Chemical other) {
        return chemical == other;
    }

    public ChemicalStack copy() {
        return isEmpty() ? EMPTY : new ChemicalStack(chemical, amount);
    }

    public ChemicalStack copyWithAmount(long amount) {
        return chemical == null || amount <= 0L ? EMPTY : new ChemicalStack(chemical, amount);
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + chemical;
    }
}
