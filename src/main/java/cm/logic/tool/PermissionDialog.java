/*
 * A modal dialog that shows caller-supplied styled text with tappable links and asks the user to
 * agree or refuse. The text and callback are stored by the constructor and only read in onCreate.
 * There, each button notifies the callback if one was given and then dismisses the dialog.
 */
package cm.logic.tool;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cm.lib.view.CMDialog;
import cm.logic.R;

public class PermissionDialog extends CMDialog {
    public TextView contentView;

    public PermissionCallback listener;
    public SpannableString content;

    public PermissionDialog(AppCompatActivity context, SpannableString cont, PermissionCallback l) {
        super(context);
        content = cont;
        listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taps outside the dialog do not close it, so a stray touch cannot dismiss it before
        // either button is pressed.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_permission);
        contentView = findViewById(R.id.tv_content);
        if (content != null) {
            contentView.setText(content);
        }
        // LinkMovementMethod makes clickable spans in the text respond to taps, and the
        // transparent highlight hides the colour a pressed link would otherwise flash.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgree();
            }
            dismiss();
        });
        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRefuse();
            }
            dismiss();
        });
    }

    public interface PermissionCallback {
        void onAgree();

        void onRefuse();
    }
}
