/*
 * Shows styled policy text with tappable links and asks the user to agree or refuse. Showing the
 * dialog and each button press are logged through PolicyLog. Agreeing also records consent in the
 * policy manager before the caller's callback runs. Either choice then dismisses the dialog, and
 * the content and callback are captured in the constructor and applied in onCreate.
 */
package cm.logic.tool;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.logic.LogicFactory;
import app.logic.core.config.policy.IPolicyMgr;
import app.logic.utils.PolicyLog;

import cm.lib.view.CMDialog;
import cm.logic.R;

public class PolicyDialog extends CMDialog {
    public TextView contentView;
    public PolicyCallback listener;
    public SpannableString content;

    public PolicyDialog(AppCompatActivity context, SpannableString cont, PolicyCallback l) {
        super(context);
        content = cont;
        listener = l;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_policy);
        // The show event is logged in onCreate, so it is recorded each time the dialog is created.
        PolicyLog.logShow();
        contentView = findViewById(R.id.tv_content);
        if (content != null) {
            contentView.setText(content);
        }
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(Color.TRANSPARENT);
        findViewById(R.id.tv_agree).setOnClickListener(v -> {
            PolicyLog.logClick("agree");
            // Consent is stored before onAgree runs, so the callback already sees the policy as
            // agreed.
            LogicFactory.getInstance().createInstance(IPolicyMgr.class).setPolicyAgreed();
            if (listener != null) {
                listener.onAgree();
            }
            dismiss();
        });
        findViewById(R.id.tv_refuse).setOnClickListener(v -> {
            // Refusing only logs and notifies, so no consent is stored.
            PolicyLog.logClick("disagree");
            if (listener != null) {
                listener.onRefuse();
            }
            dismiss();
        });
    }


    public interface PolicyCallback {
        void onAgree();

        void onRefuse();
    }

}
