package com.pelvaro.media.server;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Answers HTTP GET and HEAD requests with files under the server's root, with byte ranges for
 * seeking players. Paths that leave the root are not served.
 */
public class RequestHandler {

    private final Context context;

    public RequestHandler(Context context) {
        this.context = context;
    }

    public void handle(Socket socket, String root) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        OutputStream out = socket.getOutputStream();
        String requestLine = in.readLine();
        if (requestLine == null) {
            return;
        }
        String range = null;
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            if (line.toLowerCase(Locale.US).startsWith("range:")) {
                range = line.substring(6).trim();
            }
        }
        String[] parts = requestLine.split(" ");
        if (parts.length < 2 || !("GET".equals(parts[0]) || "HEAD".equals(parts[0]))) {
            writeStatus(out, "405 Method Not Allowed", null, 0);
            return;
        }
        File rootDir = new File(root).getCanonicalFile();
        File file = new File(rootDir, Uri.decode(parts[1].split("\\?")[0])).getCanonicalFile();
        String rootPath = rootDir.getPath().endsWith(File.separator) ? rootDir.getPath() : rootDir.getPath() + File.separator;
        if (!file.getPath().startsWith(rootPath) || !file.isFile()) {
            writeStatus(out, "404 Not Found", null, 0);
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        String status = "200 OK";
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            try {
                if (!bounds[0].isEmpty()) {
                    start = Long.parseLong(bounds[0]);
                    if (bounds.length > 1 && !bounds[1].isEmpty()) {
                        end = Math.min(Long.parseLong(bounds[1]), length - 1);
                    }
                } else if (bounds.length > 1) {
                    start = Math.max(0, length - Long.parseLong(bounds[1]));
                }
            } catch (NumberFormatException e) {
                start = length;
            }
            if (start >= length || start > end) {
                writeStatus(out, "416 Range Not Satisfiable", "Content-Range: bytes */" + length + "\r\n", 0);
                return;
            }
            status = "206 Partial Content";
        }
        String headers = "Content-Type: " + mimeType(file) + "\r\nAccept-Ranges: bytes\r\n";
        if (status.startsWith("206")) {
            headers += "Content-Range: bytes " + start + "-" + end + "/" + length + "\r\n";
        }
        writeStatus(out, status, headers, end - start + 1);
        if ("HEAD".equals(parts[0])) {
            return;
        }
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.seek(start);
            byte[] buffer = new byte[16384];
            long remaining = end - start + 1;
            while (remaining > 0) {
                int read = raf.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read < 0) {
                    break;
                }
                out.write(buffer, 0, read);
                remaining -= read;
            }
            out.flush();
        } finally {
            raf.close();
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return type != null ? type : "application/octet-stream";
    }

    private static void writeStatus(OutputStream out, String status, String headers, long contentLength) throws IOException {
        String head = "HTTP/1.1 " + status + "\r\n" + (headers != null ? headers : "")
                + "Content-Length: " + contentLength + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }
}
