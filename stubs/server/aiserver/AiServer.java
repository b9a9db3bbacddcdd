package aiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The replacement server. It stands in for the app's AI image server and for the Firebase Remote
 * Config backend, neither of which can be had: one JDK HTTP server on the loopback address serves
 * <pre>
 * GET  remote_config      {"state":"UPDATE","entries":{...}}: remote_config.json, ${BASE} = this server's URL
 * POST process            multipart file|url, type, f_version, mask|masks, style: queues the job,
 *                         {"code":2,"images":[{"id","name"}]}; an unreadable photo gives code 1
 * POST get_images         {"images":[{"id"}...]}: code 2 while queued, 0 with images[].url, urlBefore,
 *                         size {width,height}; 1 on failure
 * GET  health             {"code":0,"process":queue length}
 * POST get_mask           multipart file|url: {"code":0,"masks":[{"obj_url","mask_url","boxes":[x1,y1,x2,y2]}]}
 * POST generate           multipart file|url, style, mask: the photo restyled, {"code":0,"images":[...]}
 * POST video2video        multipart file, style: {"code":0,"video_name"}; ffmpeg restyles it meanwhile
 * GET  get_video?video_name=  code 2 while working, 0 with video_url, 1 on failure (or no ffmpeg)
 * GET  out/NAME           results; sample.jpg and style/STYLE.jpg|.mp4 are the style previews
 * </pre>
 * Start it as a program with {@code javac -d target/server stubs/server/aiserver/*.java && java -cp
 * target/server aiserver.AiServer [port] [remote_config.json]}, or in a test with {@link #start(int)}.
 * The app finds it through the setting {@link #PROPERTY} (its base URL), read by the Remote Config
 * stand-in; the remote values then name this server as the AI server.
 */
public final class AiServer {
    /** The setting that gives the app this server's base URL: this system property, else the
     *  environment variable AIPHOTO_SERVER (the Remote Config stand-in reads it). */
    public static final String PROPERTY = "aiphoto.server";
    static final String FFMPEG_MISSING = "ffmpeg is not installed (apt-get install ffmpeg)";

    private final HttpServer http;
    private final ExecutorService httpThreads = Executors.newCachedThreadPool(daemon("aiserver-http"));
    private final Path config;
    private final Path out;
    private final ThreadPoolExecutor worker = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), daemon("aiserver-images"));
    private final ExecutorService videoWorker = Executors.newSingleThreadExecutor(daemon("aiserver-video"));
    private final Map<String, Job> jobs = new ConcurrentHashMap<>();
    private final Map<String, byte[]> previews = new ConcurrentHashMap<>();

    /** One image or video job: code 2 while queued or working, then 0 (done) or 1 (failed). */
    static final class Job {
        final String id;
        final String before;
        volatile int code = 2, width, height;
        volatile String file, msg;

        Job(String id, String before) { this.id = id; this.before = before; }

        Map<String, Object> json(String base) {
            Map<String, Object> m = map("id", id, "name", id);
            if (before != null) m.put("urlBefore", base + before);
            if (code == 0) {
                m.put("url", base + "out/" + file);
                m.put("size", map("width", width, "height", height));
            }
            return m;
        }
    }

    /** A multipart part: its file name (null for a text part) and its bytes. */
    record Part(String filename, byte[] data) {
        String text() { return new String(data, StandardCharsets.UTF_8).trim(); }
    }

    private AiServer(int port, Path config) throws IOException {
        System.setProperty("java.awt.headless", "true");
        this.config = config;
        this.out = Files.createTempDirectory("aiserver");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(httpThreads);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on port (0: a free one) with stubs/server/remote_config.json. */
    public static AiServer start(int port) throws IOException {
        return start(port, Paths.get("stubs", "server", "remote_config.json"));
    }

    public static AiServer start(int port, Path config) throws IOException {
        return new AiServer(port, config);
    }

    public int port() { return http.getAddress().getPort(); }

    /** This server's base URL, ending in "/", as the app's setting takes it. */
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** Stops serving and deletes the results. */
    public void stop() {
        http.stop(0);
        httpThreads.shutdownNow();
        worker.shutdownNow();
        videoWorker.shutdownNow();
        try (var files = Files.list(out)) {
            for (Path f : files.toList()) Files.deleteIfExists(f);
            Files.deleteIfExists(out);
        } catch (IOException e) {
            // a file still in use stays in the temporary folder
        }
    }

    public static void main(String[] args) throws IOException {
        AiServer server = args.length > 1 ? start(Integer.parseInt(args[0]), Paths.get(args[1]))
                : start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("AI server at " + server.baseUrl() + " (remote config " + server.config.toAbsolutePath()
                + ", results in " + server.out + ")");
        System.out.println("Point the app at it with -D" + PROPERTY + "=" + server.baseUrl());
    }

    // ---- routing ----

    private void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port()) + "/";
            switch (path) {
                // The request body is never read and the state is always UPDATE, so every fetch
                // gets all of the file's values whatever the app sends. Firebase's fetch instead
                // evaluates the template's conditions against the app details posted in the
                // request, and it can answer other states, such as NO_CHANGE or NO_TEMPLATE.
                case "remote_config":
                    String values = Files.readString(config).replace("${BASE}", base);
                    send(ex, 200, "application/json", ("{\"state\":\"UPDATE\",\"entries\":" + values + "}").getBytes(StandardCharsets.UTF_8));
                    break;
                case "health": reply(ex, map("code", 0, "process", worker.getQueue().size() + worker.getActiveCount())); break;
                case "process": process(ex, base); break;
                case "get_images": getImages(ex, base); break;
                case "get_mask": getMask(ex, base); break;
                case "generate": generate(ex, base); break;
                case "video2video": video(ex); break;
                case "get_video": getVideo(ex, base); break;
                case "sample.jpg": send(ex, 200, "image/jpeg", previews.computeIfAbsent(path, k -> jpeg(Images.sample()))); break;
                default:
                    if (path.startsWith("out/")) file(ex, path.substring(4));
                    else if (path.startsWith("style/")) preview(ex, path.substring(6));
                    else send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                reply(ex, map("code", 1, "msg", String.valueOf(e)));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private void process(HttpExchange ex, String base) throws IOException {
        Map<String, Part> parts = multipart(ex);
        String type = text(parts, "type", "enhance");
        BufferedImage photo = photo(parts, "file", "url");
        BufferedImage second = type.equals("ai_hugging") ? photo(parts, "file2", "url2") : null;
        BufferedImage mask = mask(parts);
        String style = text(parts, "style", null);
        int fVersion = Integer.parseInt(text(parts, "f_version", "1"));
        String error = !Images.TYPES.contains(type) ? "unknown type " + type
                : photo == null || type.equals("ai_hugging") && second == null ? "can't read the photo"
                : type.equals("removeobj") && mask == null ? "removeobj needs a mask (part mask or masks)" : null;
        if (error != null) {
            reply(ex, map("code", 1, "msg", error));
            return;
        }
        Job job = newJob(photo);
        worker.execute(() -> finish(job, type.equals("removeobj"), () -> Images.process(type, photo, fVersion, mask, second, style)));
        reply(ex, map("code", 2, "msg", "queued", "images", List.of(map("id", job.id, "name", job.id))));
    }

    private void getImages(HttpExchange ex, String base) throws IOException {
        Matcher ids = Pattern.compile("\"id\"\\s*:\\s*\"([^\"]+)\"")
                .matcher(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        List<Map<String, Object>> images = new ArrayList<>();
        int code = 0;
        String msg = "ok";
        while (ids.find()) {
            Job job = jobs.get(ids.group(1));
            if (job == null || job.code == 1) {
                reply(ex, map("code", 1, "msg", job == null ? "unknown image " + ids.group(1) : job.msg));
                return;
            }
            if (job.code == 2) {
                code = 2;
                msg = "processing";
            }
            images.add(job.json(base));
        }
        if (images.isEmpty()) {
            reply(ex, map("code", 1, "msg", "no image ids"));
            return;
        }
        reply(ex, answer(code, msg, images));
    }

    private void getMask(HttpExchange ex, String base) throws IOException {
        BufferedImage photo = photo(multipart(ex), "file", "url");
        if (photo == null) {
            reply(ex, map("code", 1, "msg", "can't read the photo"));
            return;
        }
        String id = newId();
        List<Object> masks = new ArrayList<>();
        List<Images.Found> found = Images.objects(photo, 8);
        for (int k = 0; k < found.size(); k++) {
            Images.Found f = found.get(k);
            String maskName = id + "_mask" + k + ".png", objName = id + "_obj" + k + ".png";
            Files.write(out.resolve(maskName), Images.encode(f.mask, true));
            Files.write(out.resolve(objName), Images.encode(f.object, true));
            masks.add(map("obj_url", base + "out/" + objName, "mask_url", base + "out/" + maskName,
                    "boxes", Arrays.stream(f.box).boxed().toList()));
        }
        reply(ex, map("code", 0, "msg", "ok", "masks", masks));
    }

    private void generate(HttpExchange ex, String base) throws IOException {
        Map<String, Part> parts = multipart(ex);
        BufferedImage photo = photo(parts, "file", "url");
        if (photo == null) {
            reply(ex, map("code", 1, "msg", "can't read the photo"));
            return;
        }
        String style = text(parts, "style", text(parts, "prompt", "cartoon"));
        BufferedImage mask = mask(parts);
        Job job = newJob(photo);
        finish(job, false, () -> Images.stylize(photo, style, mask));
        reply(ex, job.code == 0 ? answer(0, "ok", List.of(job.json(base))) : map("code", 1, "msg", job.msg));
    }

    private void video(HttpExchange ex) throws IOException {
        Map<String, Part> parts = multipart(ex);
        Part file = parts.get("file");
        if (file == null || file.data().length == 0) {
            reply(ex, map("code", 1, "msg", "no video"));
            return;
        }
        String name = newId();
        String ext = file.filename() != null && file.filename().matches(".*\\.[A-Za-z0-9]{1,5}")
                ? file.filename().substring(file.filename().lastIndexOf('.')) : ".mp4";
        Path in = out.resolve(name + "_in" + ext);
        Files.write(in, file.data());
        Job job = new Job(name, null);
        jobs.put(name, job);
        if (!hasFfmpeg()) {
            job.code = 1;
            job.msg = FFMPEG_MISSING;
            reply(ex, map("code", 1, "msg", FFMPEG_MISSING, "video_name", name));
            return;
        }
        String filter = Videos.filter(text(parts, "style", "cartoon"));
        videoWorker.execute(() -> complete(job, () -> Videos.restyle(in, out.resolve(name + ".mp4"), filter)));
        reply(ex, map("code", 0, "msg", "queued", "video_name", name));
    }

    private void getVideo(HttpExchange ex, String base) throws IOException {
        String query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
        Matcher m = Pattern.compile("(?:^|&)video_name=([^&]*)").matcher(query);
        Job job = m.find() ? jobs.get(URLDecoder.decode(m.group(1), StandardCharsets.UTF_8)) : null;
        if (job == null) reply(ex, map("code", 1, "msg", "unknown video"));
        else if (job.code == 0) reply(ex, map("code", 0, "msg", "ok", "video_name", job.id, "video_url", base + "out/" + job.file));
        else reply(ex, map("code", job.code, "msg", job.code == 2 ? "processing" : job.msg, "video_name", job.id));
    }

    private void file(HttpExchange ex, String name) throws IOException {
        Path f = out.resolve(name);
        if (!name.matches("[A-Za-z0-9_.-]+") || !Files.isRegularFile(f)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "image/jpeg";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    /** style/NAME.jpg: the sample picture in that style; style/NAME.mp4: a short clip in it. */
    private void preview(HttpExchange ex, String name) throws IOException {
        String style = name.replaceFirst("\\.[a-z0-9]+$", "");
        if (name.endsWith(".mp4")) {
            Path clip = out.resolve("style_" + style.replaceAll("[^A-Za-z0-9_-]", "_") + ".mp4");
            synchronized (previews) {
                if (!Files.exists(clip) && hasFfmpeg()) Videos.sampleClip(clip, Videos.filter(style));
            }
            if (Files.exists(clip)) send(ex, 200, "video/mp4", Files.readAllBytes(clip));
            else send(ex, 404, "text/plain", FFMPEG_MISSING.getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, "image/jpeg", previews.computeIfAbsent(style, s -> jpeg(Images.stylize(Images.sample(), s, null))));
        }
    }

    // ---- jobs ----

    interface Work<T> { T run() throws Exception; }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    /** A job for a photo; the photo is kept as the job's "before" picture. */
    private Job newJob(BufferedImage photo) throws IOException {
        String id = newId();
        Files.write(out.resolve(id + "_in.jpg"), Images.encode(photo, false));
        Job job = new Job(id, "out/" + id + "_in.jpg");
        jobs.put(id, job);
        return job;
    }

    /** Runs an image job and stores its result: PNG when asked (lossless) or when it has
     *  transparency, else JPEG. */
    private void finish(Job job, boolean lossless, Work<BufferedImage> work) {
        complete(job, () -> {
            BufferedImage result = work.run();
            boolean png = lossless || !opaque(result);
            String name = job.id + (png ? ".png" : ".jpg");
            Files.write(out.resolve(name), Images.encode(result, png));
            job.width = result.getWidth();
            job.height = result.getHeight();
            return name;
        });
    }

    /** Runs a job's work, which answers the result's file name; a failure fails the job. */
    private static void complete(Job job, Work<String> work) {
        try {
            job.file = work.run();
            job.code = 0;
        } catch (Throwable e) {
            job.msg = String.valueOf(e.getMessage() != null ? e.getMessage() : e);
            job.code = 1;
        }
    }

    private static boolean opaque(BufferedImage img) {
        int[] p = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
        for (int v : p) if ((v >>> 24) != 255) return false;
        return true;
    }

    private static boolean hasFfmpeg() {
        try {
            return new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    // ---- requests ----

    /** The parts of a multipart/form-data request, by name. */
    static Map<String, Part> multipart(HttpExchange ex) throws IOException {
        Map<String, Part> parts = new HashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type == null ? "" : type);
        if (!b.find()) return parts;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headersEnd < 0 || headersEnd > next) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher filename = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) {
                parts.put(name.group(1), new Part(filename.find() ? filename.group(1) : null,
                        Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2))));
            }
            at = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String text(Map<String, Part> parts, String name, String fallback) {
        Part p = parts.get(name);
        return p == null || p.text().isEmpty() ? fallback : p.text().replaceAll("^\"|\"$", "");
    }

    /** The photo of a file part, else of a url part (this server's results are read from disk). */
    private BufferedImage photo(Map<String, Part> parts, String fileName, String urlName) throws IOException {
        Part file = parts.get(fileName);
        if (file != null && file.data().length > 0) return Images.read(file.data());
        String url = text(parts, urlName, null);
        if (url == null) return null;
        Matcher own = Pattern.compile("/out/([A-Za-z0-9_.-]+)$").matcher(url);
        if (own.find() && Files.isRegularFile(out.resolve(own.group(1)))) return Images.read(Files.readAllBytes(out.resolve(own.group(1))));
        try (InputStream in = new URL(url).openStream()) {
            return Images.read(in.readAllBytes());
        } catch (IOException e) {
            return null;
        }
    }

    /** The area to work on: a "mask" image part, else the get_mask masks a "masks" part names. */
    private BufferedImage mask(Map<String, Part> parts) throws IOException {
        Part file = parts.get("mask");
        if (file != null && file.data().length > 0) return ImageIO.read(new ByteArrayInputStream(file.data()));
        Matcher names = Pattern.compile("[A-Za-z0-9_]+_mask[0-9]+\\.png").matcher(text(parts, "masks", ""));
        BufferedImage union = null;
        while (names.find()) {
            Path f = out.resolve(names.group());
            if (!Files.isRegularFile(f)) continue;
            BufferedImage m = ImageIO.read(f.toFile());
            if (union == null) union = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = union.createGraphics();
            g.drawImage(m, 0, 0, union.getWidth(), union.getHeight(), null);
            g.dispose();
        }
        return union;
    }

    // ---- replies ----

    private static Map<String, Object> answer(int code, String msg, List<Map<String, Object>> images) {
        return map("code", code, "msg", msg, "images", images, "faces", List.of(), "size", images.get(0).get("size"));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return m;
    }

    static String json(Object v) {
        if (v == null || v instanceof Number || v instanceof Boolean) return String.valueOf(v);
        if (v instanceof Map<?, ?> m) {
            List<String> items = new ArrayList<>();
            m.forEach((k, x) -> items.add(json(k) + ":" + json(x)));
            return "{" + String.join(",", items) + "}";
        }
        if (v instanceof List<?> l) return "[" + String.join(",", l.stream().map(AiServer::json).toList()) + "]";
        StringBuilder s = new StringBuilder("\"");
        for (char c : v.toString().toCharArray()) {
            if (c == '"' || c == '\\') s.append('\\').append(c);
            else if (c < 0x20) s.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            else s.append(c);
        }
        return s.append('"').toString();
    }

    private static void reply(HttpExchange ex, Map<String, Object> body) throws IOException {
        send(ex, 200, "application/json", json(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] jpeg(BufferedImage img) {
        try {
            return Images.encode(img, false);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static ThreadFactory daemon(String name) {
        return r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        };
    }
}
