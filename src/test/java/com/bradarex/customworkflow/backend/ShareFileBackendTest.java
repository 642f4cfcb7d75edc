package com.bradarex.customworkflow.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradarex.customworkflow.controller.AccountSession;
import com.bradarex.customworkflow.database.model.Account;
import com.bradarex.customworkflow.database.model.ContactEntity;
import com.pelvaro.sharefile.api.models.SFDeviceStatus;
import com.pelvaro.sharefile.api.models.SFFile;
import com.pelvaro.sharefile.api.models.SFItem;
import com.pelvaro.sharefile.api.models.SFODataFeed;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInLogin;
import standin.StandInServer;

/** The file service through the app's backend, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ShareFileBackendTest {
    private static final URI ROOT = URI.create("https://acme.bradarex.com/sf/v3/Items(root)");

    private StandInServer server;
    private Account account;
    private ShareFileBackend backend;

    @Before
    public void signIn() throws Exception {
        server = StandInLogin.start();
        account = StandInLogin.login("ann@example.com", "ann-secret");
        backend = new ShareFileBackend(account.getApiControlPlane());
    }

    @After
    public void stop() {
        StandInLogin.stop(server);
    }

    @Test
    public void folderIsFoundByItsQuotedNameAndHiddenItemsStayOut() {
        List<String> names = new ArrayList<>();
        for (SFItem item : backend.listItems(ROOT, null, null, false).getFeed()) {
            names.add(item.getName());
        }
        assertEquals(Arrays.asList("Workflows", "Ann's forms", "readme.txt"), names);

        SFODataFeed<SFItem> found = backend.listItems(ROOT, null, "Ann's forms", false);
        assertEquals(1, found.getFeed().size());
        assertEquals("fo3", found.getFeed().get(0).getId());
    }

    @Test
    public void accountAliasesComeFromTheServer() {
        assertEquals(Arrays.asList("acme", "acme-forms"), backend.getAccount().getSubdomains());
    }

    @Test
    public void uploadedFileIsListedAndDownloadsAgain() throws Exception {
        byte[] content = {1, 2, (byte) 200, 'x'};
        backend.uploadFile(URI.create("https://acme.bradarex.com/sf/v3/Items(fo1)/Upload"), "note.bin", "a note",
                content.length, new ByteArrayInputStream(content), null);

        SFFile uploaded = null;
        for (SFItem item : backend.listItems(URI.create("https://acme.bradarex.com/sf/v3/Items(fo1)"), null, null, false).getFeed()) {
            if ("note.bin".equals(item.getName())) {
                uploaded = (SFFile) item;
            }
        }
        assertNotNull(uploaded);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        backend.downloadFile(uploaded, out, null);
        assertArrayEquals(content, out.toByteArray());
    }

    @Test
    public void streamDownloadSendsTheAccountsToken() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        assertTrue(backend.downloadToStream("/sf/v3/Items(fi1)/Download", "", out, "", "Bearer",
                account.getAccessToken(), account.getDomain()));
        assertEquals("Forms of the ACME account.", out.toString());
    }

    @Test
    public void contactsByScopePageAndSearch() {
        ShareFileService service = backend;
        assertEquals(2, service.listContacts("personal", 0, 10).size());

        List<ContactEntity> page = service.listContacts("all", 1, 2);
        assertEquals(2, page.size());
        assertEquals("Dev Iyer", page.get(0).getDisplayName());

        List<ContactEntity> found = service.searchContacts("all", "team", 0, 10);
        assertEquals(1, found.size());
        assertEquals("field@example.com", found.get(0).getPrimaryEmail());
    }

    @Test
    public void rejectedTokenGivesNoContactsAndNoAccount() {
        account.setAccessToken("expired");
        AccountSession.getInstance().setAccount(account);
        assertNull(backend.listContacts("all", 0, 10));
        assertNull(backend.getAccount());
    }

    @Test
    public void deviceStatusAndWipeReport() {
        DeviceWipeInfo info = backend.createSession("dev-1", RuntimeEnvironment.getApplication(), account);
        assertEquals("dev-1", info.getId());
        assertFalse(info.isLocked());

        // The device lives on .bradarex.com only; the .sharefile.eu lookup fails and is left out.
        SFDeviceStatus status = backend.getDeviceStatus("dev-1");
        assertEquals("u2", status.getLockedUsers().get(0).getId());
        assertEquals("u2", status.getUsersToWipe().get(0).getId());
        assertNull(backend.getDeviceStatus("no-such-device"));

        assertTrue(backend.verifyCredentials("dev-1", "dev-1", "u2"));
        assertTrue(backend.getDeviceStatus("dev-1").getUsersToWipe().isEmpty());
    }
}
