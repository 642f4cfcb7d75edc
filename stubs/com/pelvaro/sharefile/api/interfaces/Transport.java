package com.pelvaro.sharefile.api.interfaces;

/* Stand-in for the file-service SDK (outside code that no registry serves): a shared transport handed to clients; requests go over HttpURLConnection. */
public interface Transport {
}
