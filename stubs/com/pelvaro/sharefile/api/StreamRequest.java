package com.pelvaro.sharefile.api;

/* Stand-in for the file-service SDK (outside code that no registry serves): a request for raw content. */
public class StreamRequest {
}
