/*
 * Answers Baidu AI calls locally, without the models behind them, so the results only keep Baidu's
 * JSON shape and not its quality. Every route runs through withToken, which merges query and body
 * into one parameter object, checks the token prefix and stamps a log_id on the reply. The image
 * routes also decode the Base64 "image" parameter first, and they always send back PNG. The face
 * routes share the FACES map, which install empties, so faces added in one run are not seen in the
 * next.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.imageio.ImageIO;

/**
 * Routes of the stub server (see StubServer): Baidu AI (aip.baidubce.com). Answers in Baidu's JSON
 * shape from the image sent. QR codes are read with ZXing and text with Debian's tesseract; the
 * enhancement family does simple java.awt operations; the face set keeps added faces and matches
 * them by image comparison; what nothing here can do (anime, colourize, style transfer,
 * segmentation, face editing and merging, text-to-image) answers in shape with the image as sent
 * or a blank one. Tokens ("24.stub-" and the client id) are issued by oauth/2.0/token and checked on every call.
 */
final class BaiduStub {
    private static final AtomicLong TASKS = new AtomicLong();
    /** The face set: group id, then user id, to the picture added. */
    private static final Map<String, Map<String, BufferedImage>> FACES = new ConcurrentHashMap<>();

    /** What an image path does with the decoded image and all parameters (query, form or JSON). */
    private interface ImageRoute {
        JsonObject answer(BufferedImage image, JsonObject params) throws Exception;
    }

