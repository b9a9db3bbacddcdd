package aiserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

/**
 * The replacement server's image work (java.awt.image and ImageIO only): the photo tools of the
 * "process" endpoint, the subject cut-out and object finding of "get_mask", the object removal,
 * and the styles of "generate". Pixels are handled as float channels 0..255 (r, g, b, a).
 */
final class Images {
    /** Longer side a photo is brought down to before any work. */
    static final int MAX_SIDE = 2048;
    /** Longer side no result exceeds (enhance upscales). */
    static final int MAX_OUT = 4096;
    /** The process types this server does. */
    static final List<String> TYPES = List.of("enhance", "colorize", "descratch", "brighten", "dehaze",
            "retouch", "blurbg", "removebg", "removeobj", "ai_hugging");

    private Images() {}

    /** A photo of its bytes, as ARGB and at most MAX_SIDE; null when ImageIO can't read it. */
    static BufferedImage read(byte[] data) throws IOException {
        BufferedImage img = data == null ? null : ImageIO.read(new ByteArrayInputStream(data));
        if (img == null) return null;
        double f = Math.min(1.0, (double) MAX_SIDE / Math.max(img.getWidth(), img.getHeight()));
        return scale(img, (int) Math.round(img.getWidth() * f), (int) Math.round(img.getHeight() * f));
    }

    /** JPEG of an opaque picture, PNG of one with transparency. */
    static byte[] encode(BufferedImage img, boolean png) throws IOException {
        BufferedImage out = img;
        if (!png) {
            out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
            Graphics2D g = out.createGraphics();
            g.drawImage(img, 0, 0, Color.WHITE, null);
            g.dispose();
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, png ? "png" : "jpg", bytes);
        return bytes.toByteArray();
    }

    static BufferedImage scale(BufferedImage img, int w, int h) {
        BufferedImage out = new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.drawImage(img, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        return out;
    }

    /** One of the process types on a photo; mask is null but for removeobj, second but for ai_hugging. */
    static BufferedImage process(String type, BufferedImage img, int fVersion, BufferedImage mask,
                                 BufferedImage second, String style) {
        switch (type) {
            case "enhance": return enhance(img, fVersion == 3 ? 3 : 2);
            case "colorize": return colorize(img, fVersion == 1 ? 0.6f : 1); // f_version 1: the other model, softer tones
            case "descratch": return descratch(img);
            case "brighten": return brighten(img);
            case "dehaze": return dehaze(img);
            case "retouch": return retouch(img);
            case "blurbg": case "removebg": return cutout(img);
            case "removeobj": return removeObject(img, mask);
            case "ai_hugging": return stylize(sideBySide(img, second),
                    style == null || style.isEmpty() ? "cartoon" : style, null);
            default: throw new IllegalArgumentException("unknown type " + type);
        }
    }

    // ---- pixels as channels ----

    /** The four channels r, g, b, a of an image, each 0..255. */
    static float[][] channels(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        int[] p = img.getRGB(0, 0, w, h, null, 0, w);
        float[][] c = new float[4][p.length];
        for (int i = 0; i < p.length; i++) {
            c[0][i] = (p[i] >> 16) & 255;
            c[1][i] = (p[i] >> 8) & 255;
            c[2][i] = p[i] & 255;
            c[3][i] = (p[i] >>> 24);
        }
        return c;
    }

    static BufferedImage image(float[][] c, int w, int h) {
        int[] p = new int[w * h];
        for (int i = 0; i < p.length; i++) {
            p[i] = clamp(c[3][i]) << 24 | clamp(c[0][i]) << 16 | clamp(c[1][i]) << 8 | clamp(c[2][i]);
        }
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, w, h, p, 0, w);
        return out;
    }

    static int clamp(float v) {
        return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
    }

    static float lum(float[][] c, int i) {
        return 0.299f * c[0][i] + 0.587f * c[1][i] + 0.114f * c[2][i];
    }

    /** Box blur of one channel, radius r, edges clamped (two separable passes). */
    static float[] blur(float[] a, int w, int h, int r) {
        float[] tmp = new float[a.length], out = new float[a.length];
        for (int y = 0; y < h; y++) boxLine(a, tmp, y * w, 1, w, r);
        for (int x = 0; x < w; x++) boxLine(tmp, out, x, w, h, r);
        return out;
    }

