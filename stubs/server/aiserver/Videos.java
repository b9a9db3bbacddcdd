package aiserver;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The replacement server's video work: Debian's ffmpeg restyles a video with a filter chosen by the
 * style (the families of {@link Images#family}), H.264 in MP4, at most 60 seconds.
 */
final class Videos {
    private Videos() {}

    /** The ffmpeg filter of a style. */
    static String filter(String style) {
        String f;
        switch (Images.family(style)) {
            case "anime": case "cartoon": case "comic": f = "smartblur=lr=3:ls=1,edgedetect=mode=colormix:high=0.15:low=0.05"; break;
            case "sketch": f = "edgedetect=low=0.05:high=0.15,negate"; break;
            case "pop": f = "lutrgb=r='if(gt(val,128),255,40)':g='if(gt(val,128),200,20)':b='if(gt(val,96),230,90)'"; break;
            case "oil": case "water": f = "smartblur=lr=5:ls=1,eq=saturation=1.4"; break;
            case "pixel": f = "pixelize=w=16:h=16"; break;
            case "neon": f = "edgedetect=low=0.05:high=0.15,colorchannelmixer=rr=1:gg=0.3:bb=1"; break;
            case "vintage": f = "colorchannelmixer=.393:.769:.189:0:.349:.686:.168:0:.272:.534:.131,vignette"; break;
            default: f = "hue=h=" + Math.floorMod(style.hashCode(), 360) + ":s=1.6"; break;
        }
        return f + ",scale=trunc(iw/2)*2:trunc(ih/2)*2,format=yuv420p";
    }

    /** Restyles the video in into out; answers out's file name. */
    static String restyle(Path in, Path out, String filter) throws IOException, InterruptedException {
        ffmpeg(out, List.of("-i", in.toString(), "-t", "60", "-vf", filter, "-c:a", "aac"));
        return out.getFileName().toString();
    }

    /** A two-second test clip in a style (the video styles' previews). */
    static void sampleClip(Path out, String filter) throws IOException {
        try {
            ffmpeg(out, List.of("-f", "lavfi", "-i", "testsrc2=size=320x240:rate=15:duration=2", "-vf", filter));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs ffmpeg with the arguments, writing an H.264 MP4 first beside out, then moving it there. */
    private static void ffmpeg(Path out, List<String> args) throws IOException, InterruptedException {
        Path part = out.resolveSibling(out.getFileName() + ".part.mp4");
        Path log = out.resolveSibling(out.getFileName() + ".log");
        List<String> command = new ArrayList<>(List.of("ffmpeg", "-y", "-v", "error"));
        command.addAll(args);
        command.addAll(List.of("-c:v", "libx264", "-preset", "veryfast", part.toString()));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(log.toFile()).start();
        if (!p.waitFor(10, TimeUnit.MINUTES)) {
            p.destroyForcibly();
            throw new IOException("ffmpeg took too long");
        }
        if (p.exitValue() != 0) throw new IOException("ffmpeg failed: " + Files.readString(log).trim());
        Files.move(part, out, StandardCopyOption.REPLACE_EXISTING);
    }
}
