/*
 * Dialog button listener whose onClick ignores the dialog and button index.
 */
package unnamed;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
    @Override public void onClick(DialogInterface d, int w) {}
}
