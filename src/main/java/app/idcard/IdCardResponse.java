package app.idcard;

import java.util.HashMap;

import com.tencentcloudapi.common.AbstractModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Result of ID card recognition. Every field is a String, the dates and the ID number included, so
 * callers parse them as needed.
 */
public class IdCardResponse extends AbstractModel {

    /**
     * <p>
     * 姓名。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("Name")
    public String name;

    /**
     * <p>
     * 性别。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("Sex")
    public String sex;

    /**
     * <p>
     * 民族。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("Nation")
    public String nation;

    /**
     * <p>
     * 出生日期。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("Birth")
    public String birth;

    /**
     * <p>
     * 地址。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("Address")
    public String address;

    /**
     * <p>
     * 身份证号码。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("IdNum")
    public String idNum;

    /**
     * <p>
     * 发证机关。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("Authority")
    public String authority;

    /**
     * <p>
     * 有效日期。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("ValidDate")
    public String validDate;

    /**
     * <p>
     * 扩展信息。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("AdvancedInfo")
    public String advancedInfo;

    /**
     * <p>
     * 请求 ID。
     * </p>
     * <p>
     * 类型： String
     * </p>
     */
    @Expose
    @SerializedName("RequestId")
    public String requestId;

    /**
     * Returns the extended info unparsed, as the string the service sent.
     */
    public String getAdvancedInfo() {
        return advancedInfo;
    }

    /**
     * Writes all ten fields under the given prefix. Each key is the prefix plus the field's
     * SerializedName name, for example prefix "Resp." gives "Resp.IdNum", so a renamed annotation
     * must be renamed here too, or the two go out of step.
     */
    @Override
    public void toMap(HashMap<String, String> params, String prefix) {
        /* Name */
        setParamSimple(params, prefix + "Name", this.name);
        /* Sex */
        setParamSimple(params, prefix + "Sex", this.sex);
        /* Nation */
        setParamSimple(params, prefix + "Nation", this.nation);
        /* Birth */
        setParamSimple(params, prefix + "Birth", this.birth);
        /* Address */
        setParamSimple(params, prefix + "Address", this.address);
        /* IdNum */
        setParamSimple(params, prefix + "IdNum", this.idNum);
        /* Authority */
        setParamSimple(params, prefix + "Authority", this.authority);
        /* ValidDate */
        setParamSimple(params, prefix + "ValidDate", this.validDate);
        /* AdvancedInfo */
        setParamSimple(params, prefix + "AdvancedInfo", this.advancedInfo);
        /* RequestId */
        setParamSimple(params, prefix + "RequestId", this.requestId);
    }
}
