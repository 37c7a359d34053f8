package cm.lib.view;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

/**
 * Base of the app's dialogs, shown over the activity that creates them.
 */
public class CMDialog extends AppCompatDialog {

    public CMDialog(AppCompatActivity context) {
        super(context);
    }
}
