package com.bradarex.customworkflow.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.pelvaro.workflows.android.R;

import java.util.ArrayList;

/**
 * Single-choice list of login environments; the picked one goes to the listener.
 */
public class DomainListDialog extends DialogFragment {

    public interface DomainSelectionListener {
        void onDomainSelected(String domainName);

        /**
         * Back to the default environment.
         */
        void resetEnvironment();

        /**
         * The dialog was closed without a choice.
         */
        void onAuthCancelled();
    }

    private DomainSelectionListener listener;

    public static DomainListDialog newInstance(ArrayList<String> domains, String selected, int titleRes) {
        DomainListDialog dialog = new DomainListDialog();
        Bundle args = new Bundle();
        args.putStringArrayList("domains", domains);
        args.putString("selected", selected);
        args.putInt("title", titleRes);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(DomainSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<String> domains = getArguments().getStringArrayList("domains");
        int checked = domains.indexOf(getArguments().getString("selected"));
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getInt("title"))
                .setSingleChoiceItems(domains.toArray(new String[0]), checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDomainSelected(domains.get(which));
                        }
                        dismiss();
                    }
                })
                .setNeutralButton(R.string.domain_reset, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.resetEnvironment();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (listener != null) {
            listener.onAuthCancelled();
        }
    }
}
