package com.bradarex.customworkflow.database.model;

import java.io.Serializable;

/**
 * A page shown in the form pager. Serializable so pages travel in fragment arguments.
 */
public abstract class BasePage implements Serializable {
}
