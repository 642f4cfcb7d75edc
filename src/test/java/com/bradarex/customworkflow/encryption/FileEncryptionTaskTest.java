package com.bradarex.customworkflow.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.bradarex.customworkflow.backend.StoragePaths;
import com.bradarex.customworkflow.database.DatabaseHelper;
import com.bradarex.customworkflow.database.dao.EntityDao;
import com.bradarex.customworkflow.database.model.FormsEntity;
import com.bradarex.customworkflow.utils.AccountUtils;
import com.bradarex.customworkflow.utils.ImageUtils;

import com.pelvaro.MAM.Android.ManagedApp.CtxProxyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** JOBS 27: a form attachment is encrypted and decrypts back (the app started through its proxy app). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CtxProxyApp.class)
public class FileEncryptionTaskTest {

    private static final byte[] CONTENT = "a photo attached to the form".getBytes(StandardCharsets.UTF_8);

    @Before
    public void setUp() throws Exception {
        // Process singletons: each test's app gets its own database and keys.
        for (Class<?> type : new Class<?>[]{DatabaseHelper.class, CipherFactory.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) instanceof DatabaseHelper) {
                ((DatabaseHelper) instance.get(null)).close();
            }
            instance.set(null, null);
        }
    }

    private FormsEntity storedForm(byte[] content) throws Exception {
        FormsEntity form = new FormsEntity();
        form.setDescription("Trip to Oslo");
        form.setLocalFilePath("/formFiles/" + System.nanoTime() + "/photo.jpg");
        File file = new File(form.getFullPath());
        file.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(file)) {
            os.write(content);
        }
        form.setId(EntityDao.getInstance().insert(form));
        return form;
    }

    private Boolean decrypt(String path) throws InterruptedException {
        final Boolean[] result = new Boolean[1];
        EncryptedPathUtils.decrypt(path, new EncryptedPathUtils.DecryptionCallback() {
            @Override
            public void onDecryptionResult(boolean isSuccess) {
                result[0] = isSuccess;
            }
        });
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void encryptedAttachmentDecryptsBackToItsPlainFile() throws Exception {
        FormsEntity form = storedForm(CONTENT);
        String path = form.getFullPath();

        CryptoHelper.encrypt(form);
        File encrypted = new File(EncryptedPathUtils.getEncryptedPath(path));
        for (int i = 0; i < 500 && new File(path).exists(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(new File(path).exists());
        assertTrue(encrypted.length() > 0);
        assertFalse(new String(Files.readAllBytes(encrypted.toPath()), StandardCharsets.UTF_8).contains("photo"));

        FormsEntity stored = (FormsEntity) EntityDao.getInstance().getById(form.getId());
        assertEquals(EncryptionStatus.FILE_ENCRYPTION_DONE, stored.getEncryptionState());
        assertNotEquals("Trip to Oslo", stored.getDescription());
        assertEquals("Trip to Oslo", CryptoHelper.decrypt(stored.getDescription()));
        assertTrue(AccountUtils.isEncryptionEnabled());

        assertTrue(decrypt(path));
        assertArrayEquals(CONTENT, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void compressedImageIsStoredEncryptedAndDecrypts() throws Exception {
        File photo = new File(StoragePaths.getBaseDir(), "formFiles/" + System.nanoTime() + "/photo.jpg");
        photo.getParentFile().mkdirs();
        new File(StoragePaths.getThumbsTempPath()).mkdirs();
        String path = photo.getPath();

        String saved = ImageUtils.saveCompressedImage(path, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        assertEquals(EncryptedPathUtils.getEncryptedPath(path), saved);
        assertTrue(decrypt(path));
        assertTrue(new File(path).length() > 0);
        assertFalse(new File(StoragePaths.getThumbsTempPath(), "photo.jpgtemp").exists());
    }

    @Test
    public void emptySourceIsNotEncryptedAndMissingCopyDoesNotDecrypt() throws Exception {
        FormsEntity form = storedForm(new byte[0]);
        assertNull(new FileEncryptionTask(EntityDao.getInstance(), form, null).finishEncryption());
        assertEquals(EncryptionStatus.NONE, EntityDao.getInstance().getById(form.getId()).getEncryptionState());

        String missing = new File(form.getFullPath()).getParent() + "/none.jpg";
        assertFalse(decrypt(missing));
        assertFalse(EncryptedPathUtils.exists(missing));
    }
}
