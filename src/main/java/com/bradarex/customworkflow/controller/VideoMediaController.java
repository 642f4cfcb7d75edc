package com.bradarex.customworkflow.controller;

import android.content.Context;
import android.widget.MediaController;

/**
 * Play controls of the video screen.
 */
public class VideoMediaController extends MediaController {

    public VideoMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