    static void install(StubServer server) {
        FACES.clear();
        server.route("/oauth/2.0/token", BaiduStub::token);
        String ip = "rest/2.0/image-process/v1/";
        image(server, ip + "contrast_enhance", (img, p) -> png("image", stretch(img)));
        image(server, ip + "dehaze", (img, p) -> png("image", stretch(img)));
        image(server, ip + "color_enhance", (img, p) -> png("image", saturate(img)));
        image(server, ip + "denoise", (img, p) -> png("image", blur(img)));
        image(server, ip + "remove_moire", (img, p) -> png("image", blur(img)));
        image(server, ip + "image_definition_enhance", (img, p) -> png("image", sharpen(img)));
        image(server, ip + "image_quality_enhance", (img, p) -> png("image", scale(img, img.getWidth() * 2, img.getHeight() * 2)));
        image(server, ip + "stretch_restore", (img, p) -> png("image", scale(img, img.getWidth(), img.getHeight())));
        image(server, ip + "doc_repair", (img, p) -> png("result", stretch(gray(img))));
        image(server, "rest/2.0/ocr/v1/doc_crop_enhance", (img, p) -> png("image_processed", stretch(gray(img))));
        image(server, "rest/2.0/ocr/v1/remove_handwriting", (img, p) -> png("image_processed", removeInk(img)));
        image(server, ip + "inpainting", BaiduStub::inpainting);
        // Stand-ins: the image comes back as sent.
        for (String path : new String[]{"selfie_anime", "colourize", "style_trans", "customize_stylization"}) {
            image(server, ip + path, (img, p) -> png("image", img));
        }
        image(server, "rest/2.0/image-classify/v1/body_seg", (img, p) -> png("foreground", img));
        image(server, "rest/2.0/face/v1/editattr", (img, p) -> nest("result", png("image", img)));
        server.route("/rest/2.0/face/v1/merge", request -> withToken(request, p -> {
            BufferedImage target = decode(p.getAsJsonObject("image_target"));
            if (target == null || decode(p.getAsJsonObject("image_template")) == null) return imageError();
            return nest("result", png("merge_image", target));
        }));
        // Always reads the face from the Base64 "image" parameter and ignores image_type. Baidu's
        // face APIs also accept a URL or a face token there.
        image(server, "rest/2.0/face/v3/faceset/user/add", (img, p) -> {
            FACES.computeIfAbsent(str(p, "group_id"), g -> new ConcurrentHashMap<>()).put(str(p, "user_id"), img);
            // Returns only a random face_token, while Baidu also returns the location of the face
            // it found.
            return nest("result", text("face_token", UUID.randomUUID().toString()));
        });
        image(server, "rest/2.0/face/v3/multi-search", BaiduStub::multiSearch);
        // Recognition.
        image(server, "rest/2.0/ocr/v1/qrcode", (img, p) -> qrcode(img));
        image(server, "rest/2.0/ocr/v1/general_basic", (img, p) -> words("words_result", ocr(img)));
        image(server, "rest/2.0/ocr/v1/formula", (img, p) -> words("formula_result", ocr(img)));
        image(server, "rest/2.0/image-classify/v1/currency", (img, p) -> nest("result", currency(img)));
        image(server, "rest/2.0/ocr/v1/bankcard", (img, p) -> nest("result", bankcard(ocr(img))));
        image(server, "rest/2.0/ocr/v1/passport", (img, p) -> fields(new String[]{"护照号码", "姓名拼音", "国家码", "生日", "性别", "有效期至"}, ocr(img)));
        image(server, "rest/2.0/ocr/v1/business_license", (img, p) -> fields(new String[]{"社会信用代码", "单位名称", "法人", "地址", "成立日期", "有效期"}, ocr(img)));
        image(server, "file/2.0/mt/pictrans/v1", BaiduStub::pictrans);
        // Text to image: the task finishes at once with one generated picture.
        server.route("/rpc/2.0/ernievilg/v1/txt2img", request -> withToken(request,
                p -> nest("data", number("taskId", TASKS.incrementAndGet()))));
        // Ignores the taskId and always reports status 1 with the same blank 64x64 picture. Baidu
        // returns the picture that belongs to the task.
        server.route("/rpc/2.0/ernievilg/v1/getImg", request -> withToken(request, p -> {
            JsonObject data = number("status", 1);
            JsonArray urls = new JsonArray();
            urls.add(text("image", "http://" + request.header("host") + "/stub/baidu/img.png"));
            data.add("imgUrls", urls);
            return nest("data", data);
        }));
        server.route("/stub/baidu/img.png", request -> new StubServer.Typed("image/png", encode(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB))));
    }

    private static Object token(StubServer.Request request) {
        JsonObject p = params(request);
        // Only checks that a client id and a secret are present. Any non-empty secret is accepted,
        // unlike Baidu, which answers invalid_client when the id and secret do not belong
        // together.
        if (!"client_credentials".equals(str(p, "grant_type")) || str(p, "client_id").isEmpty() || str(p, "client_secret").isEmpty()) {
            JsonObject error = text("error", "invalid_client");
            error.addProperty("error_description", "unknown client id");
            return error;
        }
        // The token is built from the client id rather than issued, so the same client always gets
        // the same token. It never lapses here, although expires_in gives the 30 days that Baidu
        // uses.
        String token = "24.stub-" + str(p, "client_id");
        JsonObject answer = text("access_token", token);
        answer.addProperty("expires_in", 2592000);
        return answer;
    }

    private static void image(StubServer server, String path, ImageRoute route) {
        server.route("/" + path, request -> withToken(request, p -> {
            BufferedImage image = decode(p);
            return image == null ? imageError() : route.answer(image, p);
        }));
    }

    private interface Body {
        JsonObject answer(JsonObject params) throws Exception;
    }

    private static Object withToken(StubServer.Request request, Body body) throws Exception {
        JsonObject p = params(request);
        // Any token with this prefix passes, including one from an earlier run. Baidu instead
        // answers 110 for a token that has expired or was never issued.
        if (!str(p, "access_token").startsWith("24.stub-")) return error(110, "Access token invalid or no longer valid");
        JsonObject answer = body.answer(p);
        answer.addProperty("log_id", System.nanoTime());
        return answer;
    }

    /** Query, then the form, JSON or multipart body (as its content type says), all as one object of parameters. */
    private static JsonObject params(StubServer.Request request) {
        JsonObject p = new JsonObject();
        form(p, request.query);
        String type = String.valueOf(request.header("content-type"));
        String text = request.text().trim();
        if (type.startsWith("multipart/")) {
            multipart(p, request.body, type.substring(type.indexOf("boundary=") + 9));
        } else if (type.contains("json")) {
            Json.parse(text).entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        } else {
            form(p, text);
        }
        return p;
    }

    private static void form(JsonObject p, String text) {
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** Keeps the text parts as strings and a file part as Base64 under its name. */
    private static void multipart(JsonObject p, byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4, part.length() - 2);
            byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
            p.addProperty(key, part.substring(0, head).contains("filename=")
                    ? Base64.getEncoder().encodeToString(bytes) : new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String str(JsonObject p, String key) {
        JsonElement e = p == null ? null : p.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static BufferedImage decode(JsonObject p) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(str(p, "image"));
            return bytes.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = number("error_code", code);
        error.addProperty("error_msg", message);
        return error;
    }

    private static JsonObject imageError() {
        return error(216201, "image format error");
    }

    private static JsonObject text(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject number(String key, Number value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject nest(String key, JsonObject value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject png(String key, BufferedImage image) throws Exception {
        return text(key, Base64.getEncoder().encodeToString(encode(image)));
    }

    private static byte[] encode(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static JsonObject words(String key, String[] lines) {
        JsonArray list = new JsonArray();
        for (String line : lines) list.add(text("words", line));
        JsonObject o = new JsonObject();
        o.add(key, list);
        o.addProperty(key + "_num", list.size());
        return o;
    }

    /** The card number is the first line read of digits and spaces; the bank, the first other line. */
    private static JsonObject bankcard(String[] lines) {
        JsonObject result = text("bank_card_number", "");
        result.addProperty("bank_name", "");
        for (String line : lines) {
            String key = line.matches("[0-9 ]+") ? "bank_card_number" : "bank_name";
            if (str(result, key).isEmpty()) result.addProperty(key, line);
        }
        return result;
    }

    /** Baidu's named fields ({"name": {"words": …}}), given the lines read in order; fields past them empty. */
    private static JsonObject fields(String[] names, String[] lines) {
        JsonObject fields = new JsonObject();
        for (int i = 0; i < names.length; i++) fields.add(names[i], text("words", i < lines.length ? lines[i] : ""));
        JsonObject o = nest("words_result", fields);
        o.addProperty("words_result_num", names.length);
        return o;
    }

    /**
     * The users of the listed groups (comma separated) whose added face scores at least 80, Baidu's
     * default match threshold; the score is 100 less the mean channel difference of both pictures
     * at 16x16, scaled to 0..100. No such user: Baidu's 222207; no group listed: 216101.
     */
    private static JsonObject multiSearch(BufferedImage img, JsonObject p) {
        if (str(p, "group_id_list").isEmpty()) return error(216101, "not enough param");
        JsonArray users = new JsonArray();
        BufferedImage small = scale(img, 16, 16);
        for (String group : str(p, "group_id_list").split(",")) {
            FACES.getOrDefault(group, Map.of()).forEach((userId, face) -> {
                int[] a = small.getRGB(0, 0, 16, 16, null, 0, 16), b = scale(face, 16, 16).getRGB(0, 0, 16, 16, null, 0, 16);
                long diff = 0;
                for (int i = 0; i < a.length; i++) {
                    for (int c = 0; c < 24; c += 8) diff += Math.abs((a[i] >> c & 0xFF) - (b[i] >> c & 0xFF));
                }
                double score = 100 - diff * 100.0 / (a.length * 3 * 255);
                if (score < 80) return;
                JsonObject user = text("group_id", group);
                user.addProperty("user_id", userId);
                user.addProperty("user_info", "");
                user.addProperty("score", score);
                users.add(user);
            });
        }
        if (users.size() == 0) return error(222207, "match user is not found");
        JsonObject face = text("face_token", UUID.randomUUID().toString());
        face.add("user_list", users);
        JsonArray faces = new JsonArray();
        faces.add(face);
        JsonObject result = number("face_num", 1);
        result.add("face_list", faces);
        return nest("result", result);
    }

    /** RMB notes by the colour they are printed in: the note nearest the picture's mean colour. */
    private static final int[][] NOTES = {{100, 0xC8414B}, {50, 0x3C8C64}, {20, 0x96643C}, {10, 0x3C64B4}, {5, 0x8C5096}, {1, 0x8C8C50}};

    private static JsonObject currency(BufferedImage img) {
        long r = 0, g = 0, b = 0, n = (long) img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int c = img.getRGB(x, y);
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
        }
        int[] best = NOTES[0];
        long bestDistance = Long.MAX_VALUE;
        for (int[] note : NOTES) {
            long dr = r / n - ((note[1] >> 16) & 0xFF), dg = g / n - ((note[1] >> 8) & 0xFF), db = b / n - (note[1] & 0xFF);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = note;
            }
        }
        JsonObject result = text("currencyName", "人民币");
        result.addProperty("currencyCode", "CNY");
        result.addProperty("currencyDenomination", best[0] + "元");
        result.addProperty("hasdetail", 1);
        return result;
    }

    /**
     * QRCodeReader reads at most one QR code per picture, and other barcodes are not read at all.
     * Baidu's qrcode endpoint reports every code it finds, including barcodes.
     */
    private static JsonObject qrcode(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        JsonArray codes = new JsonArray();
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(w, h, img.getRGB(0, 0, w, h, null, 0, w)))));
            JsonObject code = text("type", "QR_CODE");
            JsonArray texts = new JsonArray();
            texts.add(result.getText());
            code.add("text", texts);
            codes.add(code);
        } catch (NotFoundException | com.google.zxing.ChecksumException | com.google.zxing.FormatException e) {
            // No code in the picture: an empty list.
        }
        JsonObject o = new JsonObject();
        o.add("codes_result", codes);
        o.addProperty("codes_result_num", codes.size());
        return o;
    }

    /** The non-empty lines tesseract reads from the image. */
    private static String[] ocr(BufferedImage img) throws Exception {
        File in = File.createTempFile("baidu-ocr", ".png");
        try {
            ImageIO.write(img, "png", in);
            Process process = new ProcessBuilder("tesseract", in.getPath(), "-").redirectErrorStream(false).start();
            String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            process.waitFor();
            return out.lines().map(String::trim).filter(s -> !s.isEmpty()).toArray(String[]::new);
        } finally {
            Files.deleteIfExists(in.toPath());
        }
    }

    /** No translator is served: the text read from the picture comes back as its own translation. */
    private static JsonObject pictrans(BufferedImage img, JsonObject p) throws Exception {
        String text = String.join("\n", ocr(img));
        JsonObject data = text("sumSrc", text);
        data.addProperty("sumDst", text);
        data.addProperty("pasteImg", png("image", img).get("image").getAsString());
        JsonArray content = new JsonArray();
        JsonObject line = text("src", text);
        line.addProperty("dst", text);
        content.add(line);
        data.add("content", content);
        JsonObject o = nest("data", data);
        o.addProperty("error_code", "0");
        o.addProperty("error_msg", "success");
        return o;
    }

    /** Fills each rectangle with the mean colour of the pixels just around it. */
    private static JsonObject inpainting(BufferedImage img, JsonObject p) throws Exception {
        BufferedImage out = copy(img);
        JsonElement rects = p.get("rectangle");
        if (rects != null && rects.isJsonArray()) {
            Graphics2D g = out.createGraphics();
            for (JsonElement e : rects.getAsJsonArray()) {
                JsonObject r = e.getAsJsonObject();
                int x = r.get("left").getAsInt(), y = r.get("top").getAsInt();
                int w = r.get("width").getAsInt(), h = r.get("height").getAsInt();
                long red = 0, green = 0, blue = 0, n = 0;
                for (int i = Math.max(0, x - 1); i <= Math.min(img.getWidth() - 1, x + w); i++) {
                    for (int j = Math.max(0, y - 1); j <= Math.min(img.getHeight() - 1, y + h); j++) {
                        if (i >= x && i < x + w && j >= y && j < y + h) continue;
                        Color c = new Color(img.getRGB(i, j));
                        red += c.getRed();
                        green += c.getGreen();
                        blue += c.getBlue();
                        n++;
                    }
                }
                if (n > 0) g.setColor(new Color((int) (red / n), (int) (green / n), (int) (blue / n)));
                g.fillRect(x, y, w, h);
            }
            g.dispose();
        }
        return png("image", out);
    }

    private static BufferedImage copy(BufferedImage img) {
        return scale(img, img.getWidth(), img.getHeight());
    }

    private static BufferedImage scale(BufferedImage img, int w, int h) {
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(img, 0, 0, w, h, null);
        g.dispose();
        return out;
    }

    /** Contrast stretch: each channel's darkest value becomes 0 and its brightest 255. */
    private static BufferedImage stretch(BufferedImage img) {
        BufferedImage out = copy(img);
        int[] min = {255, 255, 255}, max = {0, 0, 0};
        int[] px = out.getRGB(0, 0, out.getWidth(), out.getHeight(), null, 0, out.getWidth());
        for (int rgb : px) {
            for (int c = 0; c < 3; c++) {
                int v = rgb >> (16 - 8 * c) & 0xFF;
                min[c] = Math.min(min[c], v);
                max[c] = Math.max(max[c], v);
            }
        }
        for (int i = 0; i < px.length; i++) {
            int rgb = 0;
            for (int c = 0; c < 3; c++) {
                int v = px[i] >> (16 - 8 * c) & 0xFF;
                int range = max[c] - min[c];
                rgb = rgb << 8 | (range == 0 ? v : (v - min[c]) * 255 / range);
            }
            px[i] = rgb;
        }
        out.setRGB(0, 0, out.getWidth(), out.getHeight(), px, 0, out.getWidth());
        return out;
    }

    private static BufferedImage gray(BufferedImage img) {
        BufferedImage out = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_BYTE_GRAY);
        Graphics2D g = out.createGraphics();
        g.drawImage(img, 0, 0, null);
        g.dispose();
        return copy(out);
    }

    private static BufferedImage saturate(BufferedImage img) {
        BufferedImage out = copy(img);
        for (int x = 0; x < out.getWidth(); x++) {
            for (int y = 0; y < out.getHeight(); y++) {
                Color c = new Color(out.getRGB(x, y));
                float[] hsb = Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null);
                out.setRGB(x, y, Color.HSBtoRGB(hsb[0], Math.min(1f, hsb[1] * 1.3f), hsb[2]));
            }
        }
        return out;
    }

    /** Coloured strokes (ink) become white; black print and the paper stay. */
    private static BufferedImage removeInk(BufferedImage img) {
        BufferedImage out = copy(img);
        for (int x = 0; x < out.getWidth(); x++) {
            for (int y = 0; y < out.getHeight(); y++) {
                Color c = new Color(out.getRGB(x, y));
                if (Color.RGBtoHSB(c.getRed(), c.getGreen(), c.getBlue(), null)[1] > 0.35f) out.setRGB(x, y, 0xFFFFFF);
            }
        }
        return out;
    }

    private static BufferedImage blur(BufferedImage img) {
        float[] k = new float[9];
        java.util.Arrays.fill(k, 1f / 9f);
        return new ConvolveOp(new Kernel(3, 3, k), ConvolveOp.EDGE_NO_OP, null).filter(copy(img), null);
    }

    private static BufferedImage sharpen(BufferedImage img) {
        float[] k = {0, -1, 0, -1, 5, -1, 0, -1, 0};
        return new ConvolveOp(new Kernel(3, 3, k), ConvolveOp.EDGE_NO_OP, null).filter(copy(img), null);
    }
}
