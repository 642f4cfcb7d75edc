/*
 * Wraps a sharefile API client so the app can upload and download files, list folder items, search
 * and list contacts, register this device, and collect lock and wipe status. Most methods use the
 * client obtained from the session factory built in the constructor. createSession instead builds
 * a client from the account's OAuth token, and the device-status and wipe-report paths build their
 * own helper on each call for a fixed domain. Folder listings come from buildItemQuery, which
 * gathers $filter, $select and $expand options and passes them to createQuery. Transfer methods
 * rethrow failures as ServerException, while the lookups log them and return null, and the wipe
 * report returns false.
 */
package com.bradarex.customworkflow.backend;

import android.content.Context;
import android.text.TextUtils;

import com.pelvaro.sharefile.api.exceptions.InvalidOrMissingParameterException;
import com.pelvaro.sharefile.api.exceptions.SFInvalidStateException;
import com.pelvaro.sharefile.api.exceptions.SFNotAuthorizedException;
import com.pelvaro.sharefile.api.exceptions.SFOAuthTokenRenewException;
import com.pelvaro.sharefile.api.exceptions.SFOtherException;
import com.pelvaro.sharefile.api.exceptions.SFSDKException;
import com.pelvaro.sharefile.api.exceptions.SFServerException;
import com.pelvaro.sharefile.api.models.SFAccount;
import com.pelvaro.sharefile.api.models.SFContact;
import com.pelvaro.sharefile.api.models.SFDevice;
import com.pelvaro.sharefile.api.models.SFDeviceStatus;
import com.pelvaro.sharefile.api.models.SFDeviceUser;
import com.pelvaro.sharefile.api.models.SFDeviceUserWipe;
import com.pelvaro.sharefile.api.models.SFDeviceWipeReport;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;
import com.pelvaro.sharefile.api.models.SFUploadRequestParams;
import com.bradarex.customworkflow.controller.Sharefile;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.ContactEntity;
import com.bradarex.customworkflow.exception.ServerException;
import com.bradarex.customworkflow.utils.AppInfoUtils;
import com.bradarex.customworkflow.utils.ApiUrlUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

/**
 * A service for accessing the sharefile backend.
 */
public class ShareFileBackend implements ShareFileService {
    /**
     * One OData query option: a key such as "$select" plus its values, which createQuery passes to
     * the builder as one call. The fields are package-private and are set directly after
     * construction.
     */
    public static class QueryOption {
        String key;
        ArrayList<String> values;
    }

    /**
     * Maps each scope to its lowercase query string through toString, so GROUP prints as "group"
     * and not as the constant name.
     */
    public enum ShareScope {
        PERSONAL("personal"),
        GROUP("group"),
        SHARED("shared"),
        ALL("all");

        private String mStr;

        ShareScope(String s) {
            mStr = s;
        }

        @Override
        public String toString() {
            return mStr;
        }
    }

    private static final com.pelvaro.commons.logger.Logger LOG = com.pelvaro.commons.logger.Logger.getLogger(ShareFileBackend.class);

    /**
     * Created once from the client id in the constructor. Every client-backed method calls
     * getClient() on it, so they all share one session.
     */
    private Sharefile.ApiSessionFactory apiSession;


    public ShareFileBackend(String clientId) {
        apiSession = Sharefile.ApiSessionFactory.create(clientId);
    }

    @Override
    @SneakyThrows
    public void uploadFile(URI uploadSpecUri, String file, String desc,
                           long length, InputStream sourceStream,
                           com.pelvaro.sharefile.api.https.upload.f.a callback) {

        SFUploadRequestParams params = new SFUploadRequestParams();
        try {
            params.setFileName(file);
            params.setDetails(desc);
            // The declared size is the length argument given by the caller; a negative length
            // (unknown) declares the stream's available() count at this moment.
            params.setFileSize(length >= 0 ? length : (long) sourceStream.available());
            params.seturl(uploadSpecUri);
            apiSession.getClient()
                    .a(params, sourceStream, callback).run();
        } catch (SFInvalidStateException | SFServerException e) {
            throw new ServerException(e);
        } catch (Exception e) {
            LOG.error("Server", "upload exception - " + e.getMessage(), e);
            throw new ServerException(e);
        }
    }

