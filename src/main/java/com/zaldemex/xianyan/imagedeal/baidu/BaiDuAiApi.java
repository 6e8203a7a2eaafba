package com.zaldemex.xianyan.imagedeal.baidu;

import com.zaldemex.xianyan.imagedeal.baidu.entity.request.AddReq;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Editor;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Inpainting;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Merge;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.MultiSearchReq;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Token;
import com.zaldemex.xianyan.imagedeal.baidu.entity.request.Txt2img;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BankcardRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.BusinessLicenseRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.CurrencyRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.DealImageRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.DocRepairRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.FormulaRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.GetImg;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.MultiSearchRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PassportRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.PictransRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.QrcodeRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.RemoveHandwritingRes;
import com.zaldemex.xianyan.imagedeal.baidu.entity.response.Txt2imgRes;

import java.util.Map;

import okhttp3.MultipartBody;

import sb.wu3161u3163tecu3157u314fz;

import ub.a_2;
import ub.d_2;
import ub.f_2;
import ub.i_2;
import ub.j_2;
import ub.u3134u3132;
import ub.u314cu314du314cu3139y5t;
import ub.u3157u3163u314f;
import ub.w_2;
import ub.xjau3145n;

/**
 * 百度AI接口
 */
public interface BaiDuAiApi {
    /**
     * 获取 access token
     *
     * @param fields 请求参数
     */
    @xjau3145n("oauth/2.0/token")
    wu3161u3163tecu3157u314fz<Token> getToken(@j_2 Map<String, String> fields);

    /**
     * 图像增清晰度
     *
     * @param base64      图像数据
     * @param accessToken 动态token
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/image_definition_enhance")
    wu3161u3163tecu3157u314fz<DealImageRes> imageDefinitionEnhance(@u3134u3132("image") String base64,
                                                          @i_2("access_token") String accessToken);

    /**
     * 图像去噪
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/denoise")
    wu3161u3163tecu3157u314fz<DealImageRes> denoise(@u3134u3132("image") String image,
                                              @u3134u3132("option") int option,
                                              @i_2("access_token") String accessToken);

    /**
     * Image quality enhancement. Like the other single-image calls, it sends the base64 image
     * under "image" and the token under "access_token", and the result comes back as DealImageRes.
     * getToken and pictrans are the only methods here without an access_token parameter. The two
     * customizeStylization overloads use the same path. They differ only in sending either an int
     * "style_id" or a String "style", so choose the overload by which field the request should
     * carry.
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/image_quality_enhance")
    wu3161u3163tecu3157u314fz<DealImageRes> imageQualityEnhance(@u3134u3132("image") String base64,
                                                          @i_2("access_token") String accessToken);

    /**
     * 人像动漫化
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/selfie_anime")
    wu3161u3163tecu3157u314fz<DealImageRes> anime(@w_2 Map<String, Object> body,
                                            @i_2("access_token") String accessToken);

    /**
     * 图像对比度增强
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/contrast_enhance")
    wu3161u3163tecu3157u314fz<DealImageRes> contrastEnhance(@u3134u3132("image") String image,
                                                     @i_2("access_token") String accessToken);

    /**
     * 图像去雾
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/dehaze")
    wu3161u3163tecu3157u314fz<DealImageRes> dehaze(@u3134u3132("image") String image,
                                             @i_2("access_token") String accessToken);

    /**
     * 图像风格转换
     * style_trans
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/style_trans")
    wu3161u3163tecu3157u314fz<DealImageRes> styleTrans(@u3134u3132("image") String image,
                                                @u3134u3132("option") String option,
                                                @i_2("access_token") String accessToken);

    /**
     * 拉伸图像恢复
     * stretch_restore
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/stretch_restore")
    wu3161u3163tecu3157u314fz<DealImageRes> stretchRestore(@u3134u3132("image") String image,
                                                    @i_2("access_token") String accessToken);

    /**
     * 图像去摩尔纹
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/remove_moire")
    wu3161u3163tecu3157u314fz<DealImageRes> removeMoire(@u3134u3132("image") String image,
                                                 @i_2("access_token") String accessToken);

    /**
     * 图像色彩增强
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/color_enhance")
    wu3161u3163tecu3157u314fz<DealImageRes> colorEnhance(@u3134u3132("image") String image,
                                                  @i_2("access_token") String accessToken);

    /**
     * 文档优化
     * doc_repair
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/doc_repair")
    wu3161u3163tecu3157u314fz<DocRepairRes> docRepair(@u3134u3132("image") String image,
                                                @i_2("access_token") String accessToken);

    /**
     * 黑白上色
     * colourize
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/colourize")
    wu3161u3163tecu3157u314fz<DealImageRes> colourize(@u3134u3132("image") String image,
                                               @i_2("access_token") String accessToken);

    /**
     * 自定义风格化接口
     *
     * @param image       图片
     * @param styleId     id
     * @param accessToken token
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/customize_stylization")
    wu3161u3163tecu3157u314fz<DealImageRes> customizeStylization(@u3134u3132("image") String image,
                                                          @u3134u3132("style_id") int styleId,
                                                          @i_2("access_token") String accessToken);

    /**
     * 自定义风格化接口
     *
     * @param image       图片
     * @param style       风格
     * @param accessToken token
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-process/v1/customize_stylization")
    wu3161u3163tecu3157u314fz<DealImageRes> customizeStylization(@u3134u3132("image") String image,
                                                          @u3134u3132("style") String style,
                                                          @i_2("access_token") String accessToken);

    /**
     * 图像修复
     * inpainting
     */
    @d_2("rest/2.0/image-process/v1/inpainting")
    wu3161u3163tecu3157u314fz<DealImageRes> inpainting(@u3157u3163u314f Inpainting body,
                                                @i_2("access_token") String accessToken);

