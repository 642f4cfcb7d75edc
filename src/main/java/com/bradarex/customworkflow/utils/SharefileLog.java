package com.bradarex.customworkflow.utils;

import com.pelvaro.commons.logger.Logger;

public class SharefileLog {

    public static final Logger LOG = Logger.getLogger(SharefileLog.class);
}
