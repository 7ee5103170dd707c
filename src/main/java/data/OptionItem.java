/*
 * A single-method interface, so a lambda or a method reference can implement it.
 */
package data;

/** A row of SlotAdapter's option list (mode 1): the text it shows. */
public interface OptionItem {
    String getLabel();
}