    /***
     * 人体分析 - 人像分割
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-classify/v1/body_seg")
    wu3161u3163tecu3157u314fz<DealImageRes> bodySeg(@w_2 Map<String, Object> body,
                                              @i_2("access_token") String accessToken);


    /**
     * 人像编辑
     */
    @d_2("rest/2.0/face/v1/editattr")
    wu3161u3163tecu3157u314fz<DealImageRes> editor(@u3157u3163u314f Editor body,
                                             @i_2("access_token") String accessToken);

    /**
     * 人脸融合
     */
    @d_2("rest/2.0/face/v1/merge")
    wu3161u3163tecu3157u314fz<DealImageRes> merge(@u3157u3163u314f Merge body,
                                            @i_2("access_token") String accessToken);

    /**
     * 营业执照识别
     * business_license
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/ocr/v1/business_license")
    wu3161u3163tecu3157u314fz<BusinessLicenseRes> businessLicense(@u3134u3132("image") String image,
                                                            @i_2("access_token") String accessToken);

    /**
     * 银行卡识别
     * bankcard
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/ocr/v1/bankcard")
    wu3161u3163tecu3157u314fz<BankcardRes> bankcard(@u3134u3132("image") String image,
                                              @i_2("access_token") String accessToken);

    /**
     * 公式识别
     * formula
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/ocr/v1/formula")
    wu3161u3163tecu3157u314fz<FormulaRes> formula(@u3134u3132("image") String image,
                                            @i_2("access_token") String accessToken);

    /**
     * 护照识别
     * passport
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/ocr/v1/passport")
    wu3161u3163tecu3157u314fz<PassportRes> passport(@u3134u3132("image") String image,
                                              @i_2("access_token") String accessToken);

    /**
     * 二维码识别
     * qrcode
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/ocr/v1/qrcode")
    wu3161u3163tecu3157u314fz<QrcodeRes> qrcode(@u3134u3132("image") String image,
                                          @i_2("access_token") String accessToken);

    /**
     * 去除手写文字
     * remove_handwriting
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/ocr/v1/remove_handwriting")
    wu3161u3163tecu3157u314fz<RemoveHandwritingRes> removeHandwriting(@u3134u3132("image") String image,
                                                                @i_2("access_token") String accessToken);

    /**
     * 货币识别
     * currency
     */
    @u314cu314du314cu3139y5t
    @d_2("rest/2.0/image-classify/v1/currency")
    wu3161u3163tecu3157u314fz<CurrencyRes> currency(@u3134u3132("image") String image,
                                              @i_2("access_token") String accessToken);

    /**
     * 图片翻译
     * pictrans
     */
    @a_2
    @d_2("file/2.0/mt/pictrans/v1")
    wu3161u3163tecu3157u314fz<PictransRes> pictrans(@f_2 MultipartBody.Part image,
                                              @j_2 Map<String, Object> map);

    /**
     * 人脸注册
     * add
     */
    @d_2("rest/2.0/face/v3/faceset/user/add")
    wu3161u3163tecu3157u314fz<DealImageRes> add(@u3157u3163u314f AddReq body,
                                            @i_2("access_token") String accessToken);

    /**
     * 人脸搜索
     */
    @d_2("rest/2.0/face/v3/multi-search")
    wu3161u3163tecu3157u314fz<MultiSearchRes> multiSearch(@u3157u3163u314f MultiSearchReq body,
                                                  @i_2("access_token") String accessToken);


    /**
     * 文生图接口
     */
    @d_2("rpc/2.0/ernievilg/v1/txt2img")
    wu3161u3163tecu3157u314fz<Txt2imgRes> txt2img(@u3157u3163u314f Txt2img body,
                                            @i_2("access_token") String accessToken);

    /**
     * 获取图片接口
     */
    @d_2("rpc/2.0/ernievilg/v1/getImg")
    wu3161u3163tecu3157u314fz<GetImg> getImg(@u3157u3163u314f Txt2imgRes.Data body,
                                       @i_2("access_token") String accessToken);
}
