package app.idcard;

import java.util.HashMap;

import com.tencentcloudapi.common.AbstractModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request for ID card recognition, giving the image as Base64 or a URL.
 */
public class IdCardBackRequest extends AbstractModel {

    /**
     * <p>
     * 要识别的身份证图片的Base64值。
     * </p>
     */
    @Expose
    @SerializedName("ImageBase64")
    public String imageBase64;

    /**
     * <p>
     * 要识别的身份证图片的URL地址。
     * </p>
     */
    @Expose
    @SerializedName("ImageUrl")
    public String imageUrl;

    /**
     * <p>
     * 识别配置。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("Config")
    public String config;

    /**
     * <p>
     * 正反面判断选项。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("CardSide")
    public String cardSide;

    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * imageUrl has no setter and is set through the public field.
     */
    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public void setCardSide(String cardSide) {
        this.cardSide = cardSide;
    }

    /**
     * Each key is the prefix plus the field's SerializedName name; with prefix "Req." the first one
     * is "Req.ImageBase64". Keep the keys matching the annotations when fields change.
     */
    @Override
    public void toMap(HashMap<String, String> params, String prefix) {
        /* ImageBase64 */
        setParamSimple(params, prefix + "ImageBase64", this.imageBase64);
        /* ImageUrl */
        setParamSimple(params, prefix + "ImageUrl", this.imageUrl);
        /* CardSide */
        setParamSimple(params, prefix + "CardSide", this.cardSide);
        /* Config */
        setParamSimple(params, prefix + "Config", this.config);
    }
}
