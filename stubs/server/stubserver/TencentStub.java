/*
 * Answers every request to "/" by its X-TC-Action header and wraps the result in a Response object
 * with a fresh RequestId, as the cloud API's 3.0 format does.
 */
package stubserver;

import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.UUID;

/**
 * Routes of the stub server (see StubServer): Tencent Cloud API 3.0, which the SDK posts as JSON to
 * "/" with the action in the X-TC-Action header. OCR IDCardOCR answers in the API's shape from what
 * was sent: the card crop (AdvancedInfo.IdCard) is the sent picture, the text fields are empty, as
 * nothing served reads ID cards.
 */
final class TencentStub {
    static void install(StubServer server) {
        // No signature or Authorization header is checked here, while the real API rejects
        // requests that are not signed.
        server.route("/", request -> {
            JsonObject response = "IDCardOCR".equals(request.header("X-TC-Action"))
                    ? idCard(Json.parse(request.text()))
                    : error("InvalidAction", "unknown action " + request.header("X-TC-Action"));
            response.addProperty("RequestId", UUID.randomUUID().toString());
            JsonObject answer = new JsonObject();
            answer.add("Response", response);
            return answer;
        });
    }

    private static JsonObject idCard(JsonObject params) throws Exception {
        String image = params.has("ImageBase64") ? params.get("ImageBase64").getAsString() : "";
        BufferedImage img;
        try {
            img = ImageIO.read(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image.substring(image.indexOf(',') + 1))));
        } catch (IllegalArgumentException e) {
            img = null;
        }
        if (img == null) return error("FailedOperation.ImageDecodeFailed", "图片解码失败");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        JsonObject advanced = new JsonObject();
        String config = params.has("Config") ? params.get("Config").getAsString() : "";
        if (config.contains("\"CropIdCard\":true")) advanced.addProperty("IdCard", Base64.getEncoder().encodeToString(png.toByteArray()));
        JsonObject response = new JsonObject();
        // These text fields are always empty, unlike the real service, which fills them from the
        // card.
        for (String key : new String[]{"Name", "Sex", "Nation", "Birth", "Address", "IdNum", "Authority", "ValidDate"}) response.addProperty(key, "");
        response.addProperty("AdvancedInfo", advanced.toString());
        return response;
    }

    private static JsonObject error(String code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("Code", code);
        error.addProperty("Message", message);
        JsonObject r = new JsonObject();
        r.add("Error", error);
        return r;
    }
}
