package com.pelvaro.media.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.net.Uri;

import com.pelvaro.media.R;
import com.pelvaro.media.imageviewer.ImagePreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LibsMediaServerTest {

    private static String read(HttpURLConnection connection) throws Exception {
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[256];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    @Test
    public void serverStreamsALocalFileOverHttp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File file = new File(context.getFilesDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(file);
        out.write("local media bytes".getBytes(StandardCharsets.UTF_8));
        out.close();

        Uri playback = MediaUtils.toPlaybackUri(Uri.fromFile(file), "video/mp4", context, false);
        assertEquals("http", playback.getScheme());
        assertEquals("127.0.0.1", playback.getHost());

        HttpURLConnection whole = (HttpURLConnection) new URL(playback.toString()).openConnection();
        assertEquals(200, whole.getResponseCode());
        assertEquals("video/mp4", whole.getContentType());
        assertEquals("local media bytes", read(whole));

        HttpURLConnection part = (HttpURLConnection) new URL(playback.toString()).openConnection();
        part.setRequestProperty("Range", "bytes=6-10");
        assertEquals(206, part.getResponseCode());
        assertEquals("media", read(part));

        HttpURLConnection outside = (HttpURLConnection) new URL("http://127.0.0.1:" + ServerManager.getPort()
                + "/../../../../etc/hostname").openConnection();
        assertEquals(404, outside.getResponseCode());
    }

    @Test
    public void imagePreviewShowsALocalImageThroughTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File image = new File(context.getFilesDir(), "photo.png");
        new FileOutputStream(image).close();
        Intent intent = new Intent(context, ImagePreview.class).setDataAndType(Uri.fromFile(image), "image/png");

        ImagePreview preview = Robolectric.buildActivity(ImagePreview.class, intent).setup().get();

        String page = shadowOf((WebView) preview.findViewById(R.IdRes.picture)).getLastLoadData().data;
        assertTrue(page.contains("src='http://127.0.0.1:" + ServerManager.getPort() + "/files/photo.png'"));
    }
}
