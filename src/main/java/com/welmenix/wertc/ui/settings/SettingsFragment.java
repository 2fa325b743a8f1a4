/*
 * Shows the shared configuration's values in a settings form and copies the user's edits back into
 * that same object when the fragment pauses. onCreateView inflates the layout, looks up each field
 * by id, then calls configureSettings to fill them. onPause calls seal, which reads the text
 * fields and switches into the configuration. The version is display-only and is never written
 * back.
 */
package com.welmenix.wertc.ui.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.welmenix.R;
import com.welmenix.databinding.FragmentSettingsBinding;
import com.welmenix.wertc.model.VeldaNoConfiguration;

public class SettingsFragment extends Fragment {

    private FragmentSettingsBinding binding;
    /**
     * seal writes straight into this object's fields rather than into a local copy.
     */
    protected VeldaNoConfiguration configuration = VeldaNoConfiguration.getInstance();
    protected TextView versionField;
    protected TextView hostField;
    protected TextView publisherField;
    protected TextView subscriberField;
    protected Switch secureField;
    protected Switch streamManagerField;

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        SettingsViewModel settingsViewModel =
                new ViewModelProvider(this).get(SettingsViewModel.class);

        binding = FragmentSettingsBinding.inflate(inflater, container, false);

        View root = binding.getRoot();
        // The host field is bound to the endpointField view, and its text becomes
        // configuration.endpoint in seal.
        versionField = root.findViewById(R.id.versionField);
        hostField = root.findViewById(R.id.endpointField);
        publisherField = root.findViewById(R.id.publisherField);
        subscriberField = root.findViewById(R.id.subscriberField);
        secureField = root.findViewById(R.id.secureSwitch);
        streamManagerField = root.findViewById(R.id.smSwitch);

        // Must run after every findViewById above, since configureSettings writes to each of those
        // fields.
        configureSettings();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is valid only between onCreateView and onDestroyView.
        binding = null;
    }

    /**
     * Sync list of settings displays using the `configuration` object.
     */
    protected void configureSettings() {
        // The prefix is added only for display; seal never reads this field.
        versionField.setText("Version: " + configuration.version);
        hostField.setText(configuration.endpoint);
        publisherField.setText(configuration.publishName);
        subscriberField.setText(configuration.subscribeName);
        secureField.setChecked(configuration.isSecure);
        streamManagerField.setChecked(configuration.useStreamManager);
    }

    /**
     * Set updates from user in form to active configuration object.
     */
    protected void seal() {
        // getText().toString() turns the current text into a String, so later edits in the form do
        // not reach the configuration until seal runs again.
        configuration.endpoint = hostField.getText().toString();
        configuration.publishName = publisherField.getText().toString();
        configuration.subscribeName = subscriberField.getText().toString();
        configuration.isSecure = secureField.isChecked();
        configuration.useStreamManager = streamManagerField.isChecked();
    }

    /**
     * On pause, save current user form inputs to configuration object.
     */
    @Override
    public void onPause() {
        // The form is saved before the superclass handles the pause.
        seal();
        super.onPause();
    }
}
