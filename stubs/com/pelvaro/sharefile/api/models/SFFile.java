package com.pelvaro.sharefile.api.models;

/* Stand-in for the file-service SDK (outside code that no registry serves): a file item. */
public class SFFile extends SFItem {
}
