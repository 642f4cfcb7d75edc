/*
 * Declares the remote operations the backend layer needs: paged contact listing and search,
 * account and device status lookups, folder item listing, file upload and download, credential
 * checks and session creation. Contact queries return app ContactEntity records, while the
 * account, item and device queries return the library's SF model types.
 */
package com.bradarex.customworkflow.backend;

import android.content.Context;

import com.pelvaro.sharefile.api.models.SFAccount;
import com.pelvaro.sharefile.api.models.SFDeviceStatus;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.ContactEntity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.List;

public interface ShareFileService {
  List<ContactEntity> listContacts(String folderId, int page, int pageSize);

  List<ContactEntity> searchContacts(String query, String pattern, int page, int pageSize);

  SFAccount getAccount();

  SFODataFeed<SFItem> listItems(URI folderURI, String resultOptions, String searchOptions, boolean lightItems);

  void uploadFile(URI fileSaveUri, String fileName, String threadId, long contentLength, InputStream inputStream, com.pelvaro.sharefile.api.https.upload.f.a callback);

  /**
   * Returns a plain Object, so callers must cast to the type they expect.
   */
  Object openUri(URI uri);

  com.pelvaro.sharefile.api.https.h downloadFile(SFFile folderItem, OutputStream outputStream, com.pelvaro.sharefile.api.https.h.a callback);

  /**
   * Every parameter except the sink is a String, so the compiler cannot catch arguments passed in
   * the wrong order.
   */
  boolean downloadToStream(String downloadToken, String downloadControlPlane, OutputStream downloadSink, String stateFIPSRestricted, String downloadRange, String stateSessionId, String urlToken);

  boolean verifyCredentials(String accountAlias, String appId, String clientEnvToken);

  SFDeviceStatus getDeviceStatus(String accountAlias);

  DeviceWipeInfo createSession(String serverHostname, Context context, Account accountRecord);
}
