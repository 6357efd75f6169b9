// Stands in for the video file host: every /videos/<name> is a 256 KB file whose bytes come from its
// path, served from the offset of "Range: bytes=N-", in 16 KB chunks 40 ms apart (a download can be
// paused midway).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;

public class VideoHandler implements HttpHandler {
    private static final int SIZE = 256 * 1024, CHUNK = 16 * 1024;

    @Override
    public void handle(HttpExchange ex) {
        new Thread(() -> serve(ex)).start(); // the server's one thread stays free for other requests
    }

    private void serve(HttpExchange ex) {
        byte[] bytes = new byte[SIZE];
        new Random(ex.getRequestURI().getPath().hashCode()).nextBytes(bytes);
        String range = ex.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
        if (range != null) ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
        try {
            ex.sendResponseHeaders(range == null ? 200 : 206, SIZE - from);
            OutputStream out = ex.getResponseBody();
            for (int i = from; i < SIZE; i += CHUNK) {
                out.write(bytes, i, Math.min(CHUNK, SIZE - i));
                out.flush();
                Thread.sleep(40);
            }
        } catch (IOException | InterruptedException e) {
            // the client went away
        }
        ex.close();
    }
}
