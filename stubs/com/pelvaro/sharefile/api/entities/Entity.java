package com.pelvaro.sharefile.api.entities;

/* Stand-in for the file-service SDK (outside code that no registry serves): an API entity (one resource set of the service) bound to a client. */
public interface Entity {
}
