package presentation.interfaces;

/**
 * Implemented by lists that draw dividers only at selected positions.
 */
public interface CustomDividerDecorationDelegate {
    /**
     * Returns TRUE if a given position will have a custom divider configured For example we can have divider after header and after last list item
     */
    boolean hasDividerForItem(int position);
}
