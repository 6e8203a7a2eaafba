/*
 * Declares a Retrofit interface for Baidu AI image-processing, face, OCR, classification,
 * translation and text-to-image endpoints, with paths resolved against the Retrofit base URL. Each
 * method only builds a Call that has not run yet, so the caller must execute or enqueue it.
 * getToken returns a Token, and nearly every other method then passes that token as the
 * access_token query parameter; pictrans instead takes all its query values from one map.
 * Form-encoded methods send the image as a string field, @Body methods send a serialized request
 * object, and pictrans uploads a multipart part. The Txt2imgRes.Data from txt2img is what getImg
 * sends back.
 */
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

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 百度AI接口
 */
public interface BaiDuAiApi {
    /**
     * 获取 access token
     *
     * @param fields 请求参数
     */
    @GET("oauth/2.0/token")
    Call<Token> getToken(@QueryMap Map<String, String> fields);

    /**
     * 图像增清晰度
     *
     * @param base64      图像数据
     * @param accessToken 动态token
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/image_definition_enhance")
    Call<DealImageRes> imageDefinitionEnhance(@Field("image") String base64,
                                                          @Query("access_token") String accessToken);

    /**
     * 图像去噪
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/denoise")
    Call<DealImageRes> denoise(@Field("image") String image,
                                              @Field("option") int option,
                                              @Query("access_token") String accessToken);

    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/image_quality_enhance")
    Call<DealImageRes> imageQualityEnhance(@Field("image") String base64,
                                                          @Query("access_token") String accessToken);

    /**
     * 人像动漫化
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/selfie_anime")
    Call<DealImageRes> anime(@FieldMap Map<String, Object> body,
                                            @Query("access_token") String accessToken);

    /**
     * 图像对比度增强
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/contrast_enhance")
    Call<DealImageRes> contrastEnhance(@Field("image") String image,
                                                     @Query("access_token") String accessToken);

    /**
     * 图像去雾
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/dehaze")
    Call<DealImageRes> dehaze(@Field("image") String image,
                                             @Query("access_token") String accessToken);

    /**
     * 图像风格转换
     * style_trans
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/style_trans")
    Call<DealImageRes> styleTrans(@Field("image") String image,
                                                @Field("option") String option,
                                                @Query("access_token") String accessToken);

    /**
     * 拉伸图像恢复
     * stretch_restore
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/stretch_restore")
    Call<DealImageRes> stretchRestore(@Field("image") String image,
                                                    @Query("access_token") String accessToken);

    /**
     * 图像去摩尔纹
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/remove_moire")
    Call<DealImageRes> removeMoire(@Field("image") String image,
                                                 @Query("access_token") String accessToken);

    /**
     * 图像色彩增强
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/color_enhance")
    Call<DealImageRes> colorEnhance(@Field("image") String image,
                                                  @Query("access_token") String accessToken);

    /**
     * 文档优化
     * doc_repair
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/doc_repair")
    Call<DocRepairRes> docRepair(@Field("image") String image,
                                                @Query("access_token") String accessToken);

    /**
     * 黑白上色
     * colourize
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/colourize")
    Call<DealImageRes> colourize(@Field("image") String image,
                                               @Query("access_token") String accessToken);

    /**
     * 自定义风格化接口
     *
     * @param image       图片
     * @param styleId     id
     * @param accessToken token
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/customize_stylization")
    Call<DealImageRes> customizeStylization(@Field("image") String image,
                                                          @Field("style_id") int styleId,
                                                          @Query("access_token") String accessToken);

    /**
     * 自定义风格化接口
     *
     * @param image       图片
     * @param style       风格
     * @param accessToken token
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-process/v1/customize_stylization")
    Call<DealImageRes> customizeStylization(@Field("image") String image,
                                                          @Field("style") String style,
                                                          @Query("access_token") String accessToken);

    /**
     * 图像修复
     * inpainting
     */
    @POST("rest/2.0/image-process/v1/inpainting")
    Call<DealImageRes> inpainting(@Body Inpainting body,
                                                @Query("access_token") String accessToken);

    /***
     * 人体分析 - 人像分割
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-classify/v1/body_seg")
    Call<DealImageRes> bodySeg(@FieldMap Map<String, Object> body,
                                              @Query("access_token") String accessToken);


    /**
     * 人像编辑
     */
    @POST("rest/2.0/face/v1/editattr")
    Call<DealImageRes> editor(@Body Editor body,
                                             @Query("access_token") String accessToken);

    /**
     * 人脸融合
     */
    @POST("rest/2.0/face/v1/merge")
    Call<DealImageRes> merge(@Body Merge body,
                                            @Query("access_token") String accessToken);

    /**
     * 营业执照识别
     * business_license
     */
    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/business_license")
    Call<BusinessLicenseRes> businessLicense(@Field("image") String image,
                                                            @Query("access_token") String accessToken);

    /**
     * 银行卡识别
     * bankcard
     */
    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/bankcard")
    Call<BankcardRes> bankcard(@Field("image") String image,
                                              @Query("access_token") String accessToken);

    /**
     * 公式识别
     * formula
     */
    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/formula")
    Call<FormulaRes> formula(@Field("image") String image,
                                            @Query("access_token") String accessToken);

    /**
     * 护照识别
     * passport
     */
    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/passport")
    Call<PassportRes> passport(@Field("image") String image,
                                              @Query("access_token") String accessToken);

    /**
     * 二维码识别
     * qrcode
     */
    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/qrcode")
    Call<QrcodeRes> qrcode(@Field("image") String image,
                                          @Query("access_token") String accessToken);

    /**
     * 去除手写文字
     * remove_handwriting
     */
    @FormUrlEncoded
    @POST("rest/2.0/ocr/v1/remove_handwriting")
    Call<RemoveHandwritingRes> removeHandwriting(@Field("image") String image,
                                                                @Query("access_token") String accessToken);

    /**
     * 货币识别
     * currency
     */
    @FormUrlEncoded
    @POST("rest/2.0/image-classify/v1/currency")
    Call<CurrencyRes> currency(@Field("image") String image,
                                              @Query("access_token") String accessToken);

    /**
     * 图片翻译
     * pictrans
     */
    @Multipart
    @POST("file/2.0/mt/pictrans/v1")
    Call<PictransRes> pictrans(@Part MultipartBody.Part image,
                                              @QueryMap Map<String, Object> map);

    /**
     * 人脸注册
     * add
     */
    @POST("rest/2.0/face/v3/faceset/user/add")
    Call<DealImageRes> add(@Body AddReq body,
                                            @Query("access_token") String accessToken);

    /**
     * 人脸搜索
     */
    @POST("rest/2.0/face/v3/multi-search")
    Call<MultiSearchRes> multiSearch(@Body MultiSearchReq body,
                                                  @Query("access_token") String accessToken);


    /**
     * 文生图接口
     */
    @POST("rpc/2.0/ernievilg/v1/txt2img")
    Call<Txt2imgRes> txt2img(@Body Txt2img body,
                                            @Query("access_token") String accessToken);

    /**
     * 获取图片接口
     */
    @POST("rpc/2.0/ernievilg/v1/getImg")
    Call<GetImg> getImg(@Body Txt2imgRes.Data body,
                                       @Query("access_token") String accessToken);
}
