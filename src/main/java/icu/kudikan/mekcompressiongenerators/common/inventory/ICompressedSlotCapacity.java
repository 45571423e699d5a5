/*
 * Lets code read and set a slot's item capacity through one interface.
 */
package icu.kudikan.mekcompressiongenerators.common.inventory;

public interface ICompressedSlotCapacity {

    int mekcompressiongenerators$getItemSlotCapacity();

    void mekcompressiongenerators$setItemSlotCapacity(int capacity);
}