    @Override
    @SneakyThrows
    public com.pelvaro.sharefile.api.https.h downloadFile(SFFile file,
                                                         OutputStream target,
                                                         com.pelvaro.sharefile.api.https.h.a callback) {

        try {
            com.pelvaro.sharefile.api.https.e task = apiSession.getClient().a(file, target, callback);
            task.run();
            return task;
        } catch (SFOtherException e) {
            throw new ServerException(e);
        }
    }

    @Override
    @SneakyThrows
    public boolean downloadToStream(String url, String cookieName, OutputStream stream,
                                    String cookieValue, String progenyId, String oauthToken, String subDomain)
    {
        // The cookie value joins the two ids with one space, so progenyId "p1" and oauthToken
        // "tok" give "p1 tok".
        String cookie = progenyId+" "+oauthToken;
        boolean success = true;
        InputStream inputStream = null;
        try {
            inputStream = (InputStream) apiSession.getClient()
                    .h()
                    .a(URI.create(url), cookieName, cookie, cookieValue, subDomain, true)
                    .j();
            byte[] buffer = new byte[1024];
            int len;
            // Copies in 1024-byte chunks until read returns -1. A 2500-byte body takes three
            // writes: 1024, 1024 and 452 bytes.
            while ((len = inputStream.read(buffer)) != -1) {
                stream.write(buffer, 0, len);
            }
        } catch (Exception e) {
            throw new ServerException(e);
        } finally {
            // The null check covers a failure before the stream was obtained. Exceptions from
            // close are swallowed so they cannot hide an exception already being thrown.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
        return success;
    }
    @Override
    public SFAccount getAccount() {
        SFAccount account = null;
        try {
            account = (SFAccount) apiSession.getClient().f().a().j();
        } catch (SFInvalidStateException
                | SFServerException
                | SFNotAuthorizedException
                | SFOAuthTokenRenewException
                | SFOtherException e) {
            LOG.error("Sharefile", "Unable to fetch account details: " + e.getMessage());
        }
        return account;
    }
    @Override
    public Object openUri(URI uri) {
        com.pelvaro.sharefile.api.interfaces.l entity = new com.pelvaro.sharefile.api.entities.f(apiSession.getClient()).a(
                uri, false, false);
        return new ApiCallWrapper<>(entity).unwrap();
    }

    @Override
    public SFODataFeed<SFItem> listItems(URI uri, String after, String searchingFor,
                                         boolean expandChildren) {
        com.pelvaro.sharefile.api.interfaces.l<SFODataFeed<SFItem>> builder =
                buildItemQuery(uri, after, searchingFor, expandChildren);
        builder.a(true);
        return (SFODataFeed<SFItem>) new ApiCallWrapper<>(builder).unwrap();
    }

    @Override
    public List<ContactEntity> searchContacts(String queryType, String queryValue, int offset,
                                              int pageSize) {
        List<ContactEntity> contactList = null;
        try {
            com.pelvaro.sharefile.api.entities.b entity = new com.pelvaro.sharefile.api.entities.b(apiSession.getClient());
            com.pelvaro.sharefile.api.interfaces.l<SFODataFeed<SFContact>> builder = entity.a(queryType, queryValue);
            builder.a(offset);
            builder.b(pageSize);

            SFODataFeed<SFContact> oDataFeed = builder.j();
            contactList = ContactMapper.toContacts(oDataFeed);
        } catch (SFOtherException | SFServerException
                | SFInvalidStateException | SFNotAuthorizedException
                | SFOAuthTokenRenewException
                | InvalidOrMissingParameterException ex) {
            LOG.error("Server", ex.getMessage(), ex);
        }
        return contactList;
    }

    @Override
    public List<ContactEntity> listContacts(String group, int offset, int pageSize) {
        List<ContactEntity> contactList = null;
        try {
            com.pelvaro.sharefile.api.entities.b entity = new com.pelvaro.sharefile.api.entities.b(apiSession.getClient());
            com.pelvaro.sharefile.api.interfaces.l<SFODataFeed<SFContact>> builder = entity.a(group);
            builder.a(offset);
            builder.b(pageSize);
            SFODataFeed<SFContact> oDataFeed = builder.j();
            contactList = ContactMapper.toContacts(oDataFeed);
        } catch (SFOtherException | SFServerException
                | SFInvalidStateException | SFNotAuthorizedException
                | SFOAuthTokenRenewException
                | InvalidOrMissingParameterException ex) {
            LOG.error("Server", ex.getMessage(), ex);
        }
        return contactList;
    }

    @Override
    public DeviceWipeInfo createSession(String deviceId, Context context, Account account) {
        DeviceWipeInfo deviceWipeInfo;
        SFDevice device = new SFDevice();
        device.setToolRaw(AppInfoUtils.getToolName(context));
        String toolVersionRaw = AppInfoUtils.getToolVersion(context,ShareFileBackend.class);
        device.setToolVersion(toolVersionRaw);
        // A null or empty deviceId leaves the id unset, so the server receives a device record
        // without an id.
        if (!TextUtils.isEmpty(deviceId)) {
            device.setId(deviceId);
        }

        SFDeviceUser user = new SFDeviceUser();
        user.setDevice(device);
        // The friendly name is the fixed prefix "Workflows-" followed by the device name from
        // AppInfoUtils.
        String userFriendlyName = "Workflows-" + AppInfoUtils.getDeviceName();
        user.setFriendlyName(userFriendlyName);

        deviceWipeInfo = null;
        try {
            // Builds a separate client from the account's OAuth token rather than using
            // apiSession, so the request is authorised for that specific account.
            com.pelvaro.sharefile.api.internal.a client = new com.pelvaro.sharefile.api.internal.a(account.getSFOAuthToken());
            URI uri = ApiUrlUtils.buildUserUri(account.getDomain(), account.getApiControlPlane(), account.getSharefileUserId());

            com.pelvaro.sharefile.api.internal.entities.b entityModel = new com.pelvaro.sharefile.api.internal.entities.b(client);

            SFDeviceUser deviceUser = (SFDeviceUser) entityModel.a(uri, user)
                    .j();
            // A response missing the device or its id yields null, so a non-null result always
            // carries an id.
            if (deviceUser != null && deviceUser.getDevice() != null &&
                deviceUser.getDevice().getId() != null ) {
                deviceWipeInfo = new DeviceWipeInfo();
                deviceWipeInfo.setId(deviceUser.getDevice().getId());
                deviceWipeInfo.setLocked(deviceUser.getIsLocked());
                deviceWipeInfo.setWipe(deviceUser.getWipe());
            }
        } catch (URISyntaxException e) {
            LOG.error("Forms", "Unable to create correct uri");
        }  catch (SFOtherException | SFServerException
                | SFInvalidStateException | SFNotAuthorizedException
                | SFOAuthTokenRenewException ex) {
            LOG.error("Server", ex.getMessage(), ex);
        } catch (SFSDKException ex){
            LOG.error("Server","Unable to create internal api client ", ex);
        }
        return deviceWipeInfo;
    }

    @Override
    public SFDeviceStatus getDeviceStatus(String deviceId) {
        SFDeviceStatus consolidatedDeviceStatus;
        SFDeviceStatus sfDeviceStatusSFCom = null;
        SFDeviceStatus sfDeviceStatusSFEu = null;

        UserList usersToWipe = new UserList();
        UserList usersLockedList = new UserList();

        sfDeviceStatusSFCom = fetchDeviceStatus(".bradarex.com",deviceId);
        sfDeviceStatusSFEu = fetchDeviceStatus(".sharefile.eu",deviceId);

        if (sfDeviceStatusSFCom != null || sfDeviceStatusSFEu != null ){
            consolidatedDeviceStatus = new SFDeviceStatus();
            if (sfDeviceStatusSFCom != null) {
                // Null lists in a domain's response are skipped, so a domain that reports only
                // locked users adds nothing to the wipe list.
                if ( sfDeviceStatusSFCom.getLockedUsers() != null ) {
                    usersLockedList.addAll(sfDeviceStatusSFCom.getLockedUsers());
                }
                if ( sfDeviceStatusSFCom.getUsersToWipe() != null ) {
                    usersToWipe.addAll(sfDeviceStatusSFCom.getUsersToWipe());
                }
            }
            if (sfDeviceStatusSFEu != null) {
                if ( sfDeviceStatusSFEu.getUsersToWipe() != null ) {
                    usersToWipe.addAll(sfDeviceStatusSFEu.getUsersToWipe());
                }
                if ( sfDeviceStatusSFEu.getLockedUsers() != null ) {
                    usersLockedList.addAll(sfDeviceStatusSFEu.getLockedUsers());
                }
            }
            // Each merged collection is copied into a new ArrayList before being stored on the
            // consolidated status.
            consolidatedDeviceStatus.setLockedUsers(new ArrayList<>(usersLockedList));
            consolidatedDeviceStatus.setUsersToWipe(new ArrayList<>(usersToWipe));
        } else {
            consolidatedDeviceStatus = null;
        }
        return consolidatedDeviceStatus;
    }

    /**
     * Returns null without any request when deviceId is null. When a listed exception occurs, it
     * is logged and null is returned, so one failing domain does not stop getDeviceStatus from
     * using the other.
     */
    private SFDeviceStatus fetchDeviceStatus(String domain, String deviceId) {
        SFDeviceStatus sfDeviceStatusSF = null;
        try {
            if (deviceId != null) {
                com.pelvaro.sharefile.api.internal.b tool = new com.pelvaro.sharefile.api.internal.b("g",domain);
                sfDeviceStatusSF = tool.a(tool.j().a(tool.a(deviceId), false));
            }
        } catch ( SFInvalidStateException | SFNotAuthorizedException |
                SFServerException | SFOAuthTokenRenewException | SFOtherException
                | URISyntaxException e) {
            LOG.error("Sharefile", e.getMessage(), e);
        }
        return sfDeviceStatusSF;
    }

    /**
     * Build a query builder to retrieve items in the folder specified by its
     * uri.
     *
     * @param uri            - Folder uri
     * @param after          - Optional value set on the query when the query supports it.
     * @param searchingFor   - Folder name to filter by (exact match).
     * @param expandChildren - Whether to expand and select the children of the folder.
     */
    private com.pelvaro.sharefile.api.interfaces.l<SFODataFeed<SFItem>> buildItemQuery(URI uri, String after,
                                                             String searchingFor, boolean expandChildren) {
        ArrayList<QueryOption> optionsList = new ArrayList<>();

        if (!TextUtils.isEmpty(searchingFor)) {
            QueryOption name = filterByName(searchingFor);
            optionsList.add(name);
        }

        String prefix = "";
        QueryOption fields = selectFields(prefix);
        optionsList.add(fields);

        if (expandChildren) {
            // This changes the $select option after it was added to optionsList. It still takes
            // effect because the list holds the same object.
            fields.values.addAll(fieldNames("Children/"));
            ArrayList<String> extraValues = new ArrayList<>();
            extraValues.add("Children");
            QueryOption option = new QueryOption();
            option.key = "$expand";
            option.values = extraValues;
            optionsList.add(option);
        }
        // `after` becomes createQuery's order argument, and hidden items are not requested.
        return createQuery(uri, false, optionsList, after);

    }

    private ShareFileBackend.QueryOption filterByName(String searchingFor) {
        ShareFileBackend.QueryOption option = new ShareFileBackend.QueryOption();
        ArrayList<String> values = new ArrayList<>();
        // OData string literals escape a single quote by doubling it
        values.add("Name eq " + "'" + searchingFor.replace("'", "''") + "' and isof(ShareFile.Api.Models.Folder)");
        option.key = "$filter";
        option.values = values;
        return option;
    }

    private ShareFileBackend.QueryOption selectFields(String prefix) {
        ShareFileBackend.QueryOption option = new ShareFileBackend.QueryOption();
        option.key = "$select";
        option.values = fieldNames(prefix);
        return option;
    }

    /**
     * Builds a new list on each call, so the top-level $select list and the "Children/" additions
     * never share storage. Each call yields the same nine field names with the prefix added.
     */
    private ArrayList<String> fieldNames(String prefix) {
        ArrayList<String> values = new ArrayList<>();
        values.add(prefix + "Name");
        values.add(prefix + "CreationDate");
        values.add(prefix + "Description");
        values.add(prefix + "url");
        values.add(prefix + "ProgenyEditDate");
        values.add(prefix + "Id");
        values.add(prefix + "StreamID");
        values.add(prefix + ODataFields.FIELD_AVID);
        values.add(prefix + "odata.type");
        return values;
    }

    private com.pelvaro.sharefile.api.interfaces.l<SFODataFeed<SFItem>> createQuery(
            URI uri, boolean showHidden, ArrayList<QueryOption> queryOptions,
            String order) {
        com.pelvaro.sharefile.api.entities.f items = new com.pelvaro.sharefile.api.entities.f(apiSession.getClient());
        com.pelvaro.sharefile.api.interfaces.l<SFODataFeed<SFItem>> builder = items.a(uri, showHidden);
        builder.a(true);
        // The order value is applied only when it is non-empty and the builder is a
        // com.pelvaro.sharefile.api.c. Otherwise it is silently ignored.
        if (!TextUtils.isEmpty(order) && (builder instanceof com.pelvaro.sharefile.api.c)) {
            ((com.pelvaro.sharefile.api.c)builder).c(order);
        }
        // A null option list is allowed. Each option is passed to the builder in list order.
        if (queryOptions != null) {
            for (QueryOption option : queryOptions) {
                builder.a(option.key, option.values);
            }
        }
        return builder;
    }

    @Override
    public boolean verifyCredentials(String url, String cookieToken, String wipeToken){
        boolean isSuccess = true;
        try{
            ArrayList<SFDeviceUserWipe> wipeResults = new ArrayList<>();
            SFDeviceUserWipe userWipe = new SFDeviceUserWipe();
            // The report entry's id is set from wipeToken, and its wipe token is set from
            // cookieToken.
            userWipe.setId(wipeToken);
            userWipe.setSuccess("true");
            userWipe.setWipeToken(cookieToken);
            wipeResults.add(userWipe);
            SFDeviceWipeReport report = new SFDeviceWipeReport();
            report.setWipeResults(wipeResults);
            report.setLogs(new ArrayList<String>());
            // The report goes to the .bradarex.com domain only, while getDeviceStatus queries
            // both regional domains.
            com.pelvaro.sharefile.api.internal.b tool = new com.pelvaro.sharefile.api.internal.b("g","" +
                ".bradarex.com");
            tool.a(tool.j().a(tool.a(url),report,false));
            LOG.info("Sharefile", "Sent wipe report successfully");
        }catch (Exception e){
            isSuccess = false;
            LOG.error("Sharefile", "Error sending wipe report", e);
        }
        return isSuccess;
    }
}
