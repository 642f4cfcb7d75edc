package com.bradarex.customworkflow.fragments;

import android.content.Context;
import android.graphics.Color;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelvaro.workflows.android.R;
import com.bradarex.customworkflow.activity.DrawingActivity;
import com.bradarex.customworkflow.controller.AttachmentController;
import com.bradarex.customworkflow.controller.AudioController;
import com.bradarex.customworkflow.database.model.ActivityType;
import com.bradarex.customworkflow.database.model.ContactEntity;
import com.bradarex.customworkflow.database.model.ControllerType;
import com.bradarex.customworkflow.database.model.CoverPage;
import com.bradarex.customworkflow.database.model.CustomPage;
import com.bradarex.customworkflow.database.model.FormMode;
import com.bradarex.customworkflow.database.model.FormSaveMode;
import com.bradarex.customworkflow.fragments.asynctasks.StaticMapTask;
import com.bradarex.customworkflow.fragments.viewadapters.LocationAutoCompleteAdapter;
import com.bradarex.customworkflow.encryption.EncryptedPathUtils;
import com.bradarex.customworkflow.helpers.FormHelper2;
import com.bradarex.customworkflow.helpers.LocationHelper;
import com.bradarex.customworkflow.model.AudioPlayer;
import com.bradarex.customworkflow.model.AudioRecordingController;
import com.bradarex.customworkflow.model.FormField;
import com.bradarex.customworkflow.view.audio.AudioRecorderInfo;
import com.pelvaro.media.audio.AudioFormat2;
import com.pelvaro.media.audio.AudioQuality;
import com.bradarex.customworkflow.view.custom.CustomEditText;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * A form of several pages: the cover with the list of pages; a tapped page opens with its
 * fields, and back (onReset) returns to the list.
 */
public class PageListFragment extends BaseFormFragment {

    /** System property with the base URL of the static map server. */
    public static final String STATIC_MAP_PROPERTY = "staticmap.endpoint";

    /**
     * What a form screen does for its pages, besides what their fields ask of it.
     */
    public interface PageListListener extends AttachmentController.AttachmentListener {
        void scrollToPage(int index);

        void onPageCountChanged(int pageCount);
    }

    protected ArrayList<CustomPage> pages;
    protected CoverPage coverPage;
    protected FormMode formMode;
    protected PageListListener listener;
    private boolean editable = true;
    private int openPage = -1;
    private LinearLayout content;
    private final List<View> inputs = new ArrayList<>();
    /** The fields whose screen also shows what a form that can't be edited holds. */
    private static final List<String> VIEWABLE = Arrays.asList("video", "image", "drawing");
    private String pendingDrawnPath;

    public static PageListFragment newInstance(CoverPage coverPage, ArrayList<CustomPage> pages, FormMode formMode) {
        PageListFragment fragment = new PageListFragment();
        fragment.setArguments(arguments(coverPage, pages, formMode));
        return fragment;
    }

