/*
 * Callback that passes the id of a tapped folder to its listener.
 */
package app.code.utils.interfaces;

public interface OnFolderClickListener {
    void onFolderClick(int folderId);
}