    private static void boxLine(float[] src, float[] dst, int start, int step, int n, int r) {
        float sum = 0;
        for (int k = -r; k <= r; k++) sum += src[start + step * Math.min(n - 1, Math.max(0, k))];
        for (int k = 0; k < n; k++) {
            dst[start + step * k] = sum / (2 * r + 1);
            sum += src[start + step * Math.min(n - 1, k + r + 1)] - src[start + step * Math.max(0, k - r)];
        }
    }

    /** Minimum over a (2r+1) square window (separable). */
    static float[] minFilter(float[] a, int w, int h, int r) {
        float[] tmp = new float[a.length], out = new float[a.length];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                float m = 255;
                for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++) m = Math.min(m, a[y * w + k]);
                tmp[y * w + x] = m;
            }
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                float m = 255;
                for (int k = Math.max(0, y - r); k <= Math.min(h - 1, y + r); k++) m = Math.min(m, tmp[k * w + x]);
                out[y * w + x] = m;
            }
        return out;
    }

    // ---- the photo tools ----

    /** Upscale by factor (bicubic) and sharpen with an unsharp mask. */
    static BufferedImage enhance(BufferedImage img, int factor) {
        double f = Math.min(factor, (double) MAX_OUT / Math.max(img.getWidth(), img.getHeight()));
        BufferedImage big = scale(img, (int) Math.round(img.getWidth() * f), (int) Math.round(img.getHeight() * f));
        int w = big.getWidth(), h = big.getHeight();
        float[][] c = channels(big);
        for (int k = 0; k < 3; k++) {
            float[] soft = blur(c[k], w, h, 2);
            for (int i = 0; i < soft.length; i++) c[k][i] += 0.9f * (c[k][i] - soft[i]);
        }
        return image(c, w, h);
    }

    /** Grey to colour: a tone map (cool shadows, warm mid tones, light highlights) that keeps the
     *  brightness; colour the photo already has is kept and strengthened. amount: how much of the tone map. */
    static BufferedImage colorize(BufferedImage img, float amount) {
        int w = img.getWidth(), h = img.getHeight();
        float[][] c = channels(img);
        float[][] stops = {{0, 25, 30, 60}, {0.35f, 120, 80, 70}, {0.6f, 215, 160, 120}, {0.85f, 240, 215, 170}, {1, 255, 250, 235}};
        for (int i = 0; i < w * h; i++) {
            float l = lum(c, i), t = l / 255f;
            int s = 1;
            while (s < stops.length - 1 && stops[s][0] < t) s++;
            float u = (t - stops[s - 1][0]) / (stops[s][0] - stops[s - 1][0]);
            float[] tone = new float[3];
            for (int k = 0; k < 3; k++) tone[k] = stops[s - 1][k + 1] + u * (stops[s][k + 1] - stops[s - 1][k + 1]);
            float tl = 0.299f * tone[0] + 0.587f * tone[1] + 0.114f * tone[2];
            float sat = (Math.max(c[0][i], Math.max(c[1][i], c[2][i])) - Math.min(c[0][i], Math.min(c[1][i], c[2][i]))) / 255f;
            float keep = Math.min(1f, sat * 3);
            for (int k = 0; k < 3; k++) {
                float toned = tone[k] * (tl > 1 ? l / tl : 1);
                float vivid = l + 1.3f * (c[k][i] - l);
                c[k][i] = keep * vivid + (1 - keep) * (amount * toned + (1 - amount) * l);
            }
        }
        return image(c, w, h);
    }

    /** Scratch removal: a pixel whose brightness is far from the median brightness of a 7x7
     *  grid around it (spread wider on bigger photos) takes the colour of the median pixel, so
     *  thin lines and specks go while texture stays. */
    static BufferedImage descratch(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        float[][] c = channels(img), out = new float[4][];
        for (int k = 0; k < 4; k++) out[k] = c[k].clone();
        float[] l = new float[w * h];
        for (int i = 0; i < l.length; i++) l[i] = lum(c, i);
        long[] win = new long[49];
        int s = Math.max(1, Math.max(w, h) / 640);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int n = 0;
                for (int dy = -3; dy <= 3; dy++)
                    for (int dx = -3; dx <= 3; dx++) {
                        int q = Math.min(h - 1, Math.max(0, y + s * dy)) * w + Math.min(w - 1, Math.max(0, x + s * dx));
                        win[n++] = (long) (l[q] * 16) << 32 | q;
                    }
                Arrays.sort(win);
                int median = (int) win[24], i = y * w + x;
                if (Math.abs(l[i] - l[median]) > 20) for (int k = 0; k < 3; k++) out[k][i] = c[k][median];
            }
        return image(out, w, h);
    }

    /** Low light: stretch the levels (1st to 99th percentile of brightness), then a gamma that
     *  lifts the mean brightness toward the middle. */
    static BufferedImage brighten(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight(), n = w * h;
        float[][] c = channels(img);
        int[] hist = new int[256];
        double mean = 0;
        for (int i = 0; i < n; i++) {
            int l = clamp(lum(c, i));
            hist[l]++;
            mean += l;
        }
        int lo = 0, hi = 255, acc = 0;
        while (lo < 254 && (acc += hist[lo]) < n / 100) lo++;
        acc = 0;
        while (hi > lo + 1 && (acc += hist[hi]) < n / 100) hi--;
        double m = Math.max(0.02, ((mean / n) - lo) / (hi - lo));
        double gamma = Math.max(0.35, Math.min(0.85, Math.log(0.55) / Math.log(m)));
        float[] lut = new float[256];
        for (int v = 0; v < 256; v++) lut[v] = (float) (255 * Math.pow(Math.max(0, Math.min(1, (v - lo) / (double) (hi - lo))), gamma));
        for (int k = 0; k < 3; k++) for (int i = 0; i < n; i++) c[k][i] = lut[clamp(c[k][i])];
        return image(c, w, h);
    }

    /** Dehaze with the dark channel prior: estimate the haze light and the transmission, then
     *  take the haze out. */
    static BufferedImage dehaze(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight(), n = w * h;
        float[][] c = channels(img);
        float[] dark = new float[n];
        for (int i = 0; i < n; i++) dark[i] = Math.min(c[0][i], Math.min(c[1][i], c[2][i]));
        dark = minFilter(dark, w, h, 7);
        int best = 0;
        for (int i = 0; i < n; i++) if (dark[i] > dark[best] || (dark[i] == dark[best] && lum(c, i) > lum(c, best))) best = i;
        float[] air = {Math.max(1, c[0][best]), Math.max(1, c[1][best]), Math.max(1, c[2][best])};
        float[] norm = new float[n];
        for (int i = 0; i < n; i++) norm[i] = 255 * Math.min(c[0][i] / air[0], Math.min(c[1][i] / air[1], c[2][i] / air[2]));
        float[] t = blur(minFilter(norm, w, h, 7), w, h, 10);
        for (int i = 0; i < n; i++) {
            float ti = Math.max(0.15f, 1 - 0.9f * t[i] / 255f);
            for (int k = 0; k < 3; k++) c[k][i] = (c[k][i] - air[k]) / ti + air[k];
        }
        return image(c, w, h);
    }

    /** Skin smoothing: a surface blur (blurred where the neighbourhood is even, original at edges),
     *  full on skin tones and light elsewhere, with a slight glow. */
    static BufferedImage retouch(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight(), n = w * h;
        float[][] c = channels(img);
        int r = Math.max(2, Math.max(w, h) / 150);
        float[][] soft = {blur(c[0], w, h, r), blur(c[1], w, h, r), blur(c[2], w, h, r)};
        for (int i = 0; i < n; i++) {
            float R = c[0][i], G = c[1][i], B = c[2][i];
            boolean skin = R > 95 && G > 40 && B > 20 && R > G && R > B && R - Math.min(G, B) > 15;
            float d = Math.abs(lum(c, i) - (0.299f * soft[0][i] + 0.587f * soft[1][i] + 0.114f * soft[2][i]));
            float wgt = (float) Math.exp(-d * d / (2 * 14 * 14)) * (skin ? 1f : 0.3f);
            for (int k = 0; k < 3; k++) c[k][i] = 1.04f * ((1 - wgt) * c[k][i] + wgt * soft[k][i]);
        }
        return image(c, w, h);
    }

    // ---- subject and objects ----

    /** A mask over a small copy of a photo: its size, its foreground pixels and the colour of the
     *  photo's background. */
    static final class Mask {
        final int w, h;
        final boolean[] fg;
        final float[] bg;
        Mask(int w, int h, boolean[] fg, float[] bg) { this.w = w; this.h = h; this.fg = fg; this.bg = bg; }
    }

    /** The foreground of a photo: what a flood from the border through background-like colour
     *  (near the border's median colour, in small steps) does not reach, less specks. */
    static Mask foreground(BufferedImage img) {
        double f = Math.min(1.0, 200.0 / Math.max(img.getWidth(), img.getHeight()));
        int w = Math.max(1, (int) Math.round(img.getWidth() * f)), h = Math.max(1, (int) Math.round(img.getHeight() * f));
        float[][] c = channels(scale(img, w, h));
        List<Integer> border = new ArrayList<>();
        for (int x = 0; x < w; x++) { border.add(x); border.add((h - 1) * w + x); }
        for (int y = 0; y < h; y++) { border.add(y * w); border.add(y * w + w - 1); }
        float[] bg = new float[3];
        for (int k = 0; k < 3; k++) {
            float[] v = new float[border.size()];
            for (int j = 0; j < v.length; j++) v[j] = c[k][border.get(j)];
            Arrays.sort(v);
            bg[k] = v[v.length / 2];
        }
        boolean[] back = new boolean[w * h];
        ArrayDeque<Integer> queue = new ArrayDeque<>();
        for (int i : border) if (!back[i] && dist(c, i, bg) < 60) { back[i] = true; queue.add(i); }
        int[] dx = {1, -1, 0, 0}, dy = {0, 0, 1, -1};
        while (!queue.isEmpty()) {
            int p = queue.poll(), px = p % w, py = p / w;
            for (int d = 0; d < 4; d++) {
                int qx = px + dx[d], qy = py + dy[d], q = qy * w + qx;
                if (qx < 0 || qy < 0 || qx >= w || qy >= h || back[q]) continue;
                float step = Math.abs(c[0][q] - c[0][p]) + Math.abs(c[1][q] - c[1][p]) + Math.abs(c[2][q] - c[2][p]);
                if (step < 24 && dist(c, q, bg) < 90) { back[q] = true; queue.add(q); }
            }
        }
        boolean[] fg = new boolean[w * h];
        for (int i = 0; i < fg.length; i++) fg[i] = !back[i];
        for (int[] region : regions(new Mask(w, h, fg, bg))) {
            if (region.length < w * h / 500) for (int i : region) fg[i] = false;
        }
        return new Mask(w, h, fg, bg);
    }

    private static float dist(float[][] c, int i, float[] col) {
        return Math.abs(c[0][i] - col[0]) + Math.abs(c[1][i] - col[1]) + Math.abs(c[2][i] - col[2]);
    }

    /** The 8-connected regions of a mask's foreground, largest first (pixel indexes). */
    static List<int[]> regions(Mask m) {
        int[] label = new int[m.w * m.h];
        List<int[]> out = new ArrayList<>();
        for (int s = 0; s < label.length; s++) {
            if (!m.fg[s] || label[s] != 0) continue;
            List<Integer> members = new ArrayList<>();
            ArrayDeque<Integer> queue = new ArrayDeque<>(List.of(s));
            label[s] = out.size() + 1;
            while (!queue.isEmpty()) {
                int p = queue.poll(), px = p % m.w, py = p / m.w;
                members.add(p);
                for (int qy = Math.max(0, py - 1); qy <= Math.min(m.h - 1, py + 1); qy++)
                    for (int qx = Math.max(0, px - 1); qx <= Math.min(m.w - 1, px + 1); qx++) {
                        int q = qy * m.w + qx;
                        if (m.fg[q] && label[q] == 0) { label[q] = label[s]; queue.add(q); }
                    }
            }
            out.add(members.stream().mapToInt(Integer::intValue).toArray());
        }
        out.sort((a, b) -> b.length - a.length);
        return out;
    }

    /** A small mask's alpha (0..255) for the photo's channels c at w x h: scaled up; along the
     *  edge, a pixel is as clear as its colour is near the background's. */
    static float[] alpha(Mask m, boolean[] fg, float[][] c, int w, int h) {
        float[] a = new float[m.w * m.h];
        for (int i = 0; i < a.length; i++) a[i] = fg[i] ? 255 : 0;
        a = blur(a, m.w, m.h, 1);
        float[] big = channels(scale(image(new float[][]{a, a, a, a}, m.w, m.h), w, h))[0];
        for (int i = 0; i < big.length; i++) {
            big[i] = big[i] >= 250 ? 255 : big[i] <= 5 ? 0 : Math.min(255, Math.max(0, (dist(c, i, m.bg) - 40) * 6));
        }
        return big;
    }

    /** The subject cut out over transparency (for blurbg and removebg). */
    static BufferedImage cutout(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        Mask m = foreground(img);
        float[][] c = channels(img);
        c[3] = alpha(m, m.fg, c, w, h);
        return image(c, w, h);
    }

    /** One object get_mask found: its mask (white on transparent, photo size), its cut-out
     *  (cropped to its box) and its box x1, y1, x2, y2 in photo pixels. */
    static final class Found {
        BufferedImage mask, object;
        int[] box;
    }

    /** The distinct objects of a photo: regions of its foreground, largest first, at most max. */
    static List<Found> objects(BufferedImage img, int max) {
        int w = img.getWidth(), h = img.getHeight();
        Mask m = foreground(img);
        float[][] c = channels(img);
        List<Found> found = new ArrayList<>();
        for (int[] region : regions(m)) {
            if (found.size() == max || region.length < m.w * m.h / 200) break;
            boolean[] fg = new boolean[m.fg.length];
            for (int i : region) fg[i] = true;
            float[] a = alpha(m, fg, c, w, h);
            int x1 = w, y1 = h, x2 = -1, y2 = -1;
            for (int i = 0; i < a.length; i++) {
                if (a[i] < 128) continue;
                x1 = Math.min(x1, i % w); x2 = Math.max(x2, i % w);
                y1 = Math.min(y1, i / w); y2 = Math.max(y2, i / w);
            }
            if (x2 < 0) continue;
            Found f = new Found();
            float[] white = new float[w * h];
            Arrays.fill(white, 255);
            f.mask = image(new float[][]{white, white, white, a}, w, h);
            f.object = image(new float[][]{c[0], c[1], c[2], a}, w, h).getSubimage(x1, y1, x2 - x1 + 1, y2 - y1 + 1);
            f.box = new int[]{x1, y1, x2, y2};
            found.add(f);
        }
        return found;
    }

    /** Whether a mask pixel marks an area: not clear and not black (white, or any painted colour). */
    static boolean[] marked(BufferedImage mask, int w, int h) {
        float[][] c = channels(scale(mask, w, h));
        boolean[] on = new boolean[w * h];
        for (int i = 0; i < on.length; i++) on[i] = c[3][i] > 40 && Math.max(c[0][i], Math.max(c[1][i], c[2][i])) > 127;
        return on;
    }

    /** Removes the masked area: grows it by a few pixels, fills it from its edge inward with the
     *  mean of the known neighbours, then smooths the fill (each pixel the mean of its four). */
    static BufferedImage removeObject(BufferedImage img, BufferedImage mask) {
        if (mask == null) throw new IllegalArgumentException("removeobj needs a mask");
        int w = img.getWidth(), h = img.getHeight();
        float[][] c = channels(img);
        boolean[] hole = marked(mask, w, h);
        float[] grow = new float[hole.length];
        for (int i = 0; i < hole.length; i++) grow[i] = hole[i] ? 0 : 255;
        grow = minFilter(grow, w, h, Math.max(2, Math.max(w, h) / 200));
        boolean[] known = new boolean[hole.length];
        List<Integer> front = new ArrayList<>();
        for (int i = 0; i < hole.length; i++) {
            hole[i] = grow[i] < 128;
            known[i] = !hole[i];
        }
        boolean[] queued = new boolean[hole.length];
        for (int i = 0; i < hole.length; i++) if (hole[i] && touches(known, i, w, h)) { front.add(i); queued[i] = true; }
        while (!front.isEmpty()) {
            float[][] values = new float[front.size()][3];
            for (int j = 0; j < front.size(); j++) {
                int p = front.get(j), px = p % w, py = p / w, n = 0;
                for (int qy = Math.max(0, py - 1); qy <= Math.min(h - 1, py + 1); qy++)
                    for (int qx = Math.max(0, px - 1); qx <= Math.min(w - 1, px + 1); qx++) {
                        int q = qy * w + qx;
                        if (!known[q]) continue;
                        for (int k = 0; k < 3; k++) values[j][k] += c[k][q];
                        n++;
                    }
                for (int k = 0; k < 3; k++) values[j][k] /= n;
            }
            List<Integer> next = new ArrayList<>();
            for (int j = 0; j < front.size(); j++) {
                int p = front.get(j);
                for (int k = 0; k < 3; k++) c[k][p] = values[j][k];
                known[p] = true;
            }
            for (int p : front) {
                int px = p % w, py = p / w;
                for (int qy = Math.max(0, py - 1); qy <= Math.min(h - 1, py + 1); qy++)
                    for (int qx = Math.max(0, px - 1); qx <= Math.min(w - 1, px + 1); qx++) {
                        int q = qy * w + qx;
                        if (!known[q] && !queued[q]) { queued[q] = true; next.add(q); }
                    }
            }
            front = next;
        }
        for (int pass = 0; pass < 60; pass++)
            for (int i = 0; i < hole.length; i++) {
                if (!hole[i]) continue;
                int x = i % w, y = i / w, l = x > 0 ? i - 1 : i, r = x < w - 1 ? i + 1 : i;
                int u = y > 0 ? i - w : i, d = y < h - 1 ? i + w : i;
                for (int k = 0; k < 3; k++) c[k][i] = (c[k][l] + c[k][r] + c[k][u] + c[k][d]) / 4;
            }
        return image(c, w, h);
    }

    private static boolean touches(boolean[] known, int p, int w, int h) {
        int px = p % w, py = p / w;
        for (int qy = Math.max(0, py - 1); qy <= Math.min(h - 1, py + 1); qy++)
            for (int qx = Math.max(0, px - 1); qx <= Math.min(w - 1, px + 1); qx++)
                if (known[qy * w + qx]) return true;
        return false;
    }

    // ---- styles ----

    /** The style families; a style name picks the first family it contains, else one by its hash. */
    static final String[] FAMILIES = {"anime", "cartoon", "comic", "sketch", "pop", "oil", "water", "pixel",
            "neon", "vintage", "tint"};
    static final String[][] TINTS = {{"gold", "255,196,60"}, {"red", "220,40,60"}, {"silver", "200,205,215"},
            {"violet", "150,80,220"}, {"blue", "60,120,240"}, {"green", "60,180,90"}, {"pink", "250,120,180"}};

    static String family(String style) {
        String s = style.toLowerCase(Locale.ROOT);
        for (String f : FAMILIES) if (s.contains(f)) return f;
        for (String[] t : TINTS) if (s.contains(t[0])) return "tint";
        return FAMILIES[Math.floorMod(s.hashCode(), FAMILIES.length)];
    }

    /** The photo restyled by style; where a mask is given, only the masked part. */
    static BufferedImage stylize(BufferedImage img, String style, BufferedImage mask) {
        int w = img.getWidth(), h = img.getHeight(), n = w * h;
        float[][] c = channels(img), o = channels(img);
        int r = Math.max(1, Math.max(w, h) / 300);
        switch (family(style)) {
            case "anime": smooth(c, w, h, r); posterize(c, 6); saturate(c, 1.4f, 1.08f); edges(c, o, w, h, 50); break;
            case "cartoon": smooth(c, w, h, r); posterize(c, 5); saturate(c, 1.25f, 1f); edges(c, o, w, h, 40); break;
            case "comic": smooth(c, w, h, r); posterize(c, 3); saturate(c, 1.6f, 1f); edges(c, o, w, h, 28); break;
            case "sketch": sketch(c, w, h); break;
            case "pop": popArt(c, style); break;
            case "oil": smooth(c, w, h, 2 * r); smooth(c, w, h, 2 * r); posterize(c, 10); saturate(c, 1.3f, 1f); break;
            case "water":
                for (int k = 0; k < 3; k++) c[k] = blur(c[k], w, h, 2 * r);
                posterize(c, 8);
                for (int k = 0; k < 3; k++) for (int i = 0; i < n; i++) c[k][i] = 0.75f * c[k][i] + 0.25f * 250;
                edges(c, o, w, h, 60);
                break;
            case "pixel": pixelate(c, w, h, Math.max(2, Math.max(w, h) / 48)); posterize(c, 5); break;
            case "neon": neon(c, o, w, h); break;
            case "vintage": vintage(c, w, h); break;
            default: tint(c, style); break;
        }
        if (mask != null) {
            boolean[] on = marked(mask, w, h);
            for (int k = 0; k < 3; k++) for (int i = 0; i < n; i++) if (!on[i]) c[k][i] = o[k][i];
        }
        return image(c, w, h);
    }

    /** Edge-keeping smoothing: blurred where even, kept where the neighbourhood differs. */
    private static void smooth(float[][] c, int w, int h, int r) {
        for (int k = 0; k < 3; k++) {
            float[] soft = blur(c[k], w, h, r);
            for (int i = 0; i < soft.length; i++) {
                float d = Math.abs(c[k][i] - soft[i]);
                float wgt = (float) Math.exp(-d * d / (2 * 20 * 20));
                c[k][i] = (1 - wgt) * c[k][i] + wgt * soft[i];
            }
        }
    }

    private static void posterize(float[][] c, int levels) {
        float step = 255f / (levels - 1);
        for (int k = 0; k < 3; k++) for (int i = 0; i < c[k].length; i++) c[k][i] = Math.round(c[k][i] / step) * step;
    }

    private static void saturate(float[][] c, float sat, float bright) {
        for (int i = 0; i < c[0].length; i++) {
            float l = lum(c, i);
            for (int k = 0; k < 3; k++) c[k][i] = bright * (l + sat * (c[k][i] - l));
        }
    }

    /** Sobel edges of the original's brightness, drawn dark over c where stronger than limit. */
    private static void edges(float[][] c, float[][] o, int w, int h, float limit) {
        float[] l = new float[w * h];
        for (int i = 0; i < l.length; i++) l[i] = lum(o, i);
        l = blur(l, w, h, 1);
        for (int y = 1; y < h - 1; y++)
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                float gx = l[i - w + 1] + 2 * l[i + 1] + l[i + w + 1] - l[i - w - 1] - 2 * l[i - 1] - l[i + w - 1];
                float gy = l[i + w - 1] + 2 * l[i + w] + l[i + w + 1] - l[i - w - 1] - 2 * l[i - w] - l[i - w + 1];
                float g = (float) Math.sqrt(gx * gx + gy * gy);
                if (g > limit) {
                    float dark = Math.max(0.15f, 1 - (g - limit) / 60f);
                    for (int k = 0; k < 3; k++) c[k][i] *= dark;
                }
            }
    }

    /** Pencil sketch: grey colour-dodged with its blurred negative. */
    private static void sketch(float[][] c, int w, int h) {
        float[] g = new float[w * h], neg = new float[w * h];
        for (int i = 0; i < g.length; i++) { g[i] = lum(c, i); neg[i] = 255 - g[i]; }
        neg = blur(neg, w, h, Math.max(2, Math.max(w, h) / 120));
        for (int i = 0; i < g.length; i++) {
            float v = Math.min(255, g[i] * 255 / Math.max(1, 255 - neg[i]));
            c[0][i] = c[1][i] = c[2][i] = v;
        }
    }

    /** Four brightness bands, each painted a vivid colour of a palette picked by the style. */
    private static void popArt(float[][] c, String style) {
        int[][][] palettes = {{{30, 20, 90}, {230, 30, 120}, {255, 200, 0}, {120, 230, 255}},
                {{20, 60, 40}, {250, 90, 40}, {250, 230, 60}, {255, 140, 200}}};
        int[][] pal = palettes[Math.floorMod(style.hashCode(), palettes.length)];
        for (int i = 0; i < c[0].length; i++) {
            int band = Math.min(3, (int) (lum(c, i) / 64));
            for (int k = 0; k < 3; k++) c[k][i] = pal[band][k];
        }
    }

    private static void pixelate(float[][] c, int w, int h, int b) {
        for (int by = 0; by < h; by += b)
            for (int bx = 0; bx < w; bx += b)
                for (int k = 0; k < 3; k++) {
                    float sum = 0;
                    int n = 0;
                    for (int y = by; y < Math.min(h, by + b); y++) for (int x = bx; x < Math.min(w, bx + b); x++) { sum += c[k][y * w + x]; n++; }
                    for (int y = by; y < Math.min(h, by + b); y++) for (int x = bx; x < Math.min(w, bx + b); x++) c[k][y * w + x] = sum / n;
                }
    }

    /** Dark picture with glowing edges, magenta to cyan by the edge's direction. */
    private static void neon(float[][] c, float[][] o, int w, int h) {
        float[] l = new float[w * h];
        for (int i = 0; i < l.length; i++) l[i] = lum(o, i);
        for (int k = 0; k < 3; k++) for (int i = 0; i < l.length; i++) c[k][i] = 0.25f * o[k][i];
        for (int y = 1; y < h - 1; y++)
            for (int x = 1; x < w - 1; x++) {
                int i = y * w + x;
                float gx = l[i + 1] - l[i - 1], gy = l[i + w] - l[i - w];
                float g = Math.min(1f, (float) Math.sqrt(gx * gx + gy * gy) / 60f);
                float t = (float) ((Math.atan2(gy, gx) + Math.PI) / (2 * Math.PI));
                c[0][i] += g * (255 * (1 - t) + 20 * t);
                c[1][i] += g * (40 * (1 - t) + 240 * t);
                c[2][i] += g * 255;
            }
    }

    /** Sepia, faded blacks and a vignette. */
    private static void vintage(float[][] c, int w, int h) {
        for (int i = 0; i < c[0].length; i++) {
            float R = c[0][i], G = c[1][i], B = c[2][i];
            float dx = (i % w - w / 2f) / (w / 2f), dy = (i / w - h / 2f) / (h / 2f);
            float v = 1 - 0.45f * Math.min(1, (dx * dx + dy * dy) / 2);
            c[0][i] = v * (20 + 0.92f * (0.393f * R + 0.769f * G + 0.189f * B));
            c[1][i] = v * (20 + 0.92f * (0.349f * R + 0.686f * G + 0.168f * B));
            c[2][i] = v * (20 + 0.92f * (0.272f * R + 0.534f * G + 0.131f * B));
        }
    }

    /** Half the photo, half its brightness in the style's colour (named, else from its hash). */
    private static void tint(float[][] c, String style) {
        float[] col = null;
        for (String[] t : TINTS)
            if (style.toLowerCase(Locale.ROOT).contains(t[0])) {
                String[] v = t[1].split(",");
                col = new float[]{Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2])};
            }
        if (col == null) {
            Color hue = Color.getHSBColor(Math.floorMod(style.hashCode(), 360) / 360f, 0.8f, 1f);
            col = new float[]{hue.getRed(), hue.getGreen(), hue.getBlue()};
        }
        for (int i = 0; i < c[0].length; i++) {
            float l = lum(c, i) / 255f;
            for (int k = 0; k < 3; k++) c[k][i] = 0.5f * c[k][i] + 0.5f * 1.2f * l * col[k];
        }
    }

    /** Two photos side by side at one height (for ai_hugging). */
    static BufferedImage sideBySide(BufferedImage a, BufferedImage b) {
        int h = Math.min(1024, Math.max(a.getHeight(), b.getHeight()));
        int wa = a.getWidth() * h / a.getHeight(), wb = b.getWidth() * h / b.getHeight();
        BufferedImage out = new BufferedImage(wa + wb, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
        g.drawImage(a, 0, 0, wa, h, null);
        g.drawImage(b, wa, 0, wb, h, null);
        g.dispose();
        return out;
    }

    /** The drawn sample picture the style previews are made of: sky, sun, hills and a face. */
    static BufferedImage sample() {
        int s = 384;
        BufferedImage img = new BufferedImage(s, s, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, new Color(90, 150, 230), 0, s, new Color(200, 225, 250)));
        g.fillRect(0, 0, s, s);
        g.setColor(new Color(255, 210, 80));
        g.fillOval(270, 30, 70, 70);
        g.setColor(new Color(70, 150, 80));
        g.fillOval(-100, 260, 350, 250);
        g.setColor(new Color(50, 120, 70));
        g.fillOval(150, 280, 350, 250);
        g.setColor(new Color(90, 60, 40));
        g.fillOval(112, 92, 160, 150);
        g.setColor(new Color(235, 190, 160));
        g.fillOval(122, 120, 140, 170);
        g.setColor(new Color(40, 40, 60));
        g.fillOval(160, 180, 18, 14);
        g.fillOval(206, 180, 18, 14);
        g.setStroke(new BasicStroke(5));
        g.setColor(new Color(170, 60, 70));
        g.drawArc(165, 215, 55, 35, 200, 140);
        g.dispose();
        return img;
    }
}
