/*
 * Mutable holder pairing one page entry with an array of slots.
 */
package app.data.cache;

import app.data.page.PageEntry;

public final class SlotHolder {

    public PageEntry entry;

    public Object[] slots;
}