    static Bundle arguments(CoverPage coverPage, ArrayList<CustomPage> pages, FormMode formMode) {
        Bundle args = new Bundle();
        args.putSerializable("coverPage", coverPage);
        args.putSerializable("pages", pages);
        args.putSerializable("formMode", formMode);
        return args;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        coverPage = (CoverPage) getArguments().getSerializable("coverPage");
        pages = (ArrayList<CustomPage>) getArguments().getSerializable("pages");
        formMode = (FormMode) getArguments().getSerializable("formMode");
        editable = formMode != FormMode.SUBMITTED;
        if (savedInstanceState != null) {
            pendingDrawnPath = savedInstanceState.getString("pendingDrawnPath");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("pendingDrawnPath", pendingDrawnPath);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = context instanceof PageListListener ? (PageListListener) context : null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(getActivity());
        content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(24, 24, 24, 24);
        scroll.addView(content);
        render();
        return scroll;
    }

    /**
     * The cover and the page list, or the open page's fields.
     */
    protected void render() {
        content.removeAllViews();
        inputs.clear();
        if (openPage < 0) {
            addText(coverPage.getTitle(), 20);
            addText(coverPage.getDescription(), 14);
            ListView list = new ListView(getActivity());
            List<String> titles = new ArrayList<>();
            for (int i = 0; i < pages.size(); i++) {
                titles.add(TextUtils.isEmpty(pages.get(i).getTitle()) ? String.valueOf(i + 1) : pages.get(i).getTitle());
            }
            list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, titles));
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) {
                        listener.scrollToPage(position + 1);
                    } else {
                        selectPage(position + 1);
                    }
                }
            });
            content.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160 * Math.max(pages.size(), 1)));
        } else {
            CustomPage page = pages.get(openPage);
            addText(page.getTitle(), 18);
            for (int i = 0; i < page.getFields().size(); i++) {
                addField(page, i);
            }
        }
    }

    private TextView addText(String text, int size) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        view.setTextSize(size);
        content.addView(view);
        return view;
    }

    private void addField(final CustomPage page, final int index) {
        final FormField field = page.getFields().get(index);
        TextView label = addText(field.getLabel() + (field.isRequired() ? " *" : ""), 14);
        if (Boolean.TRUE.equals(page.geterrorFieldList().get(index))) {
            label.setTextColor(Color.RED);
            label.setError(getString(R.string.form_field_required));
        }
        View input;
        String type = field.getType();
        if ("location".equals(type)) {
            input = locationInput(field);
        } else if ("audio".equals(type)) {
            input = audioInput(field);
        } else if ("text".equals(type) || "number".equals(type) || "date".equals(type)) {
            CustomEditText edit = new CustomEditText(getActivity());
            edit.setText(field.getValue());
            if ("number".equals(type)) {
                edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if ("date".equals(type)) {
                edit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE);
            }
            edit.addTextChangedListener(entering(field));
            input = edit;
        } else {
            Button button = new Button(getActivity());
            button.setText(TextUtils.isEmpty(field.getValue()) ? getString(R.string.form_field_open) : shown(field));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestFieldScreen(field);
                }
            });
            input = button;
        }
        input.setTag(field.getId());
        if (!VIEWABLE.contains(field.getType())) {
            input.setEnabled(editable);
            inputs.add(input);
        }
        content.addView(input);
    }

    /**
     * What a field's button shows: the names of a file field's files, another field's value.
     */
    private static String shown(FormField field) {
        if (!Arrays.asList("drawing", "signature", "image", "video").contains(field.getType())) {
            return field.getValue();
        }
        List<String> names = new ArrayList<>();
        for (String path : field.getValue().split(",")) {
            names.add(new File(path).getName());
        }
        return TextUtils.join(", ", names);
    }

    /**
     * Record while empty, stop while recording, play once recorded.
     */
    private View audioInput(final FormField field) {
        final AudioController audio = audioController();
        Button button = new Button(getActivity());
        boolean recording = audio != null && audio.isRecording() && field.getId().equals(audio.getRecordingKey());
        button.setText(recording ? R.string.audio_stop : field.isEmpty() ? R.string.audio_record : R.string.audio_play);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (audio == null) {
                    return;
                }
                if (audio.isRecording()) {
                    audio.stopRecording(audio.getRecordingKey());
                } else if (!field.isEmpty()) {
                    play(audio, field);
                } else if (editable) {
                    record(audio, field);
                }
            }
        });
        return button;
    }

    private AudioController audioController() {
        if (listener == null || listener.getController(ControllerType.ATTACHMENT_CONTROLLER) == null) {
            return null;
        }
        return (AudioController) listener.getController(ControllerType.AUDIO_CONTROLLER);
    }

    private void record(final AudioController audio, final FormField field) {
        AttachmentController attachments = (AttachmentController) listener.getController(ControllerType.ATTACHMENT_CONTROLLER);
        final String path = new File(attachments.getBasePath(), field.getId() + "-" + UUID.randomUUID() + ".m4a").getPath();
        AudioRecordingController recorder = new AudioRecordingController(getActivity(), path,
                AudioQuality.ENUM_AUDIO_QUALITY_MEDIUM, AudioFormat2.ENUM_AUDIO_FORMAT_M4A, 300);
        recorder.setStopListener(audio);
        AudioRecorderInfo info = audio.getOrCreateRecorder(field.getId());
        info.setRecorder(recorder);
        info.setFilePath(path);
        audio.setRecordingCallback(new AudioController.RecordingCallback() {
            @Override
            public void onRecordingStopped(boolean failed) {
                if (!failed) {
                    field.enterValue(path);
                }
                // The controller clears its recording key only after this call; the field shows it ended.
                audio.setRecordingKey(null);
                render();
            }

            @Override
            public void onRecordingPaused() {
                audio.stopRecording(field.getId());
            }

            @Override
            public void onRecordingReset() {
                render();
            }
        });
        audio.setRecordingKey(field.getId());
        recorder.start();
        render();
    }

    private void play(AudioController audio, FormField field) {
        if (audio.isPlaying()) {
            audio.stopPlaying(audio.getActivePlayback());
            return;
        }
        AudioPlayer player = new AudioPlayer();
        try {
            // A saved form's recording is stored encrypted: its plain file is put back to play.
            EncryptedPathUtils.exists(field.getValue());
            player.play(field.getValue());
            audio.getOrCreatePlayer(field.getId()).setPlayer(player);
            audio.setPlayingKey(field.getId());
        } catch (IOException e) {
            LOG.error("ViewEngine", "Audio cannot be played: " + e.getMessage());
        }
    }

    /** Enters each edit of a text input as the field's value. */
    private static TextWatcher entering(final FormField field) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                field.enterValue(s.toString());
            }
        };
    }

    private View locationInput(final FormField field) {
        LinearLayout box = new LinearLayout(getActivity());
        box.setOrientation(LinearLayout.VERTICAL);
        final AutoCompleteTextView address = new AutoCompleteTextView(getActivity());
        final ImageView map = new ImageView(getActivity());
        map.setVisibility(View.GONE);
        address.setText(field.getValue());
        address.setThreshold(3);
        address.addTextChangedListener(entering(field));
        address.setAdapter(new LocationAutoCompleteAdapter(getActivity(), new LocationAutoCompleteAdapter.LocationSelectListener() {
            @Override
            public void onAddressSelected(Address selected) {
                String text = LocationHelper.formatAddress(selected);
                field.enterValue(text);
                address.setText(text, false);
                address.dismissDropDown();
                if (selected.hasLatitude() && selected.hasLongitude()) {
                    new StaticMapTask(map, getString(R.string.static_map_url_format,
                            System.getProperty(STATIC_MAP_PROPERTY, "http://127.0.0.1:8080"),
                            String.valueOf(selected.getLatitude()), String.valueOf(selected.getLongitude()))).execute(10);
                }
            }
        }));
        box.addView(address);
        box.addView(map, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        return box;
    }

    /**
     * The screen that fills a field; the answer comes back in onRequestResult under the field id.
     */
    void requestFieldScreen(FormField field) {
        if (listener == null || !editable && !VIEWABLE.contains(field.getType())) {
            return;
        }
        Bundle bundle = new Bundle();
        switch (field.getType()) {
            case "signature":
                listener.onActivityRequested(11, field.getId(), ActivityType.SIGNATURE_ACTIVITY, bundle);
                break;
            case "drawing":
                if (!editable) {
                    // A submitted form's drawing is stored encrypted: its plain file is put back to show.
                    if (!field.isEmpty() && EncryptedPathUtils.exists(field.getValue())) {
                        bundle.putString("DRAWING_IMAGE_PATH", field.getValue());
                        listener.onActivityRequested(0, field.getId(), ActivityType.DRAWING_PREVIEW_ACTIVITY, bundle);
                    }
                    break;
                }
                bundle.putString(DrawingActivity.BACKGROUND_IMG_PATH_KEY, field.getValue());
                pendingDrawnPath = new File(getActivity().getFilesDir(), UUID.randomUUID() + ".jpg").getAbsolutePath();
                bundle.putString(DrawingActivity.DRAWN_IMG_PATH_KEY, pendingDrawnPath);
                listener.onActivityRequested(13, field.getId(), ActivityType.DRAWING_ACTIVITY, bundle);
                break;
            case "image":
                if (!TextUtils.isEmpty(field.getValue())) {
                    bundle.putStringArrayList("imageFieldListOfImages", new ArrayList<>(Arrays.asList(field.getValue().split(","))));
                    bundle.putInt("imageFieldSelectedImage", 0);
                    bundle.putBoolean("imageFieldDeletionDisabled", !editable);
                    listener.onActivityRequested(2, field.getId(), ActivityType.IMAGE_SLIDESHOW_ACTIVITY, bundle);
                }
                break;
            case "video":
                if (!TextUtils.isEmpty(field.getValue())) {
                    bundle.putString("videoUri", field.getValue());
                    listener.onActivityRequested(0, field.getId(), ActivityType.VIDEO_ACTIVITY, bundle);
                }
                break;
            case "barcode":
                listener.onActivityRequested(1, field.getId(), ActivityType.BARCODE_ACTIVITY, bundle);
                break;
            case "contact":
                listener.onActivityRequested(17, field.getId(), ActivityType.CONTACT_ACTIVITY, bundle);
                break;
        }
    }

    FormField findField(String key) {
        for (CustomPage page : pages) {
            for (FormField field : page.getFields()) {
                if (field.getId().equals(key)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * Takes the answer of a field's screen into the field, then shows the page again.
     */
    @Override
    public void onRequestResult(int requestCode, String key, Bundle result) {
        FormField field = findField(key);
        if (field == null || result == null || result.getBoolean("isResultCancelled", false)) {
            return;
        }
        if (result.containsKey("imageSignatureResult")) {
            String file = result.getString("imageSignatureResult");
            // The screen's transfer file is rewritten by each signature: the field keeps its own.
            File own = new File(getActivity().getFilesDir(), field.getId() + "-" + UUID.randomUUID() + ".txt");
            if (!TextUtils.isEmpty(file) && new File(getActivity().getFilesDir(), file).renameTo(own)) {
                field.enterValue(own.getAbsolutePath());
            }
        } else if (result.containsKey("IS_DRAWN")) {
            if (result.getBoolean("IS_DRAWN")) {
                field.enterValue(pendingDrawnPath);
            }
        } else if (result.containsKey("imageSlideShowResult")) {
            ArrayList<String> images = result.getStringArrayList("imageSlideShowResult");
            field.enterValue(images == null || images.isEmpty() ? null : TextUtils.join(",", images));
        } else if (result.containsKey("selectedContact")) {
            Serializable contact = result.getSerializable("selectedContact");
            field.enterValue(contact instanceof ContactEntity ? contactText((ContactEntity) contact) : null);
        } else if (result.get("intentDataUri") instanceof String) {
            field.enterValue(result.getString("intentDataUri"));
        } else if (result.get("intentDataUri") instanceof Uri) {
            field.enterValue(result.get("intentDataUri").toString());
        }
        if (content != null) {
            render();
        }
    }

    private static String contactText(ContactEntity contact) {
        return TextUtils.isEmpty(contact.getPrimaryEmail()) ? contact.getDisplayName() : contact.getPrimaryEmail();
    }

    @Override
    public void onSubmitSuccess() {
        if (listener != null && isAdded()) {
            listener.onFormSave(pages, FormSaveMode.SAVE_ON_TIMER);
        }
    }

    @Override
    public void refreshForm() {
        if (listener != null) {
            listener.onFormSave(pages, FormSaveMode.SAVE_ON_CLOSE);
        }
    }

    @Override
    protected void performSubmit() {
        if (listener != null) {
            listener.onFormSubmitted(pages, formMode);
        }
    }

    @Override
    protected ArrayList<CustomPage> getPages() {
        return pages;
    }

    /**
     * Marks every required field left empty; true when there is one.
     */
    @Override
    public boolean hasErrors() {
        boolean errors = false;
        for (CustomPage page : pages) {
            synchronized (page.geterrorFieldList()) {
                page.geterrorFieldList().clear();
                for (FormField field : page.getFields()) {
                    boolean missing = field.isRequired() && field.isEmpty();
                    page.geterrorFieldList().add(missing);
                    errors |= missing;
                }
            }
        }
        if (errors && content != null) {
            render();
        }
        return errors;
    }

    @Override
    public boolean hasUnsavedChanges() {
        for (CustomPage page : pages) {
            for (FormField field : page.getFields()) {
                if (field.isChanged()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 0 is the cover with the page list, n the n-th page.
     */
    @Override
    public void selectPage(int index) {
        openPage = index <= 0 || index > pages.size() ? -1 : index - 1;
        if (content != null) {
            render();
        }
        if (listener != null) {
            listener.onPageCountChanged(getPageCount());
        }
    }

    @Override
    public void onPageChanged(int position) {
        selectPage(position);
    }

    @Override
    public void onActionSelected(int actionID, String ssid, Bundle options) {
    }

    @Override
    public void setEditable(boolean showEditable) {
        editable = showEditable && formMode != FormMode.SUBMITTED;
        for (View input : inputs) {
            input.setEnabled(editable);
        }
    }

    @Override
    public void onReset() {
        selectPage(0);
    }

    /**
     * The number of pages open: 1 while a page shows, 0 on the cover.
     */
    @Override
    public int getPageCount() {
        return openPage < 0 ? 0 : 1;
    }

    protected void openFirstPage() {
        openPage = pages.isEmpty() ? -1 : 0;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
