package com.pelvaro.sharefile.api.interfaces;

import com.pelvaro.sharefile.api.StreamRequest;
import com.pelvaro.sharefile.api.entities.Entity;
import com.pelvaro.sharefile.api.https.DownloadRequest;
import com.pelvaro.sharefile.api.https.DownloadTask;
import com.pelvaro.sharefile.api.https.upload.UploadTask;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFODataObject;
import com.pelvaro.sharefile.api.models.SFUploadRequestParams;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

/**
 * Base client contract
 */
public interface SessionClient extends Entity, Transport
{

    /**
     * Download by file object
     *
     * @param file                File to be downloaded
     * @param downloadedBytes     a stream handling downloaded data
     * @param downloadTaskCallback Callback passed to DownloadTask
     * @return DownloadTask
     */
    DownloadTask download(SFFile file, OutputStream downloadedBytes, DownloadRequest.DownloadCallback downloadTaskCallback);

    /**
     * Upload a file
     *
     * @param uploadRequestParams Upload params
     * @param bytesToUpload       InputStream for uploading file
     * @param uploadCallback      Callback passed to UploadTask
     * @return UploadTask
     */
    UploadTask upload(SFUploadRequestParams uploadRequestParams, InputStream bytesToUpload,
                      UploadTask.UploadCallback uploadCallback);

    /**
     * Execute the given query
     *
     * @param queryBuilder query to execute
     * @return A typed result
     */
    <T extends SFODataObject> T execute(QueryBuilder<T> queryBuilder);

    /**
     * Opens the content addressed by the given StreamRequest as an InputStream.
     */
    InputStream openContent(StreamRequest request);

    /**
     * Service URI of this client session.
     */
    URI getServiceUri();

}
