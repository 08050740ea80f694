package stickers;

/**
 * An overlay on the editor's canvas that can be put into or out of edit mode.
 */
public interface EditableItem {
    /**
     * True puts the item into edit mode, false takes it out of it.
     */
    void setInEdit(boolean inEdit);
}
